/*
 * Looks up one match by id in the shared app.prediction.FixtureRepository at construction; match
 * is fixed then, so later changes to matchId do not reload it.
 */
package app.feed;

import android.content.Context;

import app.prediction.FixtureRepository;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

public final class MatchLoader {
    public final FixtureRepository store;
    public final Match match;
    public String matchId = "";

    public MatchLoader(final Context context, final String matchId) {
        store = FixtureRepository.getInstance(context);
        this.matchId = matchId;
        match = store.getMatch(matchId);
    }
}
