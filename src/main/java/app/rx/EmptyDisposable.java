package app.rx;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.fuseable.QueueDisposable;

/**
 * Represents no task, operating in both {@link Disposable} and {@link QueueDisposable}
 * fashion where the QueueDisposable methods behave as if the underlying source is
 * always empty (poll returns null, isEmpty return true).
 */
public enum EmptyDisposable implements QueueDisposable, Disposable {
    /**
     * INSTANCE and NEVER behave the same in every method here.
     */
    INSTANCE,
    NEVER;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    @Override
    public int requestFusion(int mode) {
        return mode & ASYNC;
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public boolean offer(Object value) {
        // Always throws, because this source never accepts values.
        throw new UnsupportedOperationException("Should not be called!");
    }
}
