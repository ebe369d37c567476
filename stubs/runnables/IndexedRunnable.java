// Stand-in for a bundled library's indexed runnable (runnables.IndexedRunnable): only the members this app calls.
package runnables;

public final class IndexedRunnable implements Runnable {
    public IndexedRunnable(Object target, int index) {
    }

    @Override
    public void run() {
    }
}
