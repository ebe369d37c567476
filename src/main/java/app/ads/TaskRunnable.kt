/*
 * Dispatches on kind to a single task. Kinds 0 to 20 pass owner, cast to the type each expects, to
 * one static call, and kind 21 shows purchase-failure toasts. Any other kind wraps a WorkProcessor
 * in a ProcessorTask and enqueues it. Because owner is untyped, a kind paired with the wrong owner
 * only fails when run casts it.
 */
package app.ads

import app.chatgpt.screens.SubscriptionStoreCallback

import android.widget.Toast

import billing.PurchaseNotifier

import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel

import purchases.PurchaseHandler

class TaskRunnable(val owner: Any?, val kind: Int) : Runnable {
    // Purchase-failure notification task
    constructor(owner: PurchaseNotifier, handler: PurchaseHandler?, code: Int?) : this(owner, 21)

    override fun run() {
        when (kind) {
            0 -> com.inmobi.media.a1.b(owner as com.inmobi.media.g_2)
            1 -> com.inmobi.media.ae.a(owner as com.inmobi.media.ae)
            2 -> com.inmobi.media.b0.a(owner as com.inmobi.media.b0)
            3 -> com.inmobi.media.ge.a(owner as com.inmobi.media.ge)
            4 -> com.inmobi.media.`h2_2$b_2$a`.a(owner as android.webkit.WebView)
            // Kinds 5 and 9 take a plain Map and a plain List as owner instead of an SDK object.
            5 -> com.inmobi.media.hd.a(owner as Map<*, *>)
            6 -> com.inmobi.media.ib.a(owner as com.inmobi.media.ib)
            7 -> com.inmobi.media.j1.a(owner as com.inmobi.media.j1)
            8 -> com.inmobi.media.`l0_2$c`.a(owner as com.inmobi.media.l0_2)
            9 -> com.inmobi.media.o2_2.b_2.a(owner as List<*>)
            10 -> com.inmobi.media.o4_2.a(owner as com.inmobi.media.o4_2)
            11 -> com.inmobi.media.oe.a(owner as com.inmobi.media.oe)
            12 -> com.inmobi.media.s0_2.a(owner as com.inmobi.media.s0_2)
            13 -> com.inmobi.media.s7_2.a(owner as com.inmobi.media.s7_2)
            14 -> com.inmobi.media.v1_2.a(owner as com.inmobi.media.v1_2)
            15 -> com.inmobi.media.w2_2.a(owner as com.inmobi.media.w2_2)
            16 -> tasks.DeferredTask.execute(owner as tasks.DeferredTask)
            17 -> InMobiUnifiedIdService.a(owner as InMobiUserDataModel)
            18 -> InMobiUnifiedIdService.b(owner as InMobiUnifiedIdInterface)
            19 -> jobs.PendingJob.process(owner as jobs.PendingJob)
            20 -> com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd.c(owner as com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd)
            // One toast is shown per wrapper and per callback, so nothing is shown when both are
            // empty. Every callback must be a SubscriptionStoreCallback.
            21 -> {
                val obj = owner as PurchaseNotifier
                for (item in obj.wrappers) {
                    // Toast.makeText needs a thread with a Looper, so kind 21 must run on the main
                    // thread or another Looper thread.
                    Toast.makeText(item.source.activity, "Your purchase has been failed", Toast.LENGTH_SHORT).show()
                }
                for (item in obj.callbacks) {
                    Toast.makeText((item as SubscriptionStoreCallback).owner.activity, "Your purchase has been failed", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val obj = owner as work.WorkProcessor
                // The processor is wrapped with kind 3 and queued instead of run here.
                // taskExecutor must be a SerialTaskQueue, or the cast throws ClassCastException.
                val callback = work.ProcessorTask(obj, 3)
                (obj.taskExecutor as taskqueue.SerialTaskQueue).enqueue(callback)
            }
        }
    }
}
