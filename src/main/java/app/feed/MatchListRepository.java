/*
 * Builds per-date match lists grouped under competition headers and hands them out through
 * LiveValue subjects shared by key. getMatchList returns the subject for a date and feed kind at
 * once, creating it on first request. Every call starts a new fetch from the shared
 * app.prediction.MatchListRepository; the result arrives on the main thread, is turned into
 * ScoreItem rows and is pushed to that subject. Two locks split the state: listenerLock guards the
 * subject map and cacheLock guards the priority map.
 */
package app.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.auth.DateRangeQueries;
import io.reactivex.disposables.Disposable;
import feed.items.ScoreItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;
import subjects.LiveValue;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.Observable;

public final class MatchListRepository extends DateRangeQueries {
    public static MatchListRepository instance;
    public final Object cacheLock = new Object(), listenerLock = new Object();
    public final app.prediction.MatchListRepository repository;
    /**
     * Priority per tournament calendar external id; an id without an entry gets 10000.
     */
    public final HashMap<String, Integer> tournamentPriorities;
    /**
     * One subject per request key, kept after the fetch so later callers with the same key share
     * it and receive each new list.
     */
    public final HashMap<String, LiveValue<List<ScoreItem>>> pendingRequests;

    public static MatchListRepository getInstance(final Context context) {
        if (instance == null) {
            synchronized (MatchListRepository.class) {
                if (instance == null) {
                    instance = new MatchListRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * The shared prediction repository is created on first use with a locked second check, then
     * kept for all fetches.
     */
    public MatchListRepository(final Context context) {
        if (app.prediction.MatchListRepository.instance == null) {
            synchronized (app.prediction.MatchListRepository.class) {
                if (app.prediction.MatchListRepository.instance == null) {
                    app.prediction.MatchListRepository.instance =
                            new app.prediction.MatchListRepository(context);
                }
            }
        }
        repository = app.prediction.MatchListRepository.instance;
        tournamentPriorities = new HashMap<>(0);
        pendingRequests = new HashMap<>(0);
    }

    public LiveValue<List<ScoreItem>>
    getMatchList(final String date, final boolean shortFeed) {
        final LiveValue<List<ScoreItem>> subject;
        final String matchListKey;
        // The short feed is keyed by date + "short" and the full feed by date alone, so the
        // two never share a subject.
        if (shortFeed) {
            matchListKey = date + "short";
        } else {
            matchListKey = date;
        }
        // Lookup and insert happen under one lock so two concurrent callers for a key end up with
        // the same subject.
        synchronized (listenerLock) {
            if (pendingRequests.containsKey(matchListKey)) {
                subject = pendingRequests.get(matchListKey);
            } else {
                subject = new LiveValue<>();
                pendingRequests.put(matchListKey, subject);
            }
        }

        final Observable matchListSource;
        synchronized (repository) {
            matchListSource = repository.fetchMatchList(date);
        }
        matchListSource
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                @Override
                public void onSubscribe(final Disposable d) {

                }

                @Override
                public void onNext(final Object o) {
                    final MatchListFeed matchListFeed = (MatchListFeed) o;
                    // Counts how many more matches the short feed may show for the current
                    // competition; it is reset to 5 at each new header.
                    int maxMatchesPerTournament = 5;
                    final List<ScoreItem> list = new ArrayList<>(0);
                    String tournamentId = "";
                    if (matchListFeed != null) {
                        final List<Match> matches = matchListFeed.getMatches();
                        // Matches are sorted in place, on the feed's own list, by tournament
                        // calendar id in descending order before grouping.
                        Collections.sort(matches, new MatchTournamentComparator());
                        for (int i = 0; i < matches.size(); i++) {
                            final Match match = matches.get(i);
                            // Matches missing match info, tournament calendar or competition are
                            // dropped entirely.
                            if (match.getMatchInfo() != null &&
                                    match.getMatchInfo().getTournamentCalendar() != null &&
                                    match.getMatchInfo().getCompetition() != null) {
                                final TournamentCalendar competition =
                                        match.getMatchInfo().getTournamentCalendar();
                                final String competitionId =
                                        competition.getExternalId() != null ?
                                                competition.getExternalId() : "";
                                final Integer priority;
                                synchronized (cacheLock) {
                                    priority = tournamentPriorities.containsKey(competitionId) ?
                                            tournamentPriorities.get(competitionId) : 10000;
                                }
                                final String nextTournamentId =
                                        (match.getMatchInfo().getCompetition().getId() != null) ?
                                                match.getMatchInfo().getCompetition().getId() : "";
                                // A header row is added whenever the competition id differs from
                                // that of the previous kept match, so a competition whose matches
                                // are not adjacent gets a header for each run.
                                if (!tournamentId.equals(nextTournamentId)) {
                                    maxMatchesPerTournament = 5;
                                    tournamentId = nextTournamentId;
                                    list.add(new ScoreItem.TournamentScore(priority, competition));
                                }
                                // Example for the short feed: with 7 adjacent matches of one
                                // competition the counter goes 5, 4, 3, 2, 1 to 0, so the first
                                // five are added and the last two skipped. The full feed adds
                                // every match, and the counter just goes negative.
                                if (maxMatchesPerTournament != 0 || !shortFeed) {
                                    maxMatchesPerTournament--;
                                    list.add(new ScoreItem.MatchScore(priority, match));
                                }
                            }
                        }
                    }
                    // The grouped rows are then re-sorted with NameComparator, so the final order
                    // is that comparator's rather than the grouping order.
                    if (list.size() > 0) {
                        Collections.sort(list, new NameComparator());
                    }
                    // A null feed still pushes an empty list.
                    subject.onNext(list);
                }

                @Override
                public void onError(final Throwable e) {
                    // With no observers attached the error is dropped rather than sent to the
                    // subject.
                    if (subject.hasObservers()) {
                        subject.onError(e);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        // The subject is returned before the fetch finishes; results arrive later through it.
        return subject;
    }
}
