/*
 * Collects analytics services and dispatches events to them asynchronously. Each log call launches
 * a coroutine on a Default-dispatcher scope with a SupervisorJob, so one failed log does not
 * cancel the others. The coroutine waits up to LOG_TIMEOUT for a service, merges the general
 * params from paramsProvider, and hands everything to sendToServices.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.SdkAnalytics
import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.modules.common.internal.service.Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Milliseconds (20 seconds) passed to withTimeout by the delayed log helpers.
 */
internal const val LOG_TIMEOUT = 20_000L
private const val LOG_PARAM_VALUE_LIMIT = 100

internal class AnalyticsImpl : SdkAnalytics {

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Logging coroutines suspend until this set becomes non-empty.
     */
    internal val servicesState = MutableStateFlow<Set<Service<*>>>(setOf())
    internal var paramsProvider: () -> GeneralParams? = { null }

    override fun log(event: Event) {
        scope.launch {
            delayedTrackerLog(event)
        }
    }

    override fun log(eventName: String, params: Map<String, Any>) {
        scope.launch {
            delayedEventLog(eventName, params)
        }
    }

    override fun addServices(vararg service: Service<*>): SdkAnalytics {
        runCatching {
            // New services are unioned with the existing ones, and set equality collapses
            // duplicates.
            servicesState.update { set -> service.toSet() + set }
        }
        return this
    }

    override fun setGeneralParamsProvider(params: () -> GeneralParams?): SdkAnalytics {
        this.paramsProvider = params
        return this
    }

    internal fun sendToServices(services: Set<Service<*>>, eventName: String, params: Map<String, Any>) {
        // A 150-character String value is cut to its first 100 characters; non-String values pass
        // through unchanged.
        val sendingParams = params.map { (key, value) ->
            if (value is String) {
                key to value.take(LOG_PARAM_VALUE_LIMIT)
            } else {
                key to value
            }
        }.toMap()

        services.forEach { service ->
            service.logEvent(eventName, sendingParams)
        }
    }
}
