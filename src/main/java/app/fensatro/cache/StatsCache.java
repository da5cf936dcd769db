/*
 * Loads the stats feed for a match id by chaining two sources: the row stored in the database,
 * then a source built by loadStatsSource. getStats concatenates them so the stored value is
 * emitted first. Each non-null feed goes into a LiveValue that getStats returns at once, and the
 * latest feed per match id is kept in statsByKey under feedLock. Feeds with match info and live
 * data also get their contestants registered and a Match stored in fixtureRepository. The
 * constructor leaves database and fixtureRepository null, so both must be assigned before getStats
 * runs.
 */
package app.fensatro.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

import feedapi.FeedApiClient;
import app.prediction.FixtureRepository;
import subjects.LiveValue;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.Observable;

/**
 * Handles initiating a stats feed query and storing and retrieving the contents
 * from the cache
 */

public class StatsCache extends ExpiryCache {


    public CardiffDatabase database;
    public FeedApiClient repository;
    public FixtureRepository fixtureRepository;


    /**
     * Used as a prefix for per-match keys. For example, match "123" gives "stats_list123".
     */
    public final String listKey = "stats_list";
    public String key;

    public final Object matchLock = new Object();
    public final Object feedLock = new Object();
    public Integer maxRetries = Integer.valueOf(1);
    /**
     * Always true, so getStats always asks loadStatsSource for the "yes" variant.
     */
    public final Boolean usesLive = Boolean.valueOf(true);

    /**
     * Keyed by the bare match id, not by the listKey-prefixed key.
     */
    public final HashMap<String, StatsFeed> statsByKey;

    public StatsCache(Context context) {
        super(context);

        this.statsByKey = new HashMap<>(0);
    }

    @SuppressLint("CheckResult")
    public final Observable loadStatsSource(final String matchId, final boolean watchRunning) {
        String live;
        // The boolean is passed on as the string "yes" or "no".
        if (watchRunning) {
            live = "yes";
        } else {
            live = "no";
        }
        // Observable.create defers the CalendarSource until something subscribes.
        Observable lazySingle = Observable.create(new CalendarSource(this, listKey + matchId, matchId, live));
        // Subscription work runs on the io scheduler, and emissions are delivered on the
        // computation scheduler.
        lazySingle = lazySingle.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
        return lazySingle;
    }

    @SuppressLint({"CheckResult"})
    public final synchronized LiveValue<StatsFeed> getStats(final String matchId) {
        final LiveValue<StatsFeed> relay = new LiveValue<>();
        ArrayList arrayList = new ArrayList<>(0);
        arrayList.clear();
        // The database lookup is added first. concat subscribes to the next source only after this
        // one completes, so an error here means the second source never runs.
        arrayList.add(database.statsFeedDao().findById(matchId).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).toObservable());
        arrayList.add(loadStatsSource(matchId, usesLive.booleanValue()));
        Observable.concat(arrayList).subscribe(new Observer() {

            @Override
            public void onError(Throwable th) {
                // Errors reach the relay only while relay.hasObservers() is true.
                if (relay.hasObservers()) {
                    relay.onError(th);
                }
            }

            @Override
            public void onNext(Object obj) {
                StatsFeed statsFeed = (StatsFeed) obj;
                Match match;
                if (statsFeed != null) {
                    // A feed without match info or live data is still relayed and cached; only
                    // building and storing the Match is skipped.
                    if (!(statsFeed.getMatchInfo() == null || statsFeed.getLiveData() == null)) {
                        MatchInfo matchInfo = statsFeed.getMatchInfo();
                        LiveData liveData = statsFeed.getLiveData();

                        // The Match is stored under the match info's external id, not under
                        // matchId.
                        String externalId = matchInfo.getExternalId();
                        match = new Match();
                        match.setMatchInfo(matchInfo);
                        match.setLiveData(liveData);
                        if (matchInfo.getContestant() != null) {
                            List<Contestant> contestant = matchInfo.getContestant();

                            if (contestant != null) {
                                for (int i = 0; i < contestant.size(); i++) {
                                    Contestant contestant2 = contestant.get(i);

                                    if (!(contestant2 == null || contestant2.getId() == null)) {
                                        String id = contestant2.getId();
                                        // Each contestant's external id is set to its own id
                                        // before it is registered under that id with the argument
                                        // 0.
                                        contestant2.setExternalId(contestant2.getId());
                                        ContestantRegistry.put(id, contestant2, 0);
                                    }
                                }
                            }
                        }
                        fixtureRepository.storeMatch(externalId, match, 1);
                    }

                    // The relay receives the feed before it is cached, so statsByKey can briefly
                    // lag what observers have already seen.
                    relay.onNext(statsFeed);
                    String str2 = matchId;

                    synchronized (feedLock) {

                        // A later feed for the same match overwrites an earlier one, so after both
                        // sources emit, the map holds the last one.
                        statsByKey.put(str2, statsFeed);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {
                // Reached only after both concatenated sources complete without error.
                relay.onComplete();
            }
        });
        return relay;
    }

}
