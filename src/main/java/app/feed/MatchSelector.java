/*
 * Keeps a process-wide match selection on top of the fixture repository. getInstance lazily
 * creates one shared instance, whose constructor subscribes a FixtureListSubscriber to the
 * repository's fixture feed, working on the io scheduler and delivering on the main thread.
 * selectMatch resolves the given match to the repository's copy when one exists and publishes it
 * through selectedMatchSubject, and the find methods look matches up by id or by a mapped key.
 */
package app.feed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;

import app.prediction.FixtureRepository;
import subjects.LiveValue;
import feed.items.MatchEvent;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public final class MatchSelector {
    @Nullable
    public static MatchSelector instance;

    @NonNull
    public final LiveValue<Match> selectedMatchSubject;

    @NonNull
    public final LiveValue<List<MatchEvent>> matchesSubject;

    @NonNull
    public final FixtureRepository repository;

    // Public ----------------------------------------------------------------------------------------------------------

    @NonNull
    public static MatchSelector getInstance(@NonNull Context context){
        // The outer test skips locking once an instance exists; the inner test stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (MatchSelector.class) {
                if (instance == null) {
                    instance = new MatchSelector(context);
                }
            }
        }
        return instance;
    }

    /**
     * Both start empty, at -1 and null, before any selection is made.
     */
    public int selectedIndex = -1;
    public Match selectedMatch = null;

    public MatchSelector(@NonNull Context context){
        selectedMatchSubject = new LiveValue<>();
        matchesSubject = new LiveValue<>();
        repository = FixtureRepository.getInstance(context);

        // Observe the repository's fixture feed
        Observable fixtures;
        synchronized (repository) {
            fixtures = repository.fixtureSubject;
        }
        fixtures
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FixtureListSubscriber(this));
    }

    public final void selectMatch(@NonNull final Match match) {
        final String currentMatchId = match.getMatchInfo().getExternalId();
        final Match current = repository.getMatch(currentMatchId);
        // The repository copy, looked up by external id, wins over the passed match, which is kept
        // only when the repository has no match for that id.
        if (current != null) {
            selectedMatch = current;
        } else {
            selectedMatch = match;
        }

        selectedMatchSubject.setValue(selectedMatch);
    }

    public final Match findMatch(final String matchGuid){
        return repository.getMatch(matchGuid);
    }

    public final Match findMatchByKey(final String injectorKey) {
        // Resolve the key through the repository's id mapping; unknown keys map to ""
        final FixtureRepository base = repository;
        String opId;
        // The lock is held only for the map read; getMatch runs after it is released.
        synchronized (base.mappingLock) {
            String mapped = null;
            if (injectorKey != null) {
                HashMap<String, String> mapping = base.opIdMapping;
                if (mapping != null) {
                    mapped = mapping.get(injectorKey);
                }
            }
            opId = mapped == null ? "" : mapped;
        }
        return repository.getMatch(opId);
    }
}
