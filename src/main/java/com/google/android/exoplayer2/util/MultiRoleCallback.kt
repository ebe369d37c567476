/*
 * Gathers many unrelated callbacks into one class: player bundle readers and debug views, a
 * Crashlytics report sender, a billing purchases listener, a token listener, a web-view bridge
 * invoker, an ad-event dispatcher, and start-up hooks for crash and detection features. The
 * largest branch is c(true). There b 12 installs a process-wide crash handler and uploads
 * CrashShield files, b 13 uploads stored error reports, and other values start the detection
 * scheduler once. Shared state lives in CrashHandler.instance, DetectionManager.started and the
 * CrashGuard and CrashShield flags.
 */
package com.google.android.exoplayer2.util

import android.os.Bundle
import android.util.Log
import android.view.SurfaceView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.facebook.A_2
import com.facebook.b_2
import com.facebook.internal.h_2
import com.facebook.internal.j_2
import com.facebook.internal.l_2
import com.facebook.internal.x_2
import com.facebook.internal.y_2
import com.facebook.k_2
import com.facebook.r_2
import com.facebook.s_2
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.material.textfield.u_2
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.monetization.ads.exo.drm.g_2
import com.monetization.ads.exo.drm.m_2
import com.my.tracker.obfuscated.t_2
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.vungle.ads.internal.util.n_2
import com.vungle.ads.internal.util.o_2
import crashguard.CrashGuard
import crashhandling.CrashHandler
import detection.DetectionManager
import detection.DetectionScheduler
import errorreports.ErrorReportData
import events.EventCallback
import functional.ValueMapper
import instrument.InstrumentUtility
import instrumentloading.InstrumentDataLoader
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.Function
import io.bidmachine.media3.common.AdPlaybackState
import io.bidmachine.media3.common.AudioAttributes
import listutils.CollectionUtils
import requestfactory.RequestFactory
import shieldflags.CrashShieldFlags
import tasks.RequestBatchTask
import validation.Validator
import java.io.File
import java.io.InputStream
import java.io.ObjectInputStream
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance serves one role, chosen by b; every interface method below either branches on b or
 * delegates without looking at it.
 */
