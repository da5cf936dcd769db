/*
 * Fetches live match items from the repository on an io thread and shows each emitted list in the
 * adapter on the main thread. GalleryErrorHandler drops any error.
 */
package app.ui.items;

import app.ui.lists.BaseListFragment;
import app.ui.lists.GalleryErrorHandler;
import android.annotation.SuppressLint;

import app.feed.ContentRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class StatsItemFragment extends BaseListFragment {
   @Override
   @SuppressLint({"CheckResult"})
   public final void loadData() {
      ContentRepository repository = this.dataSource;
      Observable items;
      synchronized (repository) {
         items = repository.getLiveMatchItems();
      }
      Observable subscribed = items.subscribeOn(Schedulers.io());
      // subscribe with two callbacks returns the Disposable and ignores completion. Keeping it as
      // subscription lets onStop dispose this load.
      Disposable disposable = this.subscription = subscribed
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new GalleryOnNext(), new GalleryErrorHandler());
      this.disposables.add(disposable);
   }

   class GalleryOnNext implements Consumer {
      @Override
      public final void accept(Object o) throws Exception {
         List list = (List) o;
         adapter.setItems(list);
      }
   }
}
