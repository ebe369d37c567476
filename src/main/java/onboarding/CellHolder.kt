/*
 * Wraps a changelog row; creation throws if the layout lacks a title view.
 */
package onboarding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gpt.voice.chatgpt.R

internal open class CellHolder(v: View): RecyclerView.ViewHolder(v) {
    val titleView = v.findViewById<TextView>(R.id.title)!!
    val rootView = v
}
