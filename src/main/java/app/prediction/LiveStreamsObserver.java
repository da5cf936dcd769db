/*
 * Observer that relays live-stream lists from the concatenated cache-then-feed stream into a
 * LiveValue, completion included.
 */
package app.prediction;

import io.reactivex.disposables.Disposable;

import subjects.LiveValue;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import io.reactivex.Observer;

public final class LiveStreamsObserver implements Observer {
    public final LiveValue<List<LiveStreamsFeed>> result;

    public LiveStreamsObserver(LiveValue<List<LiveStreamsFeed>> result) {
        this.result = result;
    }

    public void onComplete() {
        this.result.onComplete();
    }

    public void onError(Throwable throwable) {
        if (this.result.hasObservers()) {
            // The original error is replaced by a generic one and sent only while the LiveValue
            // has observers.
            this.result.onError(new Throwable("error"));
        }
    }

    public void onSubscribe(Disposable disposable) {
    }

    public void onNext(Object items) {
        List<LiveStreamsFeed> parameterList = (List<LiveStreamsFeed>) items;
        // Null lists are dropped instead of forwarded.
        if (parameterList != null) {
            this.result.onNext(parameterList);
        }
    }
}
