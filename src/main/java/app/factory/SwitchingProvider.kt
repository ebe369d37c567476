package app.factory

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.SystemClock
import android.widget.RelativeLayout

import androidx.lifecycle.P_2
import androidx.lifecycle.a0_2

import com.appodeal.ads.Appodeal
import com.appodeal.ads.N0_2
import com.appodeal.ads.U1_2
import com.appodeal.ads.V2_2
import com.appodeal.ads.a1
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.ext.asList
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.m0_2
import com.appodeal.ads.unified.UnifiedNativeAd

import d8.N_2

import g8.T_2

import g9.E_2
import g9.F_2
import g9.O_2

import io.sentry.Y0_2
import io.sentry.android.replay.ReplayIntegration
import io.sentry.o1_2

import java.io.File
import java.util.Calendar
import java.util.Random
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import m8.C_2

import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared no-argument provider; [caseIndex] selects which value is produced from [payload].
 */
class SwitchingProvider(val payload: Any?, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Each branch casts payload to the one type that branch expects, so a caseIndex paired with a
     * payload of another type fails with ClassCastException at the cast. Every index not matched
     * from 0 to 28 falls through to the else branch, and callers must cast the Any? result
     * themselves.
     */
    override fun invoke(): Any? {
        // Read once here so that every preference lookup through c(...) in cases 9 and 12 uses the
        // same mode.
        val sharedPreferencesMode = com.appodeal.ads.storage.b_2.Default
        when (caseIndex) {
            0 -> {
                // Sum of (127 * key hash) xor (content-aware value hash) over all entries
                var result = 0
                for ((key, value) in payload as Map<String, Any>) {
                    // Arrays are hashed by content, so two maps holding equal arrays under equal
                    // keys give the same sum, which identity-based hashCode on arrays would not.
                    val valueHash = when (value) {
                        is BooleanArray -> value.contentHashCode()
                        is CharArray -> value.contentHashCode()
                        is ByteArray -> value.contentHashCode()
                        is ShortArray -> value.contentHashCode()
                        is IntArray -> value.contentHashCode()
                        is FloatArray -> value.contentHashCode()
                        is LongArray -> value.contentHashCode()
                        is DoubleArray -> value.contentHashCode()
                        is Array<*> -> value.contentHashCode()
                        else -> value.hashCode()
                    }
                    // Example: key "a" (hash 97) with value 1 gives 1 xor 12319 = 12318. Addition
                    // is order-independent, so map iteration order does not change the result, and
                    // overflow wraps silently. An empty map returns 0.
                    result += valueHash xor (127 * key.hashCode())
                }
                return result
            }
            1 -> {
                return P_2.g((payload as a0_2))
            }
            2 -> {
                val provider = payload as c8.j_2
                // The initializer is single-use. It is invoked once and then f is cleared, so
                // running this case a second time on the same provider throws this AssertionError.
                val initializer = provider.f
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val settings = initializer.invoke() as c8.i
                provider.f = null
                return settings
            }
            3 -> {
                val context = payload as com.appodeal.ads.context.b_2
                return com.appodeal.ads.context.a_2(context)
            }
            4 -> {
                // The context holder may be empty. In that case the package name and version name
                // become the literal string "null" in the result, and the version code becomes 0.
                val context = com.appodeal.ads.context.g_2.b.a.b
                val packageInfo: PackageInfo? =
                    if (context != null) com.appodeal.ads.utils.app.a_2.g.getPackageInfo(context) else null
                val (packageName, versionName, versionCode) = if (packageInfo != null) {
                    // Uses the int versionCode field, so only the low part of a long version code
                    // is carried.
                    Triple(packageInfo.packageName, packageInfo.versionName, packageInfo.versionCode)
                } else {
                    Triple(null, null, 0)
                }
                val session = com.appodeal.ads.utils.session.o_2.b.a.e()
                val id = m0_2.f.getId()
                // With no session, the id, start time and both uptimes fall back to 0, and the
                // UUID falls back to the string "null".
                val sessionId = session?.b?.a?.toLong() ?: 0L
                val sessionUuid = session?.b?.b ?: "null"
                // Session uptime is the time since marker h plus the stored total f. An h of 0
                // means no running interval is counted. Example: h=10000, elapsedRealtime=15000
                // and f=2000 give 7000.
                val sessionUptime = if (session != null) {
                    val current = session.b
                    val uptime = if (current.h == 0L) 0L else SystemClock.elapsedRealtime() - current.h
                    uptime + current.f
                } else {
                    0L
                }
                val sessionStart = session?.b?.d ?: 0L
                // Uses the same running interval as the session uptime, but adds it to session.a.c
                // instead of the session's own stored total.
                val appUptime = if (session != null) {
                    val storedUptime = session.a.c
                    val current = session.b
                    val uptime = if (current.h == 0L) 0L else SystemClock.elapsedRealtime() - current.h
                    uptime + storedUptime
                } else {
                    0L
                }
                val appUptimeMono = session?.a() ?: 0L

                // The arguments are positional, so their order must match the GeneralParams
                // constructor exactly.
                return GeneralParams(
                    id,
                    sessionId,
                    sessionUuid,
                    sessionUptime,
                    sessionStart,
                    appUptime,
                    appUptimeMono,
                    packageName ?: "null",
                    versionName ?: "null",
                    versionCode,
                    Appodeal.getSegmentId(),
                )
            }
            5 -> {
                (payload as V2_2).invoke()
                return Unit
            }
            6 -> {
                val impressionData = payload as com.appodeal.ads.nativead.a_2
                val ad: UnifiedNativeAd = impressionData.b
                val price = impressionData.f
                val priceAccuracy = impressionData.g
                val adTypeName = impressionData.d

                return N0_2(
                    impressionData,
                    ad,
                    adTypeName,
                    price,
                    priceAccuracy
                )
            }
            7 -> {
                val nativeView = payload as com.appodeal.ads.nativead.d_2

                // The container fills its parent, inset by the same e_2.a margin on all four
                // sides.
                val rlContainer = RelativeLayout(nativeView.context).apply {
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    ).apply {
                        val margin = com.appodeal.ads.nativead.e_2.a
                        setMargins(margin, margin, margin, margin)
                    }

                    // Both the pressed state and the empty default state map to transparent
                    // drawables, so pressing produces no visible change.
                    background = StateListDrawable().apply {
                        alpha = 100
                        addState(
                            intArrayOf(
                                android.R.attr.state_pressed
                            ),
                            ColorDrawable(Color.TRANSPARENT)
                        )
                        addState(
                            intArrayOf(),
                            ColorDrawable(Color.TRANSPARENT)
                        )
                    }
                }
                // The container is attached to nativeView before it is returned, so the caller
                // receives a view that already has a parent.
                nativeView.addView(rlContainer)
                return rlContainer
            }
            8 -> {
                return c1.a_2((payload as com.appodeal.ads.regulator.shared.a_2), 1)
            }
            9 -> {
                val storage = payload as com.appodeal.ads.segments.d_2
                val m = storage.a.a
                // -1 marks "never assigned". Stored parts are always between 1 and 100, so the
                // sentinel cannot collide with a real value.
                val currentPart =
                    m.c(sharedPreferencesMode).getInt("part_of_audience", -1)
                if (currentPart != -1) {
                    return currentPart
                } else {
                    // nextInt(100) gives 0..99, shifted to 1..100. The value is returned right
                    // away, while storing it is handed to F_2.q as a u_2 task that this call does
                    // not wait for.
                    val nextPart = Random().nextInt(100) + 1
                    val store = storage.a.a
                    F_2.q(store.h(), null, 0, com.appodeal.ads.storage.u_2(store, nextPart, null), 3)
                    return nextPart
                }
            }
            10 -> {
                // Opens a named private preferences file through the Context held in Y0_2.c. The
                // cast fails if c is not a Context.
                return ((payload as Y0_2).c as Context).getSharedPreferences(
                    "appsflyer-data",
                    Context.MODE_PRIVATE
                )
            }
            11 -> {
                val adapter = payload as com.appodeal.ads.storage.m_2
                return F_2.b(adapter.g() + E_2("AdpKeyValueStorage"))
            }
            12 -> {
                val adapter = payload as com.appodeal.ads.utils.session.h_2
                val sessionsInteractor = adapter.c
                // This limit caps how many sessions are kept when the stored lists are merged
                // below.
                val sessionsLimit = (adapter.d.c().value as Number).toInt()
                val storageHolder = sessionsInteractor.c as a5.a_2

                // Restore the stored app status, or record the first launch
                val statusStorage = storageHolder.b as com.appodeal.ads.storage.z_2
                val launchStorage = statusStorage.a
                val firstLaunchTime: Long? =
                    if (!launchStorage.c(sharedPreferencesMode).contains("first_ad_session_launch_time")) {
                        null
                    } else {
                        launchStorage.c(sharedPreferencesMode).getLong("first_ad_session_launch_time", 0L)
                    }
                val statusValues = statusStorage.a
                val storedStatus = if (firstLaunchTime != null) {
                    val storedSessionId = statusValues.c(sharedPreferencesMode).getLong("session_id", 0L).toInt()
                    val appUptime = statusValues.c(sharedPreferencesMode).getLong("app_uptime", 0L)
                    val appUptimeMono = statusValues.c(sharedPreferencesMode).getLong("app_uptime_m", 0L)
                    com.appodeal.ads.utils.session.a_2(appUptime, appUptimeMono, firstLaunchTime, storedSessionId)
                } else {
                    // On first launch, the timestamp and zeroed counters are written, and a
                    // matching status is built so the in-memory state and the stored state agree.
                    val currentTimeMillis = System.currentTimeMillis()
                    statusValues.c(sharedPreferencesMode).edit()
                        .putLong("first_ad_session_launch_time", currentTimeMillis)
                        .putLong("session_id", 0L)
                        .putLong("app_uptime", 0L)
                        .putLong("app_uptime_m", 0L)
                        .apply()
                    com.appodeal.ads.utils.session.a_2(0L, 0L, currentTimeMillis, 0)
                }
                val sessionStatus =
                    com.appodeal.ads.utils.session.a_2.a(storedStatus, storedStatus.a + 1, 0L, 0L, 14)
                logInternal("SessionsInteractor", "Initial $sessionStatus")

                // Restore the last unfinished session, if any
                val storageInteractor = storageHolder.b as com.appodeal.ads.storage.z_2
                val sessionStorage = storageInteractor.a
                // A blank UUID is treated the same as a missing one, so no unfinished session is
                // restored.
                val storedUuid = sessionStorage.c(sharedPreferencesMode).getString("session_uuid", null)
                    ?.takeIf { it.isNotBlank() }
                val storedSession = if (storedUuid != null) {
                    val storedSessionId = sessionStorage.c(sharedPreferencesMode).getLong("session_id", 0L).toInt()
                    val startTs = sessionStorage.c(sharedPreferencesMode).getLong("session_start_ts", 0L)
                    val startTsMono = sessionStorage.c(sharedPreferencesMode).getLong("session_start_ts_m", 0L)
                    val uptime = sessionStorage.c(sharedPreferencesMode).getLong("session_uptime", 0L)
                    val uptimeMono = sessionStorage.c(sharedPreferencesMode).getLong("session_uptime_m", 0L)
                    com.appodeal.ads.utils.session.d_2(
                        storedSessionId, storedUuid, startTs, startTsMono, uptime, uptimeMono, 0L, 0L, 0L
                    )
                } else {
                    null
                }
                // This list holds at most one session, the unfinished one restored above.
                val localSessions = if (storedSession != null) listOf(storedSession) else emptyList()

                // A missing key makes JSONArray(null) throw, and malformed JSON also throws. In
                // both cases runCatching yields null, which is then treated as an empty list.
                // Entries for which q returns null are dropped.
                val storedSessions = runCatching {
                    val json = storageInteractor.a.c(sharedPreferencesMode).getString("sessions_array", null)
                    val sessions = ArrayList<com.appodeal.ads.utils.session.d_2>()
                    for (sessionJson in JSONArray(json).asList<JSONObject>()) {
                        val session = a5.a_2.q(sessionJson)
                        if (session != null) {
                            sessions.add(session)
                        }
                    }
                    logInternal("SessionStorageInteractor", "Sessions list retrieved: $sessions")
                    sessions
                }.getOrNull()
                // Stored sessions come first and the restored one last, and takeLast keeps the
                // newest. Example: 5 stored plus 1 restored with a limit of 4 keeps the last 3
                // stored and the restored session. A negative limit makes takeLast throw.
                val allSessions = ((storedSessions ?: emptyList()) + localSessions).takeLast(sessionsLimit)

                val currentTimeMillis = System.currentTimeMillis()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val sessionUuid = UUID.randomUUID().toString()
                // The wall-clock and monotonic start times are captured together, so later uptime
                // math can use either clock. Uptimes start at 0 and the UUID is new for each
                // launch.
                val currentSession = com.appodeal.ads.utils.session.d_2(
                    sessionStatus.a, sessionUuid, currentTimeMillis, elapsedRealtime, 0L, 0L,
                    currentTimeMillis, elapsedRealtime, 0L
                )
                val updatedSession =
                    com.appodeal.ads.utils.session.e_2(sessionStatus, currentSession, allSessions)

                // Hands updatedSession to a v_2 task on a scope built from O_2.b and a name.
                // invoke returns without waiting for that task.
                F_2.q(
                    F_2.b(O_2.b.plus(E_2("ApdSessionsInteractor"))),
                    null,
                    0,
                    com.appodeal.ads.utils.session.v_2(sessionsInteractor, updatedSession, null),
                    3
                )

                return j9.a0_2.c(updatedSession)
            }
            13 -> {
                val cic = payload as N_2
                // Calls the stored function cic.b with cic.c, and the result must be an M8.n_2 or
                // the cast fails.
                return cic.b.invoke(cic.c) as M8.n_2
            }
            14 -> {
                val parameters = payload as e8.j_2
                return parameters.a.i(parameters.b).i()
            }
            15 -> {
                val module = payload as g8.B_2
                // Dependencies must be set before this runs. Otherwise the AssertionError names
                // the module.
                val dependencies = module.i_3 ?: throw AssertionError(
                    "Dependencies of module ${module.getName().b} were not set before querying module content"
                )
                module.H0()
                val modules = dependencies.c as List<g8.B_2>
                // This check only runs when JVM assertions are enabled.
                assert(module in modules)
                // Every dependency must have j set, or the !! throws NullPointerException.
                val providers = modules.map { dependency -> dependency.j!! }
                return g8.m_2(providers, "CompositeProvider@ModuleDescriptor for ${module.getName()}")
            }
            16 -> {
                val storage = payload as T_2
                return storage.n.value as List<*>
            }
            17 -> {
                val integration = payload as io.sentry.android.replay.g_2
                // A null or empty cacheDirPath skips to the warning below and returns null.
                val cacheDirPath = integration.b.cacheDirPath
                val options: o1_2 = integration.b
                if (cacheDirPath != null && cacheDirPath.isNotEmpty()) {
                    // The directory is named after integration.c. mkdirs is a no-op when it
                    // already exists, and its result is ignored.
                    return File(options.cacheDirPath!!, "replay_${integration.c}").apply {
                        mkdirs()
                    }
                }
                options.logger.n(
                    io.sentry.a1.WARNING,
                    "SentryOptions.cacheDirPath is not set, session replay is no-op"
                )
                return null
            }
            18 -> {
                (payload as ReplayIntegration).j?.k?.getAndIncrement()
                return Unit
            }
            19 -> {
                // A non-null payload executor is reused as is. Only a null payload creates a new
                // single-thread scheduled executor built with X0.q_2(5).
                return payload as ScheduledExecutorService? ?: Executors.newSingleThreadScheduledExecutor(
                    X0.q_2(5)
                )
            }
            20 -> {
                val encoder = payload as io.sentry.android.replay.video.c_2
                val config = encoder.b
                val options: o1_2 = encoder.a
                // Starts from the configured bit rate. Example: a supported range of
                // 64000..10000000 with a request of 20000000 is clamped to 10000000.
                var bitRate = config.e
                try {
                    val videoCapabilities =
                        encoder.d.getCodecInfo().getCapabilitiesForType(config.f).videoCapabilities
                    if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                        options.logger.n(
                            io.sentry.a1.DEBUG,
                            "Encoder doesn't support the provided bitRate: $bitRate, the value will be clamped to the closest one"
                        )
                        bitRate = videoCapabilities.bitrateRange.clamp(bitRate)
                    }
                } catch (e: Throwable) {
                    // If the codec capabilities cannot be read, the configured bit rate is used
                    // unchanged.
                    options.logger.c(io.sentry.a1.DEBUG, "Could not retrieve MediaCodec info", e)
                }

                // createVideoFormat takes the MIME type, width and height, so config.f, config.b
                // and config.c must hold those in that order. COLOR_FormatSurface means frames are
                // fed through a Surface, and the I-frame interval is in seconds.
                return MediaFormat
                    .createVideoFormat(config.f, config.b, config.c)
                    .also {
                        it.setInteger(
                            MediaFormat.KEY_COLOR_FORMAT,
                            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
                        )
                        it.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                        it.setFloat(MediaFormat.KEY_FRAME_RATE, config.d)
                        it.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10)
                    }
            }
            21 -> {
                val timer = payload as m6.b_2
                // The Calendar is created with m6.b_2.g and then set to timer.b milliseconds.
                return Calendar.getInstance(m6.b_2.g)
                    .apply {
                        timeInMillis = timer.b
                    }
            }
            22 -> {
                with(payload as m8.w_2) {
                    // buildSet removes duplicates and keeps insertion order: first a.b, then any
                    // migration entry, then one "@key:value" entry per item in c.
                    val strings = buildSet {
                        add(a.b)
                        val migration: C_2? = b
                        migration?.let { add("under-migration:${it.b}") }
                        c.forEach { (k, v) ->
                            add("@$k:${v.b}")
                        }
                    }
                    return strings.toTypedArray()
                }
            }
            23 -> {
                // Only an argument of type j8.s_2 can produce a retention entry. Any other case,
                // including a name missing from n8.e_2.b, yields an empty map.
                val annotation = (payload as n8.i).d
                val retentionArgument = annotation as? j8.s_2
                val retention = if (retentionArgument != null) {
                    n8.e_2.b[C8.f_2.h(retentionArgument.b.name).e()] as e8.m_2?
                } else {
                    null
                }
                val retentionValue = if (retention != null) {
                    H8.i(C8.b_2.j(a8.m_2.v), C8.f_2.h(retention.name))
                } else {
                    null
                }
                val resultAnnotations = if (retentionValue != null) {
                    mapOf(n8.c_2.c to retentionValue)
                } else {
                    null
                }
                return resultAnnotations ?: emptyMap()
            }
            24 -> {
                val argument = (payload as n8.j_2).d
                // A j8.g_2 contributes all of its elements, a j8.s_2 is wrapped as a single-item
                // list, and anything else results in an empty map.
                val propertyAnnotations = when (argument) {
                    is j8.g_2 -> {
                        n8.e_2.a(argument.a())
                    }
                    is j8.s_2 -> {
                        n8.e_2.a(listOf(argument))
                    }
                    else -> null
                }

                val resultAnnotations = if (propertyAnnotations != null) {
                    mapOf(n8.c_2.b to propertyAnnotations)
                } else {
                    null
                }
                return resultAnnotations ?: emptyMap()
            }
            25 -> {
                return org.bidon.applovin.impl.c_2((payload as org.bidon.applovin.impl.e_2))
            }
            26 -> {
                return org.bidon.applovin.impl.f_2((payload as org.bidon.applovin.impl.h_2))
            }
            27 -> {
                return org.bidon.applovin.impl.i((payload as org.bidon.applovin.impl.k_2))
            }
            28 -> {
                val serializer = payload as p9.e_2
                // Builds a descriptor named "kotlinx.serialization.Polymorphic" with no type
                // parameters, filled by U1_2(serializer, 20), and pairs it with serializer.a.
                val descriptor = com.facebook.internal.y_2.m(
                    "kotlinx.serialization.Polymorphic",
                    r9.c_2.c,
                    emptyArray<r9.g_2>(),
                    U1_2(serializer, 20)
                )
                return r9.b_2(descriptor, serializer.a)
            }
            else -> {
                val context = payload as q8.d_2
                // Each binary class from the map values is resolved to a scope. Null results are
                // skipped, and the remaining scopes are passed through K before being turned into
                // an array.
                val binaryClasses = (V9.b_2.p(context.c.k, q8.q_2.o[0]) as Map<*, i8.b_2>).values
                val scopes = ArrayList<M8.n_2>()
                for (binaryClass in binaryClasses) {
                    val scope = (context.b.c as p8.a_2).d.a(context.c, binaryClass)
                    if (scope != null) {
                        scopes.add(scope)
                    }
                }
                return io.sentry.config.a_2.K(scopes).toTypedArray()
            }
        }
    }

}
