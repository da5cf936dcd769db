/*
 * On click, passes the item bound to the holder to the adapter's listener; holder.item is read at
 * click time, so a recycled holder reports its latest item.
 */
package newsfeed;

import android.view.View;

public final class NewsItemClickListener implements View.OnClickListener {
    public final NewsListAdapter adapter;
    public final NewsListAdapter.NewsViewHolder holder;

    public NewsItemClickListener(NewsListAdapter adapter, NewsListAdapter.NewsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View it) {
        if (adapter.listener != null){
            adapter.listener.onItemClicked(holder.item);
        }

    }
}
