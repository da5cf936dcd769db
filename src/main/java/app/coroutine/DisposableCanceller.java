package app.coroutine;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Cancellation handler of a continuation that disposes the Rx subscription it waits on.
 */
public final class DisposableCanceller implements Function1<Throwable, Unit> {

    public final Disposable disposable;

    public DisposableCanceller(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public Unit invoke(Throwable cause) {
        disposable.dispose();
        return Unit.INSTANCE;
    }
}
