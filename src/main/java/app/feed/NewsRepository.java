package app.feed;

import android.content.Context;

import io.reactivex.ObservableEmitter;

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
