/*
 * Converts one stats feed into the summary list a poll emits: either one MatchStatsItem or
 * nothing. Every path ends the emitter, and errors complete it quietly rather than passing the
 * error on.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import feed.items.ViewItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Goal;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Scores;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;

public final class MatchSummaryObserver implements Observer<StatsFeed> {
    public final AppContainer parent;
    public final ObservableEmitter callback;

    public MatchSummaryObserver(AppContainer container, ObservableEmitter pollCallback) {
        parent = container;
        callback = pollCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(StatsFeed stats) {
        ArrayList<Object> items = new ArrayList<>(0);
        LiveData data = stats.getLiveData();
        MatchInfo info = stats.getMatchInfo();
        // Starts as an error and is cleared only when both live data and match info exist and the
        // feed has scores or at least one goal.
        boolean error = true;
        if (data != null && info != null) {
            Scores scores = null;
            List<Goal> goals = new ArrayList<>(0);
            if (data.getMatchDetails() != null &&
                data.getMatchDetails().getScores() != null) {
                scores = data.getMatchDetails().getScores();
            }
            if (data.getGoal() != null) {
                goals = data.getGoal();
            }
            // Example: match details without scores and an empty goal list keep error true, so the
            // emitted list is empty.
            if (scores != null || goals.size() != 0) {
                error = false;
            }
            if (!error) {
                // The Match is built from the info and the live data together, and only once the
                // summary has something to show.
                final Match m = new Match(info, data);
                items.add(new ViewItem.MatchStatsItem(m));
            }
        }
        ((ObservableEmitter) callback).onNext(items);
        ((ObservableEmitter) callback).onComplete();
    }

    /**
     * An error emits no list; the emitter completes as if the poll found nothing.
     */
    @Override
    public void onError(Throwable e) {
        ((ObservableEmitter) callback).onComplete();
    }

    @Override
    public void onComplete() {
        ((ObservableEmitter) callback).onComplete();
    }
}
