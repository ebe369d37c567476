/*
 * Not instantiable. compare is plain integer order, so debug (0) sorts below error (3).
 */
package util;

/** Orders the levels of logging.LogConfig. */
public final class LogLevels {
    private LogLevels() {
    }

    /** Below 0 when level a is lower than b, 0 when equal, above 0 when higher. */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
