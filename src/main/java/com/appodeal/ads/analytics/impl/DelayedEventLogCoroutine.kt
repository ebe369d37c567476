/*
 * Runs eventLog under LOG_TIMEOUT, so waiting for services ends after 20 seconds.
 */
package com.appodeal.ads.analytics.impl

import kotlinx.coroutines.withTimeout

internal suspend fun AnalyticsImpl.delayedEventLog(eventName: String, params: Map<String, Any>) =
    withTimeout(LOG_TIMEOUT) { eventLog(eventName, params) }
