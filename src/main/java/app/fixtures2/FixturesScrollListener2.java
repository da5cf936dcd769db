/*
 * Keeps the fragment's two summary cards aligned with the selected fixture row as the list
 * scrolls. On each scroll event it reads selectedPosition and the card heights from the fragment.
 * The top card's translation comes from the first visible row and the bottom card's from the last
 * visible row. Both cards are hidden when nothing is selected.
 */
package app.fixtures2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.fenvirel.fixtures.FixturesListFragment;

public final class FixturesScrollListener2 extends RecyclerView.OnScrollListener {
    
    public final FixturesListFragment fragment;
    
    public FixturesScrollListener2(FixturesListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A selection shows both cards on every scroll; with no selection, the else branch hides
        // them.
        if(fragment.selectedPosition != RecyclerView.NO_POSITION) {
            fragment.summaryBottom.setVisibility(View.VISIBLE);
            fragment.summaryTop.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePosition = manager.findFirstVisibleItemPosition();
            if(firstVisiblePosition != RecyclerView.NO_POSITION) {
                View firstVisibleView = manager.findViewByPosition(firstVisiblePosition);
                int visibleTop = firstVisibleView.getTop();
                // This is the scroll distance past which less of the selected row is visible than
                // the bottom card's height.
                int newTranslationY = firstVisibleView.getHeight() - fragment.summaryBottomHeight;
                if(firstVisiblePosition == fragment.selectedPosition && newTranslationY < Math.abs(visibleTop)) {
                    fragment.summaryTop.setVisibility(View.VISIBLE);
                    // Example: a 200 px row with summaryBottomHeight 50 gives 150; at top -180,
                    // 180 > 150, so newY = 180 - 150 - 50 = -20.
                    int newY = Math.abs(visibleTop) - newTranslationY - fragment.summaryBottomHeight;
                    fragment.summaryTop.setTranslationY(newY);
                } else if(firstVisiblePosition <= fragment.selectedPosition) {
                    fragment.summaryTop.setTranslationY(-fragment.summaryBottomHeight);
                } else {
                    // The selected row has scrolled above the viewport, so the top card rests at
                    // 0.
                    fragment.summaryTop.setTranslationY(0);
                }
            }
            int lastVisiblePosition = manager.findLastVisibleItemPosition();
            if(lastVisiblePosition != RecyclerView.NO_POSITION) {
                View lastVisibleView = manager.findViewByPosition(lastVisiblePosition);
                if(lastVisiblePosition == fragment.selectedPosition) {
                    int top = lastVisibleView.getTop();
                    // Example: a list 1000 px high with the selected row's top at 900 moves the
                    // bottom card down 100.
                    int newY = recyclerView.getHeight() - Math.abs(top);
                    fragment.summaryBottom.setTranslationY(newY);
                } else if(lastVisiblePosition >= fragment.selectedPosition) {
                    fragment.summaryBottom.setTranslationY(fragment.summaryTopHeight);
                } else {
                    // The selection lies below the viewport, so the bottom card rests at 0.
                    fragment.summaryBottom.setTranslationY(0);
                }
            }
        } else {
            fragment.summaryBottom.setVisibility(View.GONE);
            fragment.summaryTop.setVisibility(View.GONE);
        }
    }
}
