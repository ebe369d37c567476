/*
 * Runs one suspend task body, chosen by an integer kind, over two captured values that each branch
 * casts to the types it needs. The bodies cover VAST video download, media caching, view
 * snapshots, ad loads for AppLovin MAX and LevelPlay, network requests, consent updates, service
 * fan-out, regulator state, and Moloco metrics and session storage. invoke may first replace the
 * first value, for kinds 22 and 23, and then hands off to invokeSuspend. A value whose type does
 * not match its branch's cast throws a ClassCastException instead of being skipped.
 */
package app.ads.tasks

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import caching.CachePolicy
import capture.CaptureCancellation
import capture.ContinuationListener
import capture.ScreenshotTaker
import capture.ViewCaptureTask
import capture.ViewPrepareBlock
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.appodeal.ads.g1
import com.appodeal.ads.l4
import com.appodeal.ads.modules.common.internal.service.CrashReportingService
import com.appodeal.ads.modules.common.internal.service.RevenueTracker
import com.appodeal.ads.modules.common.internal.service.ServiceOptions
import com.appodeal.ads.n3
import com.appodeal.ads.o4
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.services.firebase.FirebaseService
import com.appodeal.ads.utils.InstallTrackingHelper
import com.appodeal.ads.x1_2
import com.appodeal.ads.z2_2
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.moloco.sdk.internal.MolocoLogger
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import core.AnalyticsTimeoutBlock
import core.MediaCacheProvider
import creative.MediaRequest
import graphics.BitmapTools
import graphics.MediaOptions
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import listeners.ConsentFormCallback
import logging.ErrorLogger
import mapping.TagMapper
import metrics.MetricsRecorder
import network.RequestRunner
import org.json.JSONObject
import pixels.PixelCopier
import policy.RegulatorApi
import regulation.RegulatorController
import app.ads.AdEventRouter
import storage.MediaStorage
import timing.RouterTimeoutBlock
import vast.VideoAdRequest

/**
 * Runs one of several suspend task bodies, chosen by [kind], over the captured [first] and [second] values.
 */
