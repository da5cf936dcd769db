/*
 * Reloads the owning matches fragment on a swipe-to-refresh and hides that fragment's progress bar
 * once loadMatches returns.
 */
package app.ui.refresh;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import uk.co.fenvirel.matches.MatchesListFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MatchesListFragment owner;

    public RefreshListener(MatchesListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onRefresh() {
        owner.loadMatches();
        owner.progressBar.setVisibility(View.GONE);
    }
}
