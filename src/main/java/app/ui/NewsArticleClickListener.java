/*
 * Forwards a tap as action code 1, with its news id, to the callback held by the
 * NewsPlaceholderView given at construction.
 */
package app.ui;

import android.view.View;

public final class NewsArticleClickListener implements View.OnClickListener {
    public final NewsPlaceholderView preview;
    public final String newsId;

    public NewsArticleClickListener(NewsPlaceholderView newsPlaceholderView, String newsId2) {
        this.preview = newsPlaceholderView;
        this.newsId = newsId2;
    }

    public final void onClick(View view) {
        this.preview.callback.onAction(1, this.newsId);
    }
}
