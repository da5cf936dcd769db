/*
 * Observer that puts a NewsFeed's title into the fragment's preview title, using "" for a missing
 * title. An error hides the preview view and turns off autoLoad, so AppBarOffsetListener no longer
 * makes the preview visible on collapse. Subscription and completion are ignored.
 */
package news.carousel.listeners;

import android.view.View;

import io.reactivex.Observer;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

import uk.co.fenvirel.news.news_carousel.NewsArticleFragment;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class TitleObserver implements Observer
{
    public final NewsArticleFragment fragment;

    public TitleObserver(NewsArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d)
    {
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(Throwable e)
    {
        NewsArticleFragment fragment = this.fragment;
        fragment.previewView.setVisibility(View.GONE);
        fragment.autoLoad = false;

    }

    @Override
    public void onNext(Object o)
    {
        // An emission that is not a NewsFeed throws ClassCastException here.
        NewsFeed newsFeed = (NewsFeed) o;

        if(newsFeed != null)
        {
            String newsTitle = newsFeed.getTitle();

            if(newsTitle == null)
            {
                newsTitle = "";
            }

            fragment.previewTitle.setText(newsTitle);
        }
    }
}
