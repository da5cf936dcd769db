package newsfeed;

import android.view.View;

import feed.items.NewsItem;

/**
 * The right half of a side-to-side news row: opens the match item's away article, as the left
 * half opens its home article.
 */
public final class AwayItemClickListener implements View.OnClickListener {
    public final NewsFeedAdapter adapter;
    public final NewsItem.MatchNewsItem item;

    public AwayItemClickListener(NewsFeedAdapter adapter, NewsItem.MatchNewsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClicked(item.awayItem);
        }
    }
}
