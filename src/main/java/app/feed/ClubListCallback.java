/*
 * Receives the stats result for one match and finishes the observer's AsyncSubject. On load it
 * replaces the shared item list with one standings item wrapping the stats, then emits and
 * completes. On error it emits the list unchanged.
 */
package app.feed;

import feed.items.ScreenItem;
import feed.items.ViewItem;

import java.util.ArrayList;

public final class ClubListCallback implements StatsRepository.StatsCallback {

    public final MatchInfoObserver state;

    public ClubListCallback(MatchInfoObserver state, String matchId) {
        this.state = state;
    }

    @Override
    public void onLoaded(ArrayList statsProps) {
        // An empty result keeps whatever the list already holds, and that list is still emitted.
        if (statsProps.size() > 0) {
            state.items.clear();
            ViewItem.ArticleListItem articleListItem = new ViewItem.ArticleListItem(statsProps);

            ScreenItem.StandingsItem standingsItem = new ScreenItem.StandingsItem(
                    articleListItem
            );
            state.items.add(standingsItem);
        }

        state.output.onNext(state.items);
        state.output.onComplete();
    }

    @Override
    public void onComplete() {
        state.output.onComplete();
    }

    @Override
    public void onError() {
        state.output.onNext(state.items);
        state.output.onComplete();
    }
}
