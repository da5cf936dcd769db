/*
 * Builds a StatsCache and, after the superclass constructor runs, fills its inherited fields with
 * the shared database, the FixtureRepository singleton (created on first use) and a new
 * FeedApiClient.
 */
package app.prediction;

import android.content.Context;

import feedapi.FeedApiClient;
import app.fensatro.cache.StatsCache;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class AppRepository extends StatsCache {
    public static volatile AppRepository instance;

    public AppRepository(Context context) {
        super(context);
        this.database = CardiffDatabase.getDatabase(context);
        this.fixtureRepository = FixtureRepository.getInstance(context);
        this.key = "YOUR_API_KEY";
        this.repository = new FeedApiClient(context);
    }
}
