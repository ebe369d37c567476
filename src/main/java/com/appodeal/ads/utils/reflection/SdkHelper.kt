/*
 * Gathers unrelated helpers behind one class whose integer `variant` only affects which empty
 * collection `construct` returns. Its companion builds and parses error-code maps for
 * `FacebookRequestErrorClassification`, turns a profile JSON object into a `Profile`, and sends
 * stored crash reports. The instance methods chain a remote-config fetch into a coroutine, rebuild
 * named component specs, adjust card shadow padding and record whether any purchase is a
 * subscription. Two getters lazily create and cache objects in static fields
 * (`FacebookRequestErrorClassification.e` and `e_2.g`), so later calls return the same instance.
 */
package com.appodeal.ads.utils.reflection

import android.content.SharedPreferences
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.N_2
import androidx.cardview.widget.CardView

import broadcast.BroadcastManager

import callbacks.ReportsCallback

import cards.CardViewHandler

import cardsupport.CardViewDelegate

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.appodeal.ads.AdTypeParams
import com.appodeal.ads.regulator.usecases.ContinuationCompleteListener
import com.facebook.Profile
import com.facebook.e_2
import com.facebook.internal.FacebookRequestErrorClassification
import com.facebook.internal.x_2
import com.facebook.internal.y_2
import com.facebook.k_2
import com.facebook.w_2
import com.google.android.gms.internal.mlkit_vision_text_common.zzpe
import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import com.google.firebase.components.ComponentRegistrar
import com.google.protobuf.E1

import common.ListItem
import common.SortComparator

import components.ComponentSpec
import components.RegistrarProcessor

import configfetch.FetchContinuation
import configfetch.FetchHandler

import construction.InstanceConstructor

import continuations.TaskLambda

import executors.ImmediateExecutor

import factories.NamedFactory

import instrument.CrashReport

import java.io.File
import java.io.Serializable
import java.util.ArrayDeque
import java.util.LinkedHashMap

import kotlinx.coroutines.suspendCancellableCoroutine

import listeners.StatusListener

import org.bidon.sdk.adapter.AdAuctionParamSource
import org.bidon.sdk.ads.AdType
import org.json.JSONArray
import org.json.JSONObject

import prefs.PreferencesHolder

import proto.ValueType

import recognition.RecognizedText

import remoteconfig.ActivationContinuation
import remoteconfig.RemoteConfig

import reportio.ReportLoader

import reportutils.ReportUtils

import roundrect.RoundedDrawable
import roundrect.ShadowMath

import styles.StyleReader

