/*
 * Reads the "value" key of a JSON object into a `Field` as an integer, then turns that field into
 * an `IntegerValue` model when `resolve` is called with raw data.
 */
package mediation

import expression.Expression
import json.JsonModel
import json.JsonTemplate
import json.ParsingEnvironment
import org.json.JSONObject
import parsing.JsonParser
import parsing.ParsingConverters
import parsing.TypeHelpers
import template.Field

/**
 * Template for parsing a simple integer value.
 */
class IntegerValueTemplate(env: ParsingEnvironment, parent: IntegerValueTemplate?, topLevel: Boolean, json: JSONObject): JsonModel, JsonTemplate {
    /**
     * The "value" key is read through the `NUMBER_TO_INT` conversion and checked by
     * `INT_VALIDATOR`. The parent's field is passed along, or null when there is no parent.
     */
    @JvmField val value: Field = JsonParser.readFieldWithExpression(json, "value", topLevel, parent?.value, ParsingConverters.NUMBER_TO_INT, INT_VALIDATOR, env.logger(), TypeHelpers.TYPE_HELPER_INT)

    /**
     * Reads "value" out of `rawData` through `FieldReaders.VALUE_READER`. The result is cast to
     * `Expression`, so a non-`Expression` result throws.
     */
    override fun resolve(env: ParsingEnvironment, rawData: JSONObject): JsonModel = IntegerValue(
        io.sentry.config.a_2.Q(value, env, "value", rawData, FieldReaders.VALUE_READER) as Expression
    )

    companion object {
        @JvmField val INT_VALIDATOR = NumberValidator(27)
        @JvmField val POSITIVE_INT_VALIDATOR = NumberValidator(28)
    }
}
