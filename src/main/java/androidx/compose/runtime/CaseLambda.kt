/*
 * Lets a single Function1 class act as many different callbacks: caseIndex, fixed at construction,
 * picks which body invoke runs, and that body works on the two captured values plus invoke's one
 * argument. Most cases cast their inputs and forward them to a static helper on another class,
 * returning its result. The rest fill a JSON builder with ad details or prefixed preference
 * entries, parse a conversion-data string, convert a button's layout into dp, or merge request
 * headers, and return Unit. Instances share no state, and no case keeps anything between calls
 * except case 8, which clears its captured reference.
 */
package androidx.compose.runtime

import ai.IndexedLambda

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle
import android.os.Parcel
import android.view.View

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.saveable.serialization.a
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.savedstate.serialization.SavedStateConfiguration

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxNetworkResponseInfo
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.ext.toMap
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ff
import com.inmobi.media.Hc
import com.inmobi.media.ci_2
import com.inmobi.media.gk
import com.inmobi.media.va_2
import com.moloco.sdk.internal.publisher.t0_2
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g

import content.RequestContent

import errors.UnmatchedCaseException

import handlers.HandlerExecutor

import headers.HeaderDefaults
import headers.HeaderValues
import headers.HeaderValuesBuilder

import kotlin.jvm.internal.Ref

import kotlinx.serialization.KSerializer

import org.bidon.sdk.ads.banner.render.AdRendererImpl
import org.json.JSONObject

