/*
 * One class stands in for many unrelated listener and callback interfaces: the constructor picks
 * an integer kind and an untyped delegate, and each callback casts the delegate to the type it
 * needs. Only the three menu callbacks branch on kind; every other method assumes that the
 * constructor used supplied a matching delegate, and the cast throws ClassCastException otherwise.
 * The delegate is the only shared state. loadAmazonBid writes it, and every other method only
 * reads it. The serialization methods recurse into each other, through serializeValue,
 * serializeCollection and serializeMap, to write arbitrary values, collections and maps through
 * one JSON writer.
 */
package app.ui

import requests.QueuedRequest
import responses.RequestResponse
import delivery.ResponseHandlerTask
import sessions.SessionStorage
import tabview.ScrollableViewPager
import androidx.appcompat.app.F_2
import androidx.browser.customtabs.s_2
import com.amazon.device.ads.DTBAdSize
import com.applovin.impl.A3_2
import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult
import com.appodeal.ads.service.ServiceError
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.utils.session.u_2
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentManagerError
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.OnMBMediaViewListener
import concurrency.ContextName
import concurrency.Dispatching
import concurrency.ResumableContinuation
import concurrency.Scopes
import concurrency.Timeouts
import io.sentry.D_2
import io.sentry.F0_2
import io.sentry.ILogger
import io.sentry.a1
import io.sentry.e0_2
import io.sentry.o1_2
import io.sentry.p_2
import io.sentry.protocol.y_2
import io.sentry.s0_2
import io.sentry.transport.n_2
import io.sentry.vendor.gson.stream.c_2
import adcache.AdCache
import adloading.AdLoadListener
import adloading.AdLoadRequest
import admob.AdmobLoadedAd
import admob.AdmobRewardedListener
import checks.Checks
import dates.DateFormats
import emoji.EditTextEmojiHelper
import engagement.RemoteEngagementCallback
import executors.HandlerExecutor
import jsonio.ObjectJsonWriter
import reflection.ReflectionSerializer
import tasks.DeferredTask
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.InetAddress
import java.net.URI
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.HashSet
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.Window
import android.widget.EditText
import kotlin.coroutines.resume
import menu.MenuCallback
import menu.MenuModel
import menu.MenuPresenterCallback
import menu.SubMenuModel

