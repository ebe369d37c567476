package com.yandex.mobile.ads.impl

import android.content.Context

/**
 * Keeps [AdBlockerStateListener]s registered with the [AdBlockerDetector] and hands them
 * back to the detector when pending states are dispatched.
 */
class AdBlockerListenerRegistry constructor(
    context: Context,
    private val adBlockerDetector: AdBlockerDetector = AdBlockerDetector.provide(context)
) : AdBlockerListenerSource {

    private val listeners = mutableListOf<AdBlockerStateListener>()
    private val lock = Any()

    /**
     * Stores the listener and registers it with the [AdBlockerDetector].
     */
    override fun addListener(listener: AdBlockerStateListener): Unit = synchronized(lock) {
        listeners += listener
        adBlockerDetector.addListener(listener)
    }

    /**
     * Takes all listeners added by [addListener], clears the registry and passes each of them
     * to [AdBlockerDetector.dispatchState] outside the lock.
     */
    override fun dispatchPendingStates() {
        // Copy and clear in one locked step, so each added listener is dispatched once. Listeners
        // added after this wait for the next call.
        val pendingListeners = synchronized(lock) {
            val copyOfListeners = listeners.toList()
            listeners.clear()
            copyOfListeners
        }
        // This runs without the lock held, so addListener on another thread is not blocked during
        // dispatch.
        pendingListeners.forEach(adBlockerDetector::dispatchState)
    }
}
