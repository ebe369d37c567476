/*
 * Packs an integer selector and two untyped arguments into one Runnable, so any of these jobs can
 * be posted to an executor or thread as a plain task. run() switches on taskId, casts first and
 * second to the types that branch expects, and either forwards them to a static helper or callback
 * or does the work inline. Callers must pair each taskId with arguments of the matching types.
 * Branch 3 hides a rendered ad view, branch 4 rebuilds access tokens from refresh results, branch
 * 5 queues an app event and flushes or schedules, and branch 7 records which SDK kits are on the
 * classpath.
 */
package com.appodeal.ads.adapters.bidonmediation.interstitial

import android.animation.Animator
import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.ImageView

import adload.LoadAbortCallback
import channels.UpdateChannel
import guard.CrashGuard
import remoteconfig.ConfigUpdateHandler

import com.appodeal.ads.adapters.bidonmediation.rewarded.AdmobRewardedImpl
import com.appodeal.ads.adapters.bidonmediation.rewarded.`AdmobRewardedImpl$load$requestListener$1`
import com.appodeal.ads.e3_2
import com.appodeal.ads.j1_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.q_2
import com.appodeal.ads.s4
import com.appodeal.ads.utils.Log
import com.appodeal.ads.x5_2
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.facebook.AccessToken
import com.facebook.appevents.h
import com.facebook.appevents.i_2
import com.facebook.appevents.l
import com.facebook.appevents.o
import com.facebook.appevents.w_2
import com.facebook.e
import com.facebook.m
import com.facebook.s_2
import com.facebook.t_2
import com.facebook.x_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalNotification
import com.google.firebase.remoteconfig.ConfigUpdate
import com.ironsource.adapters.mintegral.MintegralAdapter
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.sdk.controller.v_2
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.MolocoAdError

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Holds only taskId and the two arguments and keeps no other state, so each run() depends wholly
 * on what the constructor was given; first and second are typed Any? and are checked only by the
 * casts inside run().
 */
