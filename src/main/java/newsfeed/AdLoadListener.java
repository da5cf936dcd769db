/*
 * Records on a shared NewsItem.AdItem whether its ad loaded: success sets loaded to true, any
 * failure sets it to false, ignoring the error details.
 */
package newsfeed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import feed.items.NewsItem;

public final class AdLoadListener extends AdListener {
    public final NewsItem.AdItem adStatus;

    public void onAdLoaded() {
        this.adStatus.loaded = true;
    }

    public void onAdFailedToLoad(LoadAdError error) {
        this.adStatus.loaded = false;
    }

    public AdLoadListener(NewsItem.AdItem adStatus) {
        this.adStatus = adStatus;
    }
}
