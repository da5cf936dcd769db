/*
 * Click handler that reports a view holder's current ItemGroup to the adapter's listener; the
 * holder's item is read at click time, so a rebound holder reports its new item.
 */
package uk.co.fenvirel.video;

import android.view.View;

/**
 * VideoItemClickListener
 */
public final class VideoItemClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final VideoListAdapter.BaseViewHolder item;

    public VideoItemClickListener(VideoListAdapter adapter, VideoListAdapter.BaseViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onVideoEvent(item.item);
        }
    }
}
