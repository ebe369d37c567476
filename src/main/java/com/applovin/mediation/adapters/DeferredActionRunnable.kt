/*
 * Packs many small deferred jobs from several ad, analytics, media and UI libraries into one
 * Runnable: the creator picks a branch with b and passes the two objects that branch needs as c
 * and d. run() reads b once, casts c and d to that branch's types, and either hands them to a
 * helper on another class or does the work inline, such as hiding a rendered ad view, completing
 * queued token refresh requests, queueing app events, reporting which SDK kits are present, or
 * setting a date field's error text. The objects are only read when the runnable runs, so each
 * branch sees their state at that moment.
 */
package com.applovin.mediation.adapters

import loading.LoadListener

import events.AppEventsConfig

import session.AppEventUtils

import app.ui.TaggedDelegate

import res.StringIds

import android.animation.Animator
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.N_2

import com.applovin.sdk.AppLovinAd
import com.appodeal.ads.C_2
import com.appodeal.ads.J1_2
import com.appodeal.ads.ViewAdRenderer
import com.appodeal.ads.d2_2
import com.appodeal.ads.o0_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.appodeal.ads.utils.Log
import com.facebook.AccessToken
import com.facebook.c_2
import com.facebook.e_2
import com.facebook.o_2
import com.facebook.s_2
import com.facebook.t_2
import com.facebook.appevents.b_2
import com.facebook.appevents.h_2
import com.facebook.appevents.i
import com.facebook.appevents.j_2
import com.facebook.appevents.k_2
import com.facebook.appevents.n_2
import com.facebook.appevents.r_2
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.material.datepicker.G_2
import com.ironsource.ae
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.gi
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.sdk.controller.v_2
import com.ironsource.th
import com.my.target.b5_2
import com.my.target.f2_2
import com.my.target.ja
import com.my.target.k1
import com.my.target.m6_2
import com.my.target.r5_2
import com.my.target.w5_2
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals

import crash.CrashGuard

