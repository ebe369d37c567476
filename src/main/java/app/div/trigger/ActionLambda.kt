/*
 * Kind 0 treats the argument as a changed variable and makes the owner re-evaluate its condition;
 * any other kind stores the argument as the owner's trigger mode.
 */
package app.div.trigger

import kotlin.jvm.internal.Lambda

import mediation.TriggerMode

import variables.Variable

class ActionLambda(val owner: ConditionTrigger, val kind: Int) :
    Lambda<Unit>(1), Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                value as Variable
                owner.evaluateCondition()
            }
            else -> owner.triggerMode = value as TriggerMode
        }
    }
}
