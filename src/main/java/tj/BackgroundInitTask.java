/*
 * A Runnable holding a context. Running it creates the default SharedPreferences for that context
 * and drops the result, so later calls find them already loading or loaded.
 */
package tj;

import android.content.Context;

import androidx.preference.PreferenceManager;

/** The application's start-up work that need not hold up the main thread. */
public final class BackgroundInitTask implements Runnable {
    public final Context context;
    public final int kind;

    public BackgroundInitTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Loads the preferences from disk so that the screens read them without waiting.
        PreferenceManager.getDefaultSharedPreferences(context);
    }
}
