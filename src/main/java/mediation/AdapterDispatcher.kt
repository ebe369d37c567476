/*
 * Lets one object stand in for several single-method callback and factory interfaces, with the
 * `type` given at construction choosing which branch some methods take. Every interface method
 * either forwards its arguments to an outside static helper or works out a small result on its
 * own. `createRenderer`, `apply_2`, `a` and `fromBundle` switch on `type`. `accept`, `c`,
 * `isValid`, `onAppStateChanged` and `onLog` behave the same for every `type`. The object holds no
 * mutable state of its own, and no call order is required.
 */
package mediation

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.bridge.CallbackBridge
import callback.ResultConsumer
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.applovin.impl.tr
import com.applovin.impl.vb
import com.appodeal.ads.adapters.ironsource.IronSourceNetwork
import com.appodeal.ads.unified.UnifiedAppStateChangeListener
import com.appodeal.ads.utils.app.AppState
import com.ironsource.mediationsdk.logger.IronSourceLogger
import com.ironsource.mediationsdk.logger.LogListener
import crashshield.CrashShield
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.text.Cue
import io.bidmachine.media3.common.text.CueGroup
import parsing.ValueValidator
import render.GroupRenderer
import render.Renderer
import rules.SegmentRule
import tracking.TrackingState
import java.util.Locale

/**
 * Generic dispatcher for single-method interfaces.
 * Calls directed to this class are routed based on the [type] constant.
 */
class AdapterDispatcher(@JvmField val type: Int) : ValueValidator<String>, com.facebook.internal.h_2, Bundleable.Creator<Bundleable>, vb.b_2, ResultConsumer, UnifiedAppStateChangeListener, LogListener, com.appodeal.ads.segments.c_2 {

    override fun accept(x: Any?) = tr.b(x as com.applovin.impl.adview.b_2)

    /**
     * Type 5 builds a `GroupRenderer` with a last argument of 0. Every other type, including ones
     * meant for other interfaces, gets 1.
     */
    fun createRenderer(view: ViewGroup, scanner: CallbackBridge, logger: CallbackBridge): Renderer = when (type) {
        5 -> GroupRenderer(view, scanner, logger, 0)
        else -> GroupRenderer(view, scanner, logger, 1)
    }

    /**
     * Types 10 through 19 each map to one static helper. Any other type falls through to
     * `AppLovinNativeAdImpl.x`. An argument that is not a `tl` fails the cast with
     * `ClassCastException`.
     */
    override fun apply_2(x: Any?): Any? = when (type) {
        10 -> com.applovin.impl.sdk.ad.b_2.G(x as tl)
        11 -> com.applovin.impl.sdk.ad.b_2.S(x as tl)
        12 -> com.applovin.impl.sdk.ad.b_2.C(x as tl)
        13 -> com.applovin.impl.sdk.ad.b_2.B(x as tl)
        14 -> com.applovin.impl.sdk.ad.b_2.Q(x as tl)
        15 -> com.applovin.impl.sdk.ad.b_2.I(x as tl)
        16 -> com.applovin.impl.sdk.ad.b_2.P(x as tl)
        17 -> com.applovin.impl.sdk.ad.b_2.y(x as tl)
        18 -> com.applovin.impl.sdk.ad.b_2.N(x as tl)
        19 -> com.applovin.impl.sdk.ad.b_2.x(x as tl)
        else -> AppLovinNativeAdImpl.x(x as tl)
    }

    /**
     * Both branches attempt the write only while `CrashShield` does not report `TrackingState` as
     * crashing. Any `Throwable` from the write goes to `CrashShield.handleThrowable` instead of
     * reaching the caller.
     */
    override fun c(flag: Boolean) {
        if (flag) {
            if (!CrashShield.isObjectCrashing(TrackingState::class.java)) {
                try {
                    TrackingState.enabled.set(true)
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(TrackingState::class.java, e)
                }
            }
        } else {
            if (!CrashShield.isObjectCrashing(TrackingState::class.java)) {
                try {
                    TrackingState.enabled.set(false)
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(TrackingState::class.java, e)
                }
            }
        }
    }

    /**
     * Only emptiness is checked, so "" is rejected and " " is accepted.
     */
    override fun isValid(x: String): Boolean = x.isNotEmpty()

    override fun a(c: SegmentRule, x: Any?): Boolean = when (type) {
        23 -> com.appodeal.ads.adapters.admobmediation.customevent.b_2.i(c, x)
        // The `||` short-circuits, so `i` is evaluated only when `b` returns false.
        24 -> com.appodeal.ads.adapters.admobmediation.customevent.b_2.b(c, x)
                || com.appodeal.ads.adapters.admobmediation.customevent.b_2.i(c, x)
        25 -> com.appodeal.ads.adapters.admobmediation.customevent.b_2.b(c, x)
        // Type 26 is the exact negation of type 25.
        26 -> !com.appodeal.ads.adapters.admobmediation.customevent.b_2.b(c, x)
        27 -> com.appodeal.ads.adapters.admobmediation.customevent.b_2.b(c, x)
                || com.appodeal.ads.adapters.admobmediation.customevent.b_2.n(c, x)
        28 -> com.appodeal.ads.adapters.admobmediation.customevent.b_2.n(c, x)
        else -> {
            val ruleType = c.type
            // Rule type is 1-based; 0 is rejected.
            if (ruleType == 0) throw NullPointerException()
            // Subtracting one makes the cases zero-based, so case 2 handles rule type 3.
            when (ruleType - 1) {
                // This is a case-insensitive substring test in the default locale. For example,
                // values "Abc" with input "xxABCxx" gives true.
                2 -> (x as String).lowercase(Locale.getDefault())
                    .contains((c.values as String).lowercase(Locale.getDefault()))
                // The input must equal one of the array entries exactly, including case.
                3 -> {
                    val text = x as String
                    (c.values as Array<String>).any { text == it }
                }
                // Array entries are non-null `Int`s, so a null input never matches.
                5 -> {
                    val number = x as Int?
                    (c.values as Array<Int>).any { it == number }
                }
                // For example, with flags "0110", input 2 reads '1' and gives true. Input 4 fails
                // the length check, since 4 is not less than 4, and gives false, as does any
                // negative input.
                8 -> {
                    // values holds a string of '0'/'1' flags indexed by the given number
                    val flags = c.values as String
                    val index = x as Int
                    index >= 0 && flags.length > index && flags[index] == '1'
                }
                else -> false
            }
        }
    }

    /**
     * Type 7 restores a single `Cue`. Every other type restores a `CueGroup`.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (type) {
        7 -> Cue.a(bundle)
        else -> CueGroup.a(bundle)
    }

    /**
     * Forwards all three arguments unchanged, whatever the `type`.
     */
    override fun onAppStateChanged(activity: Activity?, newState: AppState?, hasForeground: Boolean) =
        IronSourceNetwork.b(activity, newState, hasForeground)

    override fun onLog(tag: IronSourceLogger.IronSourceTag?, message: String?, level: Int) =
        IronSourceNetwork.a(tag, message, level)
}
