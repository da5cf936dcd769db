/*
 * Picks the current match out of a fixture list feed and forwards it to a LiveValue. For each
 * feed, a match whose external id equals the feed's current id and that carries live data is
 * pushed with onNext, then the LiveValue is completed. Errors and upstream completion also just
 * complete it, so its consumers never receive onError from here.
 */
package app.feed;

import java.util.List;

import io.reactivex.disposables.Disposable;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchStatusBase;
import subjects.LiveValue;
import io.reactivex.Observer;

public final class FixtureListObserver implements Observer {
    public final LiveValue observer;

    public FixtureListObserver(final LiveValue subject) {
        observer = subject;
    }

    @Override
    public void onSubscribe(final Disposable d) {

    }

    @Override
    public void onNext(final Object o) {
        final FixtureListFeed fixtureListFeed = (FixtureListFeed) o;
        if (fixtureListFeed != null) {
            final List<Match> feed = fixtureListFeed.getMatches();
            // A null current id becomes an empty string so the equals test below can run without a
            // null check.
            final String current_id = fixtureListFeed.getCurrentExternalId() == null ? "" :
                    fixtureListFeed.getCurrentExternalId();
            if (feed != null && feed.size() > 0) {
                for (int i = 0; i < feed.size(); i++) {
                    final Match match = feed.get(i);
                    final MatchStatusBase fixture = match.getLiveData();
                    // Every match is expected to carry match info with an external id, since both
                    // are dereferenced before any check.
                    final boolean matchIsCurrent = match.getMatchInfo().getExternalId().equals(current_id);
                    // only the current match is passed on, whatever its time state
                    if (fixture != null) {
                        switch (fixture.getTimeState()) {
                            case PRESENT:
                            case PAST:
                                if (matchIsCurrent) {
                                    observer.onNext(match);
                                }
                                break;
                            case FUTURE:
                                if (matchIsCurrent) {
                                    observer.onNext(match);
                                }
                        }
                    }
                }
            }
        }
        // Completion is sent after every feed, null or empty ones included.
        observer.onComplete();
    }

    @Override
    public void onError(final Throwable e) {
        observer.onComplete();
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }
}
