/*
 * Forwards one value to an RxJava emitter, choosing by kind. Kind 0 treats the value as a
 * Throwable and signals an error, kind 1 emits a KSession and completes, and any other kind emits
 * a VideoSearch and completes.
 */
package app.fensatro.cache;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.KSession;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.search.VideoSearch;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

/** Forwards a response or an error to the emitter; {@code kind} selects which. */
public final class ResponseHandler implements Consumer {


    public final ObservableEmitter callback;

    public final int kind;

    public ResponseHandler(ObservableEmitter callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                ObservableEmitter pollCallback = (ObservableEmitter) this.callback;
                // The error is signalled only while the emitter is not disposed; a disposed
                // emitter gets nothing.
                if (!pollCallback.isDisposed()) {
                    // The received Throwable is dropped, so downstream always sees a new Throwable
                    // with the message "feed_error", whatever the cause.
                    pollCallback.onError(new Throwable("feed_error"));
                    break;
                }
                break;
            case 1:
                ObservableEmitter pollCallback2 = (ObservableEmitter) this.callback;
                // A value that is not a KSession makes this cast throw ClassCastException before
                // anything is emitted.
                pollCallback2.onNext((KSession) obj);
                pollCallback2.onComplete();
                return;
            default:
                ObservableEmitter pollCallback3 = (ObservableEmitter) this.callback;
                pollCallback3.onNext((VideoSearch) obj);
                pollCallback3.onComplete();
                return;
        }

    }


}
