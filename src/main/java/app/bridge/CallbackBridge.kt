/*
 * Adapts one stored object to many unrelated listener and callback interfaces, so a single class
 * can serve media, ad, consent, crash-reporting, task, expression and editor callbacks. Each
 * override casts target to the type that method expects and forwards the call, most often to a
 * static helper on that type. A bridge therefore works only for the callbacks that match the
 * object it was built with, and any other call fails its cast with ClassCastException. Only the
 * instream callback and transform read kind, because each of those interface methods serves two
 * targets. commitContent is the one method with logic of its own: it turns an input-method content
 * commit into a ContentInfoCompat and delivers it to the target view.
 */
package app.bridge

import category.CategoryDatabase

import taskdata.TaskInput
import taskdata.TaskOutput

import receive.ContentBuilder
import receive.LegacyContentBuilder

import androidx.core.view.inputmethod.InputContentInfoCompat

import app.chatgpt.screens.BridgeController
import app.chatgpt.screens.OnboardingStep
import app.chatgpt.screens.AppPreferences

import elements.Element
import elements.ElementFormatter

import writer.ElementWriter

import builders.Api31ContentBuilder

import deferred.ComponentProvider
import deferred.ProviderCallback

import runnables.IndexedRunnable

import expressions.ExpressionContext

import components.ComponentHost

import functions.Transform

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.Display
import android.view.View

import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.applovin.impl.sdk.ad.b_2
import com.applovin.impl.sdk.ad.e_2
import com.applovin.impl.tl
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.appodeal.ads.adapters.admob.rewarded_video.UnifiedAdmobRewarded
import com.appodeal.ads.services.adjust.AdjustService
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormDismissedListener
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.my.target.c3_2
import com.my.target.instreamads.InstreamAd
import com.my.target.instreamads.InstreamAudioAd
import com.my.target.l_2
import com.my.target.m_2
import com.my.target.u2

import factories.InstanceFactory

import gpt.voice.chatgpt.CustomWebView

import io.sentry.e1

import resolver.VariableResolver

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

import org.bidon.sdk.config.InitializationCallback

import handlers.ResultHandler

