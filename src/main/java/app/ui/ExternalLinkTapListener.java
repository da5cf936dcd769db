/*
 * On a tap, forwards the alias to the placeholder view's callback with action code 4. A null
 * callback or an empty alias makes the tap do nothing, and the alias itself must be non-null.
 */
package app.ui;

import android.view.View;

public final class ExternalLinkTapListener implements View.OnClickListener {

    public final NewsPlaceholderView newsPlaceholderView;
    public final String alias;

    public ExternalLinkTapListener(NewsPlaceholderView newsPlaceholderView, String alias) {
        this.newsPlaceholderView = newsPlaceholderView;
        this.alias = alias;
    }

    @Override
    public final void onClick(View v) {
        if (newsPlaceholderView.callback != null) {
            if (!alias.isEmpty()) {
                newsPlaceholderView.callback.onAction(4, alias);
            }
        }
    }
}
