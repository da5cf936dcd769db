package app.prediction;

import io.reactivex.disposables.Disposable;

import livevalues.LiveResult;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import io.reactivex.Observer;

/**
 * Forwards event timeline results into a LiveResult.
 */
public final class EventTimelineObserver implements Observer {
    public final LiveResult<List<FieldCcContentReference>> result;

    public EventTimelineObserver(LiveResult<List<FieldCcContentReference>> result) {
        this.result = result;
    }

    public void onComplete() {
        this.result.onComplete();
    }

    public void onError(Throwable throwable) {
        // The original throwable is passed on, but only while something observes; otherwise it is
        // dropped.
        if (this.result.hasObservers()) {
            this.result.onError(throwable);
        }
    }

    public void a(Disposable disposable) {
    }

    public void b(Object obj) {
        List<FieldCcContentReference> list = (List<FieldCcContentReference>) obj;
        // A null list is skipped.
        if (list != null) {
            this.result.onNext(list);
        }
    }
}