class TaskRunnable(
    @JvmField val taskId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * Builds a taskId 2 task with the loader as first and the possibly null error as second;
     * adObject is not stored.
     */
    constructor(adLoader: j1_2, adObject: x5_2<*>, error: LoadingError?) : this(
        taskId = 2,
        first = adLoader,
        second = error
    )


    /**
     * A first or second of the wrong type throws ClassCastException on the running thread; only
     * branches 3, 5 and 6 catch exceptions, and branch 4 catches none.
     */
    override fun run() {
        when (taskId) {
            0 -> `AdmobInterstitialImpl$load$requestListener$1`.a(
                (first as InterstitialAd),
                (second as AdmobInterstitialImpl)
            )

            1 -> `AdmobRewardedImpl$load$requestListener$1`.d(
                (first as RewardedAd),
                (second as AdmobRewardedImpl)
            )

            // Assumes the loader's a field holds a LoadAbortCallback and passes the error through
            // even when it is null.
            2 -> ((first as j1_2).a as LoadAbortCallback).onLoadAborted(second as LoadingError?)
            3 -> {
                val renderer = first as s4<*>
                val adRequest = second as q_2<*, *>?
                try {
                    // g_3 is read with get(), so the view may already be gone; in that case only a
                    // debug line is logged and nothing else runs.
                    val view = renderer.g_3.get() as View?
                    if (view == null) {
                        Log.debug("ViewAdRenderer", "UnRender", "skip: no current ad view")
                    } else {
                        // Cancel a pending render task, if any
                        val pendingTask = renderer.m
                        // Removing the pending task from s4.q's callbacks and clearing renderer.m
                        // first stops a queued render from running after this branch hides the
                        // view.
                        if (pendingTask != null) {
                            s4.q.removeCallbacks(pendingTask)
                            renderer.m = null
                        }
                        // If adRequest is null, !! throws NullPointerException; the catch below
                        // logs it, and the view has not been hidden at that point.
                        val adObject = adRequest!!.v
                        if (adObject != null) {
                            val adListener = adObject.r
                            if (adListener != null) {
                                (adListener as e3_2).f?.onHide()
                            }
                        }
                        // Hiding happens after the hide callback and before the animator is
                        // cancelled and s4.w runs on the view.
                        view.visibility = View.GONE
                        val animatorRef = renderer.l_3
                        if (animatorRef != null && animatorRef.get() != null) {
                            (animatorRef.get() as Animator).cancel()
                        }
                        s4.w(view, true, true)
                    }
                } catch (exception: Exception) {
                    // Any exception in this branch is logged and then dropped, so a half-finished
                    // unrender is not retried.
                    Log.log(exception)
                }
            }
            4 -> {
                // Every queued callback gets its paired result before any token refresh below is
                // applied.
                val callbacks = first as ArrayList<Pair<m, t_2>>
                val requests = second as s_2
                for (pair in callbacks) {
                    pair.first.a(pair.second)
                }
                // Apply each token refresh result once the batch has completed
                for (refresh in requests.e as ArrayList<com.facebook.b_2>) {
                    // The loop reads each refresh record's fields up front; refreshResult.a is
                    // both expiresAt and the absolute expiry used below.
                    val refreshResult = refresh.a
                    val accessToken = refresh.b
                    val permissionsCallSucceeded = refresh.c
                    val permissions = refresh.d
                    val declinedPermissions = refresh.e
                    val expiredPermissions = refresh.f
                    // This flag is reset in the finally block, which also runs on every continue,
                    // so a skipped refresh still clears it.
                    val refreshInProgress = refresh.g.d
                    val newAccessToken = refreshResult.c as String?
                    val expiresAt = refreshResult.a
                    val dataAccessExpirationTime = refreshResult.e as Long?
                    val graphDomain = refreshResult.d as String?
                    try {
                        val managerProvider = e.f
                        // Skips the record when no current token is present.
                        if (managerProvider.v().c == null) {
                            continue
                        }
                        val userId = managerProvider.v().c?.j
                        // Skips results for a token whose user id differs from the current
                        // token's, so a refresh for a token that has since been replaced does not
                        // overwrite the new one.
                        if (userId != accessToken.j) {
                            continue
                        }
                        // Skips when nothing changed: the permissions call failed, no new token
                        // string came back and no absolute expiry was given.
                        if (!permissionsCallSucceeded.get() && newAccessToken == null && expiresAt == 0) {
                            continue
                        }
                        var expirationTime = accessToken.b
                        // An absolute expiry in seconds wins over a relative one; for example a =
                        // 0 and b = 3600 gives now plus 3,600,000 ms, and if both are 0 the old
                        // expiry is kept.
                        if (refreshResult.a != 0) {
                            expirationTime = Date(refreshResult.a * 1000L)
                        } else if (refreshResult.b != 0) {
                            val now = Date().time
                            expirationTime = Date(refreshResult.b * 1000L + now)
                        }
                        // The new token string, data-access expiry and graph domain each fall back
                        // to the old token's value when missing; the permission sets are replaced
                        // only if the permissions call succeeded, and Date() becomes the refresh
                        // time.
                        val refreshedToken =
                            AccessToken(
                                newAccessToken ?: accessToken.f_3,
                                accessToken.i,
                                accessToken.j,
                                if (permissionsCallSucceeded.get()) permissions else accessToken.c,
                                if (permissionsCallSucceeded.get()) declinedPermissions else accessToken.d,
                                if (permissionsCallSucceeded.get()) expiredPermissions else accessToken.e,
                                accessToken.g,
                                expirationTime,
                                Date(),
                                if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else accessToken.k,
                                graphDomain ?: accessToken.l,
                            )
                        // Installs the rebuilt token through the same provider that supplied the
                        // current token checked above.
                        managerProvider.v().c(refreshedToken, true)
                    } finally {
                        refreshInProgress.set(false)
                    }
                }
            }

            5 -> {
                val accessTokenAppId = first as com.facebook.appevents.b_2
                val appEvent = second as com.facebook.appevents.e
                // Does nothing while CrashGuard reports h as crashing, and any throwable here is
                // passed back to CrashGuard.
                if (!CrashGuard.isCrashing(h::class.java)) {
                    try {
                        val eventCollection = h.a
                        // Adding to the session events holds the lock on the shared collection, so
                        // concurrent posts cannot interleave; a null session-events entry drops
                        // the event.
                        synchronized(eventCollection) {
                            eventCollection.getSessionEvents(accessTokenAppId)?.a(appEvent)
                        }
                        // Flush right away past the threshold, otherwise schedule a delayed flush
                        if (x_2.i() != 2 && h.a.getEventCount() > 100) {
                            // The immediate flush runs only when x_2.i() is not 2 and the count is
                            // above 100; a count of exactly 100 takes the scheduling path instead.
                            h.d(o.EVENT_THRESHOLD)
                        } else if (h.c == null) {
                            // A flush is scheduled only if h.c is null, so repeated events while
                            // one is pending do not stack extra scheduled flushes.
                            h.c = h.b.schedule(h.d, 15L, TimeUnit.SECONDS)
                        }
                    } catch (throwable: Throwable) {
                        CrashGuard.handleThrowable(h::class.java, throwable)
                    }
                }
            }
            6 -> {
                val accessTokenAppId = first as com.facebook.appevents.b_2
                val appEvents = second as w_2
                if (!CrashGuard.isCrashing(h::class.java)) {
                    try {
                        // Passes the app id and its events to i_2.w under the same CrashGuard
                        // pattern as branch 5.
                        i_2.w(accessTokenAppId, appEvents)
                    } catch (throwable: Throwable) {
                        CrashGuard.handleThrowable(h::class.java, throwable)
                    }
                }
            }

            7 -> {
                val context = first as Context
                val logger = second as l
                // Extras get a value of 1 only for each library found; missing ones are left out,
                // not set to 0.
                val eventExtras = Bundle()
                var flags = 0
                val kitClasses = arrayOf<String>(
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
                // Indexed in step with kitClasses, so both arrays must keep the same length and
                // order, or bits and event names stop lining up.
                val kitEvents = arrayOf<String>(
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
                for(i in 0..<kitClasses.size){
                    val className = kitClasses[i]
                    val kitEvent = kitEvents[i]
                    try {
                        // Loading fails with ClassNotFoundException when the library is absent;
                        // the catch swallows it and that bit stays 0.
                        Class.forName(className)
                        eventExtras.putInt(kitEvent, 1)
                        // Bit i marks kitClasses[i]; for example, if only Core and Login load,
                        // flags = 1 or 2 = 3.
                        flags = flags or (1 shl i)
                    } catch (ignored: ClassNotFoundException) {
                    }
                }
                val preferences =
                    context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                val previousFlags = preferences.getInt("kitsBitmask", 0)
                // The event is logged only when the bitmask differs from the stored one, which is
                // 0 on first run, so unchanged builds log nothing; apply() saves asynchronously
                // before the log call.
                if (previousFlags != flags) {
                    preferences.edit().putInt("kitsBitmask", flags).apply()
                    logger.g(eventExtras, "fb_sdk_initialize")
                }
            }

            // Calls the standard JobService.jobFinished with needsReschedule false, so the system
            // does not retry this job.
            8 -> (first as JobInfoSchedulerService).jobFinished(second as JobParameters?, false)

            9 -> AudioRendererEventListener.EventDispatcher.c(
                (first as AudioRendererEventListener.EventDispatcher),
                (second as String)
            )
            10 -> DefaultAudioSink.a(
                (first as AudioTrack),
                (second as ConditionVariable)
            )

            11 -> NetworkTypeObserver.a(
                (first as NetworkTypeObserver),
                (second as NetworkTypeObserver.Listener)
            )

            12 -> VideoRendererEventListener.EventDispatcher.f(
                (first as VideoRendererEventListener.EventDispatcher),
                (second as VideoSize)
            )
            13 -> VideoRendererEventListener.EventDispatcher.j(
                (first as VideoRendererEventListener.EventDispatcher),
                (second as String)
            )
            14 -> VideoRendererEventListener.EventDispatcher.b(
                (first as VideoRendererEventListener.EventDispatcher),
                (second as Exception)
            )

            15 -> SphericalGLSurfaceView.b((first as SphericalGLSurfaceView), (second as SurfaceTexture?))
            // Uses Guava's RemovalListener contract, forwarding the removal notification
            // unchanged.
            16 -> (first as RemovalListener<Object, Object>).onRemoval(second as RemovalNotification<Object, Object>)
            17 -> ConfigUpdateHandler.emitUpdate((first as UpdateChannel), (second as ConfigUpdate))
            18 -> MintegralAdapter.e((first as String), (second as MintegralAdapter?))
            19 -> PangleAdapter.g(
                (first as PAGRewardedAd),
                (second as Activity)
            )

            20 -> PangleAdapter.k(
                (first as PAGInterstitialAd),
                (second as Activity)
            )

            21 -> PangleAdapter.h((first as PangleAdapter?), (second as String))
            22 -> IronSourceThreadManager.b((first as Runnable), (second as CountDownLatch))
            23 -> v_2.b((first as v_2), (second as String))
            24 -> v_2.r_2.a((first as v_2.r_2), (second as String))
            25 -> WeiCpt.g(
                (first as WeiCpt),
                (second as com.mbridge.msdk.config.component.wei.model.a_2)
            )

            26 -> com.mbridge.msdk.config.dynamic.utils.image.b_2.b((first as Array<Bitmap>), (second as ImageView))
            27 -> com.mbridge.msdk.config.dynamic.utils.image.b_2.i(
                (first as ImageView),
                (second as com.mbridge.msdk.video.dynview.shape.a_2?)
            )

            // Branch 28 reports a not-loaded show failure for the ad unit in second; any taskId
            // outside 0..28 falls to else, which expects a MolocoAdError and reports its adUnitId
            // and toString().
            28 -> (first as MolocoUnityShowCallback).onAdShowFailed(
                (second as String),
                "Ad cannot be shown as it was not loaded"
            )

            else -> (first as MolocoUnityShowCallback).onAdShowFailed(
                (second as MolocoAdError).adUnitId,
                (second as MolocoAdError).toString()
            )
        }
    }
}
