/*
 * Rx mapping function whose behaviour is picked by mode. Mode 0 stores the news feed's hashCode in
 * the owning repository's fullPage field under contentLock and passes the feed on unchanged. Any
 * other mode stamps the full list feed's id onto each of its items. NewsRepository.fetchNews uses
 * mode 0 on the feed read from the database.
 */
package app.prediction;

import java.util.List;

import app.fensatro.cache.NewsCache;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;
import io.reactivex.functions.Function;

public final class NewsTransformer implements Function {
    public final int mode;
    public final NewsRepository owner;

    public NewsTransformer(NewsRepository owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                {
                    final NewsCache owner = this.owner;
                    final NewsFeed feed = (NewsFeed) input;
                    final Integer hashCode = feed.hashCode();
                    // fullPage is written only while contentLock is held, the lock that guards it
                    // on the owner.
                    synchronized (owner.contentLock) {
                        owner.fullPage = hashCode;
                        return feed;
                    }
                }
            default:
                {
                    // tag every item with the category id
                    NewsCategoryFeed feed = (NewsCategoryFullListFeed) input;
                    // A null feed, or a feed whose id is null, is returned untouched, so its items
                    // keep their current category id.
                    if (feed != null) {
                        String id = feed.getId();
                        if (id != null) {
                            List<Item> items = feed.getItems();
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setCategory_id(id);
                            }
                        }
                    }
                    return feed;
                }
        }
    }
}
