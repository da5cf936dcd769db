/*
 * Extends LeagueListRepository with an API key string and its own FeedApiClient, both set once in
 * the constructor from the same context.
 */
package app.prediction;

import android.content.Context;

import feedapi.FeedApiClient;
import app.fensatro.cache.LeagueListRepository;

public final class ConfigRepository extends LeagueListRepository {
    public final String apiKey;
    public final FeedApiClient client;

    public ConfigRepository(Context context) {
        super(context);
        this.apiKey = "YOUR_API_KEY";
        this.client = new FeedApiClient(context);
    }
}
