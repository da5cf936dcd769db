package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.auth.EmitterSubscriber;
import app.fensatro.cache.NewsCache;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import subjects.LiveValue;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Scheduler;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.Maybe;

/**
 * Repository for news categories, category item lists and news feeds, delivered first from the
 * database and then from a further source.
 */

public final class NewsRepository extends NewsCache {
    public static NewsRepository instance;

    public final CardiffDatabase database;

    // one subject per news id
    public final HashMap<String, LiveValue<NewsFeed>> newsSubjects;

    public NewsRepository(Context context) {
        super(context);
        database = CardiffDatabase.getDatabase(context);
        newsSubjects = new HashMap<>(0);
    }

    /**
     * Lazy creation. The second null check inside the lock stops two threads that passed the first
     * check from both constructing.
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

    /**
     * Fetches the master list of news categories.
     *
     * @return subject to which the categories will be delivered.
     */
    @SuppressLint("CheckResult")
    public final synchronized LiveValue<List<NewsCategoryFeed>> fetchCategories() {
        // Each call gets a new subject, unlike fetchCategoryFullList and fetchNews, which reuse
        // one per id.
        final LiveValue contentSubject = new LiveValue<>();

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        Scheduler background = Schedulers.io();
        Maybe liveWrapperFromDatabase = database.newsDao().loadCategories().subscribeOn(background);
        Scheduler delivery = Schedulers.computation();
        tasks.add(liveWrapperFromDatabase.observeOn(delivery).toObservable());

        Observable liveWrapperFromCache = Observable.create(new EmitterSubscriber(this, latestContentKey, 5));
        liveWrapperFromCache = liveWrapperFromCache.subscribeOn(background).observeOn(delivery);
        tasks.add(liveWrapperFromCache);

        Observable.concat(tasks).subscribeOn(background).observeOn(delivery).subscribe(new Observer() {
            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onNext(Object o) {
                final List categories = (List) o;
                // A null or empty list is neither registered nor delivered.
                if (categories != null && categories.size() > 0) {
                    // register the incoming news categories by id
                    NewsCache cache = NewsRepository.this;
                    int i = 0;
                    while (i < categories.size()) {
                        NewsCategoryFeed category = (NewsCategoryFeed) categories.get(i);
                        String categoryId = category.getId();
                        // The lock is taken per category, not for the whole list. A repeated id
                        // keeps the later category.
                        synchronized (cache.categoryFeeds) {
                            cache.categoryFeeds.put(categoryId, category);
                            i++;
                        }
                    }

                    // notify the content subject
                    contentSubject.onNext(categories);
                }
            }

            @Override
            public final void onError(Throwable e) {
                // Errors reach the subject only while contentSubject.hasObservers() is true. Completion is
                // always forwarded.
                if (contentSubject.hasObservers()) {
                    contentSubject.onError(e);
                }
            }

            @Override
            public final void onComplete() {
                contentSubject.onComplete();
            }
        });

        return contentSubject;
    }

    /**
     * Fetches the full list of items of the given news category.
     *
     * @param id the category id whose list to return.
     * @return subject to which the category list will be delivered.
     */
    @SuppressLint("CheckResult")
    public final synchronized LiveValue<NewsCategoryFullListFeed> fetchCategoryFullList(String id) throws Exception {

        LiveValue<NewsCategoryFullListFeed> result;
        // Repeated calls for one id share the subject stored in fullListRequests, but each call
        // still starts its own source requests.
        if (fullListRequests.containsKey(id)) {
            result = fullListRequests.get(id);
        } else {
            result = new LiveValue<>();
            fullListRequests.put(id, result);
        }

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        Scheduler background = Schedulers.io();
        Maybe wrapperFromDatabase = database.newsDao().loadFullListById(id).subscribeOn(background);
        Scheduler delivery = Schedulers.computation();
        tasks.add(wrapperFromDatabase.observeOn(delivery).toObservable());

        // Each category gets its own key, e.g. id "7" uses fullContentKey + "7".
        String key = fullContentKey + id;
        Observable wrapperFromCache = Observable.create(new PredictionFetchSubscriber(this, key, id, 0));
        wrapperFromCache = wrapperFromCache.subscribeOn(background).observeOn(delivery);
        tasks.add(wrapperFromCache);

        final LiveValue returnValue = result;

        Observable.concat(tasks).subscribeOn(background).observeOn(delivery).subscribe(new Observer() {
            @Override
            public final void onSubscribe(Disposable disposable) {

            }

            @Override
            public final void onNext(Object o) {
                final NewsCategoryFeed feed = (NewsCategoryFullListFeed) o;

                // register the category by id
                NewsCache cache = NewsRepository.this;
                // Only a non-null feed is registered, keyed by its id.
                if (feed != null) {
                    String categoryId = feed.getId();
                    synchronized (cache.categoryFeeds) {
                        cache.categoryFeeds.put(categoryId, feed);
                    }
                }

                // satisfy the request
                returnValue.onNext(feed);
            }

            // Errors and completion are not forwarded, so this request neither fails nor completes
            // the shared subject.
            @Override
            public final void onError(Throwable e) {

            }

            @Override
            public final void onComplete() {

            }
        });

        return result;
    }

    /**
     * Fetches the news feed with the given id.
     *
     * @param id the news id.
     * @return subject to which the news feed will be delivered.
     */
    @SuppressLint("CheckResult")
    public final synchronized LiveValue<NewsFeed> fetchNews(final String id) {
        LiveValue<NewsFeed> contentSubject;

        // One subject per news id, reused across calls, while each call starts new source
        // requests.
        if (newsSubjects.containsKey(id)) {
            contentSubject = newsSubjects.get(id);
        } else {
            contentSubject = new LiveValue<>();
            newsSubjects.put(id, contentSubject);
        }

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        Scheduler background = Schedulers.io();
        Maybe newsFromDatabase = database.newsDao().loadNewsById(id).subscribeOn(background).map(new NewsTransformer(this, 0));
        Scheduler delivery = Schedulers.computation();
        tasks.add(newsFromDatabase.observeOn(delivery).toObservable());

        // The key appends the id's hashCode, e.g. id "a" gives newsContentKey + "97". A null id
        // throws here.
        String key = newsContentKey + id.hashCode();
        Observable newsFromCache = Observable.create(new RequestSubscriber(this, key, id, 1));
        newsFromCache = newsFromCache.subscribeOn(background).observeOn(delivery);
        tasks.add(newsFromCache);

        Observable merged = Observable.concat(tasks).subscribeOn(background).observeOn(delivery);
        merged.distinctUntilChanged().subscribe(new NewsObserver(contentSubject));

        return contentSubject;
    }

    /**
     * Forwards non-null feeds, and errors only while liveValue.hasObservers() is true. Completion is never
     * forwarded, so the per-id subject stays usable for later calls.
     */
    public static final class NewsObserver implements Observer {
        public final LiveValue liveValue;

        public NewsObserver(LiveValue liveValue) {
            this.liveValue = liveValue;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            ;
        }

        @Override
        public final void onNext(Object o) {
            final NewsFeed feed = (NewsFeed) o;
            if (feed != null) {
                liveValue.onNext(feed);
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (liveValue.hasObservers()) {
                liveValue.onError(e);
            }
        }

        @Override
        public final void onComplete() {

        }
    }
}
