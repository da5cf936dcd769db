/*
 * Declares a Retrofit HTTP client for the club content service: each method maps to a GET path
 * under api/v2 and emits the parsed feed as an RxJava Observable. Curly-brace placeholders are
 * filled from @Path arguments, the content lookup passes its path as a query parameter, and the
 * profile call sends the caller's token in the Authorization header. Because the interface extends
 * UserPreferencesApi, one Retrofit-created instance also offers the preferences update. No request
 * is made until an Observable is subscribed to.
 */
package network.api2;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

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

public interface FensaTroApi extends UserPreferencesApi {


    @GET("api/v2/streams")
    Observable<List<LiveStreamsFeed>> getStreams();

    @GET("api/v2/timeline")
    Observable<List<EventTimelineFeed>> getTimeline();

    /**
     * The single-fixture path has a "single" segment, unlike getFixture below, which returns a
     * FixtureListFeed for an id.
     */
    @GET("api/v2/fixture/single/{id}")
        Observable<Match> getSingleFixture(@Path("id") String id);

    @GET("api/v2/event/{id}")
    Observable<EventCommentaryFeed> getEvent(@Path("id") String id);

    /**
     * Same id and response type as getEvent, but requests the event's tail path.
     */
    @GET("api/v2/event/{id}/tail")
    Observable<EventCommentaryFeed> getEventTail(@Path("id") String id);

    @GET("api/v2/quiz")
    Observable<List<FieldCcContentReference>> getQuiz();

    /**
     * The argument is sent URL-encoded as ?path=..., not as part of the URL path.
     */
    @GET("api/v2/content")
    Observable<NewsFeed> getContent(@Query("path") String path);

    /**
     * The channel query is fixed in the annotation, so every call asks for the android
     * metaconfiguration.
     */
    @GET("api/v2/metaconfiguration?channel=android")
    Observable<MetaconfigurationFeed> getMetaconfiguration();

    /**
     * The token is sent exactly as given, so any prefix the server expects must already be part of
     * the string.
     */
    @GET("api/v2/profile")
    Observable<ClubCastProfileFeed> getProfile(@Header("Authorization") String authToken);

    @GET("api/v2/latest")
    Observable<List<NewsCategoryFeed>>getLatestNews();

    /**
     * Fills {category_id} in the path, with the argument's text URL-encoded as one path segment.
     */
    @GET("api/v2/latest/{category_id}")
    Observable<NewsCategoryFullListFeed>getLatestNewsByCategory(@Path("category_id") String categoryId);

    @GET("api/v2/fixture/{id}")
    Observable<FixtureListFeed> getFixture(@Path("id") String id);

    @GET("api/v2/player/{id}")
    Observable<PlayersFeed> getPlayer(@Path("id") String id);

}
