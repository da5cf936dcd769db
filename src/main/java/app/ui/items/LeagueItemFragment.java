/*
 * Shows tournament data. The constructor makes sure one shared TournamentRepository exists and
 * stores it in a static field. loadData disposes any observer left on that repository, runs a
 * TournamentLoader on an io thread and passes its items to an ActionConsumer on the main thread.
 */
package app.ui.items;

import app.ui.lists.BaseListFragment;
import android.annotation.SuppressLint;
import android.content.Context;

import io.reactivex.internal.functions.Functions;
import app.auth.TournamentLoader;
import app.feed.ActionConsumer;
import app.feed.TournamentRepository;
import io.reactivex.internal.disposables.DisposableHelper;
import kotlin.Unit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rx.observer.CallbackObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class LeagueItemFragment extends BaseListFragment {
   /**
    * Static, so every instance shares it; each constructor assigns the same singleton again.
    */
   public static TournamentRepository repository;

    public LeagueItemFragment(final Context context) {
        // Create the shared repository on first use.
        if (TournamentRepository.instance == null) {
            // The recheck under the lock keeps two racing constructors from building two
            // repositories.
            synchronized (TournamentRepository.class) {
                if (TournamentRepository.instance == null) {
                   TournamentRepository.instance = new TournamentRepository(context);
                }
                final Unit instance = Unit.INSTANCE;
            }
        }
        repository = TournamentRepository.instance;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void loadData() {
        final TournamentRepository repository = LeagueItemFragment.repository;
        // Drop the previous load before starting a new one.
        final CallbackObserver observer = repository.observer;
        if (observer != null) {
            DisposableHelper.dispose(observer);
        }
        final TournamentLoader loader = new TournamentLoader(repository);
        // The loader runs on an io thread, and its results are delivered on the main thread.
        final Observable observable = Observable.create(loader).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        final ActionConsumer actionConsumer = new ActionConsumer(this, 1);
        final io.reactivex.functions.Consumer<Throwable> error;
        // Errors go to an empty consumer, so a failed load is dropped without any message.
        error = Functions.emptyConsumer();
        final io.reactivex.functions.Action onComplete;
        onComplete = Functions.EMPTY_ACTION;
        final CallbackObserver disposable;
        disposable = new CallbackObserver<>(actionConsumer, error, onComplete);
        observable.subscribe(disposable);
        // Kept as subscription so onStop can remove and dispose it.
        this.subscription = disposable;
        this.disposables.add(disposable);
    }
}
