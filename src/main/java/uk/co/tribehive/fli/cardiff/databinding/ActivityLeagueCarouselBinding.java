/*
 * Looks up the four views of the league carousel layout once, at construction, and keeps them in
 * final fields so callers reach them without repeated lookups. The only way in is inflate, which
 * inflates the layout detached from any parent and passes its root to the private constructor;
 * getRoot hands that root back for the caller to set as content.
 */
package uk.co.tribehive.fli.cardiff.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import uk.co.tribehive.fli.cardiff.R;

/**
 * The view binding of activity_league_carousel, written as view binding would generate it (the
 * build's aapt makes no bindings).
 */
public final class ActivityLeagueCarouselBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final View containerLiveBt;
    public final IndefinitePagerIndicator pagerIndicator;
    public final ViewPager2 viewPager;

    private ActivityLeagueCarouselBinding(View root) {
        this.rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        containerLiveBt = root.findViewById(R.id.container_live_bt);
        pagerIndicator = root.findViewById(R.id.pager_indicator);
        viewPager = root.findViewById(R.id.view_pager);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityLeagueCarouselBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflater returns the layout's own root
        // unattached, so layout params that need a parent are not applied here.
        return new ActivityLeagueCarouselBinding(inflater.inflate(R.layout.activity_league_carousel, null, false));
    }
}
