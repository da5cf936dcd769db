/*
 * Sends score and lineup predictions to a local server through the prediction repositories and
 * checks both the response and the row stored under match and user. It also checks that a guest
 * uid on a saved score prediction becomes the device's user_uuid preference and the prediction's
 * user id. Each test gets a fresh StandInSession for its server and sign-in token, and stops it
 * afterwards.
 */
package app.prediction;

import static app.prediction.StandInSession.await;
import static app.prediction.StandInSession.stored;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.media.AppPreferences;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

/** Score and lineup predictions go to the stand-in, are stored under the user and come back from storage first. */
@RunWith(RobolectricTestRunner.class)
public class PredictionsTest {
    private StandInSession session;

    @Before
    public void start() throws Exception {
        session = new StandInSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void scorePredictionIsSubmittedStoredAndServedFromStorageFirst() throws Exception {
        ScorePredictionRepository repository = new ScorePredictionRepository(session.context);
        // Match l4, user u-1001 and competition comp-league are sent with the session's token and
        // a predicted winner of "home"; the assertion below reads back 2 as the home score.
        ScorePredictionData sent = await(repository.submitScorePrediction("l4", "u-1001", "comp-league", "Bearer " + session.token,
                2, 1, "home", null).test()).assertNoErrors().values().get(0);
        assertEquals(2, sent.getPrediction().getHome().intValue());
        assertEquals("u-1001", sent.getUser_id());

        // The stored row is written in the background, so it is polled until the lookup by match
        // and user returns it.
        ScorePredictionData row = stored(() -> (ScorePredictionData) repository.getDatabase().scorePredictionDao()
                .findScorePrediction("l4", "u-1001").subscribeOn(Schedulers.io()).blockingGet());
        assertEquals("u-1001", row.getUser_id());
        // The stored copy answers first, then the server's.
        List<ScorePredictionData> seen = new ArrayList<>();
        // doOnNext records emissions in order, so seen shows the stored copy and then the
        // server's.
        await(repository.fetchPredictionCached("l4", "u-1001", "comp-league", "Bearer " + session.token).doOnNext(seen::add).test());
        assertEquals(2, seen.size());
        // The first emission carries the winner sent above, which identifies it as the stored
        // copy.
        assertEquals("home", seen.get(0).getPrediction().getWinner());
        assertEquals("u-1001", seen.get(1).getUser_id());
    }

    @Test
    public void guestUidIsKeptAndTheSignedInUserOwnsTheLineup() throws Exception {
        PredictionRepository repository = new PredictionRepository(session.context);
        List<Long> lineup = new ArrayList<>();
        // Ids 9001 to 9011 inclusive make 11 players, the count checked when the lineup is fetched
        // back.
        for (long id = 9001; id <= 9011; id++) lineup.add(id);
        LineupPredictionData sent = (LineupPredictionData) await(repository.createLineupPredictionObservable("l4", "u-1001", "comp-league",
                "Bearer " + session.token, lineup, "4-4-2", null).test()).assertNoErrors().values().get(0);
        assertEquals("4-4-2", sent.getPrediction().getFormation());
        assertEquals("u-1001", sent.getUser_id());

        // A guest uid from the server is remembered as the device's user_uuid.
        ScorePredictionData guest = new ScorePredictionData();
        guest.setId("l5");
        guest.setUid("guest-77");
        ScorePredictionRepository scores = new ScorePredictionRepository(session.context);
        // ScorePredictionSaver is invoked directly with the emitter, the repository and an empty
        // string, and it must emit exactly one value.
        Observable.<ScorePredictionData>create(e -> new ScorePredictionSaver(e, scores, "").invoke(guest)).test().assertValueCount(1);
        assertEquals("guest-77", AppPreferences.getString2(session.context, "user_uuid"));
        assertEquals("guest-77", guest.getUser_id());
        // The prediction is stored under its id l5 and the guest uid, which now serves as its user
        // id.
        assertEquals("guest-77", stored(() -> (ScorePredictionData) scores.getDatabase().scorePredictionDao()
                .findScorePrediction("l5", "guest-77").subscribeOn(Schedulers.io()).blockingGet()).getUid());

        List<LineupPredictionData> fetched = await(repository.fetchLineupPrediction("l4", "u-1001",
                "comp-league", "Bearer " + session.token).test()).assertNoErrors().values();
        // The last emission is checked because a stored copy may come before the server's answer.
        assertEquals(11, fetched.get(fetched.size() - 1).getPrediction().getLineup().size());
        assertEquals("4-4-2", stored(() -> (LineupPredictionData) repository.getDatabase().lineupPredictionDao()
                .observeByMatchAndUser("l4", "u-1001").subscribeOn(Schedulers.io()).blockingGet()).getPrediction().getFormation());
    }
}