// Single lambda class whose body is chosen by caseIndex; each case works on the two captured values.
class CaseLambda(
    @JvmField val caseIndex: Int,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
) : Function1<Any?, Any?> {

    /**
     * Each case casts the captured values to the types it expects, so a mismatched pairing of
     * caseIndex and captures throws ClassCastException. Any index outside 0..23 falls through to
     * the last branch.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Cases 0 to 3 pass the captures and the cast argument straight to a static helper and
        // return whatever it returns.
        0 -> Recomposer.c(capturedFirst as Recomposer, capturedSecond as Throwable, p1 as Throwable)
        1 -> Recomposer.f(capturedFirst as ControlledComposition, capturedSecond as MutableScatterSet<*>, p1)
        2 -> Operations.a(capturedFirst as Operations, capturedSecond as String, p1)
        3 -> `SnapshotStateList$Companion$CREATOR$1`.a(capturedFirst as Parcel, capturedSecond as ClassLoader, p1 as Int)
        4 -> (p1 as JsonObjectBuilder).run {
            // capturedFirst is cast to a nullable String, so a missing country code does not throw
            // here and is handed to hasValue as null.
            hasValue("country_code", capturedFirst as String?)
            val ad = capturedSecond as MaxAd
            hasValue("placement", ad.placement)
            hasValue("network_name", ad.networkName)
            hasValue("network_placement", ad.networkPlacement)
            hasValue("dsp_name", ad.dspName)
            hasValue("ad_unit_id", ad.adUnitId)
            hasValue("creative_identifier", ad.creativeId)
            hasValue("ad_review_creative_identifier", ad.adReviewCreativeId)
            hasValue("dsp_identifier", ad.dspId)
            // The nested object is built by IndexedLambda case 4 from the same ad.
            hasObject("bidon_data", jsonObject(IndexedLambda(ad, 4) as JsonObjectBuilder.() -> Unit))
            Unit
        }
        5 -> (p1 as JsonObjectBuilder).run {
            // One entry is written per key of the captured set, in the set's iteration order; an
            // empty set writes nothing.
            for (key in capturedFirst as Set<String>) {
                // If credentials is null, each key is still written with a null value.
                hasValue(key, (capturedSecond as MaxNetworkResponseInfo).credentials?.get(key))
            }
        }
        6 -> {
            val nativeAd = capturedFirst as com.appodeal.ads.nativead.a_2
            val onAssetsLoaded = capturedSecond as androidx.compose.runtime.changelist.b_2
            val loadedMediaAssets = p1 as MediaAssets
            // The icon, main image and video are copied into the ad's own assets before the
            // callback fires, so the callback sees them in place.
            val mediaAssets = nativeAd.b.mediaAssets
            mediaAssets.icon = loadedMediaAssets.icon
            mediaAssets.mainImage = loadedMediaAssets.mainImage
            mediaAssets.video = loadedMediaAssets.video
            onAssetsLoaded.invoke()
            Unit
        }
        // Only preference entries whose key starts with the captured prefix are copied, under
        // their full key.
        7 -> (p1 as JsonObjectBuilder).run {
            (capturedFirst as SharedPreferences).all.filter {
                // startsWith is case-sensitive; for example, with prefix "ad_", the key "ad_id" is
                // copied, while "user_ad" and "AD_id" are not.
                it.key.startsWith(capturedSecond as String)
            }.forEach { (k, v) ->
                hasValue(k, v)
            }
        }
        8 -> {
            // The reference, not the callback, is captured, so setting element to null is seen by
            // every later call on this instance.
            val callbackRef = capturedSecond as Ref.ObjectRef<Function1<Any?, Any?>?>
            (p1 as String).let {
                // The raw string is logged before parsing, so text that fails to parse still
                // appears in the log.
                logInternal("AppsflyerService", "conversionData received from callback: $it")
                // A blank string or one that JSONObject cannot parse gives null, so the callback
                // is skipped rather than failing.
                val conversionData = if (!it.isBlank()) {
                    try {
                        // Only a JSON object is accepted; an array string such as "[1]" also
                        // throws here and ends as null.
                        JSONObject(it)
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // The reference is cleared after the first parsed delivery, so the callback runs
                // at most once however often this case is invoked.
                if (conversionData != null) {
                    // toMap converts the parsed object first; if element is already null, nothing
                    // is invoked, but the reference is still set to null.
                    callbackRef.element?.invoke(conversionData.toMap())
                    callbackRef.element = null
                }
            }
            Unit
        }
        9 -> (p1 as JsonObjectBuilder).run {
            ((capturedFirst as com.appodeal.consent.cache.b_2).iabPreferences).all.filter {
                // The filter is the same as in case 7, but it runs over the iabPreferences of the
                // captured object rather than over a captured SharedPreferences.
                it.key.startsWith(capturedSecond as String)
            }.forEach { (k, v) ->
                hasValue(k, v)
            }
        }
        10 -> {
            (capturedFirst as com.moloco.sdk.internal.publisher.e).onRewardedVideoCompleted(
                createAdInfo((capturedSecond as com.moloco.sdk.internal.publisher.d).c)
            )
            Unit
        }
        11 -> {
            val eventBus = (capturedFirst as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k).i
            val error = capturedSecond as t0_2
            val event = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d
            // Three event kinds give the same state update. b_2.f and b_2.d are deliberately
            // ignored, and any unlisted event throws UnmatchedCaseException.
            when (event) {
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.e,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.a,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.c -> eventBus.updateState(null, true)
                // The second capture's a is called with true, with false, or with no argument,
                // depending on which single event was received.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.g -> error.a(true)
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.b -> error.a(false)
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.a -> error.a()
                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2 -> error.a(event.a)
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.f,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.d -> {}
                else -> throw UnmatchedCaseException(0)
            }
            Unit
        }
        12 -> {
            val url = p1 as String
            (capturedFirst as () -> Unit)()
            (capturedSecond as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k?)?.a(url)
            Unit
        }
        13 -> {
            val current = capturedFirst as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d
            val onButtonInfoReceived = capturedSecond as (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d) -> Unit
            val coordinates = p1 as LayoutCoordinates
            // The type is carried over unchanged from the current info; only location and size are
            // recomputed. Every division uses the system-wide density from Resources.getSystem().
            val buttonType = current.a
            // Root positions are truncated to whole pixels, then divided by density to get dp. For
            // example, x = 301.7 px becomes 301 and, at density 2.0, gives 150.5.
            val buttonX = coordinates.positionInRoot().x.toInt() / Resources.getSystem().displayMetrics.density
            val buttonY = coordinates.positionInRoot().y.toInt() / Resources.getSystem().displayMetrics.density
            val location = g(buttonX, buttonY)
            // Size is divided by density without truncation. For example, a height of 96 px at
            // density 2.0 gives 48.0.
            val h = coordinates.size.height / Resources.getSystem().displayMetrics.density
            val w = coordinates.size.width / Resources.getSystem().displayMetrics.density
            val size = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.h(w, h)
            val buttonInfo = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d(buttonType, location, size)
            // Zero-size layouts and results equal to the current info are not reported, so
            // unchanged layout passes do not call back again.
            if (h > 0.0f && w > 0.0f && buttonInfo != current) {
                onButtonInfoReceived.invoke(buttonInfo)
            }
            Unit
        }
        14 -> {
            val result = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d
            (capturedSecond as MutableState<com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d>).value = result
            (capturedFirst as (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d) -> Any?).invoke(result)
            Unit
        }
        15 -> {
            val factory = capturedFirst as Function2<Context, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m, Any?>
            val impression = capturedSecond as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m
            val context = p1 as Context
            // The factory result is cast to View?, so a factory returning any other non-null type
            // throws here.
            factory.invoke(context, impression) as View?
        }
        16 -> a(
            capturedFirst as KSerializer<Any>,
            capturedSecond as SavedStateConfiguration,
            p1 as Bundle
        )
        17 -> {
            (capturedFirst as HandlerExecutor).handler.removeCallbacks(
                capturedSecond as com.pubmatic.sdk.common.view.cta.a_2
            )
            Unit
        }
        18 -> {
            val headerValues = capturedFirst as HeaderValues
            val requestContent = capturedSecond as RequestContent
            // builder is typed as e while p1 is cast to HeaderValuesBuilder, so
            // HeaderValuesBuilder must be assignable to e for this to compile.
            val builder: com.appodeal.ads.adapters.admobmediation.customevent.e = p1 as HeaderValuesBuilder
            // The captured values are applied first, then the request content's headers, and the
            // defaults are applied last.
            builder.i(headerValues)
            builder.i(requestContent.headers())
            builder.i(HeaderDefaults.DEFAULT)
            Unit
        }
        // Cases 19 to 23 and the else branch forward to static helpers again; in cases 21 to 23,
        // the overload of Hc.a is chosen by the static type of the second capture's cast.
        19 -> AdRendererImpl.a(capturedFirst as AdRendererImpl, capturedSecond as Activity, p1 as Activity)
        20 -> AdRendererImpl.e(capturedFirst as AdRendererImpl, capturedSecond as Function0<Unit>?, p1 as Point)
        21 -> Hc.a(
            capturedFirst as Hc,
            capturedSecond as AdMetaInfo,
            p1 as InMobiNative
        )
        22 -> Hc.a(
            capturedFirst as Hc,
            capturedSecond as InMobiAdRequestStatus,
            p1 as InMobiNative
        )
        23 -> Hc.a(
            capturedFirst as Hc,
            capturedSecond as gk,
            p1 as InMobiNative
        )
        else -> va_2.a(capturedFirst as va_2, capturedSecond as Ff, p1 as ci_2)
    }
}
