/*
 * Feeds an emitter for one match in one of two ways, chosen by mode. Mode 0 reads the match's
 * player content through ContentSubscriber and passes its first element, with the emitter, to
 * SectionObserver. Every other mode loads the match's predictions and routes each callback to
 * ResultHandler, ResultRouter or DoneAction, which all share the emitter.
 */
package app.feed;

import java.util.ArrayList;

import rx.observer.CallbackObserver;
import io.reactivex.Observable;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

public final class MatchDataSource implements ObservableOnSubscribe {
    public final int mode;
    public final AppContainer repository;
    public final String id;

    public MatchDataSource(AppContainer r, String matchId, int mode) {
        this.mode = mode;
        this.repository = r;
        this.id = matchId;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Only 0 takes the players path; 1 or any other value goes to default.
        switch (mode) {
            case 0: {
                AppContainer r = repository;
                r.getClass();
                ArrayList items = new ArrayList<>(0);
                PlayersSyncStarter starter = r.ticketsStore;
                starter.getClass();
                // Reads players from ticketsStore for the match id.
                ContentSubscriber subscriber = new ContentSubscriber(0, starter, id);
                Observable match_players = Observable.create(subscriber);
                match_players.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                Observable observed_players = match_players.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // Only the first element is used, and SectionObserver gets the emitter to finish
                // the stream.
                observed_players.firstElement().subscribe(new SectionObserver(r, items, id, (ObservableEmitter) emitter));
                return;
            }
            default: {
                AppContainer r = repository;
                r.getClass();
                ArrayList list = new ArrayList<>(0);
                // The match comes from prefs; the prediction repository for it comes from
                // userStore.
                Match match = r.prefs.findMatch(id);
                if (match != null) {
                    MatchPredictionRepository predictionRepo = r.userStore.loadMatch(r.context, match);
                    if (predictionRepo != null) {
                        Observable predictions = predictionRepo.loadMatchPredictions(match).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        ResultHandler onNext = new ResultHandler(match, list, emitter, 0);
                        ObservableEmitter output = (ObservableEmitter) emitter;
                        ResultRouter onError = new ResultRouter(output, 0);
                        DoneAction onComplete = new DoneAction(output);
                        predictions.subscribe(new CallbackObserver<>(onNext, onError, onComplete));
                        return;
                    }
                }
                ((ObservableEmitter) emitter).onComplete();
                return;
            }
        }
    }
}
