package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

public final class CategoryErrorHandler implements Consumer {
    public final NewsRepository repository;
    public final ObservableEmitter emitter;
    public final String categoryId;

    public CategoryErrorHandler(ObservableEmitter emitter, String categoryId, NewsRepository repository) {
        this.repository = repository;
        this.emitter = emitter;
        this.categoryId = categoryId;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        ObservableEmitter emitter = (ObservableEmitter) this.emitter;
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
            // The error is forwarded before the refresh time for this key is cleared. If
            // emitter.isDisposed() is true, neither happens.
            repository.clearRefreshTime(categoryId);
        }
    }
}