class SdkHelper(@JvmField val variant: Int) : InstanceConstructor, RegistrarProcessor, StyleReader, E1,
    PurchasesResponseListener, StatusListener, zzu, CardViewHandler {

    companion object {

        @JvmStatic
        fun createDefaultErrorClassification(): FacebookRequestErrorClassification {
            // These maps have the same shape that `parseErrorCodes` produces. Each listed code
            // maps to null, which is the value that parser stores for a code that lists no
            // subcodes.
            val primaryCodes = hashMapOf<Int, Set<Int>?>(
                2 to null,
                4 to null,
                9 to null,
                17 to null,
                341 to null
            )
            val secondaryCodes = hashMapOf<Int, Set<Int>?>(
                102 to null,
                190 to null,
                412 to null
            )
            return FacebookRequestErrorClassification(null, primaryCodes, secondaryCodes, null, null, null)
        }

        /**
         * The auction scope is invoked with the ad type wrapped in an `AdTypeParams` built with a
         * fixed second argument of 15.
         */
        @JvmStatic
        fun requestAuctionParams(auctionParamsScope: AdAuctionParamSource, adType: AdType) =
            auctionParamsScope.invoke(AdTypeParams(adType, 15))

        @JvmStatic
        fun parseProfile(obj: JSONObject?) {
            // A missing object or missing "id" logs a warning and returns without building a
            // profile or passing anything on.
            val userId = obj?.optString("id", null)
            if (obj == null || userId == null) {
                Log.w("Profile", "No user ID returned on Me request")
                return
            }
            val linkString = obj.optString("link")
            val picture = obj.optString("profile_picture", null)
            // The picture URI stays null when "profile_picture" is absent, because that lookup
            // passes null as its fallback.
            val pictureUri = if (picture != null) Uri.parse(picture) else null
            val profile = Profile(
                userId,
                obj.optString("first_name"),
                obj.optString("middle_name"),
                obj.optString("last_name"),
                obj.optString("name"),
                if (linkString != null) Uri.parse(linkString) else null,
                pictureUri
            )
            // The new profile is handed on together with the flag `true`.
            w_2.d.i().a(profile, true)
        }

        /**
         * Reads the "items" array into a map from error code to its non-zero subcodes
         * (null when an item lists no subcodes). Returns null when there are no items.
         */
        @JvmStatic
        fun parseErrorCodes(obj: JSONObject): HashMap<Int, Set<Int>?>? {
            val items = obj.optJSONArray("items")
            if (items == null || items.length() == 0) {
                return null
            }
            val codes = HashMap<Int, Set<Int>?>()
            // Array entries that are not objects are skipped, and so are entries whose code is 0
            // or absent. For example, items
            // [{"code":190,"subcodes":[0,460]},{"code":0},{"code":102}] give {190:{460},
            // 102:null}.
            for (index in 0 until items.length()) {
                val item = items.optJSONObject(index) ?: continue
                val code = item.optInt("code")
                if (code == 0) {
                    continue
                }
                val subcodesArray = item.optJSONArray("subcodes")
                var subcodes: HashSet<Int>? = null
                // If the array holds only zeros, the result is an empty set rather than null.
                if (subcodesArray != null && subcodesArray.length() > 0) {
                    subcodes = HashSet()
                    for (subIndex in 0 until subcodesArray.length()) {
                        val subcode = subcodesArray.optInt(subIndex)
                        if (subcode != 0) {
                            subcodes.add(subcode)
                        }
                    }
                }
                // If a code appears more than once, the later item's subcodes replace the earlier
                // ones.
                codes[code] = subcodes
            }
            return codes
        }

        @JvmStatic
        fun sendCrashReports() {
            // Nothing is read or sent when `y_2.V()` returns true.
            if (y_2.V()) return
            // When the reports directory is missing, this falls back to an empty array, so
            // `sendReports` is still called with an empty array.
            val files = ReportUtils.getReportsDir()?.listFiles(x_2(3)) ?: emptyArray<File>()
            val reports = files
                .map { file -> ReportLoader.load(file) }
                .filter { (it as CrashReport).isValid() }
                .sortedWith(SortComparator(14))

            // At most the first five reports are sent.
            val array = JSONArray()
            for (index in 0 until minOf(reports.size, 5)) {
                array.put(reports[index])
            }
            // The callback receives the whole sorted list, not only the reports put into the
            // array.
            ReportUtils.sendReports("crash_reports", array, ReportsCallback(reports, 1))
        }
    }

    /**
     * The coroutine resumes when the last task of the chain completes.
     */
    suspend fun fetchRemoteConfig(remoteConfig: RemoteConfig): Result<Any?> =
        suspendCancellableCoroutine { continuation ->
            val fetchHandler = remoteConfig.fetchHandler
            // The stored minimum fetch interval is read from the handler's preferences. If none is
            // stored, `FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS` is used.
            val minimumFetchInterval = fetchHandler.metadata.preferences.getLong(
                "minimum_fetch_interval_in_seconds",
                FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS
            )
            // The headers go into a new `HashMap`, so adding the fetch-type header leaves the
            // handler's own `customHeaders` map unchanged.
            val headers = HashMap(fetchHandler.customHeaders)
            headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
            // The chain runs in order: the stored config, then the fetch on the handler's
            // executor, then `TaskLambda(4)` on the immediate executor, then activation on the
            // remote config's executor.
            val fetchTask = fetchHandler.configStore.get()
                .continueWithTask(fetchHandler.executor, FetchContinuation(fetchHandler, minimumFetchInterval, headers))
                .onSuccessTask(ImmediateExecutor.INSTANCE, TaskLambda(4))
            fetchTask.onSuccessTask(remoteConfig.executor, ActivationContinuation(remoteConfig))
                .addOnCompleteListener(ContinuationCompleteListener(continuation))
        }

    override fun onStatus(i1: Int, serializable: Serializable) {}

    override fun processRegistrar(registrar: ComponentRegistrar): List<Any?> {
        val list = ArrayList<Any?>()
        // Order is kept. A spec without a name is added unchanged.
        for (component in registrar.components as List<ComponentSpec>) {
            var current = component
            val name = current.name
            if (name != null) {
                // A named spec is copied with every field kept except its factory. The factory is
                // replaced by a `NamedFactory` that receives the name and the original spec.
                val factory = NamedFactory(5, name, current)
                current = ComponentSpec(
                    name,
                    current.interfaces,
                    current.dependencies,
                    current.instantiation,
                    current.type,
                    factory,
                    current.events
                )
            }
            list.add(current)
        }
        return list
    }

    /**
     * Only variant 5 yields an `ArrayDeque`. Every other value, including 14 or 0, yields a
     * `LinkedHashMap`.
     */
    override fun construct(): Any = when (variant) {
        5 -> ArrayDeque<Any?>()
        else -> LinkedHashMap<Any?, Any?>()
    }

    override fun convert(
        o: Any,
    ): Any {
        // The input must be an `Int`, or the cast throws. A number with no matching constant gives
        // `UNRECOGNIZED` instead of null.
        val value = ValueType.forNumber(o as Int)
        return value ?: ValueType.UNRECOGNIZED
    }

    override fun onComplete() {}

    @Synchronized
    fun getDefaultErrorClassification(): FacebookRequestErrorClassification {
        // The classification is created once and stored in the static field. Later calls return
        // that same object.
        if (FacebookRequestErrorClassification.e == null) {
            FacebookRequestErrorClassification.e = createDefaultErrorClassification()
        }
        return FacebookRequestErrorClassification.e as FacebookRequestErrorClassification
    }

    fun getSharedManager(): e_2 {
        // The first read happens without a lock, so callers skip synchronization once the instance
        // exists.
        val instance = e_2.g
        if (instance == null) {
            synchronized(e_2::class.java) {
                // The field is read again inside the lock, so a thread that waited on the lock
                // does not create a second instance.
                var created = e_2.g
                if (created == null) {
                    val broadcastManager = BroadcastManager.getInstance(k_2.a())
                    created = e_2(broadcastManager, N_2(12))
                    e_2.g = created
                }
                return created
            }
        }
        return instance
    }

    fun getPosition(any: Any?): Int {
        // Throws if the argument is not a `ListItem`, and that includes null.
        return (any as ListItem).position
    }

    fun isSelected(any: Any?): Boolean {
        return (any as ListItem).selected
    }

    fun updateMaxElevation(delegate: CardViewDelegate, elevation: Float) {
        val background = delegate.background as RoundedDrawable
        val cardView = delegate.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // The drawable is updated and redrawn only when the elevation or one of the two inset
        // flags has changed. This avoids recomputing bounds on every call.
        if (elevation != background.padding ||
            background.insetForPadding != useCompatPadding ||
            background.insetForRadius != preventCornerOverlap
        ) {
            background.padding = elevation
            background.insetForPadding = useCompatPadding
            background.insetForRadius = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        if (!cardView.useCompatPadding) {
            // Without compat padding, no space is reserved for the shadow.
            delegate.setShadowPadding(0, 0, 0, 0)
        } else {
            val drawable = delegate.background as RoundedDrawable
            val padding = drawable.padding
            val radius = drawable.radius
            // Padding is rounded up, so the reserved space is never smaller than the computed
            // shadow. For example, 2.3 becomes 3. Left and right get the horizontal value, while
            // top and bottom get the vertical value.
            val horizontal = Math.ceil(
                ShadowMath.horizontalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            val vertical = Math.ceil(
                ShadowMath.verticalPadding(padding, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            delegate.setShadowPadding(horizontal, vertical, horizontal, vertical)
        }
    }

    /**
     * The billing result is not inspected. An empty purchase list stores false.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, list: MutableList<Purchase>) {
        // Product ids starting with "sub" mark a subscription.
        var hasSubscription = false
        for (purchase in list) {
            for (product in purchase.products) {
                if (product.startsWith("sub")) {
                    hasSubscription = true
                    // This `break` leaves only the product loop, so the remaining purchases are
                    // still scanned, which does not change the outcome once the flag is true.
                    break
                }
            }
        }
        if (!hasSubscription) {
            Log.d("GooglePlayManager", "No subscription found")
            (PreferencesHolder.getInstance().preferences as SharedPreferences).edit()
                .putBoolean("PREF_HAS_SUBSCRIPTION", false).apply()
        } else {
            Log.d("GooglePlayManager", "Subscription found")
            (PreferencesHolder.getInstance().preferences as SharedPreferences).edit()
                .putBoolean("PREF_HAS_SUBSCRIPTION", true).apply()
        }
    }

    override fun zza(o: Any?): Any {
        // The input must be a `zzpe`. Both of its calls run before it is wrapped, and their return
        // values are discarded.
        val text = o as zzpe
        text.zzb()
        text.zza()
        return RecognizedText(text)
    }
}
