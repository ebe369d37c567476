/*
 * Runs one of five ad loading or display steps chosen by kind, and casts the three untyped fields
 * inside run to the types that kind expects. Kinds 1 and 3 build a banner request, create an
 * AdView or AdManagerAdView on the application context, wire up listeners and start loading. Kind
 * 2 binds a selected spot's view controller into a FrameLayout and reports a fill. Kind 0 and any
 * other kind pass the fields on to static calls. Callers must pair kind with matching field types,
 * because a mismatch only fails, as a ClassCastException, when run executes.
 */
package app.ads

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.inmobi.media.rc
import com.inmobi.media.tc

import org.bidon.admob.d_2
import org.bidon.sdk.BidonSdk
import org.bidon.sdk.ads.banner.`BannerManager$showAd$1$1`
import org.bidon.sdk.auction.ext.getHeight
import org.bidon.sdk.auction.ext.getWidth

class DispatchRunnable(
    val payload: Any?,
    val target: Any?,
    val params: Any?,
    val kind: Int
) : Runnable {

    /**
     * The arguments are reordered: adUnitId becomes payload and bannerSource becomes target.
     */
    constructor(bannerSource: org.bidon.sdk.adapter.AdSource.Banner, params: org.bidon.sdk.adapter.AdAuctionParams, adUnitId: String, kind: Int) : this(adUnitId, bannerSource, params, kind)

    override fun run() {
        when (kind) {
            0 -> rc.b(payload as String, target as Map<*, *>, params as tc)
            1 -> {
                val impl = target as org.bidon.admob.impl.b_2
                val params = params as org.bidon.admob.e_2
                val id = payload as String
                // Bidding payload goes through the request builder, plain waterfall gets a regulation-only request
                val request = when (params) {
                    is org.bidon.admob.c_2 -> impl.a.a(params.f)
                    is d_2 -> AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, com.facebook.internal.y_2.h(BidonSdk.getRegulation()))
                        .build()
                    else -> throw A7.k_2(0)
                }
                // A null request ends the load with a LoadFailed event before any view is created,
                // so impl.f keeps its previous value.
                if (request == null) {
                    impl.emitEvent(org.bidon.sdk.adapter.AdEvent.LoadFailed(org.bidon.sdk.config.BidonError.IncorrectAdUnit(impl.d.demandId, "payload")))
                    return
                }
                val adView = AdView(params.activity.applicationContext)
                impl.f = adView
                val listener = org.bidon.admob.impl.a_2(impl)
                // All configuration happens before loadAd, so the size, unit id, ad listener and
                // paid-event listener are in place before the load can report back.
                adView.setAdSize(params.adSize)
                adView.setAdUnitId(id)
                adView.setAdListener(listener)
                adView.setOnPaidEventListener(i6.b_2(impl, 25))
                adView.loadAd(request)
            }
            2 -> {
                val payload = payload as org.bidon.dtexchange.impl.e_2
                val params = params as org.bidon.dtexchange.impl.f_2
                val spot = target as com.fyber.inneractive.sdk.external.InneractiveAdSpot?
                val adUnitController = spot?.selectedUnitController as? com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
                if (adUnitController != null) {
                    val context = params.a.applicationContext
                    // A null application context also skips binding, which leaves payload.d unset.
                    if (context != null) {
                        val frameLayout = android.widget.FrameLayout(context)
                        adUnitController.setEventsListener(org.bidon.dtexchange.impl.b_2(payload))
                        adUnitController.bindView(frameLayout)
                        val format = params.b
                        // The holder pairs the bound FrameLayout with the width and height taken
                        // from the banner format.
                        payload.d = org.bidon.sdk.adapter.AdViewHolder(
                            frameLayout,
                            format.getWidth(),
                            format.getHeight()
                        )
                    }
                }
                // The Fill event depends only on payload.b.ad being non-null, not on whether a
                // view was bound above.
                val bid = payload.b.ad
                bid?.let { payload.emitEvent(org.bidon.sdk.adapter.AdEvent.Fill(it)) }
            }
            3 -> {
                val impl = target as org.bidon.gam.impl.b_2
                val params = params as org.bidon.gam.d_2
                val id = payload as String
                // This follows the same shape as kind 1 for Ad Manager, but the plain branch
                // builds an empty AdManagerAdRequest with no regulation extras.
                val request = when (params) {
                    is org.bidon.gam.b_2 -> impl.a.a(params.f)
                    is org.bidon.gam.c_2 -> AdManagerAdRequest.Builder().build()
                    else -> throw A7.k_2(0)
                }
                // A null request returns before any view is created, which leaves impl.f
                // unchanged.
                if (request == null) {
                    org.bidon.sdk.adapter.AdEvent.LoadFailed(org.bidon.sdk.config.BidonError.IncorrectAdUnit(impl.d.demandId, "payload"))
                    return
                }
                val view = AdManagerAdView(params.activity.applicationContext)
                impl.f = view
                val listener = org.bidon.gam.impl.a_2(impl)
                view.adSize = params.adSize
                view.adUnitId = id
                view.adListener = listener
                view.onPaidEventListener = i6.b_2(impl, 28)
                view.loadAd(request)
            }
            else -> `BannerManager$showAd$1$1`.d(
                payload as org.bidon.sdk.ads.banner.BannerManager,
                target as org.bidon.sdk.ads.Ad,
                params as org.bidon.sdk.logs.analytic.AdValue
            )
        }
    }
}
