/*
 * Fetches news items from the repository, runs the stream on an io thread, and shows each emitted
 * list in the adapter on the main thread. VideosErrorHandler drops any error.
 */
package app.ui.items;

import app.ui.lists.BaseListFragment;
import app.ui.lists.VideosErrorHandler;
import android.annotation.SuppressLint;

import io.reactivex.internal.functions.Functions;
import app.feed.ContentRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rx.observer.CallbackObserver;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class SponsorItemFragment extends BaseListFragment {
   @Override
   @SuppressLint({"CheckResult"})
   public final void loadData() {
      ContentRepository repository = this.dataSource;
      Observable items;
      synchronized (repository) {
         items = repository.getNewsItems();
      }
      // setItems updates the adapter behind the RecyclerView, so delivery is moved to the main
      // thread.
      Observable observed = items.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      VideosOnNext onNext = new VideosOnNext();
      VideosErrorHandler onError = new VideosErrorHandler();
      io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
      CallbackObserver observer = new CallbackObserver<>(onNext, onError, onComplete);
      observed.subscribe(observer);
      // Stored as subscription so onStop can remove and dispose it before the next onResume load.
      this.subscription = observer;
      this.disposables.add(observer);
   }

   class VideosOnNext implements Consumer {
      @Override
      public final void accept(Object o) throws Exception {
         List list = (List) o;
         adapter.setItems(list);
      }
   }
}
