package tasks;

import java.util.ArrayList;

import app.feed.AppComponents;
import app.feed.EmptyCheckConsumer;
import app.feed.LineupLoader;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Kind 3 emits the Club TV live-stream section: the fixtures' stream state (1 to 4) becomes one
 * row for a signed-in or a signed-out user. Other kinds complete empty.
 */
public final class RepositoryCallable implements ObservableOnSubscribe<Object> {
    public final AppComponents repository;
    public final int kind;

    public RepositoryCallable(AppComponents repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        if (kind != 3) {
            emitter.onComplete();
            return;
        }
        ArrayList results = new ArrayList(0);
        boolean loggedIn = repository.accountManager.isLoggedIn();
        emitter.setDisposable(repository.settings.subject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LineupLoader(repository, results, loggedIn, emitter), new EmptyCheckConsumer(repository, results, emitter)));
    }
}
