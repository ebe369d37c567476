/*
 * Packs one of many deferred calls into a single Runnable. Each constructor stores a numeric case
 * id and up to four untyped values, and run() switches on the id, casts the values back and passes
 * them to the matching static helper or inline block. The four fields have no fixed meaning: each
 * case reads owner, first, second and third in its own order, so a value must be stored in the
 * slot its case expects. Cases 0, 8 and 28 do their work inline and catch their own failures. The
 * other numbered cases only forward their values, and any id without its own case goes to the
 * final else branch.
 */
package app.chatgpt.screens

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.amazon.aps.shared.util.APSNetworkManager
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.d5_2
import com.applovin.impl.gc
import com.applovin.impl.la
import com.applovin.impl.ma
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.tb
import com.applovin.sdk.AppLovinAd
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.AdUnitParams
import com.appodeal.ads.J1_2
import com.appodeal.ads.O0_2
import com.appodeal.ads.d2_2
import com.appodeal.ads.m2_2
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.utils.Log
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.my.target.aa_2
import com.my.target.ca_2
import com.my.target.e5
import com.my.target.n2_2
import com.my.target.pa
import com.my.tracker.obfuscated.a1
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.my.tracker.personalize.PersonalizeResponse
import com.my.tracker.recsys.OfferRequest
import com.yandex.mobile.ads.impl.cp
import com.yandex.mobile.ads.impl.cx0
import com.yandex.mobile.ads.impl.dv0
import com.yandex.mobile.ads.impl.gd0
import com.yandex.mobile.ads.impl.hn0
import com.yandex.mobile.ads.impl.ph
import com.yandex.mobile.ads.impl.yi1
import com.yandex.mobile.ads.impl.yx
import images.ImageLoadCallback
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import loading.LoadCallback
import model.ModelRunner
import model.ModelTask
import org.json.JSONException
import org.json.JSONObject
import safety.CrashGuard
import suggest.FeatureExtractor
import suggest.PredictionClickListener
import suggest.PredictionHistory

// Runnable whose work is chosen by [id]; the receiver and arguments are held untyped.
class DispatchTask : Runnable {
   
   /**
    * Selects the branch of run(). Ids 0 to 28 each have a case, and every other value, negative
    * ones included, falls to the else branch at the end.
    */
   @JvmField val id: Int
   @JvmField val owner: Any?
   @JvmField val second: Any?
   @JvmField val third: Any?
   @JvmField val first: Any?
   
   constructor(id: Int, first: String?, owner: Any?, second: Any?, third: Any?) {
      // This constructor takes the id first and the string second, while another constructor takes
      // the id last, so the position of each argument decides which slot, and therefore which
      // helper argument, it becomes.
      this.id = id
      this.owner = owner
      this.second = second
      this.third = third
      this.first = first
   }
   
   /**
    * Fixes id at 7, so run() hands these values to com.applovin.impl.v_2.a in owner, third, first,
    * second order.
    */
   constructor(owner: com.applovin.impl.v_2?, third: com.applovin.impl.v_2.b_2?, first: String?, second: String?) {
      this.id = 7
      this.owner = owner
      this.third = third
      this.first = first
      this.second = second
   }
   
   /**
    * Fixes id at 8 for the inline load in run(). That case casts owner to O0_2 up front and reads
    * third only when loading fails.
    */
   constructor(
      owner: O0_2?,
      first: ContextProvider?,
      second: AdUnitParams?,
      third: androidx.appcompat.app.N_2?,
      adRequest: J1_2?
   ) {
      this.id = 8
      this.owner = owner
      this.first = first
      this.second = second
      this.third = third
   }
   
   /**
    * Takes the id last, so the remaining arguments land in owner, first, second, third order.
    */
   constructor(owner: Any?, first: Any?, second: Any?, third: Any?, id: Int) {
      this.id = id
      this.owner = owner
      this.first = first
      this.second = second
      this.third = third
   }
   
   /**
    * Its parameter types match cases 26 and 27, but the id is passed in rather than fixed, so the
    * caller chooses which of the two runs.
    */
   constructor(owner: Ref.ObjectRef<*>?, second: yx?, first: String?, third: Any?, id: Int) {
      this.id = id
      this.owner = owner
      this.second = second
      this.first = first
      this.third = third
   }
   
