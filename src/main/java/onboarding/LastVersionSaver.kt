package onboarding

import android.content.Context
import android.content.DialogInterface
import app.ui.TaggedDelegate

/**
 * The delegate must be a Context, or the cast in onDismiss throws ClassCastException.
 */
internal class LastVersionSaver(private val pref: TaggedDelegate,
                              private val version: Pair<*, Number>) : DialogInterface.OnDismissListener {
    /**
     * Every dismissal stores the pair's second value as a long; apply() writes asynchronously.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        (pref.delegate as Context).getSharedPreferences("chanegLogPref", Context.MODE_PRIVATE).edit()
            .putLong("lastVersion", version.second.toLong())
            .apply()
    }
}
