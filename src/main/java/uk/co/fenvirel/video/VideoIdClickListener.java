/*
 * Click handler that passes one fixed video id to the listener its adapter holds at click time,
 * doing nothing when there is no listener or the id is empty.
 */
package uk.co.fenvirel.video;

import android.view.View;

/**
 * Reports a clicked video id to the adapter's listener.
 */
public final class VideoIdClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final String videoId;

    public VideoIdClickListener(VideoListAdapter adapter, String videoId) {
        this.adapter = adapter;
        this.videoId = videoId;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null && !this.videoId.isEmpty()) {
            adapter.listener.onVideoIdClicked(videoId);
        }
    }
}
