package mediation

/**
 * Wraps a [Value] as a [BaseValue].
 */
class ValueWrapper(@JvmField val value: Value) : BaseValue()
