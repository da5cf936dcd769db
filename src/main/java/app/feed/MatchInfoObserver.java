package app.feed;

import feed.items.ScreenItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

/**
 * Handles the selected live match by starting a stats load, after which ClubListCallback emits and
 * completes output. With no usable match, the current items complete output at once.
 */
public final class MatchInfoObserver implements Observer<Match> {
    public final ContentRepository repository;
    public final List<ScreenItem> items;
    public final AsyncSubject<List<ScreenItem>> output;

    public MatchInfoObserver(AsyncSubject<List<ScreenItem>> subject, ArrayList<ScreenItem> items, ContentRepository repository) {
        this.repository = repository;
        this.items = items;
        this.output = subject;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Match match) {
        if (match != null && match.getMatchInfo() != null) {
            String matchId = match.getMatchInfo().getExternalId();
            // A missing external id is passed on as an empty string, never null.
            if (matchId == null) {
                matchId = "";
            }
            repository.listRepository.loadStats(matchId, true, new ClubListCallback(this, matchId));
        } else {
            output.onNext(items);
            output.onComplete();
        }
    }

    /**
     * The match source completes right after its match, while the stats may still be loading, so
     * the output is completed by the stats callback (or onNext without a match), not here.
     */
    @Override
    public void onComplete() {
    }

    /**
     * An error becomes a normal emission of the current items, followed by completion.
     */
    @Override
    public void onError(Throwable e) {
        output.onNext(items);
        output.onComplete();
    }
}
