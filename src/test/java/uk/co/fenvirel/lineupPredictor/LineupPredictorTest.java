package uk.co.fenvirel.lineupPredictor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.prediction.FixtureRepository;
import start.StandInApp;
import uk.co.tribehive.fli.cardiff.R;

/** The lineup predictor of a coming match, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineupPredictorTest {
    private StandInApp app;

    @Before
    public void start() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    @Test
    public void theSquadOfAComingMatchIsOfferedForPicking() throws Exception {
        // The match centre's lineup card opens the predictor once the fixture list is loaded.
        FixtureRepository fixtures = FixtureRepository.getInstance(app.context);
        fixtures.refreshFixtures();
        StandInApp.await(() -> fixtures.getMatchFlow("m4") != null);
        LineupPredictorActivity screen = Robolectric.buildActivity(LineupPredictorActivity.class,
                new Intent(app.context, LineupPredictorActivity.class).putExtra("legacy_id", "l4")).setup().get();
        StandInApp.await(() -> screen.getPlayerAdapter().getItemCount() > 0);
        // Every player of the club's squad can be picked.
        androidx.recyclerview.widget.RecyclerView players = screen.findViewById(R.id.recyclerview_player);
        StandInApp.texts(screen, "lineup-predictor");
        assertEquals(14, screen.getPlayerAdapter().getItemCount());
        assertEquals(1.0f, players.findViewHolderForAdapterPosition(0).itemView.getAlpha(), 0f);
    }
}
