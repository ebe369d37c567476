package gpt.voice.chatgpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Opens the screen named by the system property start.screen and prints its view tree. */
@RunWith(RobolectricTestRunner.class)
public class ScreenPrinter {
    static final String[] PACKAGES = {"", "gpt.voice.chatgpt.", "app.chatgpt.screens."};

    @Test
    public void print() throws Exception {
        Class<?> screen = find(System.getProperty("start.screen", "MainActivity"));
        Activity activity;
        if (Activity.class.isAssignableFrom(screen)) {
            activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), startIntent(screen)).setup().get();
        } else {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.getSupportFragmentManager().beginTransaction()
                    .add(0x7f0a01f9, (Fragment) screen.getDeclaredConstructor().newInstance())
                    .commitNow();
            activity = main;
        }
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getName() + " (" + screen.getSimpleName() + ")");
        dump(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            dump(dialog.getWindow().getDecorView(), "");
        }
    }

    /** The intent of an activity that the program opens through its static start(Context). */
    static Intent startIntent(Class<?> screen) throws Exception {
        Method start;
        try {
            start = screen.getMethod("start", Context.class);
        } catch (NoSuchMethodException none) {
            return null;
        }
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.invoke(null, host);
        Intent started;
        while ((started = shadowOf(host).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
        }
        return null;
    }

    static Class<?> find(String name) throws ClassNotFoundException {
        for (String prefix : PACKAGES) {
            try {
                return Class.forName(prefix + name);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new ClassNotFoundException(name);
    }

    static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
