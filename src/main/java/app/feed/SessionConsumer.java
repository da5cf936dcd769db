package app.feed;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.KSession;
import rx.functions.Consumer2;
import rx.observable.LazySingle;
import io.reactivex.ObservableEmitter;

public final class SessionConsumer implements Consumer2<Object> {
    public final int kind;
    public final ObservableEmitter callback;

    /**
     * Kind 0 only completes the callback and ignores the feed. Any other kind emits the feed as a
     * KSession, then completes.
     */
    public SessionConsumer(LazySingle.PollCallback pollCallback, int kindValue) {
        kind = kindValue;
        callback = pollCallback;
    }

    @Override
    public void accept(Object feed) {
        switch (kind) {
            case 0:
                ((LazySingle.PollCallback) callback).complete();
                break;
            default:
                KSession streams = (KSession) feed;
                ((LazySingle.PollCallback) callback).emit(streams);
                ((LazySingle.PollCallback) callback).complete();
        }
    }
}
