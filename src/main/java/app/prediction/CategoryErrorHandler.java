package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

public final class CategoryErrorHandler implements Consumer {
    public final NewsRepository repository;
    public final ObservableEmitter emitter;
    public final String categoryId;

    public CategoryErrorHandler(f4.c_2.a_2 emitter, String categoryId, NewsRepository repository) {
        this.repository = repository;
        this.emitter = emitter;
        this.categoryId = categoryId;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        f4.c_2.a_2 emitter = (f4.c_2.a_2) this.emitter;
        if (!emitter.h()) {
            emitter.c(throwable);
            // The error is forwarded before the request for this category is removed. If
            // emitter.h() is true, neither happens.
            repository.removeRequest(categoryId);
        }
    }
}
