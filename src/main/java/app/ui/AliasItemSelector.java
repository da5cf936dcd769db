/*
 * Turns a click on a news list entry into an action request. When the clicked entry is an Item
 * whose path has an alias, the alias goes to the placeholder view's callback with action code 2.
 */
package app.ui;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.Fensatro_Item;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;

import newsfeed.NewsListFragment;

public final class AliasItemSelector implements NewsListFragment.OnItemClickListener {
    public final NewsPlaceholderView newsPlaceholderView;

    public AliasItemSelector(NewsPlaceholderView  newsPlaceholderView) {
        this.newsPlaceholderView = newsPlaceholderView;
    }

    @Override
    public final void onItemClicked(Fensatro_Item fensatro_item) {
        NewsPlaceholderView newsPlaceholderView = this.newsPlaceholderView;
        // Any other Fensatro_Item type, or an Item with no path or alias, is ignored without any
        // message.
        if (fensatro_item instanceof Item) {
            Item item = (Item) fensatro_item;
            String alias;
            if (item.getPath() != null) {
                if (item.getPath().getAlias() != null) {
                    alias = item.getPath().getAlias();
                    // The callback is read without a null check, so it must be set on the
                    // placeholder view before any click arrives.
                    newsPlaceholderView.callback.onAction(2, alias);
                }
            }
        }
    }
}
