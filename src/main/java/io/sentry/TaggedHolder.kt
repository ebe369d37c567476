/*
 * Bundles many small roles into one holder: a constructor stores an integer tag and fills two
 * untyped slots, primary and secondary, and each method casts those slots to the types its role
 * needs. The roles include relaying ad-load events to mediation callbacks, loading annotations
 * from protobuf messages, a cache-then-fallback lookup, building a rollout state from JSON, two
 * SQL dependency queries, a cross-process file lock, install-referrer handling, a redrawing View
 * property delegate and a window-insets listener for a bottom sheet. A method only works on an
 * instance built by the constructor for its role; otherwise its cast throws ClassCastException.
 * Apart from the property delegate and the singleton's sets, the slots are set once at
 * construction and only read afterwards.
 */
package io.sentry

import android.content.Context
import android.graphics.Rect
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessagePort

import androidx.core.view.WindowInsetsCompat

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements every listener and provider interface its roles need, so most overrides are
 * meaningful for only one construction layout; onAdFailedToLoad is the only method that branches
 * on tag itself.
 */
open class TaggedHolder : J6.b_2,
    P8.b_2<Any?, Any?>,
    com.appodeal.ads.adapters.iab.utils.b_2,
    BannerAdEventListener,
    NativeAdLoadListener,
    InterstitialAdLoadListener,
    RewardedAdLoadListener,
    AdNetworkInitializationListener,
    InstallReferrerStateListener,
    O.z_2,
    Q7.d_2<View, Any?> {

    /**
     * Fixed at construction; selects the branch in onAdFailedToLoad and in the constructors that
     * take a tag, for example 2 for rectangles, 13 for the database variant, 25 for the context
     * variant.
     */
    @JvmField
    val tag: Int

    /**
     * First slot; its type depends on the role, e.g. the FileChannel for the lock, the cache for
     * get, or the current value for the property delegate.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; e.g. the FileLock, the fallback provider, the transform for the delegate or the
     * callback that receives failures.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * General layout; acquireLock uses it with tag 1, the open channel in primary and its lock in
     * secondary.
     */
    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Sets only the tag; both slots start null.
     */
    constructor(tag: Int, flag: Boolean) {
        this.tag = tag
    }

    constructor(port: WebMessagePort?) {
        tag = 8
        primary = port
    }

    /**
     * Tag 18 stores the listener in primary and the player in secondary, the reverse of the
     * parameter order; b() and a() read primary and W reads secondary.
     */
    constructor(player: com.appodeal.ads.adapters.iab.vast.unified.a_2?, listener: K1.c_2?) {
        tag = 18
        secondary = player
        primary = listener
    }

    /**
     * Tag 19 layout read by onAdLoaded(), onAdClicked, onImpression and the tag-19 branch of
     * onAdFailedToLoad.
     */
    constructor(callback: UnifiedBannerCallback, bannerView: BannerAdView) {
        tag = 19
        primary = callback
        secondary = bannerView
    }

    /**
     * Tag 25 keeps the context and a value built from this holder with 10; every other tag stores
     * the app-private SharedPreferences file "odt_storage" and a U0.h_2 built with 5.
     */
    constructor(context: Context, tag: Int) {
        this.tag = tag
        when (tag) {
            25 -> {
                primary = context
                secondary = A7.i.b(Y7.e_2(this, 10))
            }

            else -> {
                primary = context.getSharedPreferences("odt_storage", Context.MODE_PRIVATE)
                secondary = U0.h_2(5)
            }
        }
    }

    /**
     * Tag 29 property delegate: primary holds the current value, starting at 0, and secondary the
     * optional transform applied in setValue.
     */
    constructor(transform: ((Any?) -> Any?)?) {
        tag = 29
        primary = 0
        secondary = transform
    }

    /**
     * Tag 5 layout used by get(templateId): the cache is consulted first and the provider only on
     * a miss.
     */
    constructor(cacheProvider: I3.c_2, fallbackProvider: X3.a_2) {
        tag = 5
        primary = cacheProvider
        secondary = fallbackProvider
    }

    /**
     * Tag 14 layout; secondary stays null here, so requestViewFocus returns without doing anything
     * until secondary is given a value.
     */
    constructor(mOwnerView: View) {
        tag = 14
        primary = mOwnerView
    }

    /**
     * Both branches keep the database in primary for getDependentWorkIds and
     * hasCompletedAllPrerequisites; tag 13 builds secondary with 3, any other tag with 0.
     */
    constructor(database: y0.k_2?, tag: Int) {
        this.tag = tag
        when (tag) {
            13 -> {
                primary = database
                secondary = W0.b_2(database, 3)
            }

            else -> {
                primary = database
                secondary = W0.b_2(database, 0)
            }
        }
    }

    /**
     * Tag 11 records the value together with the thread that ran this constructor.
     */
    constructor(value: Any?) {
        tag = 11
        primary = value
        secondary = Thread.currentThread()
    }

    /**
     * Tag 9 layout used by every annotation method: primary supplies the extension fields to read
     * and secondary, built from module and notFoundClasses, turns each raw annotation into a
     * result.
     */
    constructor(module: d8.z_2, notFoundClasses: U0.h_2, protocol: O8.a_2) {
        tag = 9
        primary = protocol
        secondary = io.sentry.internal.debugmeta.c_2(module, notFoundClasses)
    }

    /**
     * Tag 10 keeps the error logger in primary and a value built from this holder with 13 in
     * secondary.
     */
    constructor(
        divStorage: L6.m_2,
        errorLogger: H6.d_2,
        histogramRecorder: X3.a_2,
        parsingHistogramProxy: R6.a_2
    ) {
        tag = 10
        primary = errorLogger
        ConcurrentHashMap<Any, Any>()
        TaggedHolder(I3.c_2(9), X3.a_2(3))
        LinkedHashMap<Any?, Any?>()
        LinkedHashMap<Any?, Any?>()
        secondary = A7.i.b(D0.i(this, 13))
    }

    /**
     * Tag 2 gets two empty Rects; any other tag, including 0 from getInstance, gets two
     * CopyOnWriteArraySets, which accept concurrent adds and iteration without external locking.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            2 -> {
                primary = Rect()
                secondary = Rect()
            }

            else -> {
                primary = CopyOnWriteArraySet<Any?>()
                secondary = CopyOnWriteArraySet<Any?>()
            }
        }
    }

    /**
     * Tag 6 keeps the config in primary and the result of s0.a_2.v() in secondary.
     */
    constructor(config: B3.c_2?) {
        tag = 6
        secondary = s0.a_2.v()
        primary = config
    }

    /**
     * Tag 24 layout consumed by setNetworks: the session manager is shared by every entry it
     * builds and secondary receives the finished list.
     */
    constructor(sessionManager: com.appodeal.ads.utils.session.o_2) {
        tag = 24
        primary = sessionManager
        secondary = j9.a0_2.c(B7.G_2.b)
    }

    /**
     * Tag 18 role: forwards to c() on the listener held in primary.
     */
    override fun b() {
        (primary as K1.c_2).c()
    }

    override fun a() {
        (primary as K1.c_2).a()
    }

    /**
     * Tag 18 role: reports the click through field a of the player in secondary, passing the ad
     * type along.
     */
    override fun W(adType: com.appodeal.ads.adapters.iab.utils.a_2?) {
        (secondary as com.appodeal.ads.adapters.iab.vast.unified.a_2).a.onAdClicked(adType)
    }

    /**
     * Wraps each (network, builder) pair together with the session manager from primary; a pair
     * whose parts have other types throws ClassCastException before anything is published.
     */
    fun setNetworks(builders: ArrayList<Pair<*, *>>) {
        val networks = ArrayList<Any?>(builders.size)
        for (pair in builders) {
            val network = pair.first as com.appodeal.ads.initializing.g_2
            val builder = pair.second as AdNetworkBuilder
            networks.add(
                com.appodeal.ads.initializing.b_2(
                    network,
                    builder,
                    primary as com.appodeal.ads.utils.session.o_2
                )
            )
        }
        // The whole list is handed over in one j(null, networks) call after the loop, so an empty
        // builders list publishes an empty list.
        val state = secondary as j9.i0_2
        state.j(null, networks)
    }

    /**
     * Requires secondary to be a CopyOnWriteArraySet, as built by constructor(tag) for any tag but
     * 2; the name is passed on even when null, paired with a fixed version string.
     */
    fun addPackage(name: String?) {
        val entry = io.sentry.protocol.u_2(name, "7.12.0")
        (secondary as CopyOnWriteArraySet<Any?>).add(entry)
    }

    /**
     * Reads the annotation list stored under extension o of the proto; an absent list gives an
     * empty result, and each annotation is converted with the given name resolver.
     */
    override fun p(proto: x8.P_2, nameResolver: z8.f_2): ArrayList<Any?> {
        val property = proto.i((primary as O8.a_2).o) as List<x8.f_2>? ?: emptyList()
        val result = ArrayList<Any?>(property.size)
        for (annotation in property) {
            result.add((secondary as io.sentry.internal.debugmeta.c_2).A0(annotation, nameResolver))
        }
        return result
    }

    /**
     * Same pattern as p, but reads extension c from the container's g message and resolves names
     * with the container's own resolver c.
     */
    override fun f(container: P8.t_2): ArrayList<Any?> {
        val property = container.g.i(
            (primary as O8.a_2).c
        ) as List<x8.f_2>? ?: emptyList()

        val result = ArrayList<Any?>(property.size)
        for (annotation in property) {
            result.add(
                (secondary as io.sentry.internal.debugmeta.c_2).A0(annotation, container.c as z8.f_2)
            )
        }
        return result
    }

    /**
     * Extension j may be null; then the proto is not queried and the result is empty.
     */
    override fun m(container: P8.v_2, proto: x8.F_2): List<Any?> {
        val property =
            (primary as O8.a_2).j?.let { proto.i(it) as List<x8.f_2>? } ?: emptyList()
        return property.map {
            (secondary as io.sentry.internal.debugmeta.c_2).A0(it, container.c as z8.f_2)
        }
    }

    /**
     * Only proto and container are used: the list under extension n of the parameter proto,
     * converted with the container's resolver.
     */
    override fun n(
        container: P8.v_2,
        callableProto: D8.b_2,
        kind: P8.a_2,
        parameterIndex: Int,
        proto: x8.Y_2
    ): List<Any?> {
        val property = proto.i((primary as O8.a_2).n) as List<x8.f_2>? ?: emptyList()
        return property.map {
            (secondary as io.sentry.internal.debugmeta.c_2).A0(it, container.c as z8.f_2)
        }
    }

    /**
     * Same pattern as n, reading extension l.
     */
    override fun k(container: P8.v_2, proto: x8.s_2): List<Any?> {
        val property = proto.i((primary as O8.a_2).l) as List<x8.f_2>? ?: emptyList()
        return property.map {
            (secondary as io.sentry.internal.debugmeta.c_2).A0(it, container.c as z8.f_2)
        }
    }

    /**
     * Receiver annotations: an x8.x_2 reads extension e and an x8.F_2 reads extension i; a null
     * extension field yields an empty list rather than an error.
     */
    override fun g(container: P8.v_2, proto: D8.b_2, kind: P8.a_2): List<Any?> {
        val protocol = primary as O8.a_2
        val property = when (proto) {
            is x8.x_2 -> protocol.e?.let {
                proto.i(
                    it
                ) as List<x8.f_2>?
            }

            is x8.F_2 -> {
                // Only kind ordinals 1, 2 and 3 are accepted; ordinal 0, for example, throws
                // IllegalStateException through error(...), as does any proto that is neither
                // x8.x_2 nor x8.F_2.
                when (kind.ordinal) {
                    1, 2, 3 -> protocol.i?.let {
                        proto.i(
                            it
                        ) as List<x8.f_2>?
                    }

                    else -> error("Unsupported callable kind with property proto for receiver annotations: $kind")
                }
            }

            else -> error("Unknown message: $proto")
        } ?: emptyList()
        return property.map {
            (secondary as io.sentry.internal.debugmeta.c_2).A0(it, container.c as z8.f_2)
        }
    }

    /**
     * Picks the extension by proto type: x8.k_2 uses b, x8.x_2 uses d, and x8.F_2 uses f, g or h
     * for kind ordinals 1, 2 or 3; unlike g, these extension fields are not null-checked, and a
     * missing list becomes empty.
     */
    override fun i(container: P8.v_2, proto: D8.b_2, kind: P8.a_2): List<Any?> {
        val protocol = primary as O8.a_2
        val property = when (proto) {
            is x8.k_2 -> proto.i(protocol.b)

            is x8.x_2 -> proto.i(protocol.d)

            is x8.F_2 -> {
                when (kind.ordinal) {
                    1 -> proto.i(protocol.f)

                    2 -> proto.i(protocol.g)

                    3 -> proto.i(protocol.h)

                    else -> error("Unsupported callable kind with property proto")
                }
            }

            else -> error("Unknown message: $proto")
        } as List<x8.f_2>? ?: emptyList()
        return property.map {
            (secondary as io.sentry.internal.debugmeta.c_2).A0(it, container.c as z8.f_2)
        }
    }

    /**
     * Same loop as p, reading extension p and converting with the caller's name resolver.
     */
    override fun o(
        proto: x8.V_2,
        nameResolver: z8.f_2
    ): ArrayList<Any?> {
        val property = proto.i((primary as O8.a_2).p) as List<x8.f_2>? ?: emptyList()
        val result = ArrayList<Any?>(property.size)
        for (annotation in property) {
            result.add(
                (secondary as io.sentry.internal.debugmeta.c_2).A0(
                    annotation,
                    nameResolver
                )
            )
        }
        return result
    }

    /**
     * Returns null for every input.
     */
    override fun l(container: P8.v_2, proto: x8.F_2, expectedType: T8.y_2): Any? = null

    /**
     * Reads a single value under extension m through j3.b_2.p; when absent it returns null without
     * calling the converter, otherwise K0 converts it against expectedType.
     */
    override fun r(
        container: P8.v_2,
        proto: x8.F_2,
        expectedType: T8.y_2
    ): Any? {
        val property =
            j3.b_2.p(
                proto,
                (primary as O8.a_2).m
            ) as x8.c_2? ?: return null
        return (secondary as io.sentry.internal.debugmeta.c_2).K0(
            expectedType,
            property,
            container.c as z8.f_2
        )
    }

    /**
     * Same pattern as m, reading the nullable extension k.
     */
    override fun b(container: P8.v_2, proto: x8.F_2): List<Any?> {
        val property = (primary as O8.a_2).k?.let {
            proto.i(it) as List<x8.f_2>?
        } ?: emptyList()
        return property.map {
            (secondary as io.sentry.internal.debugmeta.c_2).A0(it, container.c as z8.f_2)
        }
    }

    /**
     * Cache-aside lookup: a hit returns at once; on a miss the provider in secondary is asked and
     * a non-null answer is put into the cache's c map so the next call hits. A null answer is not
     * stored, so every later miss for that id asks the provider again.
     */
    override fun get(templateId: String): H6.b_2? {
        val cache = primary as I3.c_2
        val value = cache.get(templateId)
        if (value != null) {
            return value
        }
        val response =
            (secondary as J6.b_2).get(templateId)
        if (response != null) {
            cache.c.put(
                templateId,
                response
            )
            return response
        }
        return null
    }

    /**
     * Builds one assignment per rollout entry: its id, variant, first affected key, that key's
     * value and the template version. The value comes from the active config, then the defaults,
     * else "". Any JSONException, such as a missing "variantId", aborts the whole call with
     * J3.e_2.
     */
    @Throws(J3.e_2::class)
    fun getRolloutsState(configContainer: K3.f_2): N3.d_2 {
        val rolloutsMetadata: JSONArray = configContainer.g
        val templateVersion = configContainer.f
        val rollouts = HashSet<Any?>()
        var index = 0
        while (index < rolloutsMetadata.length()) {
            try {
                val rollout: JSONObject = rolloutsMetadata.getJSONObject(index)
                val rolloutId = rollout.getString("rolloutId")
                val affectedParameterKeys: JSONArray = rollout.getJSONArray("affectedParameterKeys")
                // E.g. affectedParameterKeys ["a","b"] logs this warning and only "a" is used.
                if (affectedParameterKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format(
                            "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedParameterKeys
                        )
                    )
                }
                // optString returns "" for an empty array, so the lookups below then run with the
                // empty key.
                val parameterKey = affectedParameterKeys.optString(0, "")
                val activeConfig = (primary as K3.d_2).c()
                var parameterValue: String? = null
                if (activeConfig != null) {
                    // getString throws JSONException when the key is absent; that is mapped to
                    // null, which triggers the defaults lookup.
                    parameterValue = try {
                        activeConfig.b.getString(parameterKey)
                    } catch (ignored: JSONException) {
                        null
                    }
                }
                if (parameterValue == null) {
                    val defaultsConfig = (secondary as K3.d_2).c()
                    var defaultValue: String? = null
                    if (defaultsConfig != null) {
                        try {
                            defaultValue = defaultsConfig.b.getString(parameterKey)
                        } catch (ignored: JSONException) {
                        }
                    }
                    // Key found in neither config gives an empty value, so every rollout still
                    // produces an assignment.
                    parameterValue = defaultValue ?: ""
                }
                val assignment = N3.b_2()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                assignment.a = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                assignment.b = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                assignment.c = parameterKey
                assignment.d = parameterValue
                assignment.e = templateVersion
                assignment.f = assignment.f or 1
                rollouts.add(assignment.a())
                // index advances only after a successful entry; any failure throws out of the
                // loop, so it cannot spin on one entry.
                index++
            } catch (e: JSONException) {
                throw J3.e_2("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return N3.d_2(rollouts)
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite is id; an empty list if
     * none. A null id is bound as SQL NULL, and prerequisite_id=NULL matches no row, giving an
     * empty list.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val statement = y0.m_2.d(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            // SQL parameters are 1-based, so 1 targets the single ? in the query.
            statement.l(1)
        } else {
            statement.g(1, id)
        }
        val database = primary as y0.k_2
        database.b()
        val cursor = com.appodeal.ads.adapters.admobmediation.customevent.b_2.w(database, statement)
        // The finally block closes the cursor and releases the statement even when reading a row
        // throws.
        try {
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * True when no prerequisite of id is in a workspec row with state other than 2. E.g. two
     * prerequisites both in state 2: the subquery excludes them, COUNT is 0, COUNT(*)=0 is 1,
     * result true. One in state 0: COUNT 1, value 0, false. No dependency rows at all also gives
     * true.
     */
    fun hasCompletedAllPrerequisites(id: String?): Boolean {
        val statement = y0.m_2.d(
            1,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        )
        if (id == null) {
            statement.l(1)
        } else {
            statement.g(1, id)
        }
        val database = primary as y0.k_2
        database.b()
        val cursor = com.appodeal.ads.adapters.admobmediation.customevent.b_2.w(database, statement)
        try {
            // An empty cursor makes moveToFirst false, so the result is false rather than an
            // exception.
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * The lock is released before the channel is closed, because FileLock.release on a closed
     * channel throws ClosedChannelException. Any IOException is logged and swallowed, so callers
     * never see a failure here.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Acts only when secondary is set and the view's window has focus; the view is first made
     * focusable so requestFocus can succeed.
     */
    fun requestViewFocus() {
        if ((secondary as W5.b_2?) != null) {
            val view = primary as View
            if (view.hasWindowFocus()) {
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                if (view.isShown) {
                    view.requestFocus()
                } else if (view.hasFocus()) {
                    val rootView: View? = view.rootView
                    rootView?.requestFocus(33)
                }
            }
        }
    }

    /**
     * compareAndSet lets only the first of onInitializationFailed or onInitializationFinished
     * resume the continuation; Kotlin continuations throw when resumed a second time. The failure
     * value is built from an IllegalStateException carrying the error's text.
     */
    override fun onInitializationFailed(error: LoadingError?) {
        if ((primary as AtomicBoolean).compareAndSet(false, true)) {
            (secondary as E7.b_2<Any?>).resumeWith(A7.o_2.a(IllegalStateException(error.toString())))
        }
    }

    /**
     * Second half of the once-only guard: success resumes with Unit only if no failure or earlier
     * success came first.
     */
    override fun onInitializationFinished() {
        if ((primary as AtomicBoolean).compareAndSet(false, true)) {
            (secondary as E7.b_2<Any?>).resumeWith(Unit)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Intentionally empty
    }

    /**
     * Code 0 is InstallReferrerResponse.OK and 2 is FEATURE_NOT_SUPPORTED; for 2 the flag is set
     * so the referrer counts as handled, other non-zero codes write nothing. Every path ends the
     * connection, and any Throwable is passed to i2.a_2.a instead of escaping.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // When i2.a_2.b(this) is true the callback returns before touching the client or
        // preferences.
        if (i2.a_2.b(this)) {
            return
        }
        val referrerClient = primary as InstallReferrerClient
        try {
            if (responseCode != 0) {
                if (responseCode == 2) {
                    com.facebook.k_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                        .putBoolean("is_referrer_updated", true).apply()
                }
            } else {
                // A RemoteException ends the connection and returns at once, so the flag stays
                // unset.
                val referrerDetails: ReferrerDetails = try {
                    referrerClient.installReferrer
                } catch (e: RemoteException) {
                    try {
                        referrerClient.endConnection()
                    } catch (ignored: Exception) {
                    }
                    return
                }
                // The referrer text is stored only when one of the checks against "fb" or
                // "facebook" passes; is_referrer_updated is written either way.
                val referrerUrl = referrerDetails.installReferrer
                if (referrerUrl != null && (kotlin.text.u_2.t(referrerUrl, "fb", false)
                            || kotlin.text.u_2.t(referrerUrl, "facebook", false))
                ) {
                    com.facebook.k_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                        .putString("install_referrer", referrerUrl).apply()
                }
                com.facebook.k_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
            // Reached for every response code except the RemoteException path, which ends the
            // connection itself before returning.
            try {
                referrerClient.endConnection()
            } catch (ignored: Exception) {
            }
        } catch (e: Throwable) {
            i2.a_2.a(this, e)
        }
    }

    /**
     * Applies the transform when present; a null transform or a null result keeps the raw value.
     * The view is invalidated only when the new value differs by equals, so setting the same value
     * twice redraws once.
     */
    override fun setValue(thisRef: View, property: U7.t_2<*>, value: Any?) {
        val newValue =
            (secondary as ((Any?) -> Any?)?)?.invoke(value) ?: value

        if (primary != newValue) {
            primary = newValue
            thisRef.invalidate()
        }
    }

    /**
     * Returns primary as set by setValue, starting at 0 from the tag-29 constructor.
     */
    override fun getValue(thisRef: View, property: U7.t_2<*>): Any? {
        return primary
    }

    override fun onLeftApplication() {
        // Intentionally empty
    }

    override fun onReturnedToApplication() {
        // Intentionally empty
    }

    /**
     * Tag 19 role: forwards the banner click to the callback in primary.
     */
    override fun onAdClicked() {
        (primary as UnifiedBannerCallback).onAdClicked()
    }

    /**
     * Branches on tag because the callback sits in different slots: 19 uses primary, 20 the native
     * listener in primary, 21 and any other tag the callback in secondary. Every branch except 20
     * logs the error and reports a converted error through onAdLoadFailed.
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        when (tag) {
            19 -> {
                val message = error.description
                val code = error.code
                val callback: UnifiedAdCallback = primary as UnifiedBannerCallback
                callback.printError(message, code)
                callback.onAdLoadFailed(a.a_2.b(error))
            }

            // After reporting, the loader's listener is cleared so this holder receives no further
            // events from it.
            20 -> {
                val nativeAdRequestListener: androidx.appcompat.app.N_2 =
                    (primary as androidx.appcompat.app.N_2)
                nativeAdRequestListener.onAdFailedToLoad(error)
                (secondary as NativeAdLoader)
                    .setNativeAdLoadListener(null)
            }

            21 -> {
                val message = error.description
                val code = error.code
                val callback: UnifiedAdCallback = secondary as UnifiedInterstitialCallback
                callback.printError(message, code)
                callback.onAdLoadFailed(a.a_2.b(error))
            }

            else -> {
                val message = error.description
                val code = error.code
                val callback: UnifiedAdCallback = secondary as UnifiedRewardedCallback
                callback.printError(message, code)
                callback.onAdLoadFailed(a.a_2.b(error))
            }
        }
    }

    /**
     * A banner without a size is reported as a LoadingError.IncorrectAdunit failure; otherwise the
     * view is delivered with its size's height.
     */
    override fun onAdLoaded() {
        val bannerView = secondary as BannerAdView
        val adSize: BannerAdSize? = bannerView.adSize
        val callback = primary as UnifiedBannerCallback
        if (adSize != null) {
            callback.onAdLoaded(
                bannerView,
                adSize.height
            )
        } else {
            callback.onAdLoadFailed(LoadingError.IncorrectAdunit)
        }
    }

    /**
     * Forwards the impression as revenue data converted by a.a_2.a.
     */
    override fun onImpression(data: ImpressionData?) {
        (primary as UnifiedBannerCallback).onAdRevenueReceived(a.a_2.a(data))
    }

    /**
     * The ad is stored in the wrapper's b field before notifying, so it is already in place when
     * onAdLoaded runs.
     */
    override fun onAdLoaded(rewarded: RewardedAd) {
        (primary as com.appodeal.ads.adapters.yandex.rewarded_video.b_2).b = rewarded
        (secondary as UnifiedRewardedCallback).onAdLoaded()
    }

    /**
     * Same order as the rewarded case: store the interstitial first, then notify.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        (primary as com.appodeal.ads.adapters.yandex.interstitial.b_2).b = interstitialAd
        (secondary as UnifiedInterstitialCallback).onAdLoaded()
    }

    /**
     * Forwards the single result, then clears the loader's listener, so the loader holds no
     * reference to this holder.
     */
    override fun onAdLoaded(nativeAd: NativeAd) {
        val nativeAdRequestListener: androidx.appcompat.app.N_2 =
            (primary as androidx.appcompat.app.N_2)
        nativeAdRequestListener.onAdLoaded(nativeAd)
        (secondary as NativeAdLoader)
            .setNativeAdLoadListener(null)
    }

    /**
     * Recomputes padding and margins of the bottom sheet from the system-bar insets read with mask
     * 7, using the initial padding in secondary and the behavior held by the callback in primary.
     * Example for left padding with start 16, end 8, left inset 24: LTR gives 16+24=40, RTL gives
     * 8+24=32. Top padding is kept, and the insets are returned unchanged.
     */
    override fun j(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val initialPadding = secondary as com.google.android.material.internal.q_2
        val paddingStart = initialPadding.a
        val callback = primary as H2.c_2
        val insetsImpl = insets.a
        val systemBarInsets = insetsImpl.f(7)
        val mandatoryGestureInsets = insetsImpl.f(32)
        val behavior = callback.d as BottomSheetBehavior<*>
        behavior.w = systemBarInsets.b
        val isRtl = com.google.android.material.internal.n_2.f(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val adjustBottom = behavior.o
        // When o is set, the bottom padding becomes the value from insets.a() plus the initial
        // bottom padding c, and that value is kept in v.
        if (adjustBottom) {
            behavior.v = insets.a()
            paddingBottom = behavior.v + initialPadding.c
        }
        val paddingEnd = initialPadding.b
        val leftInset = systemBarInsets.a
        if (behavior.p) {
            paddingLeft = (if (isRtl) paddingEnd else paddingStart) + leftInset
        }
        val rightInset = systemBarInsets.c
        if (behavior.q) {
            paddingRight = (if (!isRtl) paddingEnd else paddingStart) + rightInset
        }
        // Margins are written only where they differ from the inset, and layoutParams is
        // reassigned only if one changed, because that assignment requests a new layout.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var marginUpdated = false
        if (behavior.s && layoutParams.leftMargin != leftInset) {
            layoutParams.leftMargin = leftInset
            marginUpdated = true
        }
        if (behavior.t && layoutParams.rightMargin != rightInset) {
            layoutParams.rightMargin = rightInset
            marginUpdated = true
        }
        if (behavior.u && layoutParams.topMargin != systemBarInsets.b) {
            layoutParams.topMargin = systemBarInsets.b
            marginUpdated = true
        }
        if (marginUpdated) {
            view.layoutParams = layoutParams
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val handleGestureInsets = callback.c
        // With c set, field m takes the bottom value of the insets read with mask 32.
        if (handleGestureInsets) {
            behavior.m = mandatoryGestureInsets.d
        }
        // H() runs only when a value it depends on, v or m, was just updated.
        if (adjustBottom || handleGestureInsets) {
            behavior.H()
        }
        return insets
    }

    companion object {
        @JvmField
        @Volatile
        var instance: TaggedHolder? = null

        // Takes a file lock shared across processes; returns null when it cannot be acquired.
        @JvmStatic
        fun acquireLock(context: Context): TaggedHolder? {
            // Held outside the try so the cleanup below can undo whichever steps succeeded before
            // the failure.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            var error: Throwable? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // FileChannel.lock blocks until the exclusive lock is obtained; another process
                // holding it makes this call wait rather than fail.
                lock = channel.lock()
                return TaggedHolder(1, channel, lock)
            } catch (e: IOException) {
                error = e
            } catch (e: Error) {
                error = e
            } catch (e: OverlappingFileLockException) {
                error = e
            }
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error)
            // Undoes partial work in reverse order: release the lock if it was taken, then close
            // the channel, ignoring errors from either.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        /**
         * Double-checked locking: the unsynchronized check skips the lock once created, and the
         * second check stops two racing threads from both building it. Tag 0 yields two
         * CopyOnWriteArraySets, the secondary one filled by addPackage.
         */
        @JvmStatic
        fun getInstance(): TaggedHolder? {
            if (instance == null) {
                synchronized(TaggedHolder::class.java) {
                    if (instance == null) {
                        instance = TaggedHolder(0)
                    }
                }
            }
            return instance
        }
    }
}
