/*
 * Relays AdMob banner events to a UnifiedBannerCallback. A finished load maps the AdView's
 * response info to impression data. It then either reports a no-fill, or installs a revenue
 * listener and reports the view with placementId. Clicks are passed straight on, and SDK load
 * failures are logged raw and reported in the unified error form.
 */
package com.appodeal.ads.adapters.admobmediation.banner

import app.executor.AdmobImpressionDataMapper
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Forwards AdMob banner events for placementId to the unified callback.
 */
class BannerAdListener(
    val placementId: Int,
    val callback: UnifiedBannerCallback,
    val adView: AdView
) : AdListener() {

    /**
     * Each call ends in exactly one of onAdLoadFailed or onAdLoaded on the callback.
     */
    override fun onAdLoaded() {
        // A null responseInfo also gives null data, so it takes the no-fill path.
        val impressionLevelData = adView.responseInfo?.let {
            AdmobImpressionDataMapper.map(
                it
            )
        }
        // Missing impression data means the custom event price limit was hit
        if (impressionLevelData == null) {
            // The same NoFill code goes into the log line and into the reported error.
            val adapterError = LoadingError.NoFill
            callback.printError("Admob Mediation - custom event price limit reached", adapterError.code)
            callback.onAdLoadFailed(adapterError)
        } else {
            // Attached before the load is reported, so paid events fired after onAdLoaded still
            // reach the callback.
            adView.onPaidEventListener =
                UnifiedAdRevenueListener(callback, adView.responseInfo)

            callback.onAdLoaded(adView, placementId, impressionLevelData)
        }
    }

    /**
     * The base AdListener runs first, then the click is forwarded with no extra data.
     */
    override fun onAdClicked() {
        super.onAdClicked()
        callback.onAdClicked()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        // The raw SDK message and code are logged. The mapped error is what gets reported.
        callback.printError(error.message, error.code)
        callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
    }
}