class TaggedDelegate : AdLoadListener, MenuPresenterCallback, MenuCallback, s_2, OnUserEarnedRewardListener, OnMBMediaViewListener,
    ConsentInfoUpdateCallback,
    AppsFlyerInAppPurchaseValidatorListener, F0_2, org.chromium.net.c_2 {
    /**
     * Read only by onCloseMenu, onOpenSubMenu and onMenuModeChange to choose a branch; the other
     * callbacks ignore it.
     */
    private var kind: Int
    /**
     * Typed as Any? because its real type depends on the constructor; each method casts it at use.
     */
    private var delegate: Any? = null

    /**
     * Sets only the kind and leaves the delegate null until a method such as loadAmazonBid assigns
     * it.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    /**
     * Kind 17, keeping the session storage as the delegate.
     */
    constructor(sessionStorage: SessionStorage) {
        kind = 17
        delegate = sessionStorage
    }

    /**
     * General form: the caller chooses both kind and delegate and must pass an object matching the
     * casts in the callbacks it will trigger.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Kind 23; the ReflectionSerializer built here is what serializeValue falls back on for types
     * it has no branch for.
     */
    constructor(limit: Int) {
        kind = 23
        delegate = ReflectionSerializer(limit)
    }

    /**
     * Kind 22; wrapping the handler in a HandlerExecutor is what enqueueRequest posts to.
     */
    constructor(handler: Handler) {
        kind = 22
        delegate = HandlerExecutor(handler, 1)
    }

    /**
     * Kind 21; the null check runs before the helper is built, so a null EditText fails with the
     * given message.
     */
    constructor(editText: EditText?) {
        kind = 21
        Checks.checkNotNull(editText, "editText cannot be null")
        delegate = EditTextEmojiHelper(editText)
    }

    /**
     * Kind 0, keeping the pager itself as the delegate.
     */
    constructor(scrollableViewPager: ScrollableViewPager) {
        kind = 0
        delegate = scrollableViewPager
    }

    /**
     * Kind 26 gets a new n_2 as its delegate, and every other kind an empty HashSet.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> delegate = n_2()
            else -> delegate = HashSet<Any?>()
        }
    }

    /**
     * Only kind 18 wraps the context in a k_2 built from it; any other kind stores the context
     * itself.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                val loggerImpl = com.facebook.appevents.k_2(context, null)
                this.kind = 18
                delegate = loggerImpl
            }

            else -> delegate = context
        }
    }

    private fun onMenuChanged(menu: MenuModel) {
    }

    companion object {
        /**
         * Builds a Sentry exception from a throwable. The class name loses its package prefix:
         * IllegalStateException in package java.lang with name java.lang.IllegalStateException is
         * stored as IllegalStateException. The package goes to d, the message to c, the thread id
         * to f and the mechanism to h.
         */
        @JvmStatic
        fun createSentryException(
            throwable: Throwable,
            mechanism: io.sentry.protocol.j_2?,
            threadId: Long?,
            frames: List<*>?,
            snapshot: Boolean
        ): io.sentry.protocol.s_2 {
            val pkg: Package? = throwable.javaClass.`package`
            var exceptionClassName: String? = throwable.javaClass.name
            val exception = io.sentry.protocol.s_2()
            val message = throwable.message
            val packageName = pkg?.name
            // With no package, the fully qualified class name is kept as is.
            if (packageName != null) {
                exceptionClassName = exceptionClassName!!.replace(
                    packageName + ".",
                    ""
                )
            }
            // A null or empty frame list leaves g unset instead of attaching an empty stack trace.
            if (frames != null && !frames.isEmpty()) {
                val sentryStackTrace = y_2(
                    frames
                )
                // The d flag on the stack trace is set only when snapshot is true.
                if (snapshot) {
                    sentryStackTrace.d = true
                }
                exception.g = sentryStackTrace
            }
            exception.f = threadId
            exception.b = exceptionClassName
            exception.h = mechanism
            exception.d = pkg?.name
            exception.c = message
            return exception
        }
    }

    /**
     * Kind 2 hands the menu to F_2.s. Any other kind first closes a sub-menu's whole root menu
     * with false, then forwards to the presenter's g callback if there is one.
     */
    override fun onCloseMenu(menu: MenuModel, closeAll: Boolean) {
        when (kind) {
            2 -> {
                (delegate as F_2).s(menu)
            }

            else -> {
                if (menu is SubMenuModel) {
                    menu.parentMenu.rootMenu().close(false)
                }
                val callback = (delegate as androidx.appcompat.widget.k_2).g
                callback?.onCloseMenu(menu, closeAll)
            }
        }
    }

    /**
     * Kind 2 forwards to the window callback and returns true even when the window has no
     * callback. Otherwise the presenter's own d menu yields false. Any other menu must be a
     * SubMenuModel with a non-null item, or the cast and the !! throw. The answer then comes from
     * g, and is false when g is null.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        when (kind) {
            2 -> {
                val cb: Window.Callback? = (delegate as F_2).n.callback
                cb?.onMenuOpened(108, menu)
                return true
            }

            else -> {
                val presenter = delegate as androidx.appcompat.widget.k_2
                if (menu === presenter.d) {
                    return false
                }

                // an opened sub-menu must carry the item it was opened from
                (menu as SubMenuModel).item!!

                val callback = presenter.g
                return callback?.onOpenSubMenu(menu) ?: false
            }
        }
    }

    /**
     * Only kind 3 reacts. When a.a.o() is true the panel is reported closed. Otherwise the menu is
     * reported opened only if onPreparePanel accepts it, so a refused prepare leaves the window
     * callback untouched.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        when (kind) {
            3 -> {
                val actionBar = delegate as androidx.appcompat.app.O_2
                if (actionBar.a.a.o()) {
                    actionBar.b.onPanelClosed(108, menu)
                } else if (actionBar.b.onPreparePanel(
                        0,
                        null,
                        menu
                    )
                ) {
                    actionBar.b.onMenuOpened(108, menu)
                }
            }

            else -> {}
        }
    }

    /**
     * Each call opens a new FileInputStream on the delegate file and throws FileNotFoundException
     * if the file is absent. The caller owns the returned channel, and closing it also closes the
     * stream.
     */
    @Throws(FileNotFoundException::class)
    override fun c(): FileChannel {
        return FileInputStream(delegate as File).channel
    }

    /**
     * This and the two callbacks below forward to the remote callback, and log and swallow only
     * RemoteException, so a failed cross-process call does not reach the caller.
     */
    override fun onSessionEnded(flag: Boolean, bundle: Bundle?) {
        try {
            (delegate as RemoteEngagementCallback).onSessionEnded(flag, bundle)
        } catch (exc: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    override fun onVerticalScrollEvent(flag: Boolean, bundle: Bundle?) {
        try {
            (delegate as RemoteEngagementCallback).onVerticalScrollEvent(flag, bundle)
        } catch (exc: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    override fun onGreatestScrollPercentageIncreased(scrollPercentage: Int, bundle: Bundle?) {
        try {
            (delegate as RemoteEngagementCallback).onGreatestScrollPercentageIncreased(scrollPercentage, bundle)
        } catch (exc: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    /**
     * Adds the time elapsed since the session's recorded start to both the stats totals and the
     * session state, by wall clock (g) and by uptime (h). Example: g is 1000 and the clock reads
     * 4000, so 3000 is added to stats.b and state.e. A zero start counts as no elapsed time. An
     * inactive session records the current times as its stop times, and an active one records
     * zero.
     */
    fun updateSessionInfo(
        currentSessionInfo: com.appodeal.ads.utils.session.e_2,
        isActive: Boolean
    ): com.appodeal.ads.utils.session.e_2 {
        val currentSessionDurationInMills = System.currentTimeMillis()
        val currentSessionUptimeInMills = SystemClock.elapsedRealtime()
        val currentSessionState = currentSessionInfo.b
        val sessionStartDurationInMills = currentSessionState.g

        var currentDiffSessionDurationInMills =
            if (sessionStartDurationInMills == 0L) 0L else
                currentSessionDurationInMills - sessionStartDurationInMills

        // Uptime uses elapsedRealtime, so it keeps counting through device sleep and ignores
        // wall-clock changes, unlike the currentTimeMillis figure above.
        val sessionStartUptimeInMills = currentSessionState.h

        var currentDiffSessionUptimeInMills =
            if (sessionStartUptimeInMills == 0L) 0L else
                currentSessionUptimeInMills - sessionStartUptimeInMills

        val sessionStats: com.appodeal.ads.utils.session.a_2 = currentSessionInfo.a

        val updatedSessionStats: com.appodeal.ads.utils.session.a_2 = com.appodeal.ads.utils.session.a_2.a(
            sessionStats,
            0,
            sessionStats.b + currentDiffSessionDurationInMills,
            sessionStats.c + currentDiffSessionUptimeInMills,
            9
        )

        val stopDurationInMills: Long = if (isActive) {
            0
        } else {
            currentSessionDurationInMills
        }
        val stopUptimeInMills: Long =
            if (isActive) {
                0
            } else {
                currentSessionUptimeInMills
            }

        val sessionState = currentSessionInfo.b
        val stats: com.appodeal.ads.utils.session.d_2 = com.appodeal.ads.utils.session.d_2.a(
            sessionState,
            sessionState.e + currentDiffSessionDurationInMills,
            sessionState.f + currentDiffSessionUptimeInMills,
            stopDurationInMills,
            stopUptimeInMills,
            0L,
            271
        )

        val updatedSessionInfo: com.appodeal.ads.utils.session.e_2 =
            com.appodeal.ads.utils.session.e_2.b(currentSessionInfo, updatedSessionStats, stats, null, 4)

        // The new stats and state go to u_2 in a coroutine on the background dispatcher. The
        // method returns without waiting for it, so callers see the updated info before that work
        // finishes.
        Scopes.launch(
            Scopes.scopeOf(Dispatching.background
                .plus(ContextName("ApdSessionsInteractor"))), null, 0,
            u_2(
                this,
                updatedSessionInfo.a,
                updatedSessionInfo.b,
                null
            ), 3
        )
        return updatedSessionInfo
    }

    /**
     * Always returns false, so item selection is never reported as handled here.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * The delegate must be a DeferredTask whose cache, request and loaded ad have the cast types.
     * The loaded ad is stored in the cache's loadedAds under the request's key.
     */
    override fun onAdLoaded() {
        val task = delegate as DeferredTask
        (task.cache as AdCache).loadedAds.put((task.request as AdLoadRequest).key, task.loadedAd as AdmobLoadedAd)
    }

    /**
     * A non-null delegate means an earlier call already produced a pair, so it is returned as is
     * and the call is logged. Otherwise the result of awaiting d_2 within the timeout is stored in
     * the delegate. A null result leaves the delegate null, so a later call loads again.
     */
    suspend fun loadAmazonBid(
        size: DTBAdSize,
        timeout: Long
    ): Pair<*, *>? {
        delegate?.let { delegate ->
            logInternal(
                "AmazonAdLoader",
                "all load calls except the first one are ignored"
            )
            return delegate as Pair<*, *>
        }

        return (Timeouts.awaitWithTimeout(
            timeout,
            com.appodeal.ads.adapters.applovin_max.mediation.amazon.d_2(size, null)
        ) as Pair<*, *>?).also {
            delegate = it
        }
    }

    override fun onVideoStart() {
    }

    override fun onVideoAdClicked(campaign: Campaign) {
    }

    override fun onStartRedirection(campaign: Campaign, url: String?) {
    }

    /**
     * Of the redirection and video callbacks, only a finished redirection reports a click; the
     * rest are no-ops.
     */
    override fun onFinishRedirection(campaign: Campaign, url: String?) {
        (delegate as UnifiedNativeCallback).onAdClicked()
    }

    override fun onRedirectionFailed(campaign: Campaign, url: String?) {
    }

    override fun onEnterFullscreen() {
    }

    override fun onExitFullscreen() {
    }

    /**
     * Resumes the waiting continuation with a successful Unit; onFailed resumes it instead with a
     * failure wrapping the consent error.
     */
    override fun onUpdated() {
        delegate.let { delegate ->
            val result: Result<Unit> = Unit.asSuccess()
            (delegate as ResumableContinuation<Unit>).resumeWith(result)
        }
    }

    override fun onFailed(error: ConsentManagerError) {
        delegate.let { delegate ->
            val result: Result<Unit> = error.asFailure()
            (delegate as ResumableContinuation<Unit>).resumeWith(result)
        }
    }

    /**
     * A reward is forwarded to the rewarded listener's callback without using the reward item.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (delegate as AdmobRewardedListener).callback.onUserEarnedReward()
    }

    /**
     * getAndSet(false) on a lets only the first of this callback and onValidateInAppFailure resume
     * b, so the continuation is not resumed more than once. The later updateState call runs on
     * every invocation.
     */
    override fun onValidateInApp() {
        delegate.let { delegate ->
            delegate as com.appodeal.ads.services.appsflyer.purchasable.a_2
            if (delegate.a.getAndSet(false)) {
                val result = InAppPurchaseValidationResult.Success("trackInApp")
                delegate.b.resume(result)
            }

            delegate.c.c.updateState(null, false)
        }
    }

    /**
     * The error string, which may be null, is wrapped in a purchase validation failure before
     * resuming.
     */
    override fun onValidateInAppFailure(error: String?) {
        delegate.let { delegate ->
            delegate as com.appodeal.ads.services.appsflyer.purchasable.a_2
            if (delegate.a.getAndSet(false)) {
                val result =
                    InAppPurchaseValidationResult.Failure(ServiceError.Appsflyer.PurchaseValidationError(error))
                delegate.b.resume(result)
            }

            delegate.c.c.updateState(null, false)
        }
    }

    /**
     * Both arguments are checked first. A missing cache directory path, or one that F0_2.i
     * rejects, logs an error and returns null. Otherwise the result reads envelopes through p_2,
     * which is built from the hub and from the options' serializer, logger, flush timeout and
     * maximum queue size, and points at that directory.
     */
    override fun k(
        hub: D_2,
        options: o1_2
    ): A3_2? {
        Checks.requireNonNull(hub, "Hub is required")
        Checks.requireNonNull(options, "SentryOptions is required")

        val cacheDirPath: String? = (delegate as io.sentry.android.core.k_2).a()
        if (cacheDirPath == null || !F0_2.i(
                cacheDirPath,
                options.getLogger()
            )
        ) {
            options.getLogger()
                .n(a1.ERROR, "No cache dir path is defined in options.")
            return null
        }

        val envelopeReader =
            p_2(
                hub,
                options.getSerializer(),
                options.getLogger(),
                options.flushTimeoutMillis,
                options.getMaxQueueSize()
            )

        return A3_2(
            options.getLogger(), cacheDirPath, envelopeReader,
            File(cacheDirPath)
        )
    }

    /**
     * The delivered flag is set while holding the request's lock, so code synchronizing on that
     * lock sees it. The response and handler task are then posted through the HandlerExecutor, so
     * delivery runs on the handler's thread, not the caller's.
     */
    fun enqueueRequest(request: QueuedRequest, responseDelivery: RequestResponse, responseHandlerTask: ResponseHandlerTask) {
        synchronized(request.lock) {
            request.responseDelivered = true
        }
        request.addMarker("post-response")
        (delegate as HandlerExecutor).execute(
            DeferredTask(
            request, false,
            responseDelivery, responseHandlerTask,
            23
        ))
    }

    /**
     * The order of checks matters: null and scalar types come first, e0_2 values serialize
     * themselves, collections and arrays are written as arrays, and maps as objects. Date and
     * TimeZone failures are logged and fall back to the same call used for null. Anything
     * unmatched goes through the reflection serializer.
     */
    @Throws(IOException::class)
    fun serializeValue(
        writer: s0_2,
        logger: ILogger,
        value: Any?
    ) {
        if (value == null) {
            ((writer as ObjectJsonWriter).jsonWriter as c_2).e()
        } else if (value is Char) {
            (writer as ObjectJsonWriter).writeString(value.toString())
        } else if (value is String) {
            (writer as ObjectJsonWriter).writeString(value)
        } else if (value is Boolean) {
            (writer as ObjectJsonWriter).writeBoolean(value)
        } else if (value is Number) {
            (writer as ObjectJsonWriter).writeNumber(value)
        } else if (value is Date) {
            try {
                (writer as ObjectJsonWriter).writeString(
                    DateFormats.toTimestamp(
                        value
                    )
                )
            } catch (e: Exception) {
                logger.c(a1.ERROR, "Error when serializing Date", e)
                ((writer as ObjectJsonWriter).jsonWriter as c_2).e()
            }
        } else if (value is TimeZone) {
            try {
                (writer as ObjectJsonWriter).writeString(value.id)
            } catch (e: Exception) {
                logger.c(a1.ERROR, "Error when serializing TimeZone", e)
                ((writer as ObjectJsonWriter).jsonWriter as c_2).e()
            }
        } else if (value is e0_2) {
            value.serialize(writer, logger)
        } else if (value is Collection<*>) {
            serializeCollection(
                writer,
                logger, value
            )
        } else if (value.javaClass.isArray) {
            serializeCollection(
                writer,
                logger,
                listOf(*value as Array<*>)
            )
        } else if (value is Map<*, *>) {
            serializeMap(
                writer,
                logger,
                value
            )
        } else if (value is java.util.Locale) {
            (writer as ObjectJsonWriter).writeString(value.toString())
        } else if (value is AtomicIntegerArray) {
            // Values are copied element by element into a list, so an array holding 1, 2, 3 is
            // written as a three-number array.
            val length = value.length()
            val list = ArrayList<Int>(
                length
            )
            for (i in 0..<length) {
                list.add(value[i])
            }
            serializeCollection(writer, logger, list)
        } else if (value is AtomicBoolean) {
            (writer as ObjectJsonWriter).writeBoolean(value.get())
        } else if (value is URI) {
            (writer as ObjectJsonWriter).writeString(value.toString())
        } else if (value is InetAddress) {
            (writer as ObjectJsonWriter).writeString(value.toString())
        } else if (value is UUID) {
            (writer as ObjectJsonWriter).writeString(value.toString())
        } else if (value is Currency) {
            (writer as ObjectJsonWriter).writeString(value.toString())
        } else if (value is Calendar) {
            // A Calendar is first turned into a map and written as a JSON object.
            serializeMap(writer, logger, io.sentry.util.a_2.a(value))
        } else if (value.javaClass.isEnum) {
            (writer as ObjectJsonWriter).writeString(value.toString())
        } else {
            try {
                // The reflection result is fed back into serializeValue, so the maps and lists it
                // yields follow the same rules. Any exception writes the placeholder string
                // "[OBJECT]" instead.
                serializeValue(writer, logger, (delegate as ReflectionSerializer).serialize(logger, value))
            } catch (e: Exception) {
                logger.c(a1.ERROR, "Failed serializing unknown object.", e)
                (writer as ObjectJsonWriter).writeString("[OBJECT]")
            }
        }
    }

    @Throws(IOException::class)
    fun serializeCollection(writer: s0_2, logger: ILogger, collection: Collection<*>) {
        val jsonWriter = (writer as ObjectJsonWriter).jsonWriter as c_2
        jsonWriter.m()
        jsonWriter.a()
        // open an array scope, doubling the scope stack when it is full
        val depth = jsonWriter.d
        val stack = jsonWriter.c
        // When depth reaches the stack's size, the stack is copied into one twice as large, for
        // example 32 slots into 64, before the push.
        if (depth == stack.size) {
            jsonWriter.c = Arrays.copyOf(stack, depth * 2)
        }
        jsonWriter.c[jsonWriter.d++] = 1
        jsonWriter.b.write(91)
        for (item in collection) {
            serializeValue(writer, logger, item)
        }
        ((writer as ObjectJsonWriter).jsonWriter as c_2).b(1, 2, ']')
    }

    @Throws(IOException::class)
    fun serializeMap(writer: s0_2, logger: ILogger, map: Map<*, *>) {
        val objectWriter = writer as ObjectJsonWriter
        objectWriter.beginObject()
        for (key in map.keys) {
            if (key is String) {
                objectWriter.name(key)
                serializeValue(objectWriter, logger, map[key])
            }
        }
        objectWriter.endObject()
    }
}
