// Stand-in for a bundled library's tagged runnable (tasks.TaggedRunnable): only the members this app calls.
package tasks;

public final class TaggedRunnable implements Runnable {
    public TaggedRunnable(Object target, int tag) {
    }

    @Override
    public void run() {
    }
}
