package network.api2;

import io.reactivex.l;

import java.util.List;

import app.annotations.GetRequest;
import app.annotations.HeaderParam;
import app.annotations.PathParam;
import app.annotations.QueryParam;

import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;

/**
 * Extends UserPreferencesApi, so one client instance serves both the content and the preference
 * endpoints.
 */
public interface FensaTroApi extends UserPreferencesApi {


    @GetRequest("api/v2/streams")
    l<List<LiveStreamsFeed>> getStreams();

    @GetRequest("api/v2/timeline")
    l<List<EventTimelineFeed>> getTimeline();

    /**
     * Returns a single Match. The api/v2/fixture/{id} path below returns a FixtureListFeed
     * instead.
     */
    @GetRequest("api/v2/fixture/single/{id}")
        l<Match> getSingleFixture(@PathParam("id") String id);

    @GetRequest("api/v2/event/{id}")
    l<EventCommentaryFeed> getEvent(@PathParam("id") String id);

    /**
     * Same id and result type as getEvent, but at the tail path.
     */
    @GetRequest("api/v2/event/{id}/tail")
    l<EventCommentaryFeed> getEventTail(@PathParam("id") String id);

    @GetRequest("api/v2/quiz")
    l<List<FieldCcContentReference>> getQuiz();

    /**
     * The path is sent as a query parameter, not as part of the URL path.
     */
    @GetRequest("api/v2/content")
    l<NewsFeed> getContent(@QueryParam("path") String path);

    /**
     * The channel is fixed in the URL, so every call requests the android configuration.
     */
    @GetRequest("api/v2/metaconfiguration?channel=android")
    l<MetaconfigurationFeed> getMetaconfiguration();

    /**
     * The token is placed in the Authorization header exactly as passed, so the caller must supply
     * any scheme prefix.
     */
    @GetRequest("api/v2/profile")
    l<ClubCastProfileFeed> getProfile(@HeaderParam("Authorization") String authToken);

    @GetRequest("api/v2/latest")
    l<List<NewsCategoryFeed>>getLatestNews();

    @GetRequest("api/v2/latest/{category_id}")
    l<NewsCategoryFullListFeed>getLatestNewsByCategory(@PathParam("category_id") String categoryId);

    @GetRequest("api/v2/fixture/{id}")
    l<FixtureListFeed> getFixture(@PathParam("id") String id);

    @GetRequest("api/v2/player/{id}")
    l<PlayersFeed> getPlayer(@PathParam("id") String id);

}
