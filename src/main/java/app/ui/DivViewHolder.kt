/*
 * Pairs a div model element with the Android view that displays it.
 */
package app.ui

import android.view.View
import divmodel.DivElement

class DivViewHolder(
    val div: DivElement,
    val view: View,
)
