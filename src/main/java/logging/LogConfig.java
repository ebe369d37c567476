/*
 * minLevel belongs to one instance; level is static, so changing it affects all code at once.
 */
package logging;

/**
 * How much is logged: messages below minLevel (0 debug, 1 info, 2 warning, 3 error) are left
 * out. level is the threshold for code that holds no config of its own.
 */
public final class LogConfig {
    public static int level = 0;

    public int minLevel;

    public LogConfig(int minLevel) {
        this.minLevel = minLevel;
    }
}