class SuspendTaskLambda(
    private var first: Any?,
    private val second: Any?,
    private val kind: Int
) {
    /**
     * Leaves first as null, so it fits kinds that read only second, or kinds 22 and 23, where
     * invoke fills first before the body runs.
     */
    constructor(second: Any?, kind: Int) : this(null, second, kind)

    /**
     * The order is swapped here: the service becomes first and the options second, which is what
     * the casts in kind 20 expect.
     */
    constructor(firebase: ServiceOptions.Firebase, service: FirebaseService) : this(service, firebase, 20)

    /**
     * Kind 29 has no branch of its own, so this task always reaches the else branch, which logs
     * o4.d and then runs the block.
     */
    constructor(task: o4, block: suspend () -> Unit) : this(task, block, 29)

    suspend fun invoke(receiver: Any?): Any? {
        // Kinds 22 and 23 work on the value they are invoked with.
        if (kind == 22 || kind == 23) {
            first = receiver
        }
        return invokeSuspend()
    }

    /**
     * The result depends on the branch: kinds 0 and 3 give a Result, kind 1 gives the capturer's
     * result or null, kind 2 gives a Bitmap or null, kind 25 gives the value its continuation is
     * resumed with, and the others give Unit.
     */
    suspend fun invokeSuspend(): Any? {
        return when (kind) {
            // Works in two stages: parse the VAST XML into a video URL, then download that file
            // with MediaFileLoader. A failure at either stage returns Result.failure. On success
            // the result is Result.success of the pair (file URI, parsed VideoAdRequest).
            0 -> {
                val loader = second as VastVideoLoader
                // The context is held weakly. If it has been collected, the branch fails with
                // "Context is detached" and parses nothing.
                val ctx = (loader.contextRef as WeakReference<*>).get() as Context?

                val videoUrlPair: Result<Pair<String, VideoAdRequest>> =
                    if (ctx == null) {
                        Result.failure(Exception("Context is detached"))
                    } else {
                        try {
                            val vastAdInfo = VideoAdRequest()
                            vastAdInfo.cachePolicy = CachePolicy.Stream
                            vastAdInfo.load(ctx, loader.vastXml as String, null)

                            // A null at any link of this chain, or an empty string, ends in the
                            // "Vast video url is empty" failure.
                            val url = vastAdInfo.vastAd?.c?.url
                            if (!url.isNullOrEmpty()) {
                                Result.success(url to vastAdInfo)
                            } else {
                                Result.failure(Exception("Vast video url is empty"))
                            }
                        } catch (e: Exception) {
                            // An exception thrown while parsing is logged and wrapped in the
                            // Result, not rethrown.
                            ErrorLogger.log(e)
                            Result.failure(e)
                        }
                    }

                // This return leaves invokeSuspend as a whole and passes on the first stage's own
                // exception. The generic "Unknown error" is used only when the failed Result holds
                // no exception.
                val videoPair = videoUrlPair.getOrNull()
                    ?: return Result.failure(videoUrlPair.exceptionOrNull() ?: Exception("Unknown error"))

                val reflection = com.appodeal.ads.utils.reflection.a_2()
                val recorderTask =
                    MediaFileLoader(
                        loader.config,
                        loader.storage as MediaStorage,
                        reflection,
                        videoPair.first,
                        loader.options as MediaOptions
                    )
                // The downloaded file's URI is paired with the VideoAdRequest from the first
                // stage, so callers get both the local file and the parsed ad.
                val uriResult = recorderTask.load()
                val uri = uriResult.getOrNull()
                if (uri != null) {
                    Result.success(uri to videoPair.second)
                } else {
                    Result.failure(uriResult.exceptionOrNull() ?: Exception("Unknown error"))
                }
            }

            1 -> {
                // If the view in viewRef has been collected, the whole call returns null and
                // nothing is captured. Otherwise second is passed to the capturer as its coroutine
                // context.
                val task = first as ViewCaptureTask
                val view = task.viewRef.get() ?: return null
                task.capturer.capture(second as CoroutineContext, view)
            }

            2 -> {
                val vastAdView = second as View
                val task = first as ScreenshotTaker
                val cs = task.config
                // The view is prepared on the main dispatcher first, and only then are its pixels
                // copied.
                withContext(
                    task.dispatchers.mainDispatcher(),
                    ViewPrepareBlock(vastAdView, null, 0) as suspend CoroutineScope.() -> Any?
                )
                // The callback-based copy is bridged into a suspension: ContinuationListener
                // resumes it with the bitmap, and a cancellation handler is attached. A null
                // bitmap makes the branch return null.
                val bitmap = suspendCancellableCoroutine<Bitmap?> { continuation ->
                    PixelCopier.copy(vastAdView, task.target, cs.region, ContinuationListener(continuation))
                    continuation.invokeOnCancellation(CaptureCancellation.handler)
                }
                if (bitmap == null) {
                    null
                } else {
                    val width = vastAdView.width
                    val height = vastAdView.height
                    val maxSize = cs.maxSize.toFloat()
                    // Longest allowed edge of the snapshot, never below zero.
                    val snapshotSize =
                        BitmapTools.scaleDimension(
                            cs.baseSize,
                            maxSize,
                            maxSize / Math.max(width, height)
                        )
                            .coerceAtLeast(0.0f)
                            .toInt()
                    val downscaled = runCatching {
                        val bitmapWidth = bitmap.width
                        val bitmapHeight = bitmap.height
                        // If both edges already fit, the original bitmap is returned untouched.
                        // Example: with snapshotSize 200 and a 400x300 bitmap, scale = min(0.5,
                        // 0.667) = 0.5, which gives 200x150.
                        if (bitmapWidth <= snapshotSize && bitmapHeight <= snapshotSize) {
                            bitmap
                        } else {
                            val scale = Math.min(
                                snapshotSize.toFloat() / bitmapWidth,
                                snapshotSize.toFloat() / bitmapHeight
                            )
                            val scaled = Bitmap.createScaledBitmap(
                                bitmap,
                                (bitmapWidth * scale).toInt(),
                                (bitmapHeight * scale).toInt(),
                                true
                            )
                            // createScaledBitmap can return the same instance. Recycling happens
                            // only when a new bitmap was made, so the bitmap that is returned is
                            // never the recycled one.
                            if (scaled !== bitmap) {
                                BitmapTools.recycle(bitmap)
                            }
                            scaled
                        }
                    }.getOrNull()
                    // If scaling throws, runCatching yields null and the unscaled bitmap is
                    // returned instead.
                    downscaled ?: bitmap
                }
            }

            3 -> {
                // If cacheManager holds no value yet, the branch returns a failure rather than
                // throwing. Otherwise the Result from cacheFiles is returned as is.
                val manager = (first as MediaCacheProvider).cacheManager.value
                if (manager == null) {
                    Result.failure(IllegalStateException("`MediaFileCacheManager` not found, check initialization"))
                } else {
                    manager.cacheFiles((second as MediaRequest).mediaFiles)
                }
            }

            4 -> {
                g1.e(first as g1, second as Context)
                Unit
            }

            5 -> {
                val component = first as l4
                val requestConfig =
                    com.appodeal.ads.networking.processors.c_2.b
                // Runs the request for the l4 component with the c_2.b setting. A failed Result is
                // ignored, and the branch still returns Unit.
                val result = RequestRunner.execute(
                    component,
                    requestConfig
                )
                val context = second as Context

                result.onSuccess {
                    val json = it as JSONObject?
                    if (com.appodeal.ads.segments.j.c == null) {
                        com.appodeal.ads.segments.j.c = com.appodeal.ads.segments.j()
                    }
                    val segment = com.appodeal.ads.segments.j.c
                    // Only a response that has inapp_amount updates the segment. A non-numeric
                    // value falls back to 0.0. Flag b is true only when the amount is strictly
                    // positive, so 0.0 sets it false, and segments.n.a is then called with the
                    // context.
                    if (json != null && json.has("inapp_amount")) {
                        segment.a = json.optDouble("inapp_amount", 0.0).toFloat()
                        segment.b = segment.a > 0.0f
                        com.appodeal.ads.segments.n.a(
                            context,
                            com.appodeal.ads.bidon.d(19)
                        )
                    }
                }
                Unit
            }

            // Kinds 6 and 7 run the same body. The x1_2 callback receives the JSON only on
            // success; a failed request leaves it uncalled.
            6,
            7 -> {
                val s = first as n3
                val result = RequestRunner.execute(
                    s,
                    com.appodeal.ads.networking.processors.c_2.b
                )
                val callback = second as x1_2

                result.onSuccess {
                    callback.invoke(it as JSONObject)
                }
                Unit
            }

            8 -> {
                // The a_2.c callback is attached through f.b before loadAd is called. Kinds 9 to
                // 12 keep the same order: register first, then load.
                val ad = first as MaxInterstitialAd
                val callback = (second as com.appodeal.ads.adapters.applovin_max.a_2).c
                com.appodeal.ads.adapters.applovin_max.mediation.f.b(
                    ad,
                    callback
                )
                ad.loadAd()
                Unit
            }

            9 -> {
                val adView = first as MaxAdView
                val callback = (second as com.appodeal.ads.adapters.applovin_max.a_2).c
                // Unlike the interstitial and rewarded branches, the banner view is registered
                // with the MREC format.
                com.appodeal.ads.adapters.applovin_max.mediation.f.a(
                    adView,
                    callback,
                    MaxAdFormat.MREC
                )
                adView.loadAd()
                Unit
            }

            10 -> {
                // The nullable cast followed by !! means a null first throws a
                // NullPointerException before any callback is attached.
                val ad = first as MaxRewardedAd?
                val callback = (second as com.appodeal.ads.adapters.applovin_max.a_2).c
                com.appodeal.ads.adapters.applovin_max.mediation.f.c(
                    ad!!,
                    callback
                )
                ad.loadAd()
                Unit
            }

            11 -> {
                // LevelPlay interstitial: the a_2.d callback goes to h.c, then the ad loads. Kind
                // 12 does the same for rewarded ads through h.e.
                val callback = (second as com.appodeal.ads.adapters.level_play.a_2).d
                com.appodeal.ads.adapters.level_play.mediation.h.c(
                    callback
                )
                (first as LevelPlayInterstitialAd).loadAd()
                Unit
            }

            12 -> {
                val callback = (second as com.appodeal.ads.adapters.level_play.a_2).d
                com.appodeal.ads.adapters.level_play.mediation.h.e(
                    callback
                )
                (first as LevelPlayRewardedAd).loadAd()
                Unit
            }

            13 -> {
                val routerData = first as AdEventRouter
                val init = second as Function0<*>
                val task = RouterTimeoutBlock(routerData, init, null, 6)
                // The RouterTimeoutBlock is limited to 20,000 ms. If it overruns, withTimeout
                // cancels it and throws TimeoutCancellationException to the caller.
                withTimeout(20000L, task as suspend CoroutineScope.() -> Any?)
                Unit
            }

            14 -> {
                val routerData = first as AdEventRouter
                // Suspends until the services flow emits a value that passes the breadcrumbs
                // predicate. Only that first match is used, so later emissions are ignored.
                val list = (routerData.services as Flow<Any?>).first(
                    com.appodeal.ads.analytics.breadcrumbs.d(2, 1, null) as suspend (Any?) -> Boolean
                ) as Iterable<*>

                val error = second as Throwable
                // The throwable goes to every CrashReportingService in the list. Entries of other
                // types are skipped by filterIsInstance.
                list
                    .filterIsInstance<CrashReportingService>()
                    .forEach {
                        it.reportThrowable(error)
                    }
                Unit
            }

            15 -> {
                val routerData = first as com.appodeal.ads.analytics.impl.c_2
                val init = second as Function0<*>
                val task =
                    AnalyticsTimeoutBlock(
                        routerData,
                        init,
                        null,
                        6,
                        false
                    )
                // Same 20,000 ms limit as kind 13, applied here to the analytics block built with
                // a false flag.
                withTimeout(20000L, task as suspend CoroutineScope.() -> Any?)
                Unit
            }

            16 -> {
                val packageName = second as String
                val context = first as Context
                // The application context is set before the storage step and the tracking check.
                // The storage block runs on the dispatcher held by that storage object.
                com.appodeal.ads.context.k.b.let {
                    it.a.setApplicationContext(context)
                }
                com.appodeal.ads.storage.l.b.a.let {
                    withContext(
                        it.a.value,
                        com.appodeal.ads.storage.f(it, null, 2) as suspend CoroutineScope.() -> Any?
                    )
                }
                // z2_2.a.a receives the package name only when InstallTrackingHelper finds it in
                // the tracking list.
                if (InstallTrackingHelper.packageInTrackingList(context, packageName)) {
                    z2_2.a.a(packageName)
                }
                Unit
            }

            17 -> {
                val regulator = first as RegulatorController
                val extra = second as com.appodeal.ads.regulator.e
                val regulatorTask =
                    (regulator.api as RegulatorApi).submit(
                        extra.a,
                        extra.b,
                        extra.c,
                        extra.d
                    )

                if (regulatorTask.isSuccess) {
                    regulator.updateState(com.appodeal.ads.regulator.f.a)
                }
                val exception = regulatorTask.exceptionOrNull()
                if (exception != null) {
                    regulator.updateState(com.appodeal.ads.regulator.c_2(exception))
                }
                Unit
            }

            18 -> {
                val ch = (first as RegulatorController).events as FlowCollector<Any?>
                // Emits the event into the regulator's events collector. The call suspends for as
                // long as emit does for that collector.
                ch.emit(second as com.appodeal.ads.regulator.g)
                Unit
            }

            19 -> {
                val task = first as RegulatorController
                val contextProvider = task
                    .contextProvider as com.appodeal.ads.context.g
                // Suspends until an activity is resumed, so the form is never shown without an
                // activity. The form's callback is a ConsentFormCallback built with the regulator
                // and 27.
                val activity =
                    contextProvider.a.awaitResumedActivity()

                val form = second as ConsentForm
                form.show(
                    activity,
                    ConsentFormCallback(
                        task,
                        27
                    )
                )
                Unit
            }

            20 -> {
                val obj = first as FirebaseService
                val firebase = second as ServiceOptions.Firebase
                FirebaseService.b(
                    obj,
                    firebase.configKeys
                )

                // releaseAwaiter is called only after FirebaseService.b has taken the config keys,
                // so anything waiting on obj.a resumes after the config is in place.
                obj.a.releaseAwaiter()
                Unit
            }

            21 -> {
                val serviceModule = first as com.appodeal.ads.services.i_2
                // Same pattern as kind 14, applied to revenue. It waits for the first list from
                // serviceModule.c that passes the predicate, then sends the RevenueInfo to each
                // RevenueTracker in that list.
                val filtered =
                    serviceModule.c.first(
                        com.appodeal.ads.analytics.breadcrumbs.d(2, 8, null) as suspend (Any?) -> Boolean
                    ) as Iterable<*>

                val revenueInfo = second as RevenueInfo
                val revenueTrackers =
                    filtered.filterIsInstance<RevenueTracker>()
                revenueTrackers.forEach { obj -> obj.trackRevenue(revenueInfo) }
                Unit
            }

            22 -> {
                val localData = first as List<*>
                // first here is the list that invoke received, not a value set at construction.
                z2_2.a.b(localData)
                Unit
            }

            23 -> {
                val scope = first as CoroutineScope
                val session = second as com.appodeal.ads.utils.session.i_2

                val action = com.appodeal.ads.utils.session.g(
                    scope,
                    session,
                    null
                )

                // collectLatest cancels the running action when session.j emits a new value, so
                // only the newest value's action finishes. The branch suspends until that flow
                // completes.
                session.j.collectLatest(action as suspend (Any?) -> Unit)
                Unit
            }

            24 -> {
                val callback =
                    second as ConsentInfoUpdateCallback
                val manager = ConsentManager.INSTANCE
                val loadConsentInfo = ConsentManager.`_access$getLoadConsentInfo`(manager)
                val parameters = first as ConsentUpdateRequestParameters
                val preferences = ConsentManager.`_access$getPrivacyPreferences`(manager)
                val consentInfos =
                    loadConsentInfo.a(
                        parameters,
                        preferences
                    )

                // A failure prints its stack trace and calls onFailed. A ConsentManagerError is
                // passed on as is; any other exception is wrapped in InternalError with its
                // message.
                val exception =
                    consentInfos.exceptionOrNull()
                if (exception != null) {
                    exception.printStackTrace()
                    callback.onFailed(
                        exception as? ConsentManagerError
                            ?: ConsentManagerError.InternalError(exception.message, exception)
                    )
                }

                // On success the information is stored on the manager before onUpdated is called,
                // so the callback already sees the new state.
                consentInfos.onSuccess {
                    ConsentManager.INSTANCE.`setConsentInformation$consent_release`(
                        it as ConsentInformation
                    )
                    callback.onUpdated()
                }
                Unit
            }

            25 -> {
                val context = first as Context
                val onConsentFormLoadSuccessListener =
                    second as com.appodeal.consent.ump.d
                // Turns UMP's two-callback form load into one suspension. AdEventRouter, built
                // with kind 27 and the success listener, handles the loaded form, and
                // ContinuationListener receives load failures. The branch returns whatever resumes
                // the continuation.
                suspendCancellableCoroutine<Any?> { continuation ->
                    UserMessagingPlatform.loadConsentForm(
                        context,
                        AdEventRouter(
                            27,
                            onConsentFormLoadSuccessListener,
                            continuation
                        ),
                        ContinuationListener(continuation)
                    )
                }
            }

            26 -> {
                val storage = first as MetricsRecorder
                val key = second as com.moloco.sdk.acm.e
                val staticParams = key.b
                val queryKeys = key.c
                // The tag values are converted with TagMapper and recorded as a COUNT metric,
                // together with key.b and key.c.
                val queryValues =
                    key.a.map { value ->
                        TagMapper.toDbTag(value)
                    }

                MetricsRecorder.record(
                    storage,
                    staticParams,
                    com.moloco.sdk.acm.db.d.COUNT,
                    queryKeys,
                    queryValues
                )
                Unit
            }

            27 -> {
                val metricsStorage = second as MetricsRecorder
                val data = first as com.moloco.sdk.acm.i_2
                val delay = data.b
                val tags = data.c
                // A positive delay is recorded as a TIMER under data.d. Zero or a negative value
                // goes under a prefixed name instead: d "load" with b -5 gives
                // "negative_time_load" with -5.
                if (delay > 0L) {
                    val dbv =
                        com.moloco.sdk.acm.db.d.TIMER
                    val tagValues =
                        tags.map { value ->
                            TagMapper.toDbTag(value)
                        }

                    MetricsRecorder.record(
                        metricsStorage,
                        data.d,
                        dbv,
                        delay,
                        tagValues
                    )
                } else {
                    val dbv =
                        com.moloco.sdk.acm.db.d.TIMER
                    val tagValues =
                        tags.map { value ->
                            TagMapper.toDbTag(value)
                        }

                    MetricsRecorder.record(
                        metricsStorage,
                        "negative_time_${data.d}",
                        dbv,
                        data.b,
                        tagValues
                    )
                }
                Unit
            }

            28 -> {
                val record = first as com.moloco.sdk.internal.ilrd.j
                // A snapshot of the current session is built from the record, encoded to JSON with
                // its generated serializer and logged. The JSON is then stored under the key
                // "ilrd_session_store" through e.m.a.
                val from = com.moloco.sdk.internal.ilrd.i_2(
                    record.c(),
                    record.b(),
                    record.f_3,
                    record.d
                )

                val string =
                    Json.encodeToString(
                        com.moloco.sdk.internal.ilrd.i_2.Companion.serializer(),
                        from
                    )

                MolocoLogger.info(
                    "IlrdEventsRepository",
                    "Storing current session: $string"
                )
                val e = second as com.moloco.sdk.internal.ilrd.e
                e.m.a(
                    "ilrd_session_store",
                    string
                )

                Unit
            }

            else -> {
                // Reached by kind 29 and by any other number not listed above. It logs o4.d as the
                // task name, then runs the stored suspend block and discards its result.
                val task = first as o4
                MolocoLogger.info(
                    "IlrdScheduler",
                    "Task ${task.d as String} invoked"
                )
                (second as suspend () -> Any?).invoke()
                Unit
            }
        }
    }
}
