package app.prediction;

import io.reactivex.functions.Consumer;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchInfo;

/**
 * Takes each fixture list the repository loads (stored copy, then network): each match the cache
 * holds no live copy of is stored there for the match centre, each fensatro id and
 * legacy id is mapped to its match id, and the list goes on to fixtureSubject.
 */
public final class FixtureListConsumer implements Consumer<Object> {
    public final FixtureRepository repository;

    public FixtureListConsumer(FixtureRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Object o) {
        FixtureListFeed feed = (FixtureListFeed) o;
        if (feed.getMatches() != null) {
            for (Match match : feed.getMatches()) {
                MatchInfo info = match.getMatchInfo();
                if (info == null || info.getExternalId() == null) {
                    continue;
                }
                if (info.getFensatro_id() != null) {
                    repository.putFensatroId(info.getExternalId(), info.getFensatro_id());
                    synchronized (repository.mappingLock) {
                        repository.opIdMapping.put(info.getFensatro_id(), info.getExternalId());
                    }
                }
                if (info.getLegacyId() != null) {
                    synchronized (repository.mappingLock) {
                        repository.opIdMapping.put(info.getLegacyId(), info.getExternalId());
                    }
                }
                // A match with no live copy yet is stored as the list gives it, where the match
                // centre finds (its title, its CMS id) and observes it.
                if (repository.getMatch(info.getExternalId()) == null) {
                    repository.storeMatch(info.getExternalId(), match, 0);
                }
            }
        }
        repository.fixtureSubject.onNext(feed);
    }
}
