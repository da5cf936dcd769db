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
                f4.c_2.a_2 pollCallback = (f4.c_2.a_2) this.callback;
                // Errors are reported as feed_error only while h() is false, and this branch never
                // calls a().
                if (!pollCallback.h()) {
                    android.support.v4.media.a_2.q("feed_error", pollCallback);
                    break;
                }
                break;
            case 1:
                f4.c_2.a_2 pollCallback2 = (f4.c_2.a_2) this.callback;
                // Kind 1 carries a KSession and any other kind a VideoSearch; each emits one value
                // and then completes.
                pollCallback2.b((KSession) obj);
                pollCallback2.a();
                return;
            default:
                f4.c_2.a_2 pollCallback3 = (f4.c_2.a_2) this.callback;
                pollCallback3.b((VideoSearch) obj);
                pollCallback3.a();
                return;
        }

    }


}
