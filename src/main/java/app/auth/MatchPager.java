package app.auth;

import java.util.HashMap;
import java.util.List;

import app.fensatro.cache.FeedRepository;
import app.fensatro.cache.SeasonStartDiff;
import app.fensatro.cache.TournamentCalendarMapper;
import app.prediction.SettingsRepository;
import observable.Source;
import operators.FilteredObservable;
import operators.MappedObservable;
import rx.observer.CallbackObserver;

public class MatchPager {

    public final HashMap<String, List<DivisionTable>> pagesByKey = new HashMap<>();
    public final HashMap<String, List<DivisionTable>> recentByKey = new HashMap<>();
    public CallbackObserver primarySource;
    public CallbackObserver secondarySource;
    public SettingsRepository settingsRepository;
    public String[] contestantCodes = new String[0];

    /**
     * Returns null when there is no settings repository or it has no feed repository, so callers
     * must check.
     */
    public final MappedObservable pagedStream() {
        // The subclass (TournamentRepository) sets settingsRepository.
        SettingsRepository settingsRepository = this.settingsRepository;
        MappedObservable stream = null;

        if (settingsRepository != null) {
            final FeedRepository dbRepository = settingsRepository.repository;

            MappedObservable diffed = null;
            if (dbRepository != null) {
                Source latestPreview;

                // Holding the repository's lock keeps the load from interleaving with other code
                // synchronized on the same repository.
                synchronized (dbRepository) {
                    latestPreview = dbRepository.loadFeed();
                }

                FilteredObservable filtered = new FilteredObservable<>(latestPreview, new androidx.core.view.inputmethod.a_2(SeasonStartDiff.INSTANCE, 13));

                diffed = new MappedObservable<>(filtered, new androidx.paging.b(4, new TournamentCalendarMapper(settingsRepository)));
            }
            // diffed is non-null only when a feed repository existed. Filtering runs first, then
            // the calendar mapping, then the competition mapping.
            if (diffed != null) {
                stream = new MappedObservable<>(diffed, new androidx.paging.b(5, new CompetitionListMapper(this)));
            }

        }

        return stream;

    }
}
