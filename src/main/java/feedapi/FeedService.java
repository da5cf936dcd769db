/*
 * Declares three Retrofit GET endpoints. Each returns an RxJava Observable of a parsed feed and
 * takes the club token as a path segment.
 */
package feedapi;

import io.reactivex.Observable;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FeedService {
    /**
     * The fixed query asks for JSON, English locale and a page size of 400. The start time is sent
     * as mt.mDt without being encoded again, so the caller must escape it.
     */
    @GET("soccerdata/match/{club_opta_token_id}?_rt=c&_fmt=json&_lcl=en&_pgSz=400&live=yes")
    Observable<MatchListFeed> getMatchList(@Path(value = "club_opta_token_id") String club_opta_token_id, @Query(value = "mt.mDt", encoded = true) String matchStartTime);

    /**
     * fx and detailed are appended as query parameters from the two strings.
     */
    @GET("soccerdata/matchstats/{club_opta_token_id}?_rt=c&_fmt=json&_lcl=en")
    Observable<StatsFeed> getMatchStats(@Path(value = "club_opta_token_id") String club_opta_token_id, @Query("fx") String match_ids, @Query("detailed") String detailed);

    /**
     * tmcl and live come from comp_id and cup; Retrofit omits any query parameter whose value is
     * null.
     */
    @GET("soccerdata/standings/{club_opta_token_id}?_rt=c&_fmt=json&_lcl=en&type=total")
    Observable<LeagueFeed> getStandings(@Path(value = "club_opta_token_id") String club_opta_token_id, @Query("tmcl") String comp_id, @Query("live") String cup);
}
