/*
 * Fetches match items from the repository with a null argument, runs the fetch on an io thread,
 * and shows each emitted list in the adapter on the main thread.
 */
package app.ui.items;

import app.ui.lists.BaseListFragment;
import app.ui.lists.ScoresErrorHandler;
import android.annotation.SuppressLint;

import io.reactivex.internal.functions.Functions;
import app.feed.ContentRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rx.observer.CallbackObserver;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class LiveItemFragment extends BaseListFragment {
   @Override
   @SuppressLint({"CheckResult"})
   public final void loadData() {
      ContentRepository repository = this.dataSource;
      Observable items;
      synchronized (repository) {
         items = repository.getMatchItems(null);
      }
      // observeOn the main thread is needed because setItems changes the adapter behind the
      // RecyclerView.
      Observable observed = items.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      ScoresOnNext onNext = new ScoresOnNext();
      ScoresErrorHandler onError = new ScoresErrorHandler();
      io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
      CallbackObserver observer = new CallbackObserver<>(onNext, onError, onComplete);
      observed.subscribe(observer);
      // Kept as subscription so BaseListFragment.onStop can remove and dispose it.
      this.subscription = observer;
      this.disposables.add(observer);
   }

   class ScoresOnNext implements Consumer {
      @Override
      public final void accept(Object o) throws Exception {
         List list = (List) o;
         // A null list leaves the adapter's current items in place.
         if (list != null) {
            LiveItemFragment.this.adapter.setItems(list);
         }

      }
   }
}
