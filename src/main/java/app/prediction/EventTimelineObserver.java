/*
 * Observer that relays event-timeline lists from the cache-then-feed stream into a LiveValue and
 * passes completion through.
 */
package app.prediction;

import io.reactivex.disposables.Disposable;

import subjects.LiveValue;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import io.reactivex.Observer;

public final class EventTimelineObserver implements Observer {
    public final LiveValue<List<FieldCcContentReference>> result;

    public EventTimelineObserver(LiveValue<List<FieldCcContentReference>> result) {
        this.result = result;
    }

    public void onComplete() {
        this.result.onComplete();
    }

    public void onError(Throwable throwable) {
        // An error is forwarded only while the LiveValue has observers; otherwise it is dropped.
        if (this.result.hasObservers()) {
            this.result.onError(throwable);
        }
    }

    public void onSubscribe(Disposable disposable) {
    }

    public void onNext(Object obj) {
        List<FieldCcContentReference> list = (List<FieldCcContentReference>) obj;
        // Null lists are skipped, so they never reach observers.
        if (list != null) {
            this.result.onNext(list);
        }
    }
}
