/*
 * Holds one Disposable atomically; once dispose stores the DisposedSentinel marker, replace
 * disposes new values instead of keeping them.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    /**
     * Retries until compareAndSet wins over concurrent writers; the value replaced is dropped
     * without being disposed.
     */
    public void replace(Disposable first) {
        Disposable disposable;
        // once this holder is disposed, the new Disposable is disposed instead of stored
        do {
            disposable = get();
            if (disposable == DisposedSentinel.DISPOSED) {
                if (first != null)
                    first.dispose();
                return;
            }
        } while (!compareAndSet(disposable, first));
    }

    @Override
    public void dispose() {
        DisposedSentinel.disposeReference(this);
    }

    /**
     * True only after dispose, since replace never stores the marker.
     */
    public final boolean isDisposed() {
        return get() == DisposedSentinel.DISPOSED;
    }
}
