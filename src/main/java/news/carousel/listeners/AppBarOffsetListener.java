/*
 * Drives a collapsing-header effect from the app bar's offset, which runs from 0 when expanded to
 * minus the total scroll range when collapsed. The header container moves at half the scroll speed
 * and the header image fades out. The top bar background fades in through three bands. Once the
 * bar is fully collapsed, the next-article preview slides in to translation 0; otherwise it goes
 * back to fragment.position.
 */
package news.carousel.listeners;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.fenvirel.news.news_carousel.NewsArticleFragment;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener
{
    public final NewsArticleFragment fragment;

    public AppBarOffsetListener(NewsArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        int totalScrollRange = appBarLayout.getTotalScrollRange() / 2;
        int totalScrollRange2 = appBarLayout.getTotalScrollRange() / 4;

        // With a range of 400 at full collapse, alpha is 1, alpha2 is 1 - 200/600 ≈ 0.67 and
        // alpha3 is 1 - 100/500 = 0.8; at offset 0 all three are 0.
        float alpha = 1.0F - (((float) appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange());
        float alpha2 = 1.0F - (((float) appBarLayout.getTotalScrollRange() + totalScrollRange - Math.abs(verticalOffset)) / (totalScrollRange + appBarLayout.getTotalScrollRange()));
        float alpha3 = 1.0F - (((float) appBarLayout.getTotalScrollRange() + totalScrollRange2 - Math.abs(verticalOffset)) / (totalScrollRange2 + appBarLayout.getTotalScrollRange()));

        int newOffset = verticalOffset / 2;

        fragment.headerContainer.setY(newOffset);
        fragment.headerImage.setAlpha(1.0F - alpha2);

        // With range 400 and topBarHeight 100, offsets up to -350 use alpha, offsets from -349 to
        // -300 use alpha3, and the rest use alpha2.
        if (verticalOffset <= -(appBarLayout.getTotalScrollRange() - fragment.topBarHeight / 2))
        {
            fragment.topBarBackground.setAlpha(alpha);
        }
        else if (verticalOffset <= -(appBarLayout.getTotalScrollRange() - fragment.topBarHeight))
        {
            fragment.topBarBackground.setAlpha(alpha3);
        }
        else
            fragment.topBarBackground.setAlpha(alpha2);

        if(fragment.hasNextArticle)
        {
            if (verticalOffset <= -appBarLayout.getTotalScrollRange())
            {
                if (fragment.autoLoad)
                {
                    fragment.previewView.setVisibility(View.VISIBLE);
                }

                fragment.previewView.animate().translationY(0).start();
            }
            else
            {
                fragment.previewView.animate().translationY(fragment.position).start();
            }
        }
    }
}
