/*
 * Click listener that sends its alias to the placeholder view's callback with action code 4. It
 * does nothing when the callback is null or the alias is empty, and a null alias throws on the
 * isEmpty check.
 */
package app.ui;

import android.view.View;

public final class ExternalLinkClickListener implements View.OnClickListener {

    public final NewsPlaceholderView newsPlaceholderView;
    public final String alias;

    public ExternalLinkClickListener(NewsPlaceholderView newsPlaceholderView, String alias) {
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
