/*
 * Runs a list of actions against a bound view whenever a boolean condition over variables holds,
 * as gated by a trigger mode. bindData drops any earlier subscriptions, registers one shared
 * observer for every variable the condition names, subscribes to the mode expression, and then
 * evaluates once. Each variable change reaches evaluateCondition through that observer, and each
 * mode change overwrites triggerMode. evaluateCondition must run on the main thread, keeps the
 * previous result in lastResult, and passes every action with the bound view to the action
 * handler.
 */
package app.div.trigger

import app.chatgpt.screens.ExpressionEvaluator

import checks.ThreadChecks

import controller.VariableController

import core.ActionHandler
import core.BindingView
import core.Disposable
import core.Logger

import errors.ErrorCollector

import evaluation.ConditionEvaluable
import evaluation.Evaluable
import evaluation.EvaluationException

import expressions.Expression
import expressions.ExpressionResolver

import mediation.TriggerAction
import mediation.TriggerMode

import resolution.ObserverRegistration
import resolution.VariableExpressionResolver

class ConditionTrigger(
    rawExpression: String,
    condition: ConditionEvaluable,
    evaluator: ExpressionEvaluator,
    actions: List<TriggerAction>,
    mode: Expression,
    resolver: VariableExpressionResolver,
    divActionHandler: ActionHandler,
    variableController: VariableController,
    errorCollector: ErrorCollector,
    logger: Logger
) {


    val rawExpression: String
    val condition: Evaluable
    val evaluator: ExpressionEvaluator
    val actions: List<TriggerAction>
    val mode: Expression
    val resolver: ExpressionResolver
    val divActionHandler: ActionHandler
    val variableController: VariableController
    val errorCollector: ErrorCollector
    val logger: Logger
    var conditionSubscription: Disposable
    var currentData: BindingView? = null
    val observer: ActionLambda
    var lastResult = false
    var triggerMode: TriggerMode
    var actionsSubscription: Disposable

    init {
        this.condition = condition
        this.mode = mode
        this.actions = actions
        this.divActionHandler = divActionHandler
        this.variableController = variableController
        this.logger = logger
        this.evaluator = evaluator
        this.rawExpression = rawExpression
        this.errorCollector = errorCollector
        this.resolver = resolver
        this.observer = ActionLambda(this, 0)
        // triggerMode is assigned on the next line, after this subscription, so the starting mode
        // is ON_CONDITION even if observe delivers a value while subscribing.
        this.conditionSubscription = mode.observe(resolver, ActionLambda(this, 1))
        this.triggerMode = TriggerMode.ON_CONDITION
        this.actionsSubscription = Disposable.NONE
    }

    fun bindData(data: BindingView?) {
        this.currentData = data

        // With no view, both subscriptions are closed, which also stops mode updates. The null
        // currentData then makes any later evaluateCondition return at once.
        if (data == null) {
            this.conditionSubscription.close()
            this.actionsSubscription.close()
        } else {
            // Closing first keeps repeated bindData calls from stacking observers on the same
            // variables.
            conditionSubscription.close()
            actionsSubscription.close()
            val nameList = condition.variableNames()
            val varController = this.variableController
            val listenerObj = this.observer
            val nameIter = nameList.iterator()
            while (nameIter.hasNext()) {
                val variableName = nameIter.next() as String

                // The same observer is registered for each name, so a change to any variable in
                // the condition triggers one re-evaluation.
                varController.addObserver(variableName, null, false, listenerObj)
            }


            // Keeping the registration as actionsSubscription lets the next bindData or an unbind
            // close it.
            actionsSubscription = ObserverRegistration(nameList, varController, listenerObj, 2)
            conditionSubscription = mode.observe(resolver, ActionLambda(this, 2))
            // Evaluates right away so actions can fire on bind if the condition already holds.
            this.evaluateCondition()
        }
    }



    fun evaluateCondition() {
        ThreadChecks.assertMainThread()
        val data = this.currentData ?: return
        val newResult = try {
            this.evaluator.evaluate(this.condition) as Boolean
        } catch (e: EvaluationException) {
            errorCollector.logError(
                RuntimeException(
                    "Condition evaluation failed: '" + rawExpression + "'!",
                    e
                )
            )
            // When evaluation fails, lastResult keeps its old value and no action runs.
            return
        }
        val previousResult = this.lastResult
        this.lastResult = newResult

        // The trailing !newResult can never be true inside this test, so actions run when the
        // result is true and either the mode is not ON_CONDITION or the previous result was false.
        // With ON_CONDITION and results false, true, true, the actions run only on the second
        // evaluation; with any other mode they run on both true ones.
        if (newResult && (this.triggerMode != TriggerMode.ON_CONDITION || !previousResult || !newResult)) {
            for (action in actions) {
                // Actions are handled in list order, each with the currently bound view.
                this.divActionHandler.handleAction(
                    action,
                    data
                )

            }

        }


    }
}
