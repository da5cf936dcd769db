package app.ui.lists;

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

public class NewsListFragment extends BaseListFragment {
   @Override
   @SuppressLint({"CheckResult"})
   public final void loadData() {
      ContentRepository repository = this.dataSource;
      Observable items;
      q_2 background;
      synchronized (repository) {
         // The lazy source is built while holding the repository lock.
         androidx.room.rxjava3.c_2 callable = new androidx.room.rxjava3.c_2(repository, 2);
         items = Observable.create(callable);
         background = Schedulers.io();
         items.n(background).observeOn(Schedulers.io());
      }
      // Work runs on the background scheduler. Results are delivered on the main thread, where the
      // adapter is updated.
      Observable observed = items.n(background).i(AndroidSchedulers.mainThread());
      NewsOnNext onNext = new NewsOnNext();
      NewsErrorHandler onError = new NewsErrorHandler();
      Functions.EMPTY_ACTION onComplete = Functions.EMPTY_ACTION;
      CallbackObserver observer = new CallbackObserver<>(onNext, onError, onComplete);
      observed.c(observer);
      // Kept so onStop can remove it from the bag.
      this.subscription = observer;
      this.disposables.add(observer);
   }

   class NewsOnNext implements Consumer {
      @Override
      public final void accept(Object o) throws Exception {
         List list = (List) o;
         // Each emitted list replaces all of the adapter's items.
         adapter.setItems(list);
      }
   }
}
