/*
 * Declares Retrofit calls on the club API: two POSTs that send the user's prediction for one
 * match, and one GET for the user's tickets. Each takes the Authorization header value as the
 * caller passes it. Each returns an RxJava Observable that sends the request when subscribed.
 */
package vc;

import io.reactivex.Observable;

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Sends the user's lineup or score prediction for a match (the answer is the stored prediction),
 * and reads the user's tickets.
 */
public interface WbaApiRequest {

    /**
     * match_id fills the path segment and competition_id is appended as a query parameter. The
     * prediction object becomes the request body through the client's converter.
     */
    @POST("api/v2/predictions/lineup/{match_id}")
    Observable<LineupPredictionData> submitLineupPrediction(@Header("Authorization") String token, @Path("match_id") String matchId, @Query("competition_id") String competitionId, @Body othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.Prediction prediction);

    /**
     * Same shape as the lineup call, with the score prediction types for the body and the answer.
     */
    @POST("api/v2/predictions/score/{match_id}")
    Observable<ScorePredictionData> submitScorePrediction(@Header("Authorization") String token, @Path("match_id") String matchId, @Query("competition_id") String competitionId, @Body othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.Prediction prediction);

    @GET("api/v2/tickets")
    Observable<FensatroTicketsFeed> inspectFutureTickets(@Header("Authorization") String token);
}
