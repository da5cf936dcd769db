/*
 * Records the latest ad load result in a shared AdState: true after a successful load and false
 * after a failure, so whoever reads it sees only the last outcome.
 */
package uk.co.fenvirel.bluebirds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.AdState;

public final class AdLoadListener extends AdListener {
  public final AdState state;

  public AdLoadListener(AdState adState) {
    this.state = adState;
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError loadAdError) {
    state.loaded = false;
  }

  @Override
  public final void onAdLoaded() {
    state.loaded = true;
  }
}
