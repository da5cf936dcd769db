/*
 * Click listener that forwards its alias to the placeholder view's callback with action code 1.
 * Neither the callback nor the alias is checked, so a null callback throws on click.
 */
package app.ui;

import android.view.View;

import uk.co.fenvirel.news.news_carousel.NewsCarouselActivity;

public final class NewsItemClickListener implements View.OnClickListener {
    public final NewsPlaceholderView newsPlaceholderView;
    public final String alias;

    public NewsItemClickListener(NewsPlaceholderView newsPlaceholderView, String alias) {
        this.newsPlaceholderView = newsPlaceholderView;
        this.alias = alias;
    }

    @Override
    public final void onClick(View v) {
        NewsCarouselActivity.NewsActionListener callback = newsPlaceholderView.callback;
        callback.onAction(1, alias);
    }
}
