/*
 * Bundles many unrelated callback and helper roles into one adapter that keeps a single untyped
 * `target` and casts it to whatever type each method needs. The constructor chosen fixes what
 * `target` holds, so only the methods matching that type can be called: the others fail their cast
 * at runtime. Roles include looking up and disabling ad networks held in a state holder, filtering
 * ad-network JSON by disabled lists and applying ecpm values, and forwarding menu, pager, crop,
 * billing, consent and SDK-initialization callbacks. It also persists and parses session records
 * and converts stack traces into frame objects.
 */
package app.session

import accessibility.ViewCommand
import adtypes.AdTypeNames
import billing.BillingCallback
import billing.BillingManager
import cache.AdCache
import coroutines.CancellableTask
import coroutines.CancellableTaskImpl
import crop.CropTransformListener
import descriptors.Descriptor
import flow.StateHolder
import functions.IndexedFunction
import keys.CacheKey
import loader.LoadRequest
import loading.AdLoadTask
import menu.CascadingMenuEntry
import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menuhost.OptionsMenuProvider
import model.LoadedAd
import pager.PagerAccessibilityProvider
import request.AdLoadListener
import request.AdRequest
import scrolling.ScrollListener
import tasks.IndexedRunnable
import typing.TypedValue
import values.ValueSource

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.E0_2
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.Y_2
import androidx.appcompat.widget.h0_2
import androidx.appcompat.widget.l1
import androidx.fragment.app.N_2
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.appodeal.ads.AdNetwork
import com.appodeal.ads.AdNetworkBuilder
import com.appodeal.ads.adapters.iab.unified.i
import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.jsonArray
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.initializing.e_2
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.storage.z_2
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.session.d_2
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.google.android.material.internal.g_2
import com.vungle.ads.c0_2
import com.vungle.ads.q1
import com.yalantis.ucrop.UCropActivity

import io.sentry.O0_2
import io.sentry.P0_2
import io.sentry.Y0_2
import io.sentry.m0_2
import io.sentry.o1_2
import io.sentry.protocol.x_2

