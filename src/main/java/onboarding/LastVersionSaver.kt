package onboarding

import android.content.Context
import android.content.DialogInterface

/**
 * Stores the shown version in the context's "chanegLogPref" file when the changelog closes.
 */
internal class LastVersionSaver(private val context: Context,
                              private val version: Pair<*, Number>) : DialogInterface.OnDismissListener {
    /**
     * Every dismissal stores the pair's second value as a long; apply() writes asynchronously.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        context.getSharedPreferences("chanegLogPref", Context.MODE_PRIVATE).edit()
            .putLong("lastVersion", version.second.toLong())
            .apply()
    }
}
