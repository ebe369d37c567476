/*
 * Bundles many small, unrelated jobs behind one class: each task holds an integer selector and up
 * to three untyped arguments, and invokeSuspend casts the arguments to whatever the selected
 * branch needs and runs it. The branches cover image and URI handling, HTTP image fetches, privacy
 * and consent updates, Firebase setup, storage writes, ad-rendering intents, XML walking, media
 * metadata caching, registry lookups, impression preparation and, as the fallback, event-to-action
 * dispatch. A task is used through invoke: create copies it, putting the receiver into firstArg
 * when takesReceiver is set, and the copy then runs its branch synchronously. Tasks share no state
 * of their own, only the objects passed to them as arguments.
 */
package app.ads.tasks

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import cache.MediaFileCache
import cache.MediaFileMetadata
import callbacks.IndexedCallback
import codec.Base64Decoder
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RestrictedData
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.service.InitializationMode
import com.appodeal.ads.modules.common.internal.service.ServiceOptions
import com.appodeal.ads.services.firebase.FirebaseService
import com.appodeal.ads.x5_2
import com.appodeal.ads.y3
import com.facebook.w_2
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.c1_2
import com.moloco.sdk.internal.publisher.x_2
import com.moloco.sdk.internal.publisher.y_2
import com.moloco.sdk.internal.v_2
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.j1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.e0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2
import com.unity3d.ads.metadata.MediationMetaData
import com.unity3d.ads.metadata.MetaData
import core.DispatcherProvider
import core.Startable
import diag.ConsentLog
import engine.DeferredCall
import engine.ObjectRegistry
import engine.UrlOpenCallback
import errors.ImpressionError
import executor.QueueExecutor
import filter.StateFilter
import impression.ImpressionController
import impression.ImpressionLog
import impression.ImpressionManager
import impression.ImpressionRequest
import impression.ImpressionState
import intercept.AdAnimationEventInterceptor
import intercept.AnimationState
import io.bidmachine.z1_2
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import loader.ImageFetcher
import logging.Logger
import media.UriOptions
import action.ActionExecutor
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import render.BitmapScanner
import render.Holder
import support.HttpRequest
import support.HttpRequestTask
import support.MainThread
import support.UrlOpener
import template.Base64Image
import template.EventTaskParams
import template.EventType
import template.ImageSource
import template.LoadError
import wiring.Link

/**
 * Runs one of several coroutine bodies, selected by [switchIndex].
 */
internal class SuspendTask(val switchIndex: Int, var firstArg: Any?, val secondArg: Any?, val thirdArg: Any?) {

    // Tasks built without a first argument receive the coroutine receiver in its place.
    private var takesReceiver = false

    /**
     * Leaves firstArg null and sets takesReceiver, so create later puts the receiver there; a
     * branch that casts firstArg must run on a copy made by create, not on this instance directly,
     * or the cast of null throws.
     */
    constructor(secondArg: Any?, thirdArg: Any?, switchIndex: Int) : this(switchIndex, null, secondArg, thirdArg) {
        takesReceiver = true
    }

    /**
     * Fixes the selector to 15 with the parser in secondArg and the text holder in thirdArg; the
     * receiver becomes firstArg, which branch 15 uses as the CoroutineScope for ensureActive.
     */
    constructor(parser: XmlPullParser, ref: Ref.ObjectRef<String?>) : this(15, null, parser, ref) {
        takesReceiver = true
    }

    /**
     * Fixes the selector to 19 and leaves takesReceiver false, so the registry stays in firstArg
     * whatever receiver create is given.
     */
    constructor(registry: ObjectRegistry, objectName: String, argument: String) : this(19, registry, objectName, argument)

    /**
     * Returns a new task rather than changing this one, so one template can be invoked many times
     * with different receivers; the copy is built with the primary constructor, so its own
     * takesReceiver is false, which is harmless because firstArg is already filled.
     */
    fun create(receiver: Any?): SuspendTask =
        SuspendTask(switchIndex, if (takesReceiver) receiver else firstArg, secondArg, thirdArg)