   /**
    * Fixes id at 28, the inline prediction case in run().
    */
   constructor(owner: JSONObject?, first: String?, third: PredictionClickListener?, second: String?) {
      this.id = 28
      this.owner = owner
      this.first = first
      this.third = third
      this.second = second
   }
   
   /**
    * Cases 8, 9 and 28 cast owner to a non-null type outside any catch, so a null or wrongly typed
    * owner throws out of run(). Most forwarding cases use nullable casts and let null values reach
    * the helper.
    */
   override fun run() {
      when (id) {
         
         0 -> {
            
            // Any Exception from the casts or from executeCode is printed and swallowed, so it
            // never leaves run(). Errors still propagate.
            try {
               (owner as WebAppBridge).executeCode(first as String?, second as String?, third as String?)
            } catch (e: Exception) {
               e.printStackTrace()
            }
         
         }
         
         // Cases 1 to 7 forward straight to static helpers, often out of field order. For example,
         // case 2 passes second, third, first.
         1 -> APSNetworkManager.a(owner as APSNetworkManager?, first as String?, second as String?, third as String?)
         
         2 -> d5_2.f(owner as d5_2?, second as com.applovin.impl.adview.a_2?, third as Activity?, first as String?)
         
         3 -> gc.R(
            owner as AppLovinAdViewEventListener?,
            first as AppLovinAd?,
            second as AppLovinAdView?,
            third as AppLovinAdViewDisplayErrorCode?
         )
         
         4 -> ma.b(owner as ma?, first as la?, second, third as List<*>?)
         
         5 -> ImageViewUtils.d(owner as com.applovin.impl.sdk.j_2?, first as String?, second as ImageView?, third as Uri?)
         
         6 -> tb.b(owner as tb?, second as Context?, third as AppLovinFullscreenAdViewObserver?, first as ViewGroup?)
         
         7 -> com.applovin.impl.v_2.a(
            owner as com.applovin.impl.v_2?,
            third as com.applovin.impl.v_2.b_2?,
            first as String?,
            second as String?
         )
         
         8 -> {
            val provider = first as ContextProvider?
            val params = second as AdUnitParams?
            val loadTask = owner as O0_2
            try {
               // Renames the thread running this task. The name stays after run() returns because
               // it is set on the thread itself.
               Thread.currentThread().setName("ApdAdObjectLoad")
               // Calls load on owner's f, placing owner's own g and h around the provider and
               // params held by this task.
               loadTask.f.load(provider, loadTask.g, params, loadTask.h)
            } catch (e: Throwable) {
               // On any failure, including an Error, the callback is read from third's b and the
               // throwable is not rethrown. A JSONException maps to IncorrectAdunit and everything
               // else to InternalError.
               val callback = (third as androidx.appcompat.app.N_2).b as LoadCallback
               Log.log(e)
               callback.onLoadFailed(
                  if (e is JSONException) LoadingError.IncorrectAdunit
                  else LoadingError.InternalError
               )
            }
         }
         
         9 -> {
            val loader = owner as m2_2
            // Like case 8, this renames the current thread for the rest of its life before
            // forwarding first and second to k on the loader's a.
            Thread.currentThread().setName("ApdNotifyAdLoadFailed")
            loader.a.k(first as J1_2?, second as O0_2?)
         }
         
         // Cases 10 to 27 only forward their values. Case 11 and the else branch send the same
         // four slots to two different media event dispatchers.
         10 -> com.appodeal.ads.w0_2.a(
            owner as ContextProvider?,
            first as J1_2?,
            second as d2_2?,
            third as AdNetworkInitializationListener?
         )
         
         11 -> MediaSourceEventListener.EventDispatcher.d(
            owner as MediaSourceEventListener.EventDispatcher?,
            first as MediaSourceEventListener?,
            second as MediaSource.MediaPeriodId?,
            third as MediaLoadData?
         )
         
         12 -> ca_2.c(owner as ca_2?, first as aa_2?, second as Map<*, *>?, third as Context?)
         
         13 -> ca_2.a(owner as ca_2?, first as List<*>?, second as Map<*, *>?, third as Context?)
         
         14 -> n2_2.b(owner as n2_2?, first as String?, second as e5.a_2?, third as Context?)
         
         15 -> pa.b(owner as pa?, first as String?, second as e5.a_2?, third as Context?)
         
         16 -> com.my.tracker.obfuscated.c0_2.b(
            owner as Context?,
            first as a1?,
            second as com.my.tracker.obfuscated.p_2?,
            third as com.my.tracker.obfuscated.w0_2?
         )
         
         17 -> com.my.tracker.obfuscated.t_2.c(
            owner as ArrayList<*>?,
            first as String?,
            second as com.my.tracker.obfuscated.t_2.b_2?,
            third as Context?
         )
         
         18 -> PersonalizeApiClient.a(
            owner as PersonalizeApiClient?,
            second as PersonalizeApiClient.OnCompleteListener?,
            third as PersonalizeRequest?,
            first as String?
         )
         
         19 -> PersonalizeApiClient.c(
            owner as PersonalizeApiClient?,
            first as PersonalizeApiClient.OnCompleteListener?,
            second as PersonalizeRequest?,
            third as PersonalizeResponse?
         )
         
         20 -> OfferRequest.b(
            owner as OfferRequest.OnCompleteListener?,
            second as OfferRequest?,
            third as List<*>?,
            first as String?
         )
         
         21 -> com.vungle.ads.internal.load.e_2.a(
            owner as File?,
            first as com.vungle.ads.internal.load.e_2?,
            second as com.vungle.ads.internal.downloader.n_2?,
            third as com.vungle.ads.internal.load.i?
         )
         
         22 -> com.vungle.ads.internal.load.n_2.a(
            owner as com.vungle.ads.internal.load.l_2?,
            first as com.vungle.ads.internal.util.y_2?,
            second as com.vungle.ads.internal.downloader.p_2?,
            third as com.vungle.ads.internal.executor.l_2?
         )
         
         23 -> cx0.a_2.a_3.b(owner as cx0?, first as cx0.a_2.a_3?, second as gd0?, third as cx0.a_2?)
         
         24 -> dv0.b(owner as Context?, first as hn0?, second as dv0.a_2?, third as dv0?)
         
         25 -> yi1.b(owner as yi1?, first as Context?, second as ph?, third as cp?)
         
         26 -> yx.g(owner as Ref.ObjectRef<*>?, second as yx?, first as String?, third as ImageLoadCallback?)
         
         27 -> yx.e(owner as Ref.ObjectRef<*>?, second as yx?, first as String?, third as ImageView?)
         
         28 -> {
            val viewData = owner as JSONObject
            val buttonText = first as String
            val listener = third as PredictionClickListener
            val pathId = second as String
            // Does nothing while CrashGuard reports PredictionClickListener as crashing, so no
            // prediction runs for a listener marked as failing.
            if (!CrashGuard.isCrashing(PredictionClickListener::class.java)) {
               try {
                  try {
                     // Takes the app name from the Facebook helper and lowercases it with the
                     // default locale, then passes that one value to both feature builders.
                     val appName = com.facebook.internal.y_2.F(com.facebook.k_2.a()) as String
                     val lowerName: String = appName.lowercase(Locale.getDefault())
                     val denseFeatures = FeatureExtractor.getDenseFeatures(lowerName, viewData)
                     val textFeature = FeatureExtractor.getTextFeature(buttonText, listener.screenName, lowerName)
                     // When there are no dense features, nothing is predicted or recorded.
                     if (denseFeatures != null) {
                        val predictions = ModelRunner.predict(
                           ModelTask.MTML_APP_EVENT_PREDICTION,
                           arrayOf(denseFeatures),
                           arrayOf(textFeature)
                        )
                        if (predictions != null) {
                           // Only the first prediction is used. It is always added to
                           // PredictionHistory under pathId; for example, a result of "other" is
                           // recorded there, but its features are not cached.
                           val predictedEvent = predictions[0]
                           PredictionHistory.addPrediction(pathId, predictedEvent)
                           if (predictedEvent != "other") {
                              FeatureExtractor.cacheFeatures(predictedEvent, buttonText, denseFeatures)
                           }
                        }
                     }
                  } catch (ignored: Exception) {
                     // prediction failures are ignored
                  }
               } catch (e: Throwable) {
                  // Only throwables that are not Exceptions, such as Errors, reach this point,
                  // because the inner catch swallows every Exception.
                  CrashGuard.handleThrowable(PredictionClickListener::class.java, e)
               }
            }
         }
         
         else ->
            io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher.e(
               owner as io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher?,
               first as io.bidmachine.media3.exoplayer.source.MediaSourceEventListener?,
               second as io.bidmachine.media3.exoplayer.source.MediaSource.MediaPeriodId?,
               third as io.bidmachine.media3.exoplayer.source.MediaLoadData?
            )
      }
   }
}
