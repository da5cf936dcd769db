/*
 * Decides whether a match's news feed is still worth loading and, if it is, builds the list from
 * seasonStore's subject. The match time, converted to the device zone, sets a window that ends
 * twelve hours after kick-off. Inside that window, and unless skipFetch is set, FeedBuilder builds
 * the list from each feed value, and ErrorFallback answers errors with the list built so far.
 * Otherwise an empty list is emitted and the stream completes.
 */
package app.feed;

import java.util.ArrayList;

import org.threeten.bp.LocalDateTime;

import app.countdown.DateTimeUtils;

import io.reactivex.Observable;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

public final class MatchListSource implements ObservableOnSubscribe {
    public final AppContainer repository;
    public final String matchId;
    public final boolean skipFetch;

    public MatchListSource(AppContainer repository, String matchId, boolean skipFetch) {
        this.repository = repository;
        this.matchId = matchId;
        this.skipFetch = skipFetch;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        AppContainer r = this.repository;
        r.getClass();
        ArrayList list = new ArrayList<>(0);
        Match match = r.prefs.findMatch(matchId);
        // without a known match date the feed is always fetched
        boolean day_end = true;
        // Stays false when the match date is unknown.
        boolean match_is_today = false;
        if (match != null && match.getMatchInfo() != null && match.getMatchInfo().getMatch_Date() != null) {
            LocalDateTime now = LocalDateTime.now();
            LocalDateTime matchDate = DateTimeUtils.toDeviceZone(match.getMatchInfo().getMatch_Date()).toLocalDateTime();
            // the feed is only fetched until 12 hours after the match date
            LocalDateTime check_end = matchDate.plusHours(12L);
            // For example, a 19:00 match ends its window at 07:00 the next day: at 06:00 the feed
            // is fetched, and at 08:00 an empty list is emitted.
            day_end = !now.isAfter(check_end);
            match_is_today = now.getDayOfYear() == matchDate.getDayOfYear();
        }
        AuthManager store = r.matchStore;
        // The login state is handed to FeedBuilder.
        boolean has_last_event = store.isLoggedIn();
        if (day_end && !skipFetch) {
            Observable news_feed = r.seasonStore.subject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // The emitter must be a ObservableEmitter, or this cast throws.
            ObservableEmitter output = (ObservableEmitter) emitter;
            FeedBuilder onNext = new FeedBuilder(r, has_last_event, list, match_is_today, output);
            ErrorFallback onError = new ErrorFallback(output, list);
            // The emitter owns the feed subscription, so disposing the stream also stops the feed.
            output.setDisposable(news_feed.subscribe(onNext, e -> onError.invoke((Throwable) e)));
        } else {
            ObservableEmitter output = (ObservableEmitter) emitter;
            output.onNext(list);
            output.onComplete();
        }
    }
}