    operator fun invoke(receiver: Any?): Any? = create(receiver).invokeSuspend()

    /**
     * Each branch reads its inputs by casting firstArg, secondArg and thirdArg, so an argument of
     * the wrong type fails with a cast exception at that line. Most branches return Unit; branch 1
     * returns the scan result, 2 a Result, 7 a success wrapper, 10 a JSONObject or null, and 17
     * metadata or null.
     */
    fun invokeSuspend(): Any? {
        when (switchIndex) {
            0 -> {
                // Branch 0 hands the URI and options to the session's handler, passing the session
                // itself back in as well.
                val session = firstArg as UriSession
                (session.handler as UriHandler).handle(session, secondArg as Uri, thirdArg as UriOptions)
                return Unit
            }
            // Branch 1 returns whatever the scanner's detector reports for the given rectangle of
            // the bitmap.
            1 -> return (firstArg as BitmapScanner).detector.scan(secondArg as Bitmap, thirdArg as Rect)
            2 -> {
                val base64 = (secondArg as Base64Image).base64
                val options = thirdArg as BitmapFactory.Options
                // Decoding can fail in three ways: Base64Decoder returns null, BitmapFactory
                // returns null, or BitmapFactory throws; runCatching plus getOrNull turns the
                // throw into null too, so every failure reaches the same Result.failure below.
                val bitmap = Base64Decoder.decode(2, base64)?.let { byteArray ->
                    runCatching {
                        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
                    }
                }?.getOrNull()
                // Both a malformed Base64 string and bytes that are not an image end as a failure
                // carrying "Can't decode image from base64"; only a decoded bitmap gives success.
                return if (bitmap != null) {
                    Result.success(bitmap)
                } else {
                    Result.failure<Bitmap>(Exception("Can't decode image from base64"))
                }
            }
            3 -> {
                val resultCallback = thirdArg as z1_2
                val fetcher = secondArg as ImageFetcher
                // Only the first URL of the source is fetched; first() throws on an empty list
                // before any request is built.
                val url = (firstArg as ImageSource).urls.first() as String
                val processor = w_2(21)
                val error = LoadError("Uri is null")
                // The Holder gets the caller's result callback, a prebuilt LoadError and the
                // fetcher's scope and dispatchers; the exception handler below reads a scope and
                // dispatcher provider back from the request's callback.
                val callback = Holder(resultCallback, error, fetcher.scope, fetcher.dispatchers)
                val request = HttpRequest(url, HashMap<String, String>(), HashMap<String, String>(), processor, callback)
                val executor = HttpRequest.EXECUTOR
                // Any task the request already has queued is removed from its executor before a
                // new one is assigned, so the same request is never queued twice.
                val previousExecutor = request.executor
                val previousTask = request.task
                if (previousExecutor != null && previousTask != null) {
                    (previousExecutor as QueueExecutor).remove(previousTask)
                }
                // Order matters: the old task is cleared, the shared executor recorded, and the
                // new HttpRequestTask stored on the request before execute, so the request always
                // points at the task that runs it.
                request.task = null
                request.executor = executor
                val task = HttpRequestTask(request)
                request.task = task
                try {
                    executor.execute(task)
                } catch (e: Throwable) {
                    val failure = LoadError(e.message ?: "Unknown error")
                    val requestCallback = request.callback
                    if (requestCallback != null) {
                        (requestCallback.scope as CoroutineScope).launch((requestCallback.data as DispatcherProvider).main()) {
                            SuspendJob(requestCallback, failure, 4).invoke(this)
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val mediatorName = thirdArg as String
                val context = secondArg as Context
                val userPersonalData = firstArg as RestrictedData
                // Branch 4 writes each privacy flag through its own MetaData instance and commit.
                // GDPR and CCPA consent are written only when the user is in that scope, both from
                // the same consent value; a user in GDPR scope but not in CCPA scope gets
                // gdpr.consent only.
                if (userPersonalData.isUserInGdprScope()) {
                    MetaData(context.applicationContext).apply {
                        set("gdpr.consent", userPersonalData.isUserHasConsent())
                        commit()
                    }
                }
                if (userPersonalData.isUserInCcpaScope()) {
                    MetaData(context.applicationContext).apply {
                        set("privacy.consent", userPersonalData.isUserHasConsent())
                        commit()
                    }
                }
                // Written in every case and inverted: an age-restricted user gets
                // privacy.useroveragelimit set to false.
                MetaData(context.applicationContext).apply {
                    set("privacy.useroveragelimit", !userPersonalData.isUserAgeRestricted())
                    commit()
                }
                // TextUtils.isEmpty treats null and "" alike, so mediation name and SDK version
                // are set only when a mediator name is given.
                if (!TextUtils.isEmpty(mediatorName)) {
                    MediationMetaData(context).apply {
                        setName(mediatorName)
                        setVersion(Appodeal.getVersion())
                        commit()
                    }
                }
                return Unit
            }
            5 -> {
                (firstArg as y3).b?.onWaterfallFinish(
                    (secondArg as AdType).displayName,
                    (thirdArg as x5_2).s,
                    (thirdArg as x5_2).w || (thirdArg as x5_2).x
                )
                return Unit
            }
            6 -> {
                val sharedPreferences = thirdArg as SharedPreferences
                val consentStrings = secondArg as com.appodeal.ads.regulator.shared.b_2
                // Branch 6 reacts to one changed preference key; a null key or any key other than
                // these four is ignored. The first three keys call consentStrings.b before
                // re-reading the value, while the last key skips that call.
                val key = firstArg as String?
                when (key) {
                    "IABTCF_TCString" -> {
                        consentStrings.b(sharedPreferences)
                        consentStrings.c = com.appodeal.ads.regulator.shared.b_2.a(consentStrings, sharedPreferences, "IABTCF_TCString")
                        logInternal("IABSharedPreference", "updateTcfTcString: " + consentStrings.c)
                    }
                    "IABConsent_ConsentString" -> {
                        consentStrings.b(sharedPreferences)
                        consentStrings.d = com.appodeal.ads.regulator.shared.b_2.a(consentStrings, sharedPreferences, "IABConsent_ConsentString")
                        logInternal("IABSharedPreference", "updateConsentString: " + consentStrings.d)
                    }
                    "IABUSPrivacy_String" -> {
                        consentStrings.b(sharedPreferences)
                        consentStrings.e = com.appodeal.ads.regulator.shared.b_2.a(consentStrings, sharedPreferences, "IABUSPrivacy_String")
                        logInternal("IABSharedPreference", "updateUSPrivacyString: " + consentStrings.e)
                    }
                    "IABTCF_ApdPrivacyConsent" -> {
                        consentStrings.f = com.appodeal.ads.regulator.shared.b_2.a(consentStrings, sharedPreferences, "IABTCF_ApdPrivacyConsent")
                        logInternal("IABSharedPreference", "updateTcfApdPrivacyString: " + consentStrings.f)
                    }
                }
                return Unit
            }
            7 -> {
                val firebaseService = thirdArg as FirebaseService
                val scope = firstArg as CoroutineScope
                val firebase = secondArg as ServiceOptions.Firebase
                logInternal("FirebaseService", "Initialization mode: " + firebase.mode)
                // Analytics collection and remote-config settings are applied only in Active mode;
                // the app-instance-id listener, the timeout wait and the setup coroutine below
                // start in every mode.
                if (firebase.mode == InitializationMode.Active) {
                    FirebaseAnalytics.getInstance(firebase.context).setAnalyticsCollectionEnabled(firebase.userPersonalData.isUserHasConsent())
                    Firebase.remoteConfig.setConfigSettingsAsync(remoteConfigSettings(IndexedCallback(firebase, 28)))
                }
                val appInstanceId = Firebase.analytics.appInstanceId
                val onAppInstanceId = IndexedCallback(firebaseService, 29)
                // The callback runs later, only when the app-instance-id task succeeds; a failed
                // task never reaches it.
                appInstanceId.addOnSuccessListener { onAppInstanceId(it) }
                firebaseService.launchAwaitingAsync(firebase.initializationTimeout)
                // The launch is not awaited, so the setup in FirebaseSetupTask may still be
                // running when the success value below is returned.
                scope.launch {
                    FirebaseSetupTask(firebase, firebaseService).invoke(this)
                }
                return Unit.asSuccess()
            }
            8 -> {
                val scope = firstArg as CoroutineScope
                val json = secondArg as JSONObject
                val targeting = thirdArg as com.appodeal.ads.targeting.b_2
                // Branch 8 launches one coroutine per top-level key whose value is a JSON object;
                // optJSONObject returns null for other values, so for {"a":{},"b":3} only "a" is
                // handled.
                json.keys().forEach { key ->
                    json.optJSONObject(key)?.let {
                        scope.launch(block = com.appodeal.ads.targeting.a_2(targeting, key, it, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
                return Unit
            }
            9 -> {
                val link = firstArg as Link
                val appTimes = secondArg as com.appodeal.ads.utils.session.a_2
                // The storage is reached through two nested Link values; app times are written
                // synchronously, while the session write runs in a coroutine on the storage's own
                // scope and may finish after this branch returns.
                val appTimesStorage = (link.value as Link).value as com.appodeal.ads.storage.m
                appTimesStorage.a.d(appTimes)
                val session = thirdArg as com.appodeal.ads.utils.session.b_2
                val sessionStorage = ((link.value as Link).value as com.appodeal.ads.storage.m).a
                (sessionStorage.b.value as CoroutineScope).launch {
                    SuspendJob(sessionStorage, session, 17).invoke(this)
                }
                return Unit
            }
            10 -> {
                val preferences = thirdArg as com.appodeal.consent.cache.b_2
                val source = secondArg as com.appodeal.consent.cache.d
                ConsentLog.debug("[PrivacyPreferences] - getCmpConsent: " + source.a, null)
                // Only this source is stored Base64-encoded. The others
                // are read as plain strings under their own key.
                val data = if (source == com.appodeal.consent.cache.c_2.c) {
                    preferences.a.getString("stack_consent_data", null)
                        ?.toByteArray(Charsets.UTF_8)?.let { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) }
                } else {
                    preferences.a.getString(source.a, null)
                }
                // Returns null when nothing is stored under the key or the stored text does not
                // parse as a JSON object.
                return data?.let { runCatching { JSONObject(it) }.getOrNull() }
            }
            11 -> {
                val buffer = firstArg as x_2
                // Branch 11 sets the buffer's k flag before reporting; the ad info is built from
                // buffer.c and the origin's b and e, and controller.c receives null when x_2.a
                // returns null or any link in the chain is null.
                buffer.k = true
                val controller = secondArg as y_2
                val adUnitId = buffer.c
                val origin = thirdArg as com.moloco.sdk.internal.ortb.model.q_2
                val price = origin.b
                val creativeId = origin.e
                val adInfo = createAdInfo(adUnitId, price, creativeId)
                val bid = x_2.a(buffer, buffer.m)
                controller.c(adInfo, bid?.d?.d)
                return Unit
            }
            12 -> {
                val buffer = firstArg as c1_2
                val controller = secondArg as v_2
                val origin = thirdArg as com.moloco.sdk.internal.ortb.model.c1_2
                (buffer as y_2).a(controller, origin)
                return Unit
            }
            13 -> {
                val value = firstArg
                val sharedPreferencesHelper = secondArg as com.moloco.sdk.internal.services.e
                val key = thirdArg as String
                // Branch 13 uses the matching SharedPreferences setter with asynchronous apply;
                // Double and Long values are stored as strings, so 3L is written as "3" and
                // readers must parse it back. Any other type, null included, is only logged as a
                // warning.
                when (value) {
                    is Int -> sharedPreferencesHelper.a.edit().putInt(key, value).apply()
                    is String -> sharedPreferencesHelper.a.edit().putString(key, value).apply()
                    is Float -> sharedPreferencesHelper.a.edit().putFloat(key, value).apply()
                    is Boolean -> sharedPreferencesHelper.a.edit().putBoolean(key, value).apply()
                    is Double, is Long -> sharedPreferencesHelper.a.edit().putString(key, value.toString()).apply()
                    else -> MolocoLogger.warn("ContentValues", "Unexpected value type: $value for key: $key")
                }
                return Unit
            }
            14 -> {
                val context = firstArg as Context
                // Branch 14 copies the config into VastActivity extras; the skip, inline,
                // auto-inline, click-through and bundle-id extras are added only when their values
                // are present, so the activity must cope with them missing.
                val intent = Intent(context, VastActivity::class.java)
                val config = secondArg as s_2
                val bundleId = thirdArg as String?
                intent.putExtra("START_MUTED", config.a)
                intent.putExtra("CLOSE_DELAY_SECONDS", config.d)
                intent.putExtra("DEC_DELAY_SECONDS", config.e)
                val skipEnabled = config.b
                skipEnabled?.let { intent.putExtra("SKIP_ENABLED", it) }
                intent.putExtra("SKIP_DELAY_SECONDS", config.c)
                intent.putExtra("AUTO_STORE_ON_SKIP", config.f)
                intent.putExtra("AUTO_STORE_ON_COMPLETE", config.g)
                config.i?.let {
                    intent.putExtra("ANDROID_INLINE_ENABLED", it.a)
                    intent.putExtra("ANDROID_INLINE_URL", it.b)
                }
                config.j?.let {
                    // This flag is set to true just because config.j is present; the config holds
                    // no separate enabled value for it.
                    intent.putExtra("ANDROID_AUTOINLINE_ENABLED", true)
                    intent.putExtra("ANDROID_AUTOINLINE_SKIP", it.a)
                    intent.putExtra("ANDROID_AUTOINLINE_EVENTLINK", it.b)
                    it.c?.let { linkClick ->
                        intent.putExtra("ANDROID_AUTOINLINE_CLICKTHROUGH", linkClick)
                    }
                }
                if (bundleId != null) {
                    intent.putExtra("BUNDLE_ID", bundleId)
                }
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK; without it Android refuses the start.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return Unit
            }
            15 -> {
                (firstArg as CoroutineScope).ensureActive()
                val parser = secondArg as XmlPullParser
                val log = thirdArg as Ref.ObjectRef<String?>
                // When j1_2.k holds the parser first moves to the next tag; when j1_2.d then
                // holds, nothing is walked and the branch returns at once.
                if (j1_2.k(parser)) {
                    parser.nextTag()
                }
                if (j1_2.d(parser)) {
                    return Unit
                }
                if (!j1_2.n(parser)) {
                    throw XmlPullParserException("iterateCurrentTagEvents call is allowed only for START_TAG event")
                }
                // The loop stays inside the subtree of the starting tag. At the start depth, the
                // trimmed text of each non-blank text event is stored, so the last one wins: for
                // <Tag> x <Child>y</Child></Tag> the holder ends with "x". At depth one only
                // j1_2.n is called and its result dropped; deeper events are skipped.
                val tagStartDepth = parser.depth
                while (parser.depth >= tagStartDepth) {
                    when (parser.depth - tagStartDepth) {
                        0 -> {
                            if (!j1_2.n(parser)) {
                                if (j1_2.p(parser) && !parser.text.isNullOrBlank()) {
                                    log.element = parser.text.trim()
                                } else if (j1_2.h(parser)) {
                                    return Unit
                                }
                            }
                        }
                        1 -> j1_2.n(parser)
                    }
                    // Advancing after every event is what eventually moves depth below the start
                    // and ends the loop.
                    parser.next()
                }
                return Unit
            }
            16 -> {
                val adPlayer = secondArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m
                val adCallback = adPlayer.c
                // Branch 16 picks the next player step from the companion content type. For d,
                // tracking runs only when the callback and its list are non-null, then the player
                // gets a c_2 built from contentView.a; for c_2 the callback is told of the close
                // before the player is called; for b_2 the t_2 object is destroyed and the player
                // is not called.
                when (val contentView = firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.e) {
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.d -> {
                        if (adCallback != null) {
                            (adCallback.data as List<*>?)?.let { eventListener ->
                                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.x_2.g(adCallback.tracker as l1_2, eventListener, e0_2, 12)
                            }
                        }
                        adPlayer.c(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2(contentView.a))
                    }
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a_2 -> {
                        adPlayer.c(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.a)
                    }
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2 -> {
                        adCallback?.notifyClosed()
                        adPlayer.c(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.a)
                    }
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.b_2 -> {
                        (thirdArg as t_2).a.destroy()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            17 -> return loadMediaFileMetadata()
            18 -> {
                // Branch 18 writes the metadata as JSON indented by two spaces to the file's
                // metadata file; runCatching swallows any write error and the branch still returns
                // Unit.
                val cache = secondArg as MediaFileCache
                val metadata = thirdArg as MediaFileMetadata
                runCatching {
                    MediaFileCache.metadataFile(metadata.file).writeText(MediaFileCache.toJson(cache, metadata).toString(2))
                }
                return Unit
            }
            19 -> {
                val storage = firstArg as ObjectRegistry
                val objectName = secondArg as String
                // Branch 19: a missing name and an object that is not Startable are each reported
                // rather than thrown; a Startable is not started here but posted to the main
                // thread through DeferredCall selector 2 with the argument string.
                val found = storage.find(objectName)
                if (found == null) {
                    ObjectRegistry.reportMissing(storage, "start", objectName)
                } else if (found is Startable) {
                    MainThread.post(DeferredCall(2, found, thirdArg as String))
                } else {
                    ObjectRegistry.reportWrongType(storage, "start", objectName, "Startable")
                }
                return Unit
            }
            20 -> return prepareImpression()
            else -> {
                val dispatcher = firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.f
                val interceptor = dispatcher.e_3 as AdAnimationEventInterceptor
                val args = secondArg as Array<Any?>
                // Null arguments are dropped and the event type put first, so argList[1] is the
                // first non-null original argument; with args [null, 7] the list becomes [event,
                // 7] and view 7 is checked.
                val argList = args.filterNotNull().toMutableList()
                val eventType = thirdArg as EventType
                argList.add(0, eventType)
                val registry = interceptor.registry
                val first = argList.getOrNull(0)
                val second = argList.getOrNull(1)
                // Events are held back while an animation runs on the current or the targeted view.
                val intercepted: Boolean
                if (first is EventType && second is Int && AdAnimationEventInterceptor.INTERCEPTED_EVENTS.contains(first)) {
                    // A current view id of -1 is treated as no current view, so only the targeted
                    // view's animation can then block the event.
                    val currentViewId = (interceptor.currentViewId.invoke() as Int?)?.takeIf { it != -1 }
                    val currentRunning = currentViewId != null &&
                        (registry.states as ConcurrentHashMap<Int, AnimationState>)[currentViewId]?.running?.get() == true
                    val targetRunning = (registry.states as ConcurrentHashMap<Int, AnimationState>)[second]?.running?.get() == true
                    intercepted = currentRunning || targetRunning
                    Logger.debug("AdAnimationEventInterceptor", false, "Intercept result=$intercepted; eventType=$first; viewId=$second")
                } else {
                    intercepted = false
                }
                if (intercepted) {
                    return Unit
                }
                // An event with no task list, or an empty one, is not acted on any further.
                val tasks = ((dispatcher.c as Map<*, *>)[eventType] as List<EventTaskParams>?)?.takeIf { it.isNotEmpty() }
                if (tasks != null) {
                    val matching = ArrayList<EventTaskParams>()
                    for (task in tasks) {
                        val filter = dispatcher.d as StateFilter
                        val stateParams = task.params
                        val skipped: Boolean
                        // Tasks without state parameters always run; others run only when the
                        // state check below passes.
                        if (stateParams.isEmpty()) {
                            skipped = false
                        } else {
                            val stateGroups = stateParams.map { it.toString() }
                            val store = filter.store
                            // A task runs when one of its state groups is "default" or currently active.
                            val active = synchronized(store.activeGroups) {
                                stateGroups.isEmpty() || stateGroups.any { stateGroup ->
                                    synchronized(store.activeGroups) {
                                        stateGroup == "default" || store.activeGroups.contains(stateGroup)
                                    }
                                }
                            }
                            skipped = !active
                        }
                        if (!skipped) {
                            matching.add(task)
                        }
                    }
                    for (task in matching) {
                        val executor = dispatcher.f_3 as ActionExecutor
                        // Each task gets its own copy of the original arguments, nulls included,
                        // unlike argList, so a task that changes its array cannot affect the next
                        // one.
                        val params = args.copyOf()
                        val action = task.action
                        val target = task.target
                        val value = task.value
                        val urlHandler = executor.urlHandler as org.bidon.yandex.impl.k
                        try {
                            // Dispatch goes by the action's ordinal, so reordering the action enum
                            // changes which executor method runs; ordinals above 19 do nothing.
                            when (action.ordinal) {
                                0 -> executor.applyValue(eventType, action, value)
                                1 -> {
                                    // The URL comes from the task value, or else the first
                                    // original argument; value "" with a null first argument gives
                                    // null, and a null or blank URL is logged as skipped.
                                    var url = value?.toString()
                                    if (TextUtils.isEmpty(url) && params.isNotEmpty()) {
                                        url = params[0]?.toString()
                                    }
                                    if (url != null && !url.isBlank()) {
                                        executor.logAction(eventType, action, "%s", url)
                                        val objectRegistry = urlHandler.d_3 as ObjectRegistry
                                        // The listener hears of the open before UrlOpener runs,
                                        // whether or not the open later succeeds.
                                        objectRegistry.listener?.onOpenUrl()
                                        UrlOpener.open(urlHandler.c as Context, url, UrlOpenCallback(objectRegistry))
                                    } else {
                                        ActionExecutor.logSkipped(eventType, action, "open url")
                                    }
                                }
                                2 -> executor.dispatchValue(eventType, action, value, *params)
                                3 -> executor.triggerAction(eventType, action)
                                4 -> executor.cancelAction(eventType, action)
                                5 -> executor.startTarget(eventType, action, target, *params)
                                6 -> executor.stopTarget(eventType, action, target, *params)
                                7 -> executor.showTarget(eventType, action, target)
                                8 -> executor.updateTarget(eventType, action, target, *params)
                                9 -> executor.notifyTarget(eventType, action, target, *params)
                                10 -> executor.sendToTarget(eventType, action, target, *params)
                                11 -> executor.setTargetValue(eventType, action, target, value)
                                12 -> executor.toggleTargetValue(eventType, action, target, value)
                                13 -> executor.callTarget(eventType, action, target, value, *params)
                                14 -> executor.resetTarget(eventType, action, target)
                                15 -> executor.hideTarget(eventType, action, target)
                                16 -> executor.trackValue(eventType, action, value)
                                17 -> executor.storeValue(eventType, action, value)
                                18 -> {
                                    executor.logAction(eventType, action, null)
                                    (urlHandler.d_3 as ObjectRegistry).listener?.onDismiss()
                                }
                                19 -> {
                                    executor.logAction(eventType, action, null)
                                    (urlHandler.d_3 as ObjectRegistry).listener?.onComplete()
                                }
                                else -> {}
                            }
                        } catch (e: Throwable) {
                            // A failing task is only logged, so the remaining matching tasks still
                            // run.
                            Logger.error(e)
                        }
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Returns null when the media file does not exist. Otherwise, under the cache lock, it tries
     * the in-memory entry, then the saved JSON metadata file, then builds new metadata from the
     * file itself; holding the lock across all steps keeps two callers from creating entries for
     * the same file at once. Entries are keyed by file name only.
     */
    private fun loadMediaFileMetadata(): Any? {
        val mediaFile = secondArg as File
        if (!mediaFile.exists()) {
            return null
        }
        val cache = thirdArg as MediaFileCache
        synchronized(cache.lock) {
            val cached = cache.metadata[mediaFile.name] as MediaFileMetadata?
            if (cached != null) {
                return cached
            }
            val stored = try {
                val metadataFile = MediaFileCache.metadataFile(mediaFile)
                // A missing or empty metadata file counts as absent, and any read or parse error
                // yields null too, so a corrupt file falls through to creating fresh metadata.
                if (metadataFile.exists() && metadataFile.length() != 0L) {
                    MediaFileCache.fromJson(JSONObject(metadataFile.readText(Charsets.UTF_8)))
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
            if (stored != null) {
                cache.metadata[mediaFile.name] = stored
                return stored
            }
            val created = try {
                // Only the file, its length and its last-modified time come from disk; the other
                // fields start empty or zero, and both dates use the last-modified time.
                MediaFileMetadata(
                    mediaFile,
                    "",
                    mediaFile.length(),
                    0L,
                    0.toDuration(DurationUnit.MILLISECONDS),
                    0.toDuration(DurationUnit.MILLISECONDS),
                    Date(mediaFile.lastModified()),
                    Date(mediaFile.lastModified())
                )
            } catch (e: Throwable) {
                null
            }
            if (created != null) {
                // Newly built metadata goes through cache.store, while metadata read from disk was
                // put straight into the map above.
                cache.store(created)
            }
            return created
        }
    }

    /**
     * With no controller, reports PENDING_IMPRESSION_ERROR to the manager. With one, sets LOADING,
     * checks the storage directory and template, then shows the impression or reports the error;
     * result is set to Unit afterwards, so the manager is called only when no controller was
     * given.
     */
    private fun prepareImpression(): Any? {
        val controller = firstArg as ImpressionController?
        var error: ImpressionError? = null
        var result: Any? = null
        if (controller != null) {
            val impression = controller.impression
            controller.state = ImpressionState.LOADING
            val content = impression.content
            val baseDir = content.fileStore.paths.baseDir as File?
            if (baseDir == null) {
                ImpressionLog.error("External Storage path is unavailable or media not mounted", null)
                error = ImpressionError.ERROR_LOADING_WEB_VIEW
                result = error
            } else {
                content.baseUrl = "file://" + baseDir.absolutePath + "/"
                val template = content.template
                // A null template passes this check; only a zero-length one counts as an error.
                if (template != null && template.length == 0) {
                    ImpressionLog.error("Empty template being passed in the response", null)
                    error = ImpressionError.ERROR_DISPLAYING_VIEW
                    result = error
                }
            }
            if (result == null) {
                controller.show()
            } else if (controller.display.isShown()) {
                impression.presenter.listener.onFailure()
            } else {
                controller.onError(error)
            }
            result = Unit
        }
        if (result == null) {
            (secondArg as ImpressionManager).onImpressionError(thirdArg as ImpressionRequest, ImpressionError.PENDING_IMPRESSION_ERROR)
        }
        return Unit
    }
}
