/*
 * Holds separator settings for item decoration: margins, a style, and three expression flags for
 * where separators show. The companion supplies default values.
 */
package mediation

import expression.Expression
import exprutil.ExpressionFactory
import json.JsonModel

class ItemDecorationConfig(
    @JvmField val margins: EdgeInsets,
    @JvmField val showAtEnd: Expression,
    @JvmField val showAtStart: Expression,
    @JvmField val showBetween: Expression,
    @JvmField val style: SeparatorStyle
) : JsonModel {
    /**
     * By default, only the start position shows a separator; the end and between positions are
     * off.
     */
    companion object {
        @JvmField val DEFAULT_SHOW_AT_END: Expression = ExpressionFactory.constant(false)
        @JvmField val DEFAULT_SHOW_BETWEEN: Expression = ExpressionFactory.constant(false)
        @JvmField val DEFAULT_SHOW_AT_START: Expression = ExpressionFactory.constant(true)
        /**
         * `DEFAULT` is an `EdgeInsets` value, not a full config. All four of its nullable
         * arguments are null.
         */
        @JvmField val DEFAULT = EdgeInsets(null, null, null, null, 127)
        @JvmField val defaultTypeHelper: TypeHelper = TypeHelper.SEPARATOR
    }
}
