/*
 * Expands each news category feed through NewsRepository.buildItems with ads on, so every category
 * ends with an AdAnchorItem. It then inserts a banner AdView item after each anchor and hands the
 * rows to the ObservableEmitter. The items list comes from the caller and is cleared and refilled
 * on each onNext; on error its current contents are emitted as they stand.
 */
package app.feed;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import feed.items.NewsItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;

public final class BannerAdsInserter implements Observer<List<NewsCategoryFeed>> {

    public final NewsRepository provider;

    public final List<NewsItem> items;

    public final ObservableEmitter emitter;


    public BannerAdsInserter(ObservableEmitter emitter, ArrayList<NewsItem> items, NewsRepository provider) {
        this.provider = provider;
        this.items = items;
        this.emitter = emitter;
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(List<NewsCategoryFeed> value) {
        items.clear();
        for (int i = 0; i < value.size(); i++) {
            List<NewsItem> section = provider.buildItems(value.get(i), false, true);
            items.addAll(section);
        }
        // A banner ad is placed right after every anchor item
        if (items.size() > 0) {
            // The list grows during the loop. The inserted AdItem lands at i + 1 and is the next
            // index checked, so it is not an anchor and cannot trigger a second insert. Example:
            // [A, anchor, B, anchor] becomes [A, anchor, ad, B, anchor, ad].
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof NewsItem.AdAnchorItem) {
                    AdView view = new AdView(provider.context);
                    view.setAdSize(AdSize.BANNER);
                    view.setAdUnitId("YOUR_AD_UNIT_ID");
                    items.add(i + 1, new NewsItem.AdItem(view));
                }
            }
        }
        emitter.onNext(items);
    }

    @Override
    public void onError(Throwable e) {
        emitter.onNext(items);
    }

    @Override
    public void onComplete() {
        // a() is skipped when emitter.isDisposed() returns true.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
