/*
 * On every scroll state change, reads the first visible position from the list's layout manager.
 * The cast assumes a LinearLayoutManager, and a list with no layout manager is skipped.
 */
package uk.co.fenvirel.bluebirds;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ListScrollListener extends RecyclerView.OnScrollListener {



    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();

        if (lm != null) {
            lm.findFirstVisibleItemPosition();
        }

    }

}
