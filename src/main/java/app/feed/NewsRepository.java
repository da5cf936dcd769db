package app.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import feed.items.NewsItem;
import io.reactivex.ObservableEmitter;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;

import app.auth.BaseRepository;
import app.cache.PackedArrayReader;

/**
 * Process-wide instance through getInstance. The constructor also creates the shared ConfigHolder
 * on first need.
 */
public final class NewsRepository extends BaseRepository {

    public static NewsRepository instance;

    public final Context context;

    public final ConfigHolder store;

    public final app.prediction.NewsRepository repository;


    public NewsRepository(Context context) {
        this.context = context;
        repository = app.prediction.NewsRepository.getInstance(context);
        // The outer check skips the lock once the instance is set. The inner check stops two
        // threads that both passed it from constructing twice.
        if (ConfigHolder.instance == null) {
            synchronized (ConfigHolder.class) {
                if (ConfigHolder.instance == null) {
                    ConfigHolder.instance = new ConfigHolder(context);
                }
            }
        }
        store = ConfigHolder.instance;
        // version and reader are fields from BaseRepository, set after the other fields.
        version = 3;
        reader = PackedArrayReader.DEFAULT;
    }


    /**
     * One category's rows for the news list. A carousel-style category on the front page is one
     * section carousel of its items, whose "more" opens the category by id; otherwise the section
     * title row (not on the category's own full list), then one row per item: a list row for the
     * list style, a news card for the default style. withAds ends the rows with the anchor
     * BannerAdsInserter puts a banner after.
     */
    public List<NewsItem> buildItems(NewsCategoryFeed feed, boolean fullList, boolean withAds) {
        List<NewsItem> rows = new ArrayList<>(0);
        List<Item> items = feed.getItems() == null ? new ArrayList<>(0) : feed.getItems();
        if (!fullList && NewsCategoryFeed.STYLE_CAROUSEL.equals(feed.getStyle())) {
            rows.add(new NewsItem.TextBlockItem(feed.getCategory(), feed.getId(), new ArrayList<>(items)));
        } else {
            if (!fullList) {
                rows.add(new NewsItem.VideoItem(feed.getCategory(), feed.getId()));
            }
            boolean list = NewsCategoryFeed.STYLE_LIST.equals(feed.getStyle());
            for (Item item : items) {
                rows.add(list ? new NewsItem.ArticleItem(item) : new NewsItem.GenericItem(1, item));
            }
        }
        if (withAds) {
            rows.add(new NewsItem.AdAnchorItem());
        }
        return rows;
    }

    /** The news highlight for the search tab: the first category's promoted item (NewsItemObserver). */
    public void loadNews(ObservableEmitter emitter) {
        repository.fetchCategories().subscribe(new NewsItemObserver(emitter));
    }

    /**
     * Only the first caller's context is used. Later contexts are ignored.
     */
    public static NewsRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (NewsRepository.class) {
                if (instance == null) {
                    instance = new NewsRepository(context);
                }
            }
        }
        return instance;
    }
}
