/*
 * Command-line entry that stores the screen name in start.screen (the first argument, or
 * MainActivity when missing or empty) and runs only ScreenPrinter.print through JUnit. It prints
 * any failure traces to standard error and exits with 0 on success, 1 otherwise.
 */
package gpt.voice.chatgpt;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: opens a screen under Robolectric, the app's host here, and prints what it shows.
 * The argument names an activity or a fragment (simple or full name); MainActivity by default.
 */
public final class Start {
    public static void main(String[] args) {
        System.setProperty("start.screen", args.length > 0 && !args[0].isEmpty() ? args[0] : "MainActivity");
        Result result = new JUnitCore().run(Request.method(ScreenPrinter.class, "print"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
