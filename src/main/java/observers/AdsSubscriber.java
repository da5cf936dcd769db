package observers;

import java.util.List;

import io.reactivex.functions.Consumer;
import uk.co.fenvirel.video.VideoListAdsFragment;

/**
 * Shows the Club TV rows: the emitted rows replace the adapter's, the loading views go and the
 * list returns to the first row that was fully visible when it was last scrolled.
 */
public final class AdsSubscriber implements Consumer<Object> {
    public final VideoListAdsFragment fragment;

    public AdsSubscriber(VideoListAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        fragment.adapter.items.clear();
        fragment.adapter.items.addAll((List) o);
        fragment.adapter.notifyDataSetChanged();
        fragment.hideViews();
        fragment.recyclerView.scrollToPosition(fragment.videoRepository.firstVisiblePosition);
    }
}
