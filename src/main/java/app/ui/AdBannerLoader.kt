/*
 * Loads one Ad Manager banner and sizes its container to match the result. Creating an instance
 * only starts the Mobile Ads SDK. The static loadBanner does the work for each banner: it adds a
 * new ad view to the wrapper, requests a standard banner, and lets the listener switch the
 * separate container view between the banner-size dimension and zero height.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import uk.co.tribehive.fli.cardiff.R

class AdBannerLoader(val context: Context) {

    /**
     * Runs once for each instance, so constructing an AdBannerLoader is what starts the SDK;
     * AdsInitListener receives the completion callback.
     */
    init {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(context, AdsInitListener())
    }

    companion object {

        @JvmStatic
        fun loadBanner(
            context: Context,
            adContainerView: View,
            adContainerViewWrapper: FrameLayout?,
            adId: String?
        ) {
            val adView = AdManagerAdView(context)
            adView.adUnitId = adId
            // Stays 0 when context.resources is null, and then even a loaded ad leaves the
            // container at zero height.
            var adHeight = 0
            context.resources?.run {
                adHeight = getDimension(R.dimen.ads_banner_size).toInt()
            }
            adView.setAdSizes(AdSize.BANNER)

            // With a null wrapper the ad view is never attached to the layout, but it is still
            // asked to load.
            adContainerViewWrapper?.addView(adView)

            // Create an ad request.
            val builder = AdManagerAdRequest.Builder()
            val adRequest = builder.build()

            // Start loading the ad.
            adView.loadAd(adRequest)

            adView.adListener = object : AdListener() {
                // Setting the height to 0 as well as hiding the container keeps a failed slot from
                // reserving space.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    val layoutParams = adContainerView.layoutParams
                    layoutParams.height = 0
                    adContainerView.layoutParams = layoutParams
                    adContainerView.visibility = View.INVISIBLE
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    val layoutParams = adContainerView.layoutParams
                    layoutParams.height = adHeight
                    adContainerView.layoutParams = layoutParams
                    adContainerView.visibility = View.VISIBLE
                }
            }
        }

    }

    var interstitialAd: InterstitialAd? = null
}
