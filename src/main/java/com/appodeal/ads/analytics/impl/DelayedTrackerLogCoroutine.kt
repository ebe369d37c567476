/*
 * Runs trackerEventLog under LOG_TIMEOUT, so waiting for services ends after 20 seconds.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.Event
import kotlinx.coroutines.withTimeout

internal suspend fun AnalyticsImpl.delayedTrackerLog(event: Event) =
    withTimeout(LOG_TIMEOUT) { trackerEventLog(event) }
