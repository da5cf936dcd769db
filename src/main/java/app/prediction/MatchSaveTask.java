/*
 * Stores one match under a given id: the id is set on the match, any stored match with that id is
 * deleted, and the match is inserted.
 */
package app.prediction;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

public final class MatchSaveTask implements Runnable {
    public final Match match;
    public final String matchId;
    public final MatchRepository repository;

    public MatchSaveTask(MatchRepository matchRepository, Match match, String str) {
        this.repository = matchRepository;
        this.match = match;
        this.matchId = str;
    }

    @Override
    public final void run() {
        MatchRepository matchRepository = this.repository;
        Match matchCache = this.match;
        String str = this.matchId;
        // Setting the id first makes the inserted row carry the same id that deleteMatch just
        // cleared, so a repeated save replaces rather than adds.
        matchCache.setId(str);
        matchRepository.database.matchDao().deleteMatch(str);
        matchRepository.database.matchDao().insertMatch(matchCache);
    }
}
