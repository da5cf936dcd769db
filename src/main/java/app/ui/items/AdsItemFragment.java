/*
 * Loads a list from ContentRepository through a SourceAndMapper source on an io thread, then hands
 * each emitted list to the adapter on the main thread. The observer is kept so BaseListFragment
 * can drop it on stop.
 */
package app.ui.items;

import app.ui.lists.BaseListFragment;
import app.ui.lists.NewsErrorHandler;
import android.annotation.SuppressLint;

import io.reactivex.internal.functions.Functions;
import app.feed.ContentRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rx.observer.CallbackObserver;
import io.reactivex.Observable;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

public class AdsItemFragment extends BaseListFragment {
   @Override
   @SuppressLint({"CheckResult"})
   public final void loadData() {
      ContentRepository repository = this.dataSource;
      Observable items;
      Scheduler background;
      // The source is built under the repository's monitor, the same lock the other item fragments
      // hold while fetching their streams.
      synchronized (repository) {
         androidx.room.rxjava3.SourceAndMapper callable = new androidx.room.rxjava3.SourceAndMapper(repository, 2);
         items = Observable.create(callable);
         background = Schedulers.io();
         items.subscribeOn(background).observeOn(Schedulers.io());
      }
      // subscribeOn moves the create work to io, and observeOn moves delivery to the main thread,
      // where the adapter is changed.
      Observable observed = items.subscribeOn(background).observeOn(AndroidSchedulers.mainThread());
      NewsOnNext onNext = new NewsOnNext();
      NewsErrorHandler onError = new NewsErrorHandler();
      io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
      CallbackObserver observer = new CallbackObserver<>(onNext, onError, onComplete);
      observed.subscribe(observer);
      // Stored as subscription so onStop can remove and dispose this load; onResume then starts a
      // new one.
      this.subscription = observer;
      this.disposables.add(observer);
   }

   class NewsOnNext implements Consumer {
      @Override
      public final void accept(Object o) throws Exception {
         List list = (List) o;
         adapter.setItems(list);
      }
   }
}
