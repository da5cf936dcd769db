/*
 * Routes one Consumer class to three different reactions chosen by the kind given at construction,
 * and the target and each accepted value must have the types that kind expects. Kind 0 asks a
 * StatsRepository's repository for stats of a Match, kind 1 opens a URL in a MatchcentreActivity,
 * and every other kind fills a MatchcentreHolder's news feed adapter with a list.
 */
package app.feed;

import android.view.View;

import java.util.List;

import io.reactivex.functions.Consumer;
import rd.MatchcentreHolder;
import newsfeed.NewsFeedAdapter;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import uk.co.fenvirel.matchcentre.MatchcentreActivity;

public final class DispatchConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public DispatchConsumer(final Object o, final int dispatchType) {
        kind = dispatchType;
        target = o;
    }

    @Override
    public void accept(final Object o) {
        switch (kind) {
            case 0:
                final StatsRepository repo = (StatsRepository) target;
                final Match match = (Match) o;
                if (match != null && match.getMatchInfo() != null &&
                        match.getMatchInfo().getExternalId() != null) {
                    // Stats are requested only for a match with a non-empty external id; a null
                    // match or one without match info does nothing.
                    final String id = (match.getMatchInfo().getExternalId() == null) ? "" : match.getMatchInfo().getExternalId();
                    final String matchId = id.isEmpty() ? "" : id;
                    if (!matchId.isEmpty()) {
                        repo.repository.getStats(matchId);
                    }
                }
                break;
            case 1:
                final String url = (String) o;
                final MatchcentreActivity activity = (MatchcentreActivity) target;
                activity.showMatchContent(url);
                break;
            default:
                final List items = (List) o;
                final MatchcentreHolder owner = (MatchcentreHolder) target;
                owner.progressBar.setVisibility(View.GONE);
                final NewsFeedAdapter adapter = owner.adapter;
                // The adapter's rows are replaced, not appended, before the redraw.
                adapter.items.clear();
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
        }
    }
}
