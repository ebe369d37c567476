package onboarding

import android.view.View
import android.widget.TextView

/**
 * Used only for VersionItem rows, adding detail and header views beside the title.
 */
internal class HeaderHolder(v: View): CellHolder(v) {
    val detailView = v.findViewById<TextView>(R.id.detail)
    val headerView = v.findViewById<TextView>(R.id.header)
}
