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

/**
 * Repository for news categories, category item lists and news feeds, delivered first from the
 * database and then from a further source.
 */

public final class NewsRepository extends NewsCache {
    public static NewsRepository instance;

    public final CardiffDatabase database;

    // one subject per news id
    public final HashMap<String, j5.a_2<NewsFeed>> newsSubjects;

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
    public final synchronized j5.a_2<List<NewsCategoryFeed>> fetchCategories() {
        // Each call gets a new subject, unlike fetchCategoryFullList and fetchNews, which reuse
        // one per id.
        final j5.a_2 contentSubject = new j5.a_2<>();

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        io.reactivex.q_2 background = i5.a_2.c;
        io.reactivex.i_2 liveWrapperFromDatabase = new e4.d_2<>(
                database.newsDao().getCategories().g(background),
                new androidx.constraintlayout.core.state.e_2(22));
        io.reactivex.q_2 delivery = i5.a_2.b;
        tasks.add(liveWrapperFromDatabase.d(delivery).h());

        io.reactivex.l liveWrapperFromCache = new f4.c_2<>(new EmitterSubscriber(this, latestContentKey, 5));
        liveWrapperFromCache.n(background).i(delivery);
        tasks.add(liveWrapperFromCache);

        io.reactivex.l.e(tasks).n(background).i(delivery).c(new io.reactivex.p_2() {
            @Override
            public final void a(w3.c_2 disposable) {
            }

            @Override
            public final void b(Object o) {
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
                        synchronized (cache.categoryLock) {
                            cache.categories.put(categoryId, category);
                            i++;
                        }
                    }

                    // notify the content subject
                    contentSubject.b(categories);
                }
            }

            @Override
            public final void onError(Throwable e) {
                // Errors reach the subject only while contentSubject.p() is true. Completion is
                // always forwarded.
                if (contentSubject.p()) {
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
    public final synchronized j5.a_2<NewsCategoryFullListFeed> fetchCategoryFullList(String id) throws Exception {

        j5.a_2<NewsCategoryFullListFeed> result;
        // Repeated calls for one id share the subject stored in fullListRequests, but each call
        // still starts its own source requests.
        if (fullListRequests.containsKey(id)) {
            result = fullListRequests.get(id);
        } else {
            result = new j5.a_2<>();
            fullListRequests.put(id, result);
        }

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        io.reactivex.q_2 background = i5.a_2.c;
        io.reactivex.i_2 wrapperFromDatabase = new e4.d_2<>(
                database.newsDao().getCategoryFullList(id).g(background),
                new androidx.room.rxjava3.c_2(this, 14));
        io.reactivex.q_2 delivery = i5.a_2.b;
        tasks.add(wrapperFromDatabase.d(delivery).h());

        // Each category gets its own key, e.g. id "7" uses fullContentKey + "7".
        String key = fullContentKey + id;
        io.reactivex.l wrapperFromCache = new f4.c_2<>(new PredictionFetchSubscriber(this, key, id, 0));
        wrapperFromCache.n(background).i(delivery);
        tasks.add(wrapperFromCache);

        final j5.a_2 returnValue = result;

        io.reactivex.l.d(tasks).n(background).i(delivery).c(new io.reactivex.p_2() {
            @Override
            public final void a(w3.c_2 disposable) {

            }

            @Override
            public final void b(Object o) {
                final NewsCategoryFeed feed = (NewsCategoryFullListFeed) o;

                // register the category by id
                NewsCache cache = NewsRepository.this;
                // Only a non-null feed is registered, keyed by its id.
                if (feed != null) {
                    String categoryId = feed.getId();
                    synchronized (cache.categoryLock) {
                        cache.categories.put(categoryId, feed);
                    }
                }

                // satisfy the request
                returnValue.b(feed);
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
    public final synchronized j5.a_2<NewsFeed> fetchNews(final String id) {
        j5.a_2<NewsFeed> contentSubject;

        // One subject per news id, reused across calls, while each call starts new source
        // requests.
        if (newsSubjects.containsKey(id)) {
            contentSubject = newsSubjects.get(id);
        } else {
            contentSubject = new j5.a_2<>();
            newsSubjects.put(id, contentSubject);
        }

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        io.reactivex.q_2 background = i5.a_2.c;
        io.reactivex.i_2 newsFromDatabase = new e4.d_2<>(
                database.newsDao().getNews(id).g(background),
                new NewsTransformer(this, 0));
        io.reactivex.q_2 delivery = i5.a_2.b;
        tasks.add(newsFromDatabase.d(delivery).h());

        // The key appends the id's hashCode, e.g. id "a" gives newsContentKey + "97". A null id
        // throws here.
        String key = newsContentKey + id.hashCode();
        io.reactivex.l newsFromCache = new f4.c_2<>(new RequestSubscriber(this, key, id, 1));
        newsFromCache.n(background).i(delivery);
        tasks.add(newsFromCache);

        f4.r_2 merged = io.reactivex.l.e(tasks).n(background).i(delivery);
        new f4.f_2<>(merged, a4.b.a).c(new NewsObserver(contentSubject));

        return contentSubject;
    }

    /**
     * Forwards non-null feeds, and errors only while liveValue.p() is true. Completion is never
     * forwarded, so the per-id subject stays usable for later calls.
     */
    public static final class NewsObserver implements io.reactivex.p_2 {
        public final j5.a_2 liveValue;

        public NewsObserver(j5.a_2 liveValue) {
            this.liveValue = liveValue;
        }

        @Override
        public final void a(w3.c_2 disposable) {
            ;
        }

        @Override
        public final void b(Object o) {
            final NewsFeed feed = (NewsFeed) o;
            if (feed != null) {
                liveValue.b(feed);
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (liveValue.p()) {
                liveValue.onError(e);
            }
        }

        @Override
        public final void onComplete() {

        }
    }
}
