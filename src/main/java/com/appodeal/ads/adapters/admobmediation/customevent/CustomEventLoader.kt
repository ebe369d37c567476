/*
 * Decides whether a Google Mobile Ads mediation custom event fills, then hands back a
 * format-specific adapter. loadAd logs both parameter bundles and calls isPriceMatched to compare
 * a price from the server JSON with a price and operator from the mediation extras. A match goes
 * to createAdapter, chosen by the adFormat given to the constructor; no match reports no fill, and
 * any exception reports an internal error. The companion object holds unrelated static helpers
 * that share no state, apart from the class reference cached by sendUnityMessage. Among them are
 * geometry, version comparisons, file I/O, duration formatting, gradient building and main-thread
 * posting.
 */
package com.appodeal.ads.adapters.admobmediation.customevent

import B7.A_2
import B7.s_2
import D9.U_2
import M8.m_2
import M8.n_2
import S6.Y3_2
import W6.q0
import s6.h_2
import s6.j_2
import x8.d0_2

import android.content.Context
import android.database.Cursor
import android.graphics.Point
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.appcompat.widget.L0_2

import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.utils.ComparableVersion
import com.appodeal.ads.utils.Version
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.internal.mlkit_vision_text_common.zzf

import g6.p_2

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.text.ParseException
import java.util.Arrays

import kotlin.math.pow
import kotlin.math.sqrt

import org.bidon.sdk.logs.logging.impl.logInfo
import org.bidon.sdk.regulation.Regulation
import org.json.JSONException
import org.json.JSONObject

/**
 * adFormat is fixed at construction and read only by createAdapter, so one loader serves one ad
 * format.
 */
class CustomEventLoader(@JvmField val adFormat: Int) {

    /**
     * Both bundles are logged in full before any decision, so a failed load can be traced from its
     * inputs.
     */
    fun loadAd(adConfiguration: MediationAdConfiguration, callback: MediationAdLoadCallback<*, *>) {
        val serverParameters = adConfiguration.serverParameters
        val serverParametersText = StringBuilder()
        for (key in serverParameters.keySet()) {
            // Each entry is written as "[key: value], ", so the text keeps a trailing comma, and
            // an empty bundle logs nothing after the colon.
            serverParametersText.append("[" + key + ": " + serverParameters.get(key) + "], ")
        }
        "CustomEventLoader".logInternal("loadAd --> server parameters: $serverParametersText")

        val mediationExtras = adConfiguration.mediationExtras
        val mediationExtrasText = StringBuilder()
        for (key in mediationExtras.keySet()) {
            mediationExtrasText.append("[" + key + ": " + mediationExtras.get(key) + "], ")
        }
        "CustomEventLoader".logInternal("loadAd --> appodeal parameters: $mediationExtrasText")

        try {
            // isPriceMatched can throw JSONException or ParseException, and createAdapter can
            // throw ClassCastException. Both run inside this try, so every failure ends in
            // onFailure and never escapes to the SDK.
            if (isPriceMatched(adConfiguration)) {
                "CustomEventLoader".logInternal("onSuccess --> Is price matched. Return no fill Admob mediation.")
                // The callback is star-projected, so onSuccess cannot accept the adapter without
                // this unchecked cast.
                @Suppress("UNCHECKED_CAST")
                (callback as MediationAdLoadCallback<Any, Any>).onSuccess(createAdapter(adConfiguration))
            } else {
                "CustomEventLoader".logInternal("onFailure --> Isn't price matched. Waiting Admob mediation request.")
                // A false price match is reported as no fill rather than as an error.
                callback.onFailure(AdError(
                    AdRequest.ERROR_CODE_NO_FILL,
                    "Appodeal custom event no fill error",
                    "com.google.ads.mediation.appodeal"
                ))
            }
        } catch (e: Exception) {
            "CustomEventLoader".logInternal("onFailure --> exception: $e", e)
            // localizedMessage may be null, so a fixed message is used in its place.
            callback.onFailure(
                AdError(
                    AdRequest.ERROR_CODE_INTERNAL_ERROR,
                    e.localizedMessage ?: "Appodeal parsing custom event internal error",
                    "com.google.ads.mediation.appodeal"
                )
            )
        }
    }

