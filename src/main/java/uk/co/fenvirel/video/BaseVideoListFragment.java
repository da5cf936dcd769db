/*
 * Declares the callback through which video list fragments report a tapped item group or a video
 * id to their host.
 */
package uk.co.fenvirel.video;

import app.overlay.OverlayController;
import feed.items.ItemGroup;

public class BaseVideoListFragment extends OverlayController {

    public interface VideoListListener {
        void onVideoEvent(ItemGroup item);
        void onVideoIdClicked(String videoId);
    }
}