import java.lang.reflect.Field
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import org.bidon.sdk.logs.logging.impl.logError

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SessionAdapter(
    val target: Any?
) : AdLoadListener, h0_2, l1, Y_2, MenuCallback, ViewCommand, com.appodeal.ads.adapters.iab.unified.a_2, e_2,
    OnConsentFormLoadFailureListener, g_2, P0_2, E0_2, c0_2, BillingClientStateListener, ScrollListener,
    ValueSource, TypedValue {

    constructor(keyValueStorage: z_2) : this(keyValueStorage as Any?)

    /**
     * For each `g_2` value, loads the class named by its `c` plus "$builder" through the
     * reflection class's loader, without initializing it before `newInstance`. A failure is logged
     * and that network is skipped. Success pairs are handed to `registerBuilders` before the
     * per-builder success lines are logged.
     */
    constructor(
        collector: Y0_2,
        reflectionClassCreator: com.appodeal.ads.utils.reflection.a_2
    ) : this(collector as Any?) {
        val builders = ArrayList<Pair<com.appodeal.ads.initializing.g_2, AdNetworkBuilder>>()
        for (network in com.appodeal.ads.initializing.g_2.values()) {
            val className = network.c + "\$builder"
            val result = runCatching {
                Class.forName(
                    className,
                    false,
                    com.appodeal.ads.utils.reflection.a_2::class.java.classLoader
                ).newInstance()
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                logInternal("AdNetworkRegistry", "Error while creating instance for $network", error)
            }
            val builder = result.getOrNull() as AdNetworkBuilder?
            if (builder != null) {
                builders.add(Pair(network, builder))
            }
        }
        registerBuilders(builders)
        builders.map {
            logInternal("AdNetworkRegistry", "Builder for ${it.first} created successfully")
        }
    }

    /**
     * When "settings" is absent, an empty object stands in, so `removeDisabledNetworks` and
     * `isTypeDisabled` find nothing to disable.
     */
    constructor(config: JSONObject) : this((config.optJSONObject("settings") ?: JSONObject()) as Any?)

    /**
     * The kind picks the target: 23 gives a Bundle for `putBundleString`, 26 gives `Uri.EMPTY` for
     * `getUri`, and 29 gives the map read by `findCachedValue`. Any other value gives an `m0_2`
     * built with 9 or 10, depending on two flags in `io.sentry.util.d_2`.
     */
    constructor(kind: Int) : this(
        when (kind) {
            23 -> Bundle()
            26 -> Uri.EMPTY
            29 -> ConcurrentHashMap<Any, Any>(16)
            else -> if (!io.sentry.util.d_2.a && io.sentry.util.d_2.b) m0_2(9) else m0_2(10)
        }
    )

    constructor(context: Context) : this(com.facebook.appevents.k_2(context, null) as Any?)

    /**
     * Accessibility is switched on once here, so later reflective reads of the field need no extra
     * setup.
     */
    constructor(field: Field) : this(field as Any?) {
        field.isAccessible = true
    }

    /**
     * Matches the name against each `g_2`'s `b`, then finds the `b_2` entry whose `a` is that
     * network and returns its `f` value. No ad-type or disabled check is made here, unlike
     * `getAdNetworkForType`. It returns null when the name is unknown or no entry exists.
     */
    override fun a(networkName: String): AdNetwork? {
        val network =
            com.appodeal.ads.initializing.g_2.values().find { it.b == networkName }
        if (network == null) {
            return null
        }
        val adNetwork = ((((target as Y0_2).d as StateHolder<*>).value as Iterable<*>)
            .find { (it as com.appodeal.ads.initializing.b_2).a == network } as com.appodeal.ads.initializing.b_2?)
            ?.f?.value as AdNetwork?

        logInternal("AdNetworkRegistry", "getAdNetwork($networkName) --> $adNetwork")
        return adNetwork
    }

    /**
     * Clears every pending callback, then finds the showing menu that is `view`. It schedules an
     * `IndexedRunnable` 200 ms ahead, carrying the following menu entry, or null when `view` is
     * the last. With three menus and `view` second, the third entry is passed. `view` is the
     * token, so `n` can cancel it.
     */
    override fun c(view: MenuModel, item: MenuEntry) {
        val popup = target as CascadingPopup
        popup.handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val count = showingMenus.size
        // Only the first match is scheduled; if `view` is not showing, nothing is posted, but
        // earlier callbacks are already gone.
        for (i in 0..<count) {
            val menu = (showingMenus[i] as CascadingMenuEntry).menu
            if (view === menu) {
                val next = if (i + 1 < showingMenus.size) showingMenus[i + 1] as CascadingMenuEntry else null
                val run = IndexedRunnable(this, next, item, view, 5)
                val sendTime = SystemClock.uptimeMillis() + 200L
                popup.handler.postAtTime(run, view, sendTime)
                break
            }
        }
    }

    /**
     * Copies the `a_2` target with `view` replacing its fourth constructor argument and every
     * other field kept. The copy is sent as message 1 to the handler held by the request owner's
     * `h`.
     */
    override fun d(view: String, webViewFactory: LoadRequest) {
        val strDir = target as com.appodeal.ads.adapters.iab.mraid.unified.a_2
        val copy = com.appodeal.ads.adapters.iab.mraid.unified.a_2(
            strDir.b,
            strDir.c,
            strDir.d,
            view,
            strDir.g,
            strDir.h,
            strDir.i,
            strDir.j,
            strDir.k,
            strDir.l,
            strDir.m,
            strDir.n
        )
        val viewFactory = webViewFactory.owner as i
        val handler: Handler = viewFactory.h as com.appodeal.ads.adapters.iab.unified.g_2
        handler.sendMessage(handler.obtainMessage(1, copy))
    }

    /**
     * Yields false when the toolbar has no `Q` listener.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return (target as Toolbar).Q
            ?.onMenuItemSelected(menu, item) ?: false
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {}

    /**
     * The position comes from the `pager` argument, but the page change goes to the target's own
     * pager, and only when its `t` flag is set. True is returned either way.
     */
    override fun moveToPreviousPage(pager: View): Boolean {
        val position =
            (pager as ViewPager2).currentItem - 1

        val viewPager = (target as PagerAccessibilityProvider).viewPager as ViewPager2
        if (viewPager.t) {
            viewPager.e(position, true)
        }
        return true
    }

    override fun i(): O0_2 {
        return (target as P0_2).i()
    }

    /**
     * Menu providers only prepare the menu when `b.v` is null or its `k()` is false. `Q` is told
     * in both cases, after the providers.
     */
    override fun onPrepareMenu(menu: MenuModel) {
        val toolbar = target as Toolbar
        val mode = toolbar.b.v
        if (mode == null || !mode.k()) {
            for (listener in toolbar.I.menuProviders as CopyOnWriteArrayList<OptionsMenuProvider>) {
                (listener as N_2).a.dispatchPrepareOptionsMenu(menu)
            }
        }
        toolbar.Q
            ?.onPrepareMenu(menu)
    }

    override fun onPageScrolled(
        position: Int,
        offset: Float
    ) {
    }

    override fun getUri(): Any {
        return target as Uri
    }

    override fun isUri(value: Any): Boolean {
        return value is Uri
    }

    /**
     * Removes only callbacks posted with `proxy` as token, the token that `c` uses, leaving other
     * pending work in place.
     */
    override fun n(proxy: MenuModel, item: MenuEntry) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(proxy)
    }

    override fun resetCropState() {
        (target as UCropActivity).o.m()
    }

    /**
     * Stores the loaded ad under the request's key, replacing any ad already cached for that key.
     */
    override fun onAdLoaded() {
        val task = target as AdLoadTask
        val cache = task.cache as AdCache
        cache.ads[(task.request as AdRequest).key] = task.ad as LoadedAd
    }

    override fun onBillingServiceDisconnected() {
        (this.target as BillingManager).log("onBillingServiceDisconnected")
    }

    /**
     * Response code 0 is the billing library's OK code. Success is reported to the main looper,
     * then in-app purchases are queried right away. The posted runnable runs later, so this method
     * does not order it against the query.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val message = "onBillingSetupFinishedOkay: billingResult: $billingResult"
        val proxy = this.target as BillingManager
        proxy.log(message)
        if (billingResult.responseCode == 0) {
            val responseCode = billingResult.responseCode
            Handler(Looper.getMainLooper()).post(com.amazon.device.ads.d_2(proxy, true, responseCode))

            val savedStateRegistry = BillingCallback(proxy, 2)
            BillingManager.queryPurchases(proxy, proxy.client, "inapp", savedStateRegistry)
        } else {
            val responseCode = billingResult.responseCode
            Handler(Looper.getMainLooper()).post(com.amazon.device.ads.d_2(proxy, false, responseCode))
        }
    }

    /**
     * The task resumes successfully; the consent error travels inside the value built by
     * `asFailure`, not as a thrown failure.
     */
    override fun onConsentFormLoadFailure(error: ConsentManagerError) {
        (target as CancellableTaskImpl<Result<Unit>>).resumeWith(Result.success(error.asFailure()))
    }

    override fun onError(vungleError: q1) {
        logError("VungleAdapter", "Error while initialization", vungleError)
        (target as CancellableTask<Unit>).resumeWith(Result.failure(vungleError))
    }

    override fun onSuccess() {
        (target as CancellableTask<Unit>).resumeWith(Result.success(Unit))
    }

    /**
     * The incoming value is divided by 42 to get the rotation step, so 84 rotates by 2 degrees
     * about the crop rectangle's centre. A zero step changes nothing and updates no text.
     */
    override fun updateRotationAngle(value: Float) {
        val cropView = (target as UCropActivity).o
        val deltaAngle = value / 42.0f
        val center = cropView.r
        val px = center.centerX()
        val py = center.centerY()
        if (deltaAngle != 0.0f) {
            val matrix = cropView.f
            matrix.postRotate(deltaAngle, px, py)
            cropView.setImageMatrix(matrix)
            val listener = cropView.i
            if (listener != null) {
                val values = cropView.d
                matrix.getValues(values)
                // For a pure rotation by θ, entry 0 is cos θ and entry 1 is −sin θ. At 30°,
                // atan2(−0.5, 0.866) is −30°, negated to 30, shown as "30.0°" in the default
                // locale's number format.
                val sin = values[1].toDouble()
                matrix.getValues(values)
                // radians to degrees
                val currentAngle = (-(Math.atan2(sin, values[0].toDouble()) * 57.29577951308232)).toFloat()
                (listener as CropTransformListener).activity.x
                    ?.let {
                        it.setText(
                            String.format(
                                Locale.getDefault(),
                                "%.1f\u00b0",
                                currentAngle
                            )
                        )
                    }
            }
        }
    }

    override fun onScrollEnd() {
        (target as UCropActivity).o.setImageToWrapCropBounds(true)
    }

    fun putBundleString(key: String, value: String) {
        (target as Bundle).putString(key, value)
    }

    /**
     * Reads the state holder's value at call time, so networks registered or disabled later show
     * up on the next call. A null `adType` returns every registered network.
     */
    override fun b(adType: AdType?): Set<com.appodeal.ads.initializing.d_2> {
        val networks = (((target as Y0_2).d as StateHolder<*>).value as Iterable<*>)
            .filter {
                val entry = it as com.appodeal.ads.initializing.b_2
                // A null adType keeps every entry. Otherwise an entry is kept when adType is in
                // its `e` list and not in its `d` (disabled) collection.
                if (adType != null) (entry.e.value as List<*>).contains(adType) && !entry.d.contains(adType) else true
            }
            .map { ((it as com.appodeal.ads.initializing.b_2).f.value as AdNetwork) }
        val set = networks.map {
            com.appodeal.ads.initializing.d_2(it.name, it.adapterVersion, it.version)
        }.toSet()
        logInternal("AdNetworkRegistry", "All available networks for $adType --> $set")
        return set
    }

    /**
     * Like `a`, but the entry counts only while `adType` is in its `e` list and not in `d`. After
     * `disableAdNetwork(type, name)`, this returns null for that pair while `a(name)` still finds
     * the network.
     */
    fun getAdNetworkForType(
        adType: AdType,
        networkName: String
    ): AdNetwork? {
        val network =
            com.appodeal.ads.initializing.g_2.values()
                .find { it.b == networkName } ?: run {
                return null
            }
        val adNetwork = ((((target as Y0_2).d as StateHolder<*>).value as Iterable<*>)
            .find { (it as com.appodeal.ads.initializing.b_2).a == network } as com.appodeal.ads.initializing.b_2?)
            ?.takeIf { (it.e.value as List<*>).contains(adType) && !it.d.contains(adType) }
            ?.f?.value as AdNetwork?

        logInternal("AdNetworkRegistry", "getAdNetwork($networkName, $adType) --> $adNetwork")
        return adNetwork
    }

    /**
     * An unknown name or a missing entry leaves state unchanged, yet the disable line is still
     * logged.
     */
    fun disableAdNetwork(
        adType: AdType,
        networkName: String
    ) {
        com.appodeal.ads.initializing.g_2.values()
            .find { it.b == networkName }?.let { net ->
                ((((target as Y0_2).d as StateHolder<*>).value as Iterable<*>)
                    .find { (it as com.appodeal.ads.initializing.b_2).a == net } as com.appodeal.ads.initializing.b_2?)
                    ?.let {
                        it.d.add(adType)
                    }
            }
        logInternal("AdNetworkRegistry", "disableAdNetwork $adType $networkName")
    }

    fun registerBuilders(builders: ArrayList<Pair<com.appodeal.ads.initializing.g_2, AdNetworkBuilder>>) {
        (target as Y0_2).d(builders)
    }

    /**
     * Looks up the array named by the ad type's code under "disable_networks" and drops each entry
     * whose non-empty status or name is listed. With the array ["a"], entries named "a" or with
     * status "a" are removed. Any exception is only logged, leaving the list filtered up to that
     * point.
     */
    fun removeDisabledNetworks(
        networks: ArrayList<JSONObject>,
        cancelCount: AdType
    ) {
        try {
            val disableNetworksJson = (target as JSONObject).optJSONObject("disable_networks")
            val disabledNetworksJson =
                disableNetworksJson
                    ?.optJSONArray(AdTypeNames.codeOf(cancelCount))
                    ?: JSONArray()
            // A missing or empty array means nothing is disabled, so the list is left untouched.
            if (disabledNetworksJson.length() == 0) {
                return
            }
            val disabledNetworksList = HashSet<String>(disabledNetworksJson.length())
            for (i in 0..<disabledNetworksJson.length()) {
                disabledNetworksList.add(disabledNetworksJson.getString(i))
            }

            val iterator = networks.iterator()
            while (iterator.hasNext()) {
                val network = iterator.next()
                val status = network.optString("status", null)
                val name = network.optString("name", null)

                if ((status?.isNotEmpty() == true && disabledNetworksList.contains(status)) ||
                    (name?.isNotEmpty() == true && disabledNetworksList.contains(name))
                ) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            Log.log(e)
        }
    }

    /**
     * Each call overwrites the previous "sessions_array" value in default storage. `apply` queues
     * the write instead of blocking.
     */
    fun saveSessions(sessions: List<d_2>) {
        val jsonArray = jsonArray(IndexedFunction(21, sessions, this))
        logInternal("SessionStorageInteractor", "Sessions list saved: $jsonArray")
        val sessionsJson = jsonArray.toString()
        (target as z_2).a.c(com.appodeal.ads.storage.b_2.Default).edit()
            .putString("sessions_array", sessionsJson).apply()
    }

    /**
     * Quotes around the code make it match an element equal to the code, not a longer string
     * containing it. A missing "disable_type" yields false.
     */
    fun isTypeDisabled(error: AdType): Boolean {
        return (target as JSONObject)
            .optJSONArray("disable_type")
            ?.toString()
            ?.contains("\"${AdTypeNames.codeOf(error)}\"") ?: false
    }

    fun findCachedValue(
        descriptor: Descriptor,
        key: CacheKey
    ): Any? {
        return (target as ConcurrentHashMap<Descriptor, Map<CacheKey, Any>>)[descriptor]?.get(
            key
        ) ?: null
    }

    /**
     * A null or empty name counts as in-app. Include prefixes are checked before exclude prefixes,
     * so a name matching both gives TRUE. With excludes ["io.sentry"], "io.sentry.Foo" gives
     * FALSE, and a name matching neither list gives null.
     */
    fun isInAppAllowed(sendTime: String?): Boolean? {
        return if (!sendTime.isNullOrEmpty()) {
            val options = target as o1_2
            when {
                options.inAppIncludes.any { sendTime.startsWith(it) } -> java.lang.Boolean.TRUE
                options.inAppExcludes.any { sendTime.startsWith(it) } -> java.lang.Boolean.FALSE
                else -> null
            }
        } else {
            java.lang.Boolean.TRUE
        }
    }

    /**
     * Returns null for a null or empty array and skips null elements. Frames are taken from index
     * 0, the most recent call, and stop after 100 kept frames. The list is then reversed, so the
     * most recent kept call comes last.
     */
    fun toSentryStackFrames(
        threadId: Array<StackTraceElement?>?,
        inApp: Boolean
    ): ArrayList<x_2>? {
        if (threadId != null && threadId.isNotEmpty()) {
            val frameList = ArrayList<x_2>()
            for (element in threadId) {
                if (element == null) {
                    continue
                }
                val className = element.className
                // SDK frames are skipped unless requested, except samples and mobile
                if (!inApp && className.startsWith("io.sentry.")
                    && !className.startsWith("io.sentry.samples.")
                    && !className.startsWith("io.sentry.mobile.")
                ) {
                    continue
                }
                val frame = x_2()
                frame.j = isInAppAllowed(className)
                frame.d = className
                frame.c = element.methodName
                frame.b = element.fileName
                // A negative line number, as for native or unknown lines, leaves the frame's line
                // unset.
                if (element.lineNumber >= 0) {
                    frame.f = element.lineNumber
                }
                frame.l = element.isNativeMethod
                frameList.add(frame)
                if (frameList.size >= 100) break
            }
            Collections.reverse(frameList)
            return frameList
        }
        return null
    }

    companion object {
        /**
         * All six keys are required; any missing or mistyped one makes the catch return null.
         * Constructor order differs from read order: id, uuid, start timestamps, then uptimes. The
         * last three values are zero.
         */
        @JvmStatic
        fun optMessageTypeApi(string: JSONObject): d_2? {
            try {
                val uuid = string.getString("session_uuid")
                val sessionId = string.getInt("session_id")
                val sessionUptime = string.getLong("session_uptime")
                val sessionUptimeM = string.getLong("session_uptime_m")
                val sessionStartTs = string.getLong("session_start_ts")
                val sessionStartTsM = string.getLong("session_start_ts_m")
                val session = d_2(
                    sessionId,
                    uuid,
                    sessionStartTs,
                    sessionStartTsM,
                    sessionUptime,
                    sessionUptimeM,
                    0L,
                    0L,
                    0L
                )
                return session
            } catch (e: Throwable) {
                return null
            }
        }

        /**
         * For each entry whose network is in `errors`, a true "cap" removes it and a false "cap"
         * gets the ecpm. Without "cap", the ecpm is applied only if no other entry shares the
         * network name. A network missing from `ecpmSet` throws out of the loop, leaving earlier
         * entries already changed.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun applyEcpmToNetworks(
            unpackedJsonArray: ArrayList<JSONObject>,
            errors: HashSet<String>,
            ecpmSet: JSONObject
        ) {
            if (errors.isEmpty()) return

            val iterator = unpackedJsonArray.iterator()
            while (iterator.hasNext()) {
                val dataPacket = iterator.next()
                // a non-empty "name" takes precedence over "status"
                val networkName =
                    dataPacket.optString("name", null)?.takeIf { it.isNotEmpty() }
                        ?: dataPacket.optString("status", null)

                if (networkName.isNullOrEmpty() || !errors.contains(networkName)) continue

                if (dataPacket.has("cap")) {
                    if (dataPacket.getBoolean("cap")) {
                        iterator.remove()
                        continue
                    }
                } else {
                    val networkAdId = dataPacket.optString("id")
                    val currentNetworkName =
                        dataPacket.optString("name", null)?.takeIf { it.isNotEmpty() }
                            ?: dataPacket.optString("status")

                    // another entry of the same network keeps the ecpm from being applied
                    val hasDuplicate = unpackedJsonArray.any { item ->
                        val otherAdId = item.optString("id")
                        // Entries with the same id are treated as the same entry, not duplicates.
                        // A missing id reads as an empty string, so two id-less entries never
                        // count against each other.
                        if (otherAdId != null && otherAdId == networkAdId) return@any false

                        val otherNetworkName =
                            item.optString("name", null)?.takeIf { it.isNotEmpty() }
                                ?: item.optString("status")
                        otherNetworkName != null && otherNetworkName == currentNetworkName
                    }
                    if (hasDuplicate) continue
                }
                dataPacket.put("ecpm", ecpmSet.getDouble(networkName))
            }
        }
    }
}
