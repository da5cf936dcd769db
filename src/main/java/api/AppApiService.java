/*
 * Retrofit turns each method into an HTTP call against the base URL it was built with, and each
 * returned Observable sends its request on subscription and emits the parsed body.
 */
package api;

import io.reactivex.Observable;

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The user's stored predictions for a match (the competition id rides in a header), and poll
 * votes. The token goes into the Authorization header.
 */
public interface AppApiService {

    /**
     * The lineup and score fetches have the same shape: the match id fills the path placeholder
     * and the competition id and token go in headers, so only the path and response type differ.
     */
    @GET("api/v2/predictions/lineup/{match_id}")
    Observable<LineupPredictionData> fetchLineupPrediction(@Header("Competition-Id") String competitionId, @Path("match_id") String matchId, @Header("Authorization") String token);

    @GET("api/v2/predictions/score/{match_id}")
    Observable<ScorePredictionData> fetchScorePrediction(@Header("Competition-Id") String competitionId, @Path("match_id") String matchId, @Header("Authorization") String token);

    /**
     * The option and uuid travel as query parameters, so poll 7 with option 3 posts to
     * api/v2/polls/7/vote?option_id=3&uuid=...
     */
    @POST("api/v2/polls/{poll_id}/vote")
    Observable<PollEntity> votePoll(@Header("Authorization") String token, @Path("poll_id") long pollId, @Query("option_id") long optionId, @Query("uuid") String userUuid);
}