import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/** Runs one of several deferred actions, selected by [b], on the captured objects [c] and [d]. */
class DeferredActionRunnable(@JvmField val b: Int,
          @JvmField val c: Any?,
          @JvmField val d: Any?) : Runnable {

    // =================================================================================================================

    constructor(loadListener: N_2?,
                unifiedAdObjectImpl: J1_2?,
                loadingError: LoadingError?)
            : this(2, loadListener, loadingError)

    // =================================================================================================================

    override fun run() {
        // Each branch casts c and d to the types that branch expects, so the creator must pair the
        // selector with matching objects or a ClassCastException is thrown here. Any selector
        // outside 0 to 28 falls to the bidding-signals branch, and the secondary constructor
        // always selects branch 2.
        when (b) {
            // Branches 0, 8 to 14 and 16 to 28 only hand c and d to a helper on the class named in
            // the line; their casts allow null, so a null object reaches the helper rather than
            // failing here.
            0 -> AppLovinAdapterAdViewListener.a(
                c as AppLovinAdapterAdViewListener?, d as AppLovinAd?
            )
            1 -> {
                val adViewState = d as d2_2?
                val renderer = c as ViewAdRenderer
                // Any exception during unrender is logged and swallowed, including a null
                // adViewState, so it never escapes the runnable.
                try {
                    // Thread names label each branch's work in stack traces and thread dumps.
                    Thread.currentThread().name = "ApdViewRendererUnrender"
                    // A null from renderer.b.get() leaves the branch with only a debug log;
                    // nothing is hidden or cancelled.
                    val view = renderer.b.get() as View?
                    if (view == null) {
                        Log.debug("ViewAdRenderer", "UnRender", "skip: no current ad view")
                    } else {
                        // The pending hide task is cancelled before hiding, so it cannot fire on a
                        // view that is already gone.
                        val hideTask = renderer.h
                        if (hideTask != null) {
                            ViewAdRenderer.l.removeCallbacks(hideTask)
                            renderer.h = null
                        }
                        // onHide is called only when the request, its object and that object's f
                        // are all present; a missing link skips the notice, but the view is still
                        // hidden.
                        val adRequest: J1_2? = adViewState!!.v as o0_2?
                        if (adRequest != null) {
                            val adObject = adRequest.r
                            if (adObject != null) {
                                (adObject as C_2).f?.onHide()
                            }
                        }
                        view.visibility = View.GONE
                        // Both the reference and what it holds are checked, so a view with no
                        // animator skips the cancel.
                        val animatorRef = renderer.g
                        if (animatorRef != null && animatorRef.get() != null) {
                            (animatorRef.get() as Animator).cancel()
                        }
                        // The view is hidden, and its running animation is cancelled, before this
                        // call, so the animation cannot make the view visible again.
                        ViewAdRenderer.i(view, true, true)
                    }
                } catch (e: Exception) {
                    // Only Exception is caught, so an Error still leaves the runnable.
                    Log.log(e)
                }
            }
            // The secondary constructor always builds this branch, with c its first argument and d
            // its third; c's field b must hold a LoadListener, and a null d is passed on as a null
            // error.
            2 -> {
                Thread.currentThread().name = "ApdAdObjectLoadAbort"
                ((c as N_2).b as LoadListener).onLoadError(d as LoadingError?)
            }
            3 -> {
                // The delegate is called through ?., so when it is null both the call and the cast
                // of d are skipped; when it is present, d must be a non-null JSONObject.
                val taggedDelegate = c as TaggedDelegate
                Thread.currentThread().name = "ApdClickRequestSuccess"
                (taggedDelegate.delegate as UnifiedAdCallbackClickTrackListener?)?.onTrackSuccess(
                    d as JSONObject
                )
            }
            4 -> {
                // Unchecked casts: element types are not verified here, so a wrong element shows
                // up as a ClassCastException inside the loop.
                val pendingRequests = c as ArrayList<Pair<o_2?, Any>>
                val refreshBatch = d as s_2
                // Every queued callback is invoked first, before any joined refresh request is
                // applied.
                for (entry in pendingRequests) {
                    val callback = entry.first
                    val handler = entry.second
                    // A null callback in any pair throws through !!, which stops the remaining
                    // callbacks and all joined requests.
                    callback!!.a(handler as t_2)
                }
                val joinedRequests: List<c_2> =
                    refreshBatch.f as ArrayList<c_2>
                // Each joined request is applied to the token only if that token is still current.
                for (pendingRequest in joinedRequests) {
                    // Each part of the request is read into a local first; expiredPermissions
                    // starts as pendingRequest.f and may be swapped for the old token's list
                    // below.
                    val accessToken = pendingRequest.b
                    val refreshResult = pendingRequest.a
                    val permissionsCallSucceeded = pendingRequest.c
                    val permissions = pendingRequest.d
                    val declinedPermissions = pendingRequest.e
                    var expiredPermissions = pendingRequest.f
                    val accessTokenTracker = pendingRequest.g
                    // The finally block clears the tracker's in-progress flag on every path,
                    // including the continue and thrown exceptions, so a later refresh can start.
                    try {
                        var newToken = refreshResult.accessToken
                        val expiresAt = refreshResult.expiresAt
                        val dataAccessExpirationTimeSeconds = refreshResult.dataAccessExpirationTime
                        val graphDomain = refreshResult.graphDomain
                        // With no current token there is nothing to update, so the request is
                        // dropped.
                        if (e_2.f.g().c != null) {
                            val currentToken = e_2.f.g().c
                            // This is an identity comparison. If the current token was replaced
                            // while the refresh ran, the result is dropped.
                            if (currentToken?.k === accessToken.k) {
                                // The refresh is skipped when it changed nothing: the permissions
                                // call failed, no new token came back, and expiresAt is 0.
                                if (!(permissionsCallSucceeded.get() || newToken != null || expiresAt != 0)) {
                                    continue
                                }
                                // An absolute expiresAt in seconds wins. Otherwise expiresIn is
                                // taken relative to now, so 3600 gives now plus 3,600,000 ms. With
                                // both at 0 the old expiry is kept.
                                val expires = when {
                                    // expiresAt counts seconds, so it is multiplied by 1000 for
                                    // Date's milliseconds; the Long literal makes the product a
                                    // Long, so large values cannot overflow Int.
                                    refreshResult.expiresAt != 0 -> Date((refreshResult.expiresAt * 1000L))
                                    refreshResult.expiresIn != 0 -> Date((refreshResult.expiresIn * 1000L + Date().time))
                                    else -> accessToken.b
                                }
                                // Without a new token string, the value in accessToken.g is used
                                // for the rebuilt token.
                                newToken = newToken ?: accessToken.g
                                // Permission lists are replaced only when the permissions call
                                // succeeded. Otherwise the old token's lists carry over.
                                expiredPermissions =
                                    if (!permissionsCallSucceeded.get()) accessToken.f else expiredPermissions
                                // A new AccessToken is built rather than the old one changed:
                                // accessToken.j, k and h carry over as they are, the refresh time
                                // is now, a data access expiry in seconds becomes milliseconds the
                                // same way or null keeps accessToken.l, and let hands the result
                                // with true to the same object currentToken was read from.
                                AccessToken(
                                    newToken,
                                    accessToken.j,
                                    accessToken.k,
                                    (if (permissionsCallSucceeded.get()) permissions else accessToken.c),
                                    (if (permissionsCallSucceeded.get()) declinedPermissions else accessToken.d),
                                    expiredPermissions,
                                    accessToken.h,
                                    expires,
                                    Date(),
                                    (if (dataAccessExpirationTimeSeconds != null) Date(
                                        dataAccessExpirationTimeSeconds * 1000L
                                    ) else accessToken.l),
                                    graphDomain ?: accessToken.m
                                ).let { e_2.f.g().c(it, true) }
                            }
                        }
                    } finally {
                        accessTokenTracker.d.set(false)
                    }
                }
            }
            5 -> {
                // When CrashGuard reports h_2 as crashing, the event is dropped without being
                // added; both casts allow null.
                val accessTokenAppId = c as b_2?
                val appEvent = d as com.facebook.appevents.e_2?
                if (!CrashGuard.isCrashing(h_2::class.java)) {
                    try {
                        // The event is added under the collection's lock, because a flush may
                        // drain it concurrently.
                        synchronized(
                            h_2.a
                        ) { h_2.a.D(accessTokenAppId)?.a(appEvent) }
                        // More than 100 queued events flush at once unless flushing is
                        // explicit-only. Otherwise a single flush is scheduled 15 seconds out, and
                        // only when none is already pending.
                        if (AppEventsConfig.getFlushBehavior() != j_2.EXPLICIT_ONLY && h_2.a.C() > 100) {
                            h_2.d(n_2.EVENT_THRESHOLD)
                        } else if (h_2.c == null) {
                            h_2.c =
                                h_2.b.schedule(h_2.d, 15L, TimeUnit.SECONDS)
                        }
                    } catch (e: Throwable) {
                        // Any Throwable, Errors included, goes to CrashGuard instead of escaping
                        // the runnable.
                        CrashGuard.handleThrowable(h_2::class.java, e)
                    }
                }
            }
            6 -> {
                // Same CrashGuard pattern as branch 5, around one call to i.D with
                // accessTokenAppId and the event collection.
                val accessTokenAppId = c as b_2?
                val appEventCollection = d as r_2?
                if (!CrashGuard.isCrashing(h_2::class.java)) {
                    try {
                        i.D(accessTokenAppId, appEventCollection)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(h_2::class.java, e)
                    }
                }
            }
            7 -> {
                val context = c as Context
                val appEventsLogger = d as k_2
                // kitsParameters gets a 1 under the name of each kit found and no entry for a
                // missing one.
                val kitsParameters = Bundle()
                var kitsBitmask = 0
                val kits = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val kitNames = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // The bit position equals the array index, so kitNames must stay aligned with
                // kits. For example, if only Core and Login are present, the mask is 0b11, which
                // is 3.
                for (index in kits.indices) {
                    // With all 11 classes present the mask is 2047, bits 0 to 10; with only Core
                    // and the billing client it is 1 + 512 = 513.
                    val kit = kits[index]
                    val kitName = kitNames[index]
                    // Class.forName with one argument also initialises a class it finds; a missing
                    // class throws ClassNotFoundException, which the empty catch below takes as
                    // not present.
                    try {
                        // Check if class for name exists
                        Class.forName(kit)
                        kitsParameters.putInt(kitName, 1)
                        kitsBitmask = kitsBitmask or (1 shl index)
                    } catch (_: ClassNotFoundException) {
                    }
                }
                // The mask is kept in a private preferences file, so the comparison below holds
                // across app restarts.
                val sharedPreferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE
                )
                val previousKitsBitmask = sharedPreferences.getInt("kitsBitmask", 0)
                // The event is logged only when the set of present kits differs from the stored
                // mask. The stored default of 0 means no event is logged when no kit is present on
                // first run.
                if (previousKitsBitmask != kitsBitmask) {
                    // The new mask is saved before logging, so a failed log call is not retried on
                    // the next run.
                    sharedPreferences.edit().putInt("kitsBitmask", kitsBitmask).apply()
                    // Same CrashGuard pattern as branches 5 and 6, keyed here by the logger object
                    // rather than a class.
                    if (!CrashGuard.isCrashing(appEventsLogger)) {
                        try {
                            // The per-kit flags travel as the event's parameters, together with
                            // the session ID from AppEventUtils.currentSessionId.
                            appEventsLogger.e(
                                "fb_sdk_initialize", null, kitsParameters, true, AppEventUtils.currentSessionId()
                            )
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(appEventsLogger, e)
                        }
                    }
                }
            }
            8 -> AudioRendererEventListener.EventDispatcher.c(
                c as AudioRendererEventListener.EventDispatcher?, d as String?
            )
            9 -> DefaultAudioSink.a(
                c as AudioTrack?, d as ConditionVariable?
            )
            10 -> NetworkTypeObserver.a(c as NetworkTypeObserver?, d as NetworkTypeObserver.Listener?)
            11 -> VideoRendererEventListener.EventDispatcher.f(
                c as VideoRendererEventListener.EventDispatcher?, d as VideoSize?
            )
            12 -> VideoRendererEventListener.EventDispatcher.j(
                c as VideoRendererEventListener.EventDispatcher?, d as String?
            )
            13 -> VideoRendererEventListener.EventDispatcher.b(
                c as VideoRendererEventListener.EventDispatcher?, d as Exception?
            )
            14 -> SphericalGLSurfaceView.b(
                c as SphericalGLSurfaceView?, d as SurfaceTexture?
            )
            15 -> {
                // c must be a non-null date text watcher whose field b is the TextInputLayout that
                // shows the error, and d the non-null format text.
                val dateTextWatcher = c as com.google.android.material.datepicker.h_2
                val textInputLayout = dateTextWatcher.b
                val context = textInputLayout.context
                // All three strings come from the layout's own context, so they follow its current
                // resources.
                val invalidFormat = context.getString(StringIds.mtrl_picker_invalid_format)
                // Spaces become non-breaking spaces so the format and example each stay on one
                // line inside the error text.
                val useFormat = String.format(
                    context.getString(StringIds.mtrl_picker_invalid_format_use),
                    (d as String).replace(' ', '\u00a0')
                )
                val exampleFormat = context.getString(StringIds.mtrl_picker_invalid_format_example)
                // The example uses the date from G_2.f(), printed with the watcher's own format c
                // and with spaces likewise made non-breaking.
                val date = Date(G_2.f().timeInMillis)
                val exampleDate = dateTextWatcher.c.format(date).replace(' ', '\u00a0')
                // The error message has three lines: the invalid notice, the expected format, and
                // an example built from the current date.
                textInputLayout.error =
                    invalidFormat + "\n" + useFormat + "\n" + String.format(exampleFormat, exampleDate)
                // The watcher's a() runs only after the error text is in place.
                dateTextWatcher.a()
            }
            // From here to 28, each line pairs c with a String, Context, Runnable, view or map for
            // its class's helper, so the creator must build the runnable with that same pair.
            16 -> ae.a(c as ae?, d as String?)
            17 -> IronSourceThreadManager.b(c as Runnable?, d as CountDownLatch?)
            18 -> gi.b(c as gi?, d as String?)
            19 -> v_2.i(c as v_2?, d as String?)
            20 -> th.c(c as th?, d as TestSuiteActivity?)
            21 -> b5_2.a(c as b5_2?, d as Context?)
            22 -> f2_2.b(c as f2_2?, d as Context?)
            23 -> ja.b(c as ja?, d as Context?)
            24 -> ja.a(c as ja?, d as String?)
            25 -> {
                // The map's key and value types are not checked here.
                val hashMap = d as HashMap<*, *>?
                k1.b(c as k1?, hashMap)
            }
            26 -> m6_2.a(c as m6_2?, d as ProgressBar?)
            27 -> r5_2.a(c as r5_2?, d as Context?)
            28 -> w5_2.d_2.a(c as w5_2.d_2?, d as String?)
            else -> BiddingBaseManager.a(c as BiddingBaseManager?, d as BiddingSignals?)
        }
    }

}
