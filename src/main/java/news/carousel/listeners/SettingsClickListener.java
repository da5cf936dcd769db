/*
 * Click handler that opens SettingsActivity, built with the fragment's context and started through
 * the fragment itself.
 */
package news.carousel.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import uk.co.fenvirel.SettingsActivity;
import uk.co.fenvirel.news.news_carousel.NewsArticleFragment;

public final class SettingsClickListener implements View.OnClickListener
{
    public final NewsArticleFragment fragment;

    public SettingsClickListener(NewsArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Context context = fragment.context;
        Intent intent = new Intent(context, SettingsActivity.class);
        // Starting through the fragment ties the launch to its host activity; if the fragment is
        // not attached, Fragment.startActivity throws IllegalStateException.
        fragment.startActivity(intent);
    }
}
