package ads;

import feed.items.ScreenItem;

/** A feed row holding an ad; loaded records whether the ad's latest load succeeded. */
public abstract class AdState extends ScreenItem {
    public boolean loaded;

    protected AdState(int type) {
        super(type);
    }
}
