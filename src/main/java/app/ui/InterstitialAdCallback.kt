/*
 * Keeps the holder's interstitial ad in step with the last load attempt: a successful load stores
 * the ad, and a failed load clears it to null.
 */
package app.ui

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdCallback(private val holder: AdBannerLoader) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        holder.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        holder.interstitialAd = interstitialAd
    }
}
