package observers;

import java.util.List;

import io.reactivex.functions.Consumer;
import uk.co.fenvirel.video.VideoListFragment;

/**
 * Shows one category's videos: the emitted rows replace the adapter's and the loading views go.
 */
public final class VideoSubscriber implements Consumer<Object> {
    public final VideoListFragment fragment;

    public VideoSubscriber(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        fragment.adapter.items.clear();
        fragment.adapter.items.addAll((List) o);
        fragment.adapter.notifyDataSetChanged();
        fragment.hideViews();
    }
}