class MultiRoleCallback(@JvmField val b: Int) : ValueMapper, DebugViewProvider, Bundleable.Creator<Bundleable>, u_2, EventCallback,
    g_2.b_2, m_2.c_2, PurchasesUpdatedListener, INativeTokenGeneratorListener, IInvocationCallbackInvoker, n_2,
    h_2, Executable, Function, io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>,
    io.bidmachine.media3.common.DebugViewProvider {

    /**
     * Ignores b and returns whatever n_2.d gives for the UUID.
     */
    override fun a(uuid: UUID): m_2? {
        return com.monetization.ads.exo.drm.n_2.d(uuid)
    }

    /**
     * b 0 turns a Bundleable into a Bundle, b 5 hands a CrashlyticsReport to the sender, and any
     * other b falls back to toString(), which throws on null input.
     */
    override fun apply_2(o: Any?): Any? {
        // Only 0 and 5 are special; every other b, including values used by other methods' roles,
        // takes the toString path.
        return when (b) {
            // An o that is not a Bundleable throws ClassCastException here, and null throws too,
            // since the cast is to a non-null type.
            0 -> (o as Bundleable).toBundle()

            // Returns whatever the sender's static a produces for the report; an o that is not a
            // CrashlyticsReport fails the cast.
            5 -> DataTransportCrashlyticsReportSender.a(o as CrashlyticsReport)

            else -> o!!.toString()
        }
    }

    /**
     * Only z == true does anything. b 12 installs crash handling and uploads stored CrashShield
     * data, b 13 uploads stored error reports, and any other b starts detection.
     */
    override fun c(z: Boolean) {
        // The branches are independent: b 12 never touches error reports and b 13 never touches
        // the crash handler.
        when (b) {
            12 -> {
                if (z) {
                    // Holding CrashHandler.lock lets only one caller see a null instance, so a
                    // single CrashHandler gets installed.
                    synchronized(CrashHandler.lock) {
                        // When A_2.c() is true, a_2.m() runs first, still inside the lock.
                        if (A_2.c()) {
                            com.appodeal.ads.utils.reflection.a_2.m()
                        }
                        // A repeated call only logs, so the default handler is never wrapped in a
                        // second CrashHandler.
                        if (CrashHandler.instance != null) {
                            Log.w("h2.a", "Already enabled!")
                        } else {
                            // The previous default handler goes to the new CrashHandler before it
                            // replaces it.
                            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                            // CrashHandler receives the old default handler, which is null when
                            // none was set before.
                            val handler = CrashHandler(defaultHandler)
                            CrashHandler.instance = handler
                            // From here on, every uncaught exception in a thread without its own
                            // handler goes to the new CrashHandler.
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    // When this check fails, CrashShieldFlags is left as it was and no file is
                    // read.
                    if (l_2.b(j_2.CrashShield)) {
                        CrashShieldFlags.enabled = true
                        // Files are uploaded only when A_2.c() is true and y_2.V() is false; the
                        // flags are set either way.
                        if (A_2.c() && !y_2.V()) {
                            val reportDir = InstrumentUtility.getReportDir()
                            // A missing report directory, or a null from listFiles, counts as no
                            // files.
                            val listFiles: Array<File> = if (reportDir == null) {
                                arrayOf()
                            } else {
                                // Only files accepted by the x_2(5) filter are loaded.
                                reportDir.listFiles(x_2(5)) ?: arrayOf()
                            }
                            val arrayList = ArrayList<r_2>()
                            val length = listFiles.size
                            var index = 0
                            while (index < length) {
                                // InstrumentDataLoader.load runs for every listed file, valid or
                                // not.
                                val instrumentData = InstrumentDataLoader.load(listFiles[index])
                                // The index advances before the validity check, so invalid files
                                // are skipped rather than retried.
                                index++
                                if (instrumentData.isValid()) {
                                    // Each valid file gets its own POST, whose body holds the
                                    // file's data under crash_shield.
                                    val jSONObject = JSONObject()
                                    // A JSONException drops the request for this one file; the
                                    // other files are still sent.
                                    try {
                                        // The file's data is stored as its toString() text, not as
                                        // nested JSON.
                                        jSONObject.put("crash_shield", instrumentData.toString())
                                        // The path is the value of k_2.b() followed by
                                        // /instruments, built again for each file.
                                        val path = String.format("%s/instruments", k_2.b())
                                        // Each request carries its own b_2 built from that file's
                                        // data.
                                        arrayList.add(
                                            RequestFactory.newPostRequest(null, path, jSONObject, b_2(instrumentData, 2))
                                        )
                                    } catch (_: JSONException) {
                                    }
                                }
                            }
                            // Nothing is sent when no file produced a request, so an empty batch
                            // never goes out.
                            if (!arrayList.isEmpty()) {
                                // All requests go into one batch, which is validated and then run
                                // on the executor from k_2.c().
                                val batch = s_2(arrayList)
                                Validator.validateBatch(batch)
                                RequestBatchTask(batch).executeOnExecutor(k_2.c())
                            }
                        }
                        // CrashGuard is switched on only when the CrashShield feature check
                        // passes.
                        CrashGuard.enabled = true
                    }
                    // This check runs whether or not CrashShield was enabled.
                    l_2.b(j_2.ThreadCheck)
                }
            }

            13 -> {
                if (z) {
                    if (A_2.c() && !y_2.V()) {
                        val reportDir = InstrumentUtility.getReportDir()
                        val listFiles: Array<File> = if (reportDir == null) {
                            arrayOf()
                        } else {
                            // Only files accepted by the x_2(7) filter are considered.
                            reportDir.listFiles(x_2(7)) ?: arrayOf()
                        }
                        val arrayList = ArrayList<ErrorReportData>()
                        // Every listed file gets its own ErrorReportData, even if reading it
                        // fails.
                        for (file in listFiles) {
                            val report = ErrorReportData()
                            val name = file.name
                            report.filename = name
                            // The file is looked up by its name only.
                            val json = InstrumentUtility.readFile(name)
                            if (json != null) {
                                // A missing timestamp becomes 0, so after a successful read only
                                // error_message decides whether the report is kept.
                                report.timestamp = json.optLong("timestamp", 0L)
                                report.errorMessage = json.optString("error_message", null)
                            }
                            // A report is kept only if error_message was present; unreadable files
                            // are dropped here.
                            if (report.errorMessage != null && report.timestamp != null) {
                                arrayList.add(report)
                            }
                        }
                        // Sorting happens before the cap below, so this order decides which
                        // reports are uploaded.
                        CollectionUtils.sortWith(arrayList, io.bidmachine.media3.exoplayer.upstream.SwitchingComparator(9))
                        // Each ErrorReportData is put into the array as the object itself.
                        val jSONArray = JSONArray()
                        var index = 0
                        // At most 1000 reports go into the payload. For example, 1500 stored
                        // reports mean the first 1000 in sorted order are sent. The whole list
                        // still goes to the callback.
                        while (index < arrayList.size && index < 1000) {
                            jSONArray.put(arrayList[index])
                            index++
                        }
                        // The capped array is sent under the error_reports name together with
                        // b_2(arrayList, 3).
                        InstrumentUtility.sendReports(
                            "error_reports",
                            jSONArray,
                            b_2(arrayList, 3)
                        )
                    }
                }
            }

            else -> {
                if (z) {
                    // The class lock plus started.getAndSet(true) make stored reports get sent and
                    // the check get scheduled at most once per process.
                    synchronized(DetectionManager::class.java) {
                        // When CrashGuard has disabled DetectionManager, nothing below runs and
                        // started stays unchanged.
                        if (!CrashGuard.isDisabled(DetectionManager::class.java)) {
                            try {
                                // getAndSet flips started before any work, so a failure below
                                // still counts as started and is not retried.
                                if (!DetectionManager.started.getAndSet(true)) {
                                    // Stored reports are sent only when A_2.c() is true; the
                                    // scheduler still starts otherwise.
                                    if (A_2.c()) {
                                        DetectionManager.sendStoredReports()
                                    }
                                    // A disabled DetectionScheduler leaves started set, so a later
                                    // call will not try scheduling again.
                                    if (!CrashGuard.isDisabled(DetectionScheduler::class.java)) {
                                        try {
                                            // The check runs right away and then every 500 ms
                                            // after each run ends.
                                            DetectionScheduler.scheduler.scheduleWithFixedDelay(
                                                DetectionScheduler.checkTask, 0L, 500, TimeUnit.MILLISECONDS
                                            )
                                        } catch (th: Throwable) {
                                            // A scheduling failure is passed to CrashGuard under
                                            // DetectionScheduler instead of being thrown, so
                                            // detection can be turned off for that class alone.
                                            CrashGuard.handleThrowable(DetectionScheduler::class.java, th)
                                        }
                                    }
                                }
                            } catch (th: Throwable) {
                                // Any other failure during start-up is passed to CrashGuard under
                                // DetectionManager.
                                CrashGuard.handleThrowable(DetectionManager::class.java, th)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * b 15 to 22 pick a specific callback, and any other b means processShown. A null callback
     * throws.
     */
    override fun execute(o: Any?) {
        // A non-null o that is not an AdProcessCallback throws ClassCastException before any
        // branch runs.
        val adProcessCallback = o as AdProcessCallback?
        when (b) {
            // Each case makes exactly one call on the callback; for example, b 18 calls only
            // processFinished.
            15 -> adProcessCallback!!.processVisibilityTrackerImpression()
            16 -> adProcessCallback!!.processClosed()
            17 -> adProcessCallback!!.processFillAd()
            18 -> adProcessCallback!!.processFinished()
            19 -> adProcessCallback!!.processDestroy()
            20 -> adProcessCallback!!.processLoadSuccess()
            21 -> adProcessCallback!!.processExpired()
            22 -> adProcessCallback!!.processClicked()
            else -> adProcessCallback!!.processShown()
        }
    }

    /**
     * b 2 reads ColorInfo, and every other b reads VideoSize.
     */
    override fun fromBundle_2(bundle: Bundle): Bundleable? {
        // Both cases hand the Bundle to a static reader and return its result unchanged.
        return when (b) {
            2 -> ColorInfo.a(bundle)
            else -> VideoSize.a(bundle)
        }
    }

    /**
     * b 1 uses the exoplayer provider, and any other b uses the bidmachine one.
     */
    override fun getDebugPreviewSurfaceView(i: Int, i2: Int): SurfaceView {
        return when (b) {
            // The two sizes are passed through, in order, to the chosen provider.
            1 -> DebugViewProvider.d(i, i2)
            else -> io.bidmachine.media3.common.DebugViewProvider.a(i, i2)
        }
    }

    /**
     * Ignores b and passes the invocation, possibly null, to SharedInstances.a.
     */
    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    /**
     * Ignores b; the billing result and the purchase list go unchanged to t_2.e.
     */
    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
        t_2.e(p0, p1)
    }

    /**
     * Ignores b and passes the token string, possibly null, to InMemoryTokenStorage.a.
     */
    override fun onReady(str: String?) {
        InMemoryTokenStorage.a(str)
    }

    /**
     * Ignores b and returns the stream that o_2.a builds from the input.
     */
    override fun provideObjectInputStream(inputStream: InputStream): ObjectInputStream {
        return o_2.a(inputStream)
    }

    /**
     * Ignores b and calls the static g_2.b_2.b().
     */
    override fun release() {
        g_2.b_2.b()
    }

    /**
     * b 25, 26 and 27 read AdPlaybackState, AdGroup and AudioAttributes. Any other b reads
     * bidmachine's ColorInfo.
     */
    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable? {
        // These cases read bidmachine media3 types, so for example b 2 reads bidmachine's
        // ColorInfo here, not the exoplayer one that fromBundle_2 reads.
        return when (b) {
            25 -> AdPlaybackState.a(bundle)
            26 -> AdPlaybackState.AdGroup.a(bundle)
            27 -> AudioAttributes.a(bundle)
            else -> io.bidmachine.media3.common.ColorInfo.a(bundle)
        }
    }
}
