/*
 * Converts one StatsFeed into lineup entries and passes them to an RxJava emitter. It first finds
 * the external id of the contestant whose position is "home". Each lineup in the live data then
 * becomes a StartingLineUp when its contestant id matches that id, and a SubstituteLineUp
 * otherwise. An upstream error ends the emitter with onComplete rather than onError, so consumers
 * see a plain finish instead of a failure.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LineUp;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

import io.reactivex.disposables.Disposable;
import feed.items.LineUpEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;

public final class LineupSubscriber implements Observer {
    public final PlayersSyncStarter presenter;
    public final ObservableEmitter emitter;

    public LineupSubscriber(PlayersSyncStarter presenter, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.emitter = emitter;
    }

    @Override
    public final void onSubscribe(Disposable d2) {
    }

    @Override
    public final void onNext(Object o) {
        StatsFeed result = (StatsFeed) o;
        // This empty list is still emitted when the feed has no match info or no contestants.
        ArrayList posts = new ArrayList<>(0);
        if (result.getMatchInfo() != null && result.getMatchInfo().getContestant() != null) {
            List<Contestant> contestants = result.getMatchInfo().getContestant();
            // If several contestants are marked home, the last one wins. If none is, no lineup
            // matches a real contestant id, and all of them become substitutes.
            String homeId = "";
            for (int i = 0; i < contestants.size(); i++) {
                Contestant contestant = contestants.get(i);
                String position = contestant.getPosition();
                String externalId = contestant.getExternalId();
                if (position != null && externalId != null && position.equals("home")) {
                    homeId = externalId;
                }
            }
            if (result.getLiveData() != null && result.getLiveData().getLineUp() != null) {
                List<LineUp> lineUps = result.getLiveData().getLineUp();
                for (int i = 0; i < lineUps.size(); i++) {
                    LineUp lineUp = lineUps.get(i);
                    // Lineups of the home contestant get the home entry type.
                    posts.add(lineUp.getContestantId().equals(homeId) ? new LineUpEvent.StartingLineUp(lineUp) : new LineUpEvent.SubstituteLineUp(lineUp));
                }
            }
        }
        // Emitting and completing here means only the first StatsFeed becomes items. Later
        // upstream values reach an emitter that has already completed.
        ObservableEmitter callback = (ObservableEmitter) this.emitter;
        callback.onNext(posts);
        callback.onComplete();
    }

    /**
     * Upstream completion also completes the emitter. When onNext has already done so, this second
     * call has no further effect.
     */
    @Override
    public final void onComplete() {
        ((ObservableEmitter) this.emitter).onComplete();
    }

    @Override
    public final void onError(Throwable e) {
        ((ObservableEmitter) this.emitter).onComplete();
    }
}
