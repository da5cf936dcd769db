package app.ui.lists;

import android.annotation.SuppressLint;

import actions.Actions;
import app.feed.ContentRepository;
import callbacks.Consumer2;
import Scheduler;
import mainthread.AndroidSchedulers;
import rx.observer.CallbackObserver;
import sources.LazySingle;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;
import io.reactivex.Observable;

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
         items = new LazySingle<>(callable);
         background = Schedulers.io();
         items.n(background).observeOn(Schedulers.io());
      }
      // Work runs on the background scheduler. Results are delivered on the main thread, where the
      // adapter is updated.
      Observable observed = items.n(background).i(AndroidSchedulers.mainThread());
      NewsOnNext onNext = new NewsOnNext();
      NewsErrorHandler onError = new NewsErrorHandler();
      Actions.EmptyAction onComplete = Actions.EMPTY_ACTION;
      CallbackObserver observer = new CallbackObserver<>(onNext, onError, onComplete);
      observed.c(observer);
      // Kept so onStop can remove it from the bag.
      this.subscription = observer;
      this.disposables.add(observer);
   }

   class NewsOnNext implements Consumer2 {
      @Override
      public final void accept(Object o) throws Exception {
         List list = (List) o;
         // Each emitted list replaces all of the adapter's items.
         adapter.setItems(list);
      }
   }
}
