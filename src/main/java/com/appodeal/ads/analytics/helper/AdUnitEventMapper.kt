/*
 * Builds analytics event models from an ad request and an ad unit or ad object.
 * createGeneralParams derives the shared parameter block, including the waterfall type.
 * createRevenueEvent and createFinishEvent each start from that block and add revenue data or a
 * request result. The object holds no state, so its methods can be called in any order.
 */
package com.appodeal.ads.analytics.helper

import com.appodeal.ads.AdObject
import com.appodeal.ads.AdRequest
import com.appodeal.ads.AdUnit
import com.appodeal.ads.RequestResult
import com.appodeal.ads.analytics.models.AdUnitsEvent.AdUnitFinish
import com.appodeal.ads.analytics.models.AdUnitsEvent.AdUnitRevenue
import com.appodeal.ads.analytics.models.GeneralAdUnitParams
import com.appodeal.ads.analytics.models.WaterfallType
import com.appodeal.ads.revenue.RevenuePrecision

internal object AdUnitEventMapper {

    fun createRevenueEvent(adRequest: AdRequest, adObject: AdObject): AdUnitRevenue {
        val adStatData = adObject.impressionLevelData
        val generalParams = createGeneralParams(adRequest, adObject)
        // Without impression-level data, revenue is taken as the per-impression share of eCPM, so
        // an ecpm of 2.5 gives 0.0025.
        val revenue = adStatData?.revenue ?: (adObject.adUnitData.ecpm / 1000.0)
        // A missing adStatData or any unmatched precision maps to UNDEFINED.
        val precision = when (adStatData?.precision) {
            RevenuePrecision.EXACT -> AdUnitRevenue.Precision.EXACT
            RevenuePrecision.ESTIMATED -> AdUnitRevenue.Precision.ESTIMATED
            RevenuePrecision.PUBLISHER_DEFINED -> AdUnitRevenue.Precision.PUBLISHER_DEFINED
            else -> AdUnitRevenue.Precision.UNDEFINED
        }
        // A missing demand source is sent as an empty string rather than null.
        val demandSource = adStatData?.demandSource.orEmpty()

        return AdUnitRevenue(generalParams, revenue, precision, demandSource)
    }

    fun createGeneralParams(adRequest: AdRequest, unit: AdUnit): GeneralAdUnitParams {
        // Precache is checked first, so a precache unit is reported as Precache even when its
        // request has parents.
        val waterfallType = when {
            unit.isPrecache -> WaterfallType.Precache
            adRequest.parentRequest == null -> WaterfallType.Main
            else -> {
                // Depth of the post-bid request chain
                var level = 0
                // Counts every ancestor: a parent with no grandparent gives PostBid(1), and a
                // parent plus a grandparent gives PostBid(2).
                var parent: AdRequest? = adRequest.parentRequest
                while (parent != null) {
                    parent = parent.parentRequest
                    level++
                }

                WaterfallType.PostBid(level)
            }
        }

        // Arguments are positional, so their order must match the GeneralAdUnitParams constructor;
        // a null session id or unit name becomes an empty string.
        return GeneralAdUnitParams(
            waterfallType,
            adRequest.type,
            adRequest.sessionId.orEmpty(),
            adRequest.impressionId,
            unit.status,
            unit.id,
            unit.adUnitName.orEmpty(),
            unit.ecpm,
        )
    }

    fun createFinishEvent(adRequest: AdRequest, adUnit: AdUnit): AdUnitFinish {
        val generalParams = createGeneralParams(adRequest, adUnit)
        // Any result not listed here, such as a null requestResult, is reported as NOFILL.
        val result = when (adUnit.requestResult) {
            RequestResult.SUCCESS -> AdUnitFinish.Result.SUCCESSFUL
            RequestResult.NO_AD_FILL -> AdUnitFinish.Result.NOFILL
            RequestResult.EXCEPTION -> AdUnitFinish.Result.EXCEPTION
            RequestResult.TIMEOUT -> AdUnitFinish.Result.TIMEOUTREACHED
            RequestResult.UNDEFINED_ADAPTER -> AdUnitFinish.Result.UNDEFINEDADAPTER
            RequestResult.INCORRECT_ADUNIT -> AdUnitFinish.Result.INCORRECTADUNIT
            RequestResult.INVALID_ASSETS -> AdUnitFinish.Result.INVALIDASSETS
            RequestResult.UNRECOGNIZED -> AdUnitFinish.Result.UNRECOGNIZED
            RequestResult.REQUEST_CANCELED -> AdUnitFinish.Result.CANCELED
            RequestResult.INCORRECT_CREATIVE -> AdUnitFinish.Result.INCORRECTCREATIVE
            else -> AdUnitFinish.Result.NOFILL
        }

        return AdUnitFinish(generalParams, result)
    }
}
