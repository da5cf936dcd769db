/*
 * Turns a match stats feed into per-stat rows holding home and away values, and loads those rows
 * for a match centre id. loadStats first looks for a cached feed in the shared AppRepository under
 * its feedLock and builds rows at once. Otherwise it subscribes to that repository's stats
 * observable, builds rows on the main thread and reports them through a StatsCallback. build_stats
 * is static and keeps no state between calls, so both paths share it.
 */
package app.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.auth.StatsHolder;
import app.cache.PackedArrayReader;
import app.prediction.AppRepository;
import io.reactivex.disposables.Disposable;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LineUp;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;
import sorting.StatComparator;
import stats.StatKeys;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.Observable;

public final class StatsRepository extends StatsHolder {
    public final AppRepository repository;
    public final MatchSelector helper;

    public static StatsRepository instance;

    /**
     * The shared AppRepository is created on first use with a locked second check so concurrent
     * constructors make only one.
     */
    public StatsRepository(final Context context) {
        if (AppRepository.instance == null) {
            synchronized (AppRepository.class) {
                if (AppRepository.instance == null) {
                    AppRepository.instance = new AppRepository(context);
                }
            }
        }
        repository = AppRepository.instance;
        helper = MatchSelector.getInstance(context);
        new HashMap<>(0);
    }

    /**
     * basicKeys picks which StatKeys map filters stat types and supplies each row's order number;
     * types absent from the chosen map are left out.
     */
    public static ArrayList build_stats(final StatsFeed stats,
                                        final boolean basicKeys) {
        // One Stat2 per stat type; a type seen in several line-ups reuses its entry so both sides
        // end up in one row.
        final HashMap<String, StatsHolder.Stat2> duplicates = new HashMap<>(0);
        if (stats != null && stats.getMatchInfo() != null && stats.getMatchInfo().getContestant() != null) {
            String home_id = "";
            List<Contestant> teamInfo = stats.getMatchInfo().getContestant();
            // The contestant whose position is home sets home_id; if several claim it, the last
            // one wins.
            for (int i = 0; i < teamInfo.size(); i++) {
                String id = (teamInfo.get(i).getExternalId() == null) ? "" : teamInfo.get(i).getExternalId();
                String pos = (teamInfo.get(i).getPosition() == null) ? "" : teamInfo.get(i).getPosition();
                if (pos.equals("home")) {
                    home_id = id;
                }
            }
            if (stats.getLiveData() != null && stats.getLiveData().getLineUp() != null) {
                List<LineUp> lineUps = stats.getLiveData().getLineUp();
                for (int index = 0; index < lineUps.size(); index++) {
                    final LineUp lineUp = lineUps.get(index);
                    final List<othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Stat> moreStats =
                            lineUp.getStat();
                    final String lineUpId = (lineUp.getContestantId() == null) ? "" : lineUp.getContestantId();
                    if (moreStats != null) {
                        for (int p = 0; p < moreStats.size(); p++) {
                            final othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Stat statVal =
                                    moreStats.get(p);
                            String type = statVal.getType() == null ? "" : statVal.getType();
                            String value = statVal.getValue() == null ? "" : statVal.getValue();
                            // apply filter based off the basic keys flag
                            if (basicKeys  ? StatKeys.basicStatKeys.containsKey(type)
                                    : StatKeys.fullStatKeys.containsKey(type)) {
                                final int ordinate = (basicKeys) ? (Integer) StatKeys.basicStatKeys.get(type)
                                        : (Integer) StatKeys.fullStatKeys.get(type);
                                StatsHolder.Stat2 st = new StatsHolder.Stat2(type);
                                st.count = ordinate;
                                // For a repeated type the freshly made Stat2 is discarded in
                                // favour of the stored one, which keeps its first count.
                                if (duplicates.containsKey(type)) {
                                    st = duplicates.get(type);
                                }
                                if (st != null) {
                                    // Line-ups whose contestant id differs from home_id are stored
                                    // as away. Example: contestants h (home) and a, each with stat
                                    // type T mapped to 3: the first line-up makes a row with count
                                    // 3 and a home value, the second finds T in the map and adds
                                    // the away value to the same row.
                                    if (lineUpId.equals(home_id)) {
                                        synchronized (st.lock) {
                                            st.cache.put("home", value);
                                        }
                                    } else {
                                        synchronized (st.lock) {
                                            st.cache.put("away", value);
                                        }
                                    }
                                    // The label is derived from the type each time the row is
                                    // touched, so it is the same for every line-up.
                                    st.label = PackedArrayReader.toLabel(type);
                                    duplicates.put(type, st);
                                }
                            }
                        }
                    }
                }
            }
            // With no feed, no contestants or no matching stat types, an empty list is returned
            // instead.
            if (duplicates.size() > 0) {
                final ArrayList<StatsHolder.Stat2> items = new ArrayList<>(0);
                items.addAll(new ArrayList<StatsHolder.Stat2>(duplicates.values()));
                // Rows come out of a HashMap in no fixed order, so the StatComparator sort gives
                // the final order.
                Collections.sort(items, new StatComparator(6));
                return items;
            }
        }
        // default
        return new ArrayList(0);
    }

    public void loadStats(final String matchCentreId, final boolean basicKeys,
                          final StatsCallback callback) {
        final StatsFeed feed;
        // The containsKey and get run together under feedLock.
        synchronized (repository.feedLock) {
            if (repository.statsByKey.containsKey(matchCentreId)) {
                feed = repository.statsByKey.get(matchCentreId);
            } else {
                feed = null;
            }
        }
        if (feed != null) {
            callback.onLoaded(build_stats(feed, basicKeys));
        } else {
            final Observable statsSource;
            // Only obtaining the observable is locked on the repository; the fetch runs on the io
            // scheduler and results are handled on the main thread.
            synchronized (repository) {
                statsSource = repository.getStats(matchCentreId);
            }
            statsSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public void onSubscribe(final Disposable d) {

                }

                @Override
                public void onNext(final Object o) {
                    final StatsFeed stats = (StatsFeed) o;
                    // A null or empty feed gives an empty list, which is still delivered through
                    // onLoaded.
                    final ArrayList<StatsHolder.Stat2> items = StatsRepository.build_stats(stats, basicKeys);
                    callback.onLoaded(items);
                }

                @Override
                public void onError(final Throwable e) {
                    e.getMessage();
                    // The callback gets no error details; the Throwable stops here.
                    callback.onError();
                }

                @Override
                public void onComplete() {
                    callback.onComplete();
                }
            });
        }
    }

    /**
     * Receiver for loadStats: onLoaded gets the built Stat2 rows, and onComplete or onError follow
     * only when the stats were fetched rather than found in the cache.
     */
    public interface StatsCallback {
        void onLoaded(final ArrayList items);
        void onComplete();
        void onError();
    }
}
