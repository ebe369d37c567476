/*
 * Turns the result of an AdMob interstitial load into unified callback calls. On success the
 * response info is mapped to impression data. Without that data the ad is dropped and a no-fill is
 * reported. With it, a revenue listener is attached, the ad is kept in adContainer for later use,
 * and the load is reported along with the data. SDK failures are logged as received and reported
 * after mapping.
 */
package com.appodeal.ads.adapters.admobmediation.interstitial

import app.executor.AdmobImpressionDataMapper
import com.appodeal.ads.adapters.admob.unified.UnifiedAdContainer
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Stores a loaded interstitial in adContainer and reports load results to the unified callback.
 */
class InterstitialAdLoadListener(
    val callback: UnifiedInterstitialCallback,
    val adContainer: UnifiedAdContainer
) : InterstitialAdLoadCallback() {

    /**
     * Every call reaches the callback once, either as onAdLoadFailed or as onAdLoaded.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        val impressionLevelData = AdmobImpressionDataMapper.map(interstitialAd.responseInfo)
        // Missing impression data means the custom event price limit was hit
        if (impressionLevelData == null) {
            // On the no-fill path the ad is neither stored in adContainer nor given a revenue
            // listener.
            val adapterError = LoadingError.NoFill
            callback.printError("Admob Mediation - custom event price limit reached", adapterError.code)
            callback.onAdLoadFailed(adapterError)
        }else {
            // Attached before the load is reported, so revenue events reach the callback.
            interstitialAd.onPaidEventListener =
                UnifiedAdRevenueListener(callback, interstitialAd.responseInfo)
            // Stored before onAdLoaded, so the container already holds the ad when the callback
            // reacts.
            adContainer.setAd(interstitialAd)
            callback.onAdLoaded(impressionLevelData)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // The raw SDK message and code are logged, then the mapped error is reported.
        callback.printError(error.message, error.code)
        callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
    }

}
