/*
 * Click handler that shares the fragment's article path as a full URL through an ACTION_SEND text
 * intent, and logs a "share" analytics event with that path. Nothing happens when newsPath is null
 * or empty.
 */
package news.carousel.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.config.ApiConfig;

import app.ui.media.AnalyticsTracker;

import app.ui.NewsPlaceholderView;

import uk.co.fenvirel.news.news_carousel.NewsArticleFragment;

public final class ShareClickListener implements View.OnClickListener
{
    public final NewsArticleFragment fragment;

    public ShareClickListener(NewsArticleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        NewsArticleFragment fragment = this.fragment;
        String newsPath = fragment.newsPath;

        if (newsPath != null)
        {
            String Path = fragment.newsPath;

            if (!Path.isEmpty())
            {

                NewsPlaceholderView articleLoader = fragment.articleLoader;
                String newsPath2 = this.fragment.newsPath;
                articleLoader.getClass();

                if (newsPath2 != null && !newsPath2.isEmpty())
                {
                    // The base ends in "/" and the path starts with one, e.g. "/news/a", which
                    // gives ".../news/a".
                    String share_url = ApiConfig.INSTANCE.getBaseUrl()+ newsPath2.substring(1);

                    // ACTION_SEND with type text/plain and the URL in EXTRA_TEXT lets any app that
                    // accepts plain text handle the share; the activity is started from the
                    // article loader's context.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, share_url);
                    intent.setType("text/plain");

                    articleLoader.context.startActivity(intent);
                }

                // The event is logged right after startActivity returns, whether or not the user
                // goes on to pick a receiving app.
                Bundle bundle = new Bundle();
                bundle.putString("Path", this.fragment.newsPath);
                AnalyticsTracker.getInstance(fragment.context).logEvent("share", bundle);
            }
        }
    }
}
