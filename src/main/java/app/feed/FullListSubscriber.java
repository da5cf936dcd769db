/*
 * Builds the rows for one category's full list when a Maybe delivers it, through
 * NewsRepository.buildItems with fullList on and ads off, so there is no title row, carousel or ad
 * anchor. It emits those rows once and then completes the emitter.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import feed.items.NewsItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;

public final class FullListSubscriber implements io.reactivex.MaybeObserver<NewsCategoryFullListFeed> {

    public final NewsRepository provider;

    public final ObservableEmitter emitter;


    public FullListSubscriber(NewsRepository provider, ObservableEmitter emitter) {
        this.provider = provider;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(NewsCategoryFullListFeed value) {
        List<NewsItem> data = new ArrayList<>(0);
        data.clear();
        List<NewsItem> feed = provider.buildItems(value, true, false);
        data.addAll(feed);
        emitter.onNext(data);
        emitter.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        // A failure completes the emitter without emitting any rows.
        emitter.onComplete();
    }
}
