package app.coroutine;

import i6.i1_2;
import i6.x1_2;
import io.reactivex.functions.Cancellable;

public final class Disposer implements Cancellable {

    public final i1_2 handle;

    public Disposer(x1_2 handle) {
        this.handle = handle;
    }

    @Override
    public void cancel() {
        // Passes null to handle.a, so no cause is supplied.
        handle.a(null);
    }
}
