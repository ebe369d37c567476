/*
 * Sends a named event to every registered service once at least one exists, merged with the
 * general params; runCatching swallows any failure.
 */
package com.appodeal.ads.analytics.impl

import androidx.appcompat.app.a_2
import kotlinx.coroutines.flow.first

internal suspend fun AnalyticsImpl.eventLog(eventName: String, initialParams: Map<String, Any>) {
    runCatching {
        // Waits until at least one service has been added
        val services = servicesState.first { it.isNotEmpty() }
        // The provider is read once, so a replacement set mid-call does not affect this event.
        val paramsProvider = paramsProvider
        // initialParams sit on the right of the plus, so caller keys override general params that
        // share a key.
        sendToServices(
            services = services,
            eventName = eventName,
            params = (paramsProvider()?.let { a_2.e(it) }.orEmpty()) + initialParams
        )
    }
}
