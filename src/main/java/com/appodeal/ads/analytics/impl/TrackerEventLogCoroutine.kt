/*
 * Sends a typed Event only to services that implement InternalEventTracker and have internal event
 * tracking enabled. It first waits for the first non-empty service set and then filters it.
 */
package com.appodeal.ads.analytics.impl

import android.support.v4.media.session.b_2
import androidx.appcompat.app.a_2
import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.modules.common.internal.service.InternalEventTracker
import com.appodeal.ads.modules.common.internal.service.Service
import kotlinx.coroutines.flow.first

internal suspend fun AnalyticsImpl.trackerEventLog(event: Event) {
    // If no service passes the filter, sendToServices gets an empty set and nothing is sent; there
    // is no second wait.
    runCatching {
        // Waits until at least one service has been added
        val services = servicesState.first { it.isNotEmpty() }
            .filterIsInstance<InternalEventTracker>()
            .filter(InternalEventTracker::isInternalEventTrackingEnabled)
            .map { it as Service<*> }
            .toSet()
        // The provider is read once, so a replacement set mid-call does not affect this event.
        val paramsProvider = paramsProvider
        // The event's own params come last in the plus, so they override general params on a key
        // clash.
        sendToServices(
            services = services,
            eventName = event.name,
            params = (paramsProvider()?.let { a_2.e(it) }.orEmpty()) + b_2.b(event)
        )
    }
}
