/*
 * Checks how MatchCache.storeMatch merges matches for one key, using in-memory Match objects and
 * no server. The first match stored for "m1" becomes the kept instance. Each later call writes
 * into that instance and returns it, and getMatchFlow exposes it.
 */
package app.fensatro.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchInfo;

/** storeMatch merges a match into the stored one: ids fill blanks, info copies, live data only when newer or type 1. */
@RunWith(RobolectricTestRunner.class)
public class MatchCacheTest {

    /**
     * Each built match starts with an empty id, so a later match with a real id shows how the
     * merge fills a blank id.
     */
    private static Match match(String externalId, String description, String lastUpdated, int homeScore) {
        MatchInfo info = new MatchInfo();
        info.setExternalId(externalId);
        info.setDescription(description);
        info.setLastUpdated(lastUpdated);
        LiveData liveData = new LiveData();
        liveData.setHomeScore(homeScore);
        Match match = new Match();
        match.setId("");
        match.setMatchInfo(info);
        match.setLiveData(liveData);
        return match;
    }

    @Test
    public void storeMatchMergesIntoTheStoredMatchAndPublishesIt() {
        MatchCache cache = new MatchCache(RuntimeEnvironment.getApplication());
        Match first = match("E1", "first", "100", 0);
        cache.storeMatch("m1", first, 0);

        Match newer = match("E2", null, "200", 1);
        newer.setId("X");
        // The call returns the kept instance, not the match it was given.
        assertSame(first, cache.storeMatch("m1", newer, 0));
        assertEquals("X", first.getId());
        // "E1" survives because the kept external id was not blank. The null description in the
        // newer match leaves "first" in place. The score 1 is taken because lastUpdated 200 is
        // newer than 100.
        assertEquals("E1", first.getMatchInfo().getExternalId());
        assertEquals("first", first.getMatchInfo().getDescription());
        assertEquals(Integer.valueOf(1), first.getLiveData().getHomeScore());

        // lastUpdated 150 is older than the kept 200: the description is still copied, but score 5
        // is not applied.
        cache.storeMatch("m1", match(null, "older", "150", 5), 0);
        assertEquals("older", first.getMatchInfo().getDescription());
        assertEquals(Integer.valueOf(1), first.getLiveData().getHomeScore());

        // lastUpdated is still 150, but passing 1 as the last argument applies the live data
        // anyway, so the score becomes 7.
        cache.storeMatch("m1", match(null, null, "150", 7), 1);
        assertEquals(Integer.valueOf(7), first.getLiveData().getHomeScore());
        assertSame(first, cache.getMatchFlow("m1").getValue());
    }
}
