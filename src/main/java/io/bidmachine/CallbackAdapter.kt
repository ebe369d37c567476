/*
 * One class implements many unrelated callback interfaces. Each instance holds a single target
 * object, and every method casts that target to the type it needs. The kind code chosen by the
 * secondary constructors selects the branch taken in onError and onSuccess(Any?). The constructors
 * also build matching targets, such as a thread pool for kind 25 or an executor over a Handler for
 * kind 13. Because every override casts target unconditionally, a method only works on an instance
 * built with a matching target; otherwise it throws ClassCastException. No state exists beyond the
 * two immutable fields.
 */
package io.bidmachine

import admodel.LoadedAd
import amazon.AmazonBidRequest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import audio.AudioSettings
import cache.AdCache
import callbacks.IndexListener
import coil.compose.AsyncImagePainter
import coil.compose.AsyncImagePainter.State.Loading
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.SDKUtilities
import com.android.installreferrer.api.InstallReferrerStateListener
import com.applovin.impl.x8
import connections.ConnectionPoolCore
import device.DeviceInfo
import elements.DefaultShape
import elements.DefaultStyle
import elements.ElementNode
import errors.CollectError
import executor.HandlerExecutor
import images.DrawableTarget
import indexing.IndexRecorder
import installview.InstallViewController
import io.sentry.d6_2
import io.sentry.q0_2
import io.sentry.q6_2
import loading.AdLoadListener
import loading.LoadRequest
import network.NetRequest
import network.NetResponse
import network.ResponsePoster
import playback.CompletionListener
import renderer.PlayerEvent
import renderer.RenderError
import renderer.SlideDirection
import renderer.TransitionEffect
import renderer.TransitionEvent
import renderer.TransitionOptions
import renderer.TransitionParams
import results.ResultCallback
import scheduling.TaskScheduler
import setup.SetupOptions
import store.StoreLinkHandler
import support.Limits
import support.PostAction
import tasks.TaskHolder
import threading.NamedThreadFactory
import transition.TransitionProvider
import transition.TransitionState
import visibility.VisibilityListener
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Arrays
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation; [kind] selects which behaviour applies to [target].
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : InstallReferrerStateListener, NetworkInitializationCallback, NetworkConfigParams, VisibilityListener, DTBAdCallback, io.sentry.transport.h, d6_2, io.sentry.android.replay.util.j, ResultCallback, ResponsePoster, DrawableTarget, org.chromium.net.c_2, CompletionListener, IndexListener, AdLoadListener, TransitionProvider {

    /**
     * Kind 29 keeps the transition parameters as the target that getEnterState and getExitState
     * read their options from.
     */
    constructor(params: TransitionParams) : this(params, 29)
    /**
     * The settings argument is not read; the target is always a fresh Limits(0, 3) with kind 12.
     */
    constructor(settings: SetupOptions) : this(Limits(0, 3), 12)
    /**
     * Wrapping the handler in a HandlerExecutor makes the target satisfy the Executor cast in
     * postResponse.
     */
    constructor(handler: Handler) : this(HandlerExecutor(handler), 13)
    /**
     * The target becomes built AudioAttributes with unknown content type, media usage and no
     * flags, tagged kind 17; audioSettings itself is not consulted.
     */
    constructor(audioSettings: AudioSettings) : this(
        AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).setFlags(0).setUsage(AudioAttributes.USAGE_MEDIA).also { audioAttr ->
            val sdkVersion = DeviceInfo.sdkVersion
            // The extra builder calls are gated by platform level, applied at 29 and above and
            // again at 32 and above; older devices get the plain builder output.
            if (sdkVersion >= 29) {
                x8.r(audioAttr)
            }
            if (sdkVersion >= 32) {
                androidx.core.view.accessibility.a_2.e(audioAttr)
            }
        }.build(), 17
    )
    /**
     * Kind 6 keeps only the scopes, which k uses to filter breadcrumbs when they are non-null.
     */
    constructor(replayBuffer: io.sentry.android.replay.d, scopes: d6_2?) : this(scopes, 6)
    /**
     * The target is picked by kind: 10 gives an empty CopyOnWriteArrayList, 18 an IndexRecorder
     * for dispatchIndex, 21 a connection pool on the default scheduler, and any other value falls
     * to the else branch.
     */
    constructor(kind: Int) : this(
        when (kind) {
            10 -> CopyOnWriteArrayList<Any?>()
            18 -> IndexRecorder()
            21 -> ConnectionPoolCore(TaskScheduler.DEFAULT)
            else -> io.sentry.transport.q_2()
        }, kind
    )
    /**
     * Kind 7 makes the layout the target for the line queries and the span colour lookup in g.
     */
    constructor(layout: Layout) : this(layout, 7)
    /**
     * Kind 23 keeps the element node as target.
     */
    constructor(node: ElementNode) : this(node, 23) {
        val defaultStyle = DefaultStyle.DEFAULT
        val defaultShape = DefaultShape.DEFAULT
    }
    /**
     * The pool has no core threads, no practical thread limit and a 60-second idle timeout, and
     * SynchronousQueue holds no tasks, so a submission made while all threads are busy starts a
     * new thread.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(), threadFactory
        ), 25
    )

    companion object {
        @JvmStatic
        fun createSlideState(view: View, effectName: TransitionEffect?, direction: SlideDirection?): TransitionState {
            when (effectName) {
                TransitionEffect.Fade -> {
                    return TransitionState(0f, view.translationX, view.translationY)
                }

                TransitionEffect.Slide -> {
                    if (direction != null) {
                        val translationX = when (direction) {
                            SlideDirection.Right -> view.measuredWidth.toFloat()
                            SlideDirection.Left -> -view.measuredWidth.toFloat()
                            else -> view.translationX
                        }
                        val translationY = when (direction) {
                            SlideDirection.Up -> view.measuredHeight.toFloat()
                            SlideDirection.Down -> -view.measuredHeight.toFloat()
                            else -> view.translationY
                        }
                        return TransitionState(view.alpha, translationX, translationY)
                    } else {
                        return TransitionState(view)
                    }
                }

                else -> {
                    return TransitionState(view)
                }
            }
        }
    }

    /**
     * Forwards completion to the controller's event dispatcher as a PlayerEvent.OnComplete event.
     */
    override fun notifyComplete() {
        (target as InstallViewController).eventDispatcher.c(PlayerEvent.OnComplete)
    }

    /**
     * Only ViewState consults the configured options. With no options the effect is null and
     * createSlideState returns TransitionState(view). With options but no direction, Left is used.
     */
    override fun getEnterState(view: View, eventType: TransitionEvent): TransitionState {
        return when (eventType) {
            TransitionEvent.ViewState -> {
                val options = (target as TransitionParams).transitions[eventType] as TransitionOptions?
                createSlideState(view, options?.effect, options?.let { it.direction ?: SlideDirection.Left })
            }

            TransitionEvent.ViewBounds -> TransitionState(view)
        }
    }

    /**
     * A statSize of -1 means the descriptor is not a regular file. It is closed before throwing,
     * so the failed call does not leave it open. Otherwise the channel comes from an
     * AutoCloseInputStream, which closes the descriptor when that stream is closed.
     */
    @Throws(IOException::class)
    override fun c(): FileChannel {
        val pfd: ParcelFileDescriptor = (target as ParcelFileDescriptor)
        if (pfd.statSize == -1L) {
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
    }

    /**
     * Only kind 14 forwards the error to the store link handler; every other kind ignores it.
     */
    override fun onError(error: RenderError) {
        when (kind) {
            14 -> {
                (target as StoreLinkHandler).handleError(error)
            }

            else -> {
            }
        }
    }

    /**
     * The drawable is converted through the painter and published as a Loading state; a null
     * drawable yields Loading(null).
     */
    override fun onDrawableLoaded(result: Drawable?) {
        val painter = target as AsyncImagePainter
        painter.b(Loading(result?.let(painter::a)))
    }

    override fun checkVisibilityShown(): Boolean {
        return (target as ViewAdObject).processCallback.processVisibilityTrackerShown()
    }

    /**
     * Returns the colour of the ForegroundColorSpan that covers the most characters, ignoring
     * spans whose start or end is -1. The comparison is strict, so on a tie the first span
     * returned wins. Example: spans of length 3 and 7 return the colour of the length-7 span.
     */
    override fun g(): Int? {
        val layout = (target as Layout)
        if (layout.text !is Spanned) return null
        val coloredSpans = (layout.text as Spanned).getSpans(0, layout.text.length, ForegroundColorSpan::class.java)
        var color: Int? = null
        var length = Int.MIN_VALUE
        for (span in coloredSpans) {
            val start = (layout.text as Spanned).getSpanStart(span)
            val end = (layout.text as Spanned).getSpanEnd(span)
            if (start != -1 && end != -1) {
                val spanLength = end - start
                if (spanLength > length) {
                    color = span.foregroundColor
                    length = spanLength
                }
            }
        }
        if (color != null) {
            // ORing with 0xFF000000 forces full alpha, so 0x00FF0000 becomes 0xFFFF0000.
            return color or -0x1000000
        }
        return null
    }

    /**
     * Returns null when the key is absent from the network parameters.
     */
    override fun getFromNetworkParams(key: String): String? {
        return ((target as NetworkConfig).networkParams as MutableMap<*, *>)[key] as String?
    }

    override fun getLineBottom(line: Int): Int {
        return (target as Layout).getLineBottom(line)
    }

    override fun getLineCount(): Int {
        return (target as Layout).lineCount
    }

    override fun getLineStart(line: Int): Int {
        return (target as Layout).getLineStart(line)
    }

    override fun getLineTop(line: Int): Int {
        return (target as Layout).getLineTop(line)
    }

    override fun trackImpression() {
        (target as ViewAdObject).processCallback.processVisibilityTrackerImpression()
    }

    override fun i(line: Int): Int {
        return (target as Layout).getLineVisibleEnd(line)
    }

    /**
     * Unknown and no-permission statuses both count as connected, so only the remaining statuses
     * report false.
     */
    override fun isConnected(): Boolean {
        return when ((target as q6_2).connectionStatusProvider.A()) {
            q0_2.CONNECTED, q0_2.UNKNOWN, q0_2.NO_PERMISSION -> true
            else -> false
        }
    }

    override fun j(line: Int): Int {
        return (target as Layout).getEllipsisCount(line)
    }

    /**
     * When scopes are present, they process the breadcrumb first and may return null, which is
     * passed on. A surviving breadcrumb whose f or h field equals "http" causes the hint to be
     * marked with the replay network details key.
     */
    override fun k(breadcrumb: io.sentry.g, hint: io.sentry.m0): io.sentry.g? {
        var crumb: io.sentry.g? = breadcrumb
        val hub = (target as d6_2?)
        if (hub != null) {
            crumb = hub.k(breadcrumb, hint)
        }
        if (crumb != null && (crumb.f == "http" || crumb.h == "http")) {
            hint.b("sentry:replayNetworkDetails")
        }
        return crumb
    }

    /**
     * The ViewState exit is fully opaque at zero translation. ViewBounds slides toward the
     * opposite of the configured direction, so an unset direction defaults to Left and exits with
     * Left's opposite.
     */
    override fun getExitState(view: View, eventType: TransitionEvent): TransitionState {
        return when (eventType) {
            TransitionEvent.ViewState -> TransitionState(1f, 0f, 0f)
            TransitionEvent.ViewBounds -> {
                val options = (target as TransitionParams).transitions[eventType] as TransitionOptions?
                createSlideState(view, options?.effect, options?.let { (it.direction ?: SlideDirection.Left).opposite() })
            }
        }
    }

    /**
     * The size is recorded only when isValid is true; otherwise the call does nothing.
     */
    fun dispatchIndex(totalSize: Int, isValid: Boolean) {
        val recorder = (target as IndexRecorder)
        if (isValid) {
            recorder.record(totalSize)
        }
    }

    /**
     * For each format, only non-null configs that prepareTypedMediationConfig turns into a
     * non-null map are kept. Lists and the output map are created lazily, so formats with nothing
     * ready are absent and the result is null when no format has anything. Example: banner ready
     * and video not gives {banner=[...]}.
     */
    fun prepareMediationConfigs(formats: List<String?>): HashMap<String?, Any?>? {
        var output: HashMap<String?, Any?>? = null
        (target as NetworkConfig).run {
            for (format in formats) {
                val mediationConfigs = typedMediationConfigs[format]
                var readyMediationConfigs: ArrayList<MutableMap<String?, Any?>?>? = null
                if (mediationConfigs != null) {
                    mediationConfigs.forEach { mediationConfig ->
                        mediationConfig?.let {
                            prepareTypedMediationConfig(it)
                        }?.let {
                            if (readyMediationConfigs == null) {
                                readyMediationConfigs = ArrayList()
                            }
                            readyMediationConfigs?.add(it)
                        }
                    }
                }
                if (readyMediationConfigs != null) {
                    if (output == null) {
                        output = HashMap()
                    }
                    output?.put(format, readyMediationConfigs)
                }
            }
        }
        return output

    }

    /**
     * An empty vararg returns null rather than an empty map.
     */
    override fun obtainNetworkMediationConfigs(vararg formatNames: String?): Map<*, *>? {
        if (formatNames.isNotEmpty()) {
            return prepareMediationConfigs(Arrays.asList(*formatNames))
        }
        return null
    }

    override fun obtainNetworkParams(): Map<*, *> {
        // The HashMap copy constructor gives callers a separate map, so changes to it do not alter
        // the stored parameters.
        return HashMap((target as NetworkConfig).networkParams)
    }

    /**
     * Stores the task's loaded ad in the cache under the request's key, replacing any entry
     * already held for that key.
     */
    override fun onAdLoaded() {
        val loadingTask = (target as TaskHolder)
        ((loadingTask.owner as AdCache).entries as ConcurrentHashMap<Any?, Any?>)[(loadingTask.request as LoadRequest).key] = loadingTask.result as LoadedAd
    }

    /**
     * Clears both flags, then notifies each waiting callback with the error. The set is cleared
     * afterwards, so those callbacks are not notified again by a later result.
     */
    override fun onFail(error: String) {
        val adapter = ((target) as NetworkAdapter) as NetworkAdapter
        adapter.isInitialized.set(false)
        adapter.isInitializing.set(false)
        for (callback in adapter.initializeCallbackSet) {
            callback.onFail(adapter, error)
        }
        adapter.initializeCallbackSet.clear()
    }

    /**
     * A null error reports GENERIC. Network, request and timeout codes map to their own values,
     * and other codes stay GENERIC. A non-empty message wraps the mapped value in a new
     * CollectError with code -1.
     */
    override fun onFailure(adError: AdError?) {
        ((target as AmazonBidRequest).callback as HeaderBiddingCollectParamsCallback).apply {
            var errorCode = CollectError.GENERIC
            if (adError != null) {
                errorCode = when (adError.code) {
                    AdError.ErrorCode.NETWORK_ERROR -> CollectError.NETWORK
                    AdError.ErrorCode.REQUEST_ERROR -> CollectError.REQUEST
                    AdError.ErrorCode.NETWORK_TIMEOUT -> CollectError.TIMEOUT
                    else -> errorCode
                }
                val message = adError.message
                if (!TextUtils.isEmpty(message)) {
                    errorCode = CollectError(errorCode, -1, message)
                }
            }
            onCollectFail(errorCode)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {

    }

    /**
     * Each call starts a new thread that runs an InstallReferrerTask with this adapter and the
     * response code.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        InstallReferrerTask(this, responseCode).let {
            Thread(it).start()
        }
    }

    /**
     * Kind 14 expects a link string for the store handler. Every other kind expects a Bitmap,
     * which is shown in the controller's image view.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            14 -> {
                val link = result as String
                (target as StoreLinkHandler).handleResult(link)
            }

            else -> {
                val bitmap = result as Bitmap
                ((target as InstallViewController).imageView as ImageView)
                    .setImageBitmap(bitmap)

            }
        }

    }

    /**
     * The request is marked delivered and tagged before the task is handed to the executor, so
     * both are set before the posted action can run.
     */
    fun postResponse(call: NetRequest, response: NetResponse, runnable: PostAction) {
        call.markDelivered()
        call.addMarker("post-response")
        (target as Executor)
            .execute(TaskHolder(call, response, runnable))

    }

    override fun removeFromNetworkParams(key: String): String? {
        return ((target as NetworkConfig).networkParams as MutableMap<*, *>).remove(key) as String?
    }

    /**
     * Formats are converted to remote names and back through byRemoteName. Names that do not
     * resolve are dropped. The method returns null when the input is empty or no format has ready
     * configs.
     */
    override fun obtainNetworkMediationConfigs(vararg adsFormat: AdsFormat?): EnumMap<AdsFormat, List<*>>? {
        if (adsFormat.isNotEmpty()) {
            val formats = ArrayList<String>()
            adsFormat.forEach { format ->
                formats.add(format!!.getRemoteName())
            }
            val mediationConfigs: HashMap<String?, Any?>? = prepareMediationConfigs(formats)
            if (mediationConfigs != null) {
                val enumMap = EnumMap<AdsFormat, List<*>>(AdsFormat::class.java)
                for (entry in mediationConfigs.entries) {
                    val key: AdsFormat? = AdsFormat.byRemoteName(entry.key as String?)
                    if (key != null) {
                        enumMap[key] = entry.value as List<*>
                    }
                }
                return enumMap
            }
        }
        return null
    }

    /**
     * The horizontal position comes from the offset alone; the line argument is not passed on.
     */
    override fun a(line: Int, offset: Int): Float {
        return (target as Layout).getPrimaryHorizontal(offset)
    }

    /**
     * Marks the adapter initialized and no longer initializing, then notifies and clears the
     * waiting callbacks, mirroring onFail.
     */
    override fun onSuccess() {
        val adapter = ((target) as NetworkAdapter) as NetworkAdapter
        adapter.isInitialized.set(true)
        adapter.isInitializing.set(false)
        for (callback in adapter.initializeCallbackSet) {
            callback.onSuccess(adapter)
        }
        adapter.initializeCallbackSet.clear()
    }

    /**
     * The parameters are filled from the response first. An empty parameter map or an empty bid
     * info each end in onCollectFail and stop there. Only when both checks pass is bid_info added
     * and onCollectFinished called.
     */
    override fun onSuccess(response: DTBAdResponse) {
        val params = HashMap<String, String>()
        val request = target as AmazonBidRequest
        val collectParamsCallback = (request.callback as HeaderBiddingCollectParamsCallback)
        request.fillParams(response, params)
        if (params.isEmpty()) {
            collectParamsCallback.onCollectFail(CollectError.withMessage("Amazon returned empty parameters"))
            return
        }
        val bidInfo = SDKUtilities.getBidInfo(response)
        if (TextUtils.isEmpty(bidInfo)) {
            collectParamsCallback.onCollectFail(CollectError.withMessage("Amazon returned empty bidInfo"))
            return
        }
        params["bid_info"] = bidInfo
        collectParamsCallback.onCollectFinished(params)
    }

}
