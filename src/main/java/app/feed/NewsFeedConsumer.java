/*
 * Handles a news lookup's success: a non-null NewsFeed is wrapped in a NewsFeedEvent and emitted
 * as the only entry of the shared results list. The emitter is completed in every case.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

import app.news.NewsFeedEvent;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class NewsFeedConsumer implements Consumer {
    public final ContentRepository2 repo;
    public final List results;
    public final ObservableEmitter emitter;

    public NewsFeedConsumer(ContentRepository2 repo, ArrayList results, ObservableEmitter emitter) {
        this.repo = repo;
        this.results = results;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        NewsFeed response = (NewsFeed) o;
        if (response != null) {
            // Clearing first keeps exactly one event in the list, even if it already held entries.
            this.results.clear();
            this.results.add(new NewsFeedEvent(response));
            ((ObservableEmitter) this.emitter).onNext(this.results);
        }
        ((ObservableEmitter) this.emitter).onComplete();
    }
}
