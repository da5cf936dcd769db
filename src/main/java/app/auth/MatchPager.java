/*
 * Builds a stream of competition summaries from the feed repository reached through
 * settingsRepository. The feed Observable is loaded once. Consecutive feeds that SeasonStartDiff
 * judges equal are dropped. Each remaining feed is mapped to tournament calendars by
 * TournamentCalendarMapper and then to summaries by CompetitionListMapper, which receives this
 * pager. When settingsRepository or its repository is null, pagedStream returns null instead of an
 * empty stream, so callers must check for it.
 */
package app.auth;

import java.util.HashMap;
import java.util.List;

import app.fensatro.cache.FeedRepository;
import app.fensatro.cache.SeasonStartDiff;
import app.fensatro.cache.TournamentCalendarMapper;
import app.prediction.SettingsRepository;
import app.competition.CompetitionSummary;
import io.reactivex.Observable;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import rx.observer.CallbackObserver;

public class MatchPager {

    public final HashMap<String, List<DivisionTable>> pagesByKey = new HashMap<>();
    public final HashMap<String, List<DivisionTable>> recentByKey = new HashMap<>();
    public CallbackObserver primarySource;
    public CallbackObserver secondarySource;
    public SettingsRepository settingsRepository;
    public String[] contestantCodes = new String[0];

    public final Observable<List<CompetitionSummary>> pagedStream() {
        // The subclass (TournamentRepository) sets settingsRepository.
        SettingsRepository settingsRepository = this.settingsRepository;
        Observable<List<CompetitionSummary>> stream = null;

        if (settingsRepository != null) {
            final FeedRepository dbRepository = settingsRepository.repository;

            Observable<List<TournamentCalendar>> diffed = null;
            if (dbRepository != null) {
                Observable<MetaconfigurationFeed> latestPreview;

                // Only the creation of the feed Observable is done under the repository's lock;
                // emissions happen later, outside it.
                synchronized (dbRepository) {
                    latestPreview = dbRepository.loadFeed();
                }

                // The comparer decides equality, so a new feed passes only when
                // SeasonStartDiff.invoke returns false against the previous emission.
                Observable<MetaconfigurationFeed> filtered = latestPreview.distinctUntilChanged(SeasonStartDiff.INSTANCE::invoke);

                diffed = filtered.map(new TournamentCalendarMapper(settingsRepository)::invoke);
            }
            if (diffed != null) {
                // The mapper is given the pager itself, so the summaries it builds come from this
                // pager instance.
                stream = diffed.map(new CompetitionListMapper(this)::invoke);
            }

        }

        return stream;

    }
}
