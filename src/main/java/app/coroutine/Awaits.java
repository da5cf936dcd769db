package app.coroutine;

import io.reactivex.t_2;
import io.reactivex.v_2;
import l5.p_2;
import io.reactivex.disposables.Disposable;

public final class Awaits {

    /**
     * Subscribes to source and returns whatever s() yields once the continuation is wired to every
     * callback.
     */
    public static <T> Object awaitSingle(v_2<T> source, q5.d_2<? super T> completion) {
        i6.j_2 cancellable = new i6.j_2(1, a1.i_2.z(completion));

        final i6.j_2 it = cancellable;
        it.t();
        source.a(new t_2<T>() {

            @Override
            public void a(Disposable disposable) {
                i6.i_2 continuation = it;
                i6.i1_2 handle;
                handle = new DisposableCanceller(disposable);
                // Registered as soon as the subscription arrives, linking the continuation to the
                // disposable.
                continuation.n(handle);
            }


            @Override
            public void onSuccess(T t) {
                i6.i_2 continuation = it;
                continuation.resumeWith(t);
            }


            @Override
            public void onError(Throwable e) {
                i6.i_2 continuation = it;
                // Errors are wrapped by p_2.a and resumed, not thrown from this callback.
                continuation.resumeWith(p_2.a(e));
            }
        });

        var result = cancellable.s();

        r5.a_2 suspended = r5.a_2.COROUTINE_SUSPENDED;

        return result;
    }


}
