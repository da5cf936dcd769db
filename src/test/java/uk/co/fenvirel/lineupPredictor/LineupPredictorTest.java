package uk.co.fenvirel.lineupPredictor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.feed.AuthManager;
import app.prediction.FixtureRepository;
import start.StandInApp;
import uk.co.fenvirel.matchcentre.MatchcentreActivity;
import uk.co.tribehive.fli.cardiff.R;

/** The lineup predictor of a coming match, opened from its match centre card, against the stand-in server. */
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
    public void aSignedInFanPicksElevenAndAFormationFromTheMatchCentreCard() throws Exception {
        AuthManager auth = AuthManager.getInstance(app.context);
        auth.login("fan@example.com", "Passw0rd!");
        StandInApp.await(auth::isLoggedIn);
        // The match centre of the coming match, as a fixtures row opens it once the list is loaded.
        FixtureRepository fixtures = FixtureRepository.getInstance(app.context);
        fixtures.refreshFixtures();
        StandInApp.await(() -> fixtures.getMatchFlow("m4") != null);
        MatchcentreActivity centre = Robolectric.buildActivity(MatchcentreActivity.class,
                new Intent(app.context, MatchcentreActivity.class).putExtra("match_id", "m4")).setup().get();
        StandInApp.await(() -> types(centre).contains(21) && text(row(centre, 21), R.id.lv_section_bottom).equals("Make prediction"));

        // Its lineup card opens the predictor with the squad, by the match's legacy id.
        row(centre, 21).findViewById(R.id.main_container).performClick();
        LineupPredictorActivity screen = Robolectric.buildActivity(LineupPredictorActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        StandInApp.await(() -> screen.getPlayerAdapter().getItemCount() > 0);
        RecyclerView players = screen.findViewById(R.id.recyclerview_player);
        for (int i = 0, picked = 0; picked < 11; i++) {
            if (screen.getPlayerAdapter().getItemViewType(i) == 5) {
                players.scrollToPosition(i);
                StandInApp.texts(screen, "lineup_predictor_players");
                ((LineupPredictorAdapter.BaseViewHolder) players.findViewHolderForAdapterPosition(i)).view.performClick();
                picked++;
            }
        }
        StandInApp.await(() -> text(screen.getWindow().getDecorView(), R.id.lv_lineup_counter).equals("11/11 Selected"));

        // Next shows the formations; two along from 4-4-2 is 4-3-3; Save sends the prediction.
        screen.findViewById(R.id.container_button_Next_Save).performClick();
        StandInApp.await(() -> text(screen.getWindow().getDecorView(), R.id.lv_button_next_save_label).equals("Save"));
        RecyclerView formations = screen.findViewById(R.id.recyclerview);
        StandInApp.texts(screen, "lineup_predictor_formation");
        formations.smoothScrollBy(2 * formations.getChildAt(0).getWidth(), 0);
        StandInApp.idle(1000);
        StandInApp.texts(screen, "lineup_predictor_formation");
        screen.findViewById(R.id.container_button_Next_Save).performClick();
        StandInApp.await(screen::isFinishing);

        // The server stored it for this fan, and the card shows it as made, to edit.
        HttpURLConnection stored = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port()
                + "/api/v2/predictions/lineup/l4").openConnection();
        stored.setRequestProperty("Authorization", "Bearer " + auth.authToken.getAccessToken());
        String body = new String(stored.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"formation\":\"433\"") && body.split(",").length > 11);
        StandInApp.await(() -> text(row(centre, 21), R.id.lv_section_bottom).equals("Edit prediction"));
        StandInApp.texts(centre, "lineup_predictor_made");
        assertEquals("4-3-3", text(row(centre, 21), R.id.lv_formation_predicted_label));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<Integer> types(MatchcentreActivity centre) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < centre.adapter.getItemCount(); i++) {
            types.add(centre.adapter.getItemViewType(i));
        }
        return types;
    }

    private static View row(MatchcentreActivity centre, int type) {
        centre.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        StandInApp.texts(centre, "matchcentre_sheet");
        int position = types(centre).indexOf(type);
        return centre.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