    // 0 - banner, 1 - interstitial, 2 - native, anything else - rewarded
    fun createAdapter(configuration: MediationAdConfiguration): Any {
        // Each branch casts the configuration to its format's type, so a mismatched adFormat
        // throws ClassCastException, which loadAd turns into an internal error.
        return when (adFormat) {
            0 -> CategoryModel(configuration as MediationBannerAdConfiguration)
            1 -> {
                // The result of this cast is unused; it only checks the type before the adapter is
                // built.
                configuration as MediationInterstitialAdConfiguration
                CategoryListAdapter()
            }
            2 -> {
                configuration as MediationNativeAdConfiguration
                CategoryNativeAdapter()
            }
            else -> {
                configuration as MediationRewardedAdConfiguration
                CategoryRewardedAdapter()
            }
        }
    }

    companion object {

        // Resolved lazily on the first message sent to Unity
        lateinit var unityPlayer: Class<*>

        @JvmStatic
        fun sendUnityMessage(methodName: String, message: String) {
            try {
                // The class is cached only after forName succeeds, so a failed lookup is retried
                // on the next call.
                if (!::unityPlayer.isInitialized) {
                    unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
                }
                // The method is looked up on every call, and any reflection failure is logged, not
                // rethrown.
                val method = unityPlayer.getMethod("UnitySendMessage", String::class.java, String::class.java, String::class.java)
                method.invoke(unityPlayer, "UnityFacebookSDKPlugin", methodName, message)
            } catch (e: Exception) {
                Log.e("com.appodeal.ads.adapters.admobmediation.customevent.b", "Failed to send message to Unity", e)
            }
        }

        @JvmStatic
        fun View.setViewTreeOnBackPressedDispatcherOwner(onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            // Stores the owner as a view tag under a fixed resource id, so code reading the tag
            // with that id finds it.
            setTag(2131363207, onBackPressedDispatcherOwner)
        }

        @JvmStatic
        fun getBoundingRect(points: List<Point>): Rect {
            // These start values make the first point set every bound. An empty list yields an
            // inverted Rect(MAX, MAX, MIN, MIN). Points (1,5) and (4,2) give Rect(1, 2, 4, 5).
            var left = Int.MAX_VALUE
            var right = Int.MIN_VALUE
            var bottom = Int.MIN_VALUE
            var top = Int.MAX_VALUE
            for (point in points) {
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        }

        // Corners of a rotated box, clockwise from its origin
        @JvmStatic
        fun getCornerPoints(box: zzf): List<Point> {
            // box.zze is turned from degrees to radians. The first edge has length zzc along the
            // angle, the second has length zzd at a right angle to it, and the fourth corner
            // closes the parallelogram. With angle 0, origin (0,0), zzc 10 and zzd 5, the corners
            // are (0,0), (10,0), (10,5) and (0,5). toInt truncates toward zero.
            val sin = Math.sin(Math.toRadians(box.zze.toDouble()))
            val cos = Math.cos(Math.toRadians(box.zze.toDouble()))
            val first = Point(box.zza, box.zzb)
            val second = Point((box.zzc * cos + box.zza).toInt(), (box.zzc * sin + box.zzb).toInt())
            val third = Point((second.x - box.zzd * sin).toInt(), (box.zzd * cos + second.y).toInt())
            val fourth = Point(third.x - second.x + first.x, third.y - second.y + first.y)
            return Arrays.asList(first, second, third, fourth)
        }

        // condition.b holds the value type, 0 meaning no type
        @JvmStatic
        fun isEqualTo(condition: B6.b_2, value: Any): Boolean {
            val type = condition.b
            // A code of 0 throws at once instead of falling through to false.
            if (type == 0) {
                throw NullPointerException()
            }
            // The code is shifted down by one: 1 compares as Version, 2 as ComparableVersion, and
            // 3, 5, 7 and 8 by equals. Any other code is false. An argument of the wrong type
            // throws ClassCastException.
            return when (type - 1) {
                0 -> (condition.f as Version).compareTo(value as Version) == 0
                1 -> (condition.f as ComparableVersion).compareWith(value as ComparableVersion) == 0
                2, 4, 6, 7 -> value == condition.f
                else -> false
            }
        }

        @JvmStatic
        @Throws(ParseException::class, JSONException::class)
        fun isPriceMatched(configuration: MediationAdConfiguration): Boolean {
            // A missing "parameter" string, or a null from the conversion, returns false.
            // Malformed JSON throws JSONException to the caller.
            val customEventValue = configuration.serverParameters.getString("parameter")
                ?.let { M9.d_2.b(JSONObject(it).opt("appodeal_pf")) } ?: return false
            val mediationExtras = configuration.mediationExtras
            val admobValue = M9.d_2.b(mediationExtras.get("appodeal_pf"))
            var priceComparator: J1.e_2? = null
            if (admobValue != null) {
                val price: Double = admobValue
                // The operator puts the custom-event price on the left. With an extras price of
                // 1.5, ">" and a server price of 2.0, the test is 2.0 > 1.5, which is true. An
                // unknown operator or a missing extras price leaves the comparator null.
                priceComparator = when (mediationExtras.getString("appodeal_pf_compare")) {
                    "==" -> PriceComparator { value: Double -> value == price }
                    ">" -> PriceComparator { value: Double -> value > price }
                    ">=" -> PriceComparator { value: Double -> value >= price }
                    "<" -> PriceComparator { value: Double -> value < price }
                    "<=" -> PriceComparator { value: Double -> value <= price }
                    else -> null
                }
            }
            // With no comparator the answer is false, so neither price is compared.
            if (priceComparator == null) {
                return false
            }
            @Suppress("UNCHECKED_CAST")
            return (priceComparator.b as (Double) -> Boolean).invoke(customEventValue)
        }

        @JvmStatic
        fun C8.c_2.child(name: String): C8.c_2 {
            return c(C8.f_2.h(name))
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // Euclidean distance: from (0,0) to (3,4) gives 5.
            return sqrt((x1 - x2).pow(2) + (y1 - y2).pow(2))
        }

        @JvmStatic
        fun log(task: G9.a_2, queue: G9.b_2, message: String) {
            // %-22s pads the message on the right to 22 columns, so the ": " and task text line up
            // across entries.
            G9.c_2.i.fine(queue.b + " " + String.format("%-22s", message) + ": " + task.a)
        }

        @JvmStatic
        fun Regulation.toBundle(): Bundle {
            val bundle = Bundle()
            logInfo("GamAdapter", "Applying regulation to " + org.bidon.gam.a_2.a.demandId)
            // A null privacy string adds no key, while the GDPR flag is always written, false
            // included. The keys are the IAB standard names.
            usPrivacyString?.let { bundle.putString("IABUSPrivacy_String", it) }
            gdprConsentString?.let { bundle.putString("IABConsent_ConsentString", it) }
            bundle.putBoolean("IABConsent_SubjectToGDPR", gdprApplies)
            return bundle
        }

        @JvmStatic
        fun isGreaterThan(condition: B6.b_2, value: Any): Boolean {
            // Uses the unshifted codes 7 (Float), 5 (Int), 1 (Version) and 2 (ComparableVersion).
            // The result is true when the condition's value is greater than the argument; other
            // codes return false.
            val type = condition.b
            return when (type) {
                7 -> (condition.f as Float) > (value as Float)
                5 -> (condition.f as Int) > (value as Int)
                1 -> (condition.f as Version).compareTo(value as Version) > 0
                else -> type == 2 && (condition.f as ComparableVersion).compareWith(value as ComparableVersion) > 0
            }
        }

        // Flattens nested chained scopes and skips empty ones
        @JvmStatic
        fun createChainedScope(debugName: String, scopes: Iterable<n_2>): n_2 {
            // Scopes identical to m_2.b are dropped. M8.a_2 scopes are unpacked into their c
            // contents, so the result never nests them.
            val flattened = d9.f_2<n_2>()
            for (scope in scopes) {
                if (scope !== m_2.b) {
                    if (scope is M8.a_2) {
                        A_2.o(flattened, scope.c)
                    } else {
                        flattened.add(scope)
                    }
                }
            }
            // No scopes left returns m_2.b, one returns that scope itself, and only two or more
            // build a new M8.a_2.
            return when (flattened.b) {
                0 -> m_2.b
                1 -> flattened[0]
                else -> M8.a_2(debugName, flattened.toArray(arrayOf<n_2>()))
            }
        }

        @JvmStatic
        fun createRequirementTable(table: d0_2): z8.g_2 {
            // An empty list returns the shared z8.g_2.b rather than a new instance.
            return if (table.c.size == 0) {
                z8.g_2.b
            } else {
                z8.g_2(table.c)
            }
        }

        @JvmStatic
        fun createRadialGradient(
            radius: T1.d_2,
            centerX: M9.d_2,
            centerY: M9.d_2,
            colors: IntArray,
            width: Int,
            height: Int
        ): RadialGradient {
            // An s6.e_2 value is used as is, and an s6.f_2 value is scaled by the width. For
            // example, 0.5 with width 200 gives 100.
            val x = when (centerX) {
                is s6.e_2 -> centerX.a
                is s6.f_2 -> centerX.a * width
                else -> throw NoWhenBranchMatchedException()
            }
            val y = when (centerY) {
                is s6.e_2 -> centerY.a
                is s6.f_2 -> centerY.a * height
                else -> throw NoWhenBranchMatchedException()
            }
            // Both are lazy, so the distances are computed only when a j_2 radius asks for them.
            // The last argument, 0 or 1, picks which set s6.g_2 produces.
            val cornerDistances = lazy(s6.g_2(width.toFloat(), height.toFloat(), x, y, 0))
            val sideDistances = lazy(s6.g_2(width.toFloat(), height.toFloat(), x, y, 1))
            val radiusValue = when (radius) {
                is h_2 -> radius.b
                is j_2 -> when (radius.b.ordinal) {
                    // Ordinals 0 and 1 apply s_2.C and s_2.B to the corner set, and 2 and 3 apply
                    // them to the side set.
                    0 -> s_2.C(cornerDistances.value)!!
                    1 -> s_2.B(cornerDistances.value)!!
                    2 -> s_2.C(sideDistances.value)!!
                    3 -> s_2.B(sideDistances.value)!!
                    else -> throw NoWhenBranchMatchedException()
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Android's RadialGradient rejects a radius of zero or less, so 0.01 is used in that
            // case.
            return RadialGradient(x, y, if (radiusValue > 0f) radiusValue else 0.01f, colors, null, Shader.TileMode.CLAMP)
        }

        @JvmStatic
        fun deleteRecursive(file: File?): Boolean {
            // A null or missing file counts as deleted, so the result is true.
            if (file != null && file.exists()) {
                if (file.isFile) {
                    return file.delete()
                }
                // When listFiles returns null, the result is true and the directory itself is left
                // in place.
                val files = file.listFiles() ?: return true
                for (child in files) {
                    // Stops at the first child that cannot be deleted, leaving the remaining
                    // children and the directory in place.
                    if (!deleteRecursive(child)) {
                        return false
                    }
                }
                return file.delete()
            }
            return true
        }

        @JvmStatic
        fun isLessThan(condition: B6.b_2, value: Any): Boolean {
            val type = condition.b
            // The mirror of isGreaterThan with the same codes: true when the condition's value is
            // smaller than the argument.
            return when (type) {
                7 -> (condition.f as Float) < (value as Float)
                5 -> (condition.f as Int) < (value as Int)
                1 -> (condition.f as Version).compareTo(value as Version) < 0
                else -> type == 2 && (condition.f as ComparableVersion).compareWith(value as ComparableVersion) < 0
            }
        }

        @JvmStatic
        fun p_2.findKotlinClass(classId: C8.b_2, jvmMetadataVersion: B8.f_2): i8.b_2? {
            return g(classId, jvmMetadataVersion)?.b as i8.b_2?
        }

        @JvmStatic
        fun tlsVersionForJavaName(javaName: String): U_2 {
            // Accepts only these JSSE protocol names, matched exactly, so "TLSv1.0" or "tlsv1.2"
            // throws.
            return when (javaName) {
                "TLSv1.3" -> U_2.TLS_1_3
                "TLSv1.2" -> U_2.TLS_1_2
                "TLSv1.1" -> U_2.TLS_1_1
                "TLSv1" -> U_2.TLS_1_0
                "SSLv3" -> U_2.SSL_3_0
                else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
            }
        }

        @JvmStatic
        fun formatDuration(nanos: Long): String {
            // Integer division truncates toward zero, so half a unit is added for positive values
            // and subtracted for negative ones to round to the nearest. The thresholds sit at
            // 999.5 units, so 999_499 ns prints 999 µs and 999_500 ns prints 1 ms. -1500 ns gives
            // -2 µs.
            val text = when {
                nanos <= -999_500_000L -> "${(nanos - 500_000_000) / 1_000_000_000} s "
                nanos <= -999_500L -> "${(nanos - 500_000) / 1_000_000} ms"
                nanos <= 0L -> "${(nanos - 500) / 1000} \u00b5s"
                nanos < 999_500L -> "${(nanos + 500) / 1000} \u00b5s"
                nanos < 999_500_000L -> "${(nanos + 500_000) / 1_000_000} ms"
                else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
            }
            // The seconds text ends in a space so every unit is two characters wide, and %6s pads
            // on the left: "1 ms" becomes "  1 ms".
            return String.format("%6s", text)
        }

        @JvmStatic
        fun gradientFromJson(env: H6.c_2, json: JSONObject): Y3_2 {
            val logger = s0.a_2.e(env, "env", "json", json)
            // If the reader returns null, angle falls back to Y3_2.c; the colors are always read.
            val angle = t6.c_2.n(json, "angle", t6.g_2.i, Y3_2.d, logger, Y3_2.c, t6.k_2.b) ?: Y3_2.c
            val colors = t6.c_2.g(json, "colors", Y3_2.e, logger, env, t6.k_2.f)
            return Y3_2(angle, colors)
        }

        @JvmStatic
        fun z8.f_2.getClassId(index: Int): C8.b_2 {
            return C8.b_2.e(a(index), b(index))
        }

        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? {
            return L0_2.c().e(context, resId)
        }

        @JvmStatic
        fun z8.f_2.getName(index: Int): C8.f_2 {
            return C8.f_2.g(getString(index))
        }

        // Reuses the parent's value when the parent provides one
        @JvmStatic
        fun resolveFromParent(scope: X9.p_2): q0 {
            // The parent's m is returned only when the parent is an X9.h_2 and m is non-null.
            // Otherwise a new q0 is built on each call and is not stored.
            val parent = scope.w() as? X9.h_2
            parent?.m?.let { return it }
            return q0(Y9.b_2())
        }

        @JvmStatic
        fun query(db: y0.k_2, sqLiteQuery: y0.m_2): Cursor {
            return db.h(sqLiteQuery, null)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(maxSize: Long, path: String): ByteArray {
            // The checks run in order, so a missing path reports existence before type,
            // readability or size.
            val file = File(path)
            if (!file.exists()) {
                throw IOException("File '" + file.name + "' doesn't exists")
            }
            if (!file.isFile) {
                throw IOException("Reading path $path failed, because it's not a file.")
            }
            if (!file.canRead()) {
                throw IOException("Reading the item $path failed, because can't read the file.")
            }
            // The limit is checked against the file's length at this moment. The loop below then
            // reads until end of stream.
            if (file.length() > maxSize) {
                throw IOException(String.format(
                    "Reading file failed, because size located at '%s' with %d bytes is bigger than the maximum allowed size of %d bytes.",
                    path, file.length(), maxSize
                ))
            }
            // use closes all three streams even when return or an exception leaves the block.
            FileInputStream(path).use { stream ->
                BufferedInputStream(stream).use { input ->
                    ByteArrayOutputStream().use { output ->
                        val buffer = ByteArray(1024)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            output.write(buffer, 0, read)
                        }
                        return output.toByteArray()
                    }
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readText(file: File?): String? {
            // A null, missing, non-file or unreadable path returns null instead of throwing; only
            // the read itself can throw IOException.
            if (file != null && file.exists() && file.isFile && file.canRead()) {
                val builder = StringBuilder()
                BufferedReader(FileReader(file)).use { reader ->
                    val firstLine = reader.readLine()
                    // Lines are joined with "\n" and no newline follows the last one. Since
                    // readLine strips "\r\n", the output uses "\n" only, and an empty file gives
                    // "".
                    if (firstLine != null) {
                        builder.append(firstLine)
                    }
                    while (true) {
                        val line = reader.readLine() ?: break
                        builder.append("\n")
                        builder.append(line)
                    }
                }
                return builder.toString()
            }
            return null
        }

        @JvmStatic
        fun postOnMainThread(runnable: Runnable) {
            // Even a zero delay queues the runnable on the main looper, so it runs after the
            // current message and never runs synchronously inside this call.
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
        }
    }
}
