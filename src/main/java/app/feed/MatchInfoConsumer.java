/*
 * Fills the caller's results list for a match and publishes it on a ContentRepository's
 * matchSubject. Without a match or its match info, the list is pushed as it stands. Otherwise a
 * MatchDataSource for the match's external id is subscribed on the io scheduler and observed on
 * computation. MultiResultConsumer kind 0 then refills results from its view items and pushes
 * them, and FallbackListConsumer is passed as the second callback.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import feed.items.ScreenItem;
import feed.items.ViewItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import rx.observer.CallbackObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public final class MatchInfoConsumer implements Consumer {

    public final ContentRepository owner;

    public final List<ScreenItem> results;


    public MatchInfoConsumer(ContentRepository owner, ArrayList<ScreenItem> results) {
        this.owner = owner;
        this.results = results;
    }


    @Override
    public void accept(Object o) throws Exception {
        Match input = (Match) o;
        List<ScreenItem> data = results;
        if (input == null || input.getMatchInfo() == null) {
            owner.matchSubject.onNext(data);
        }
        else {
            String idInput = input.getMatchInfo().getExternalId();
            // A missing external id is passed on as an empty string rather than null.
            if (idInput == null)
                idInput = "";
            Observable<List<ViewItem>> task = Observable.create
                    (new MatchDataSource(owner.feedRepository, idInput, 0));
            task.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation());
            task.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new CallbackObserver<>(new MultiResultConsumer(0, this, data), new FallbackListConsumer(this), Functions.EMPTY_ACTION));
        }
    }
}
