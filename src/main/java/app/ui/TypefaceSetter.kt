/*
 * Turns a div font weight into a typeface type and applies it to the inactive tab titles when kind
 * is 0, and to the active tab titles otherwise.
 */
package app.ui

import tabview.TabTitlesLayout
import typeface.TypefaceType
import fonts.FontWeights
import divmodel.FontWeightValue

class TypefaceSetter(
    private val tabLayout: TabTitlesLayout,
    private val kind: Int,
): Function1<FontWeightValue, Unit> {
    override fun invoke(divFontWeight: FontWeightValue): Unit {
        val typefaceType: TypefaceType = FontWeights.toTypefaceType(divFontWeight)
        when (kind) {
            0 -> tabLayout.setInactiveTypefaceType(typefaceType)
            else -> tabLayout.setActiveTypefaceType(typefaceType)
        }
    }
}
