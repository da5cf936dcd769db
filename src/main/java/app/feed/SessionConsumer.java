/*
 * Ends a poll emitter with or without a session: kind 0 completes without emitting, and any other
 * kind emits the value as a KSession and then completes.
 */
package app.feed;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.KSession;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class SessionConsumer implements Consumer<Object> {
    public final int kind;
    public final ObservableEmitter callback;

    public SessionConsumer(ObservableEmitter pollCallback, int kindValue) {
        kind = kindValue;
        callback = pollCallback;
    }

    @Override
    public void accept(Object feed) {
        switch (kind) {
            case 0:
                ((ObservableEmitter) callback).onComplete();
                break;
            default:
                // The cast fails for a value that is not a KSession before anything is emitted.
                KSession streams = (KSession) feed;
                ((ObservableEmitter) callback).onNext(streams);
                ((ObservableEmitter) callback).onComplete();
        }
    }
}
