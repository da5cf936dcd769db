/*
 * Click handler that finishes the activity hosting the given fragment.
 */
package news.carousel.listeners;

import android.view.View;

import uk.co.fenvirel.news.news_carousel.NewsArticleFragment;

public final class BackClickListener implements View.OnClickListener
{
    public final NewsArticleFragment fragment;

    public BackClickListener(NewsArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getActivity().finish();
    }
}
