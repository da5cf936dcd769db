package app.coroutine;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import io.reactivex.functions.Cancellable;

public final class Disposer implements Cancellable {

    public final Job handle;

    public Disposer(Job handle) {
        this.handle = handle;
    }

    @Override
    public void cancel() {
        // Passes null to handle.cancel, so no cause is supplied.
        handle.cancel((CancellationException) null);
    }
}