// One shared callback object; [kind] selects the target for callbacks that serve several cases.
class CallbackBridge(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : l_2.b_2,
    BridgeController,
    VariableResolver,
    SuccessContinuation<Any?, TaskOutput>,
    OnboardingStep,
    ElementWriter,
    ApsAsyncUtil.ApsExecutionListener,
    DTBMRAIDCloseButtonListener,
    Transform,
    OnUserEarnedRewardListener,
    AppLovinSdk.SdkInitializationListener,
    InitializationCallback,
    OnConsentFormDismissedListener,
    OnAttributionChangedListener,
    OnSuccessListener<Any?>,
    e1,
    OnConsentFormLoadFailureListener,
    BinarySearchSeeker.SeekTimestampConverter,
    InstanceFactory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    ResultHandler,
    ProviderCallback,
    Continuation<Any?, Any?>
{
    /**
     * The target must be a StringBuilder, and the formatted element is appended to its end;
     * position plays no part.
     */
    override fun write(element: Element, position: Int) {
        ElementFormatter.append(element, target as StringBuilder)
    }

    /**
     * kind 0 sends the call to InstreamAd with item cast to u2; every other kind sends it to
     * InstreamAudioAd with item cast to c3_2.
     */
    override fun a(item: com.my.target.q_2, status: m_2) {
        when (kind) {
            0 -> InstreamAd.a(target as InstreamAd, item as u2, status)
            else -> InstreamAudioAd.a(target as InstreamAudioAd, item as c3_2, status)
        }
    }

    /**
     * Only kind 12 takes the second path. Any other kind, for example 0 or 3, treats target as a
     * FragmentedMp4Extractor and returns modifyTrack's result for input, which must be a Track.
     */
    override fun transform(input: Any?): Any? {
        if (kind != 12) {
            return (target as FragmentedMp4Extractor).modifyTrack(input as Track)
        }

        val value = input as tl
        // Target is cast to Transform and then to e_2, so both casts must hold for kind 12.
        return b_2.M(target as Transform as e_2, value)
    }

    /**
     * Mode 1 asks for a reload, and any other mode only closes the refresh dialog while a refresh
     * is running; exceptions are logged under "ERROR" and never reach the caller.
     */
    override fun refreshPage(mode: Int) {
        val webView = target as CustomWebView
        try {
            if (mode == 1) {
                // The reload runs only when the main web view exists and autoRefresh is on;
                // otherwise mode 1 does nothing.
                if (webView.mainWebView != null && webView.autoRefresh) {
                    webView.showRefreshDialog()
                    webView.mainWebView.postInvalidate()
                    webView.mainWebView.reload()
                    Log.d("CALLBACK", "refreshing page")
                }
            } else if (webView.refreshing) {
                webView.refreshDialog.dismiss()
            }
        } catch (e: Exception) {
            Log.d("ERROR", e.toString())
        }
    }

    /**
     * Returns true only when the target view consumes the whole content, because
     * ViewCompat.performReceiveContent returns null in that case and returns the unhandled part
     * otherwise; holder.target must be an InputContentInfoCompat.
     */
    fun commitContent(
        holder: AppPreferences,
        flags: Int,
        bundle: Bundle?,
    ): Boolean {
        val sdk = Build.VERSION.SDK_INT
        var accepted = false
        var extras: Bundle? = bundle
        // On API 25 and up, when the grant-read-URI flag is set, read permission is requested
        // first; if that throws, the commit returns false before any content is built.
        if (sdk >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (holder.target as InputContentInfoCompat).requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e,
                )
                return false
            }
            val parcelable = (holder.target as InputContentInfoCompat).unwrap() as Parcelable
            // The androidx key is written into a copy, so the caller's bundle is never changed; a
            // null bundle gives a fresh one.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // Below API 25, or without the flag, the extras pass through unchanged and may still be
        // null.
        val imeContent: InputContentInfoCompat = holder.target as InputContentInfoCompat
        // The clip holds the description and exactly one item, the content URI.
        val data =
            ClipData(
                imeContent.getDescription(),
                ClipData.Item(imeContent.getContentUri()),
            )
        val builder: ContentBuilder
        // API 31 and up uses Api31ContentBuilder. Older levels fill LegacyContentBuilder by hand
        // with the same clip and source 2, so both paths build equivalent content.
        if (sdk >= Build.VERSION_CODES.S) {
            builder = Api31ContentBuilder(data, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            val legacyBuilder = LegacyContentBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = data
            legacyBuilder.source = ContentInfoCompat.SOURCE_INPUT_METHOD
        }
        // The link URI and extras are set on whichever builder was chosen, so both API paths carry
        // them.
        builder.setLinkUri(imeContent.getLinkUri())
        builder.setExtras(extras)
        val content = builder.build()
        // The target must be a View, and it is the view that receives the content.
        if (ViewCompat.performReceiveContent(target as View, content) == null) {
            accepted = true
        }
        return accepted
    }

    /**
     * The target must be a RandomTrackSelection.Factory, and the definition is forwarded to its
     * static helper.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

    /**
     * Returns null when the context has no variable with that name; otherwise returns that
     * variable's current value.
     */
    override fun get(variableName: String): Any? {
        val context = target as ExpressionContext
        val variable = context.variables.find(variableName)
        return variable?.getValue()
    }

    override fun provide(container: ComponentHost): Any? = CrashlyticsRegistrar.a(target as CrashlyticsRegistrar, container)

    /**
     * A null attribution is ignored, so the awaiter is released only after a real attribution has
     * been passed to the service.
     */
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        val service = target as AdjustService
        if (attribution != null) {
            service.a(attribution)
            service.a.releaseAwaiter()
        }
    }

    /**
     * A null error sends a_2.a to the host, and a non-null error is sent wrapped in c_2.
     */
    override fun onConsentFormDismissed(e: ConsentManagerError?) {
        val host = target as ComponentHost
        if (e == null) {
            host.update(com.appodeal.ads.regulator.a_2.a)
        } else {
            host.update(com.appodeal.ads.regulator.c_2(e))
        }
    }

    /**
     * The load failure goes to ConsentManager's helper with target cast to
     * OnConsentFormDismissedListener, and the error may be null.
     */
    override fun onConsentFormLoadFailure(e: ConsentManagerError?) {
        ConsentManager.a(target as OnConsentFormDismissedListener, e)
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, display)
    }

    /**
     * value must be a non-null AdRegistration; a null or any other value makes the cast throw.
     */
    override fun onExecutionCompleted(
        result: ApsResult?,
        value: Any?,
    ) {
        Aps.a(target as ApsInitializationListener, result, value as AdRegistration)
    }

    /**
     * The target must be a function with no arguments; its result is discarded.
     */
    override fun onFinished() {
        val onInitialized = target as Function0<*>
        onInitialized.invoke()
    }

    /**
     * The configuration is not read. The flag c is set to true and b to false before
     * IndexedRunnable with index 21 is posted to the main looper, so that step runs on the main
     * thread after this callback returns.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        val adapter = target as com.appodeal.ads.adapters.applovin_max.d_2
        adapter.c.set(true)
        adapter.b.set(false)
        Handler(Looper.getMainLooper()).post(IndexedRunnable(adapter, 21))
    }

    /**
     * The target is treated as a one-argument function and applied to the result, and its return
     * value is dropped.
     */
    override fun onSuccess(result: Any?) {
        (target as Function1<Any?, *>).invoke(result)
    }

    override fun onUserEarnedReward(item: RewardItem?) {
        UnifiedAdmobRewarded.j(target as UnifiedRewardedCallback, item)
    }

    /**
     * Task continuation that hands the finished task to SessionReportingCoordinator's static
     * helper along with the target.
     */
    override fun then(task: Task<Any?>): Any? =
        SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)

    /**
     * Turns a seek time in microseconds into a FLAC sample number from the stream metadata, and
     * the binary search seeker uses that number as its search target.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long =
        (target as FlacStreamMetadata).getSampleNumber(timeUs)

    override fun useCustomButtonUpdated() {
        ApsInterstitialActivity.a(target as ApsInterstitialActivity)
    }

    /**
     * The provider may be null and is forwarded as it is.
     */
    override fun handle(provider: ComponentProvider?) {
        CrashlyticsNativeComponentDeferredProxy.b(
            target as CrashlyticsNativeComponentDeferredProxy,
            provider,
        )
    }

    /**
     * The input is only cast to TaskInput, so any other type throws; the returned task is already
     * complete and always holds the target as its result.
     */
    override fun then(input: Any?): Task<TaskOutput> {
        val unused = input as TaskInput
        return Tasks.forResult(target as TaskOutput)
    }

    /**
     * Binds CategoryDatabase.INSTANCE with kind 3, which is neither 0 nor 12, so the kind-based
     * methods would take their default branches.
     */
    constructor() : this(CategoryDatabase.INSTANCE, 3)
}
