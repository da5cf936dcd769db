/*
 * Supplies the DISPOSED marker AtomicDisposable stores, plus the helper that stores it.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

public enum DisposedSentinel implements Disposable {
    DISPOSED;

    @Override
    public void dispose() {
        // No op
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    /**
     * getAndSet hands the old value to one racing caller only, so it is disposed once; the first
     * get skips the write when already disposed.
     */
    public static void disposeReference(AtomicReference<Disposable> ref) {
        final Disposable current = ref.get();
        final Disposable DISPOSED = DisposedSentinel.DISPOSED;
        if (current != DISPOSED) {
            Disposable previous = ref.getAndSet(DISPOSED);
            if (previous != null && previous != DISPOSED) {
                previous.dispose();
            }
        }
    }
}
