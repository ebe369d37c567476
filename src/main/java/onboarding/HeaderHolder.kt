/*
 * Header variant of the changelog row, adding detail and header views; both must exist.
 */
package onboarding

import android.view.View
import android.widget.TextView
import gpt.voice.chatgpt.R

internal class HeaderHolder(v: View): CellHolder(v) {
    val detailView = v.findViewById<TextView>(R.id.detail)!!
    val headerView = v.findViewById<TextView>(R.id.header)!!
}
