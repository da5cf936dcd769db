package timeline;

import ads.AdState;
import com.google.android.gms.ads.AdView;

/** Home feed row 130: one banner ad. Only the first ad of a feed keeps its loaded content. */
public final class AdItem extends AdState {
    public final AdView adView;
    public final boolean isFirst;

    public AdItem(AdView adView, boolean isFirst) {
        super(130);
        this.adView = adView;
        this.isFirst = isFirst;
    }
}
