package uk.co.fenvirel.matchcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.feed.AuthManager;
import app.prediction.FixtureRepository;
import commentary.CommentaryListFragment;
import match.PreMatchFragment;
import start.StandInApp;
import stats.StatsSyncManager;
import uk.co.tribehive.fli.cardiff.R;

/** The match centre, opened by the Intent a fixtures row sends, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchCentreTest {
    private StandInApp app;

    @Before
    public void start() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    private MatchcentreActivity open(String matchId) throws Exception {
        // The fixtures tab has loaded the fixture list when one of its rows opens the match centre.
        FixtureRepository fixtures = FixtureRepository.getInstance(app.context);
        fixtures.refreshFixtures();
        StandInApp.await(() -> fixtures.getMatchFlow(matchId) != null);
        Intent intent = new Intent(app.context, MatchcentreActivity.class).putExtra("match_id", matchId);
        MatchcentreActivity centre = Robolectric.buildActivity(MatchcentreActivity.class, intent).setup().get();
        StandInApp.await(() -> content(centre) != null && centre.adapter.getItemCount() > 0);
        return centre;
    }

    private static Fragment content(MatchcentreActivity centre) {
        return centre.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void liveMatchShowsSummaryCommentaryAndSheetRowsAndATickReloads() throws Exception {
        MatchcentreActivity centre = open("m3");
        assertTrue(content(centre) instanceof CommentaryListFragment);
        StandInApp.await(() -> StandInApp.texts(centre, "matchcentre_live").contains("The second half is under way."));
        assertEquals("EAS", ((TextView) centre.fixtureSummaryView.findViewById(R.id.lv_away_name)).getText().toString());
        // The sheet's rows: the signed-out live audio row (2), the scores with the goals (8), the lineups (6).
        StandInApp.await(() -> types(centre).containsAll(Arrays.asList(2, 8, 6)));

        // The live refresh: when the stats timer runs out, MatchUpdateEvent reloads the sheet.
        centre.adapter.getItems().clear();
        StatsSyncManager timer = StatsSyncManager.getInstance(app.context);
        timer.timeoutMillis = 1000L;
        timer.scheduleRefresh();
        StandInApp.await(() -> centre.adapter.getItemCount() > 0);
    }

    private static List<Integer> types(MatchcentreActivity centre) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < centre.adapter.getItemCount(); i++) {
            types.add(centre.adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void aSignedInFanPredictsTheScoreOfAComingMatch() throws Exception {
        AuthManager auth = AuthManager.getInstance(app.context);
        auth.login("fan@example.com", "Passw0rd!");
        StandInApp.await(auth::isLoggedIn);
        MatchcentreActivity centre = open("m4");
        StandInApp.await(() -> types(centre).contains(20) && text(row(centre, 20), R.id.lv_section_bottom).equals("Make prediction"));

        // The card opens the dialog; the fan picks 2-1 and saves.
        row(centre, 20).findViewById(R.id.main_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog.findViewById(R.id.np_home), 2);
        pick(dialog.findViewById(R.id.np_away), 1);
        dialog.findViewById(R.id.container_button_save).performClick();
        StandInApp.await(() -> !dialog.isShowing());

        // The card shows the prediction the server answered with, still open to edit.
        View card = row(centre, 20);
        StandInApp.texts(centre, "score_predictor_made");
        assertEquals("Edit prediction", text(card, R.id.lv_section_bottom));
        assertEquals("2 1", text(card, R.id.home_score_user) + " " + text(card, R.id.away_score_user));
        // The server stored it for this fan.
        HttpURLConnection stored = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port()
                + "/api/v2/predictions/score/l4").openConnection();
        stored.setRequestProperty("Authorization", "Bearer " + auth.authToken.getAccessToken());
        String body = new String(stored.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"home\":2") && body.contains("\"away\":1"));
    }

    private static void pick(RecyclerView picker, int score) {
        picker.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 480, 100);
        picker.findViewHolderForAdapterPosition(score).itemView.performClick();
    }

    /** The sheet's row of the given type, laid out as the expanded sheet shows it. */
    private static View row(MatchcentreActivity centre, int type) {
        centre.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        StandInApp.texts(centre, "matchcentre_sheet");
        int position = types(centre).indexOf(type);
        return centre.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void futureMatchShowsThePreMatchView() throws Exception {
        MatchcentreActivity centre = open("m4");
        assertTrue(content(centre) instanceof PreMatchFragment);
        String texts = StandInApp.texts(centre, "matchcentre_future");
        assertTrue(texts, texts.contains("15:00"));
    }
}
