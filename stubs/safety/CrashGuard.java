// Stand-in for the Facebook SDK's crash guard under its renamed name: only the members this app calls.
package safety;

public final class CrashGuard {
    /**
     * Always false, and handleThrowable records nothing, unlike the Facebook SDK's crash shield,
     * which marks a class after a handled throwable.
     */
    public static boolean isCrashing(Class<?> type) {
        return false;
    }

    public static void handleThrowable(Class<?> type, Throwable throwable) {
    }
}
