/*
 * Walks a fan from MainActivity's fixtures tab into MatchcentreActivity and on to
 * LineupPredictorActivity, under Robolectric with native graphics and a StandInApp started before
 * each test. The signed-in test picks eleven players, checks the counter and the Next button,
 * chooses a formation, saves, then reads the stored prediction back from the server over HTTP. The
 * signed-out test opens the match centre directly and checks that a refused save leaves the screen
 * open. Shared helpers do the taps and lookups: tap scrolls to a player and clicks it, row expands
 * the sheet and finds a match centre row by view type, and text reads a TextView.
 */
package uk.co.fenvirel.lineupPredictor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.fixtures.FixturesListFragment;
import uk.co.fenvirel.matchcentre.MatchcentreActivity;
import uk.co.tribehive.fli.cardiff.R;

/** The lineup predictor of a coming match, opened from the app's start through its match centre card, against the stand-in server. */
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
        // The sign-in is awaited first, so the later save goes out with an access token.
        StandInApp.await(auth::isLoggedIn);
        // From the app's start: the fixtures tab, the first coming match's row, its match centre.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInApp.idle(3000); // the home tab loads first
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_fixtures);
        // The fragment, its adapter and more than three items are each checked, since any of them
        // can still be missing while the tab loads.
        StandInApp.await(() -> fixturesTab(main) != null && fixturesTab(main).adapter != null && fixturesTab(main).adapter.getItemCount() > 3);
        FixturesListFragment tab = fixturesTab(main);
        // The search starts just past the selected position and steps forward to the first item of
        // type 3; it relies on such an item existing further down the list.
        int coming = tab.selectedPosition + 1;
        while (tab.adapter.items.get(coming).type != 3) {
            coming++;
        }
        // Scrolling there and then reading the texts lays out the target position, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        tab.recyclerView.scrollToPosition(coming);
        StandInApp.texts(main, "fixtures");
        tab.recyclerView.findViewHolderForAdapterPosition(coming).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The first coming match in the fixture data is expected to have the id m4.
        assertEquals("m4", opened.getStringExtra("match_id"));
        MatchcentreActivity centre = Robolectric.buildActivity(MatchcentreActivity.class, opened).setup().get();
        // Waits until the match centre holds a row of view type 21 whose bottom label offers a new
        // prediction.
        StandInApp.await(() -> types(centre).contains(21) && text(row(centre, 21), R.id.lv_section_bottom).equals("Make prediction"));

        // Its lineup card opens the predictor with the squad, by the match's legacy id.
        row(centre, 21).findViewById(R.id.main_container).performClick();
        LineupPredictorActivity screen = Robolectric.buildActivity(LineupPredictorActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        StandInApp.await(() -> screen.getPlayerAdapter().getItemCount() > 0);
        RecyclerView players = screen.findViewById(R.id.recyclerview_player);
        // Keeps the position of the eleventh pick, so that one player can be tapped off and on
        // again later.
        int last = -1;
        // Walks positions in order and taps only items of view type 5, stopping once eleven have
        // been picked.
        for (int i = 0, picked = 0; picked < 11; i++) {
            if (screen.getPlayerAdapter().getItemViewType(i) == 5) {
                tap(screen, players, i);
                picked++;
                last = i;
            }
        }
        StandInApp.await(() -> counter(screen).equals("11/11 Selected"));
        // A second tap takes a player out again, and Next waits for eleven.
        tap(screen, players, last);
        StandInApp.await(() -> counter(screen).equals("10/11 Selected"));
        // With ten players picked, Next is tapped; after the idle, the label must still read Next
        // and the button must be dimmed to alpha 0.3. Joining label and alpha into one string lets
        // one assertion check both.
        screen.findViewById(R.id.container_button_Next_Save).performClick();
        StandInApp.idle(500);
        TextView next = screen.findViewById(R.id.lv_button_next_save_label);
        assertEquals("Next 0.3", next.getText() + " " + next.getAlpha());
        tap(screen, players, last);
        StandInApp.await(() -> counter(screen).equals("11/11 Selected"));

        // Next shows the formations; two along from 4-4-2 is 4-3-3; Save sends the prediction.
        screen.findViewById(R.id.container_button_Next_Save).performClick();
        // The label changing to Save shows that the formation step is open.
        StandInApp.await(() -> text(screen.getWindow().getDecorView(), R.id.lv_button_next_save_label).equals("Save"));
        RecyclerView formations = screen.findViewById(R.id.recyclerview);
        StandInApp.texts(screen, "lineup_predictor_formation");
        // Scrolling by twice the first child's width moves two formations along; the idle that
        // follows lets the smooth scroll finish before Save is tapped.
        formations.smoothScrollBy(2 * formations.getChildAt(0).getWidth(), 0);
        StandInApp.idle(1000);
        StandInApp.texts(screen, "lineup_predictor_formation");
        screen.findViewById(R.id.container_button_Next_Save).performClick();
        // The screen finishing is the sign that the save succeeded.
        StandInApp.await(screen::isFinishing);

        // The server stored it for this fan, and the card shows it as made, to edit.
        HttpURLConnection stored = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port()
                + "/api/v2/predictions/lineup/l4").openConnection();
        // The stored prediction is fetched with the access token from the sign-in, by the legacy
        // id l4 rather than the match id m4.
        stored.setRequestProperty("Authorization", "Bearer " + auth.authToken.getAccessToken());
        String body = new String(stored.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // More than eleven comma-separated pieces is a rough check that eleven players were stored
        // along with the formation.
        assertTrue(body, body.contains("\"formation\":\"433\"") && body.split(",").length > 11);
        // The card updates once the match centre learns of the saved prediction, so it is awaited
        // rather than read at once.
        StandInApp.await(() -> text(row(centre, 21), R.id.lv_section_bottom).equals("Edit prediction"));
        StandInApp.texts(centre, "lineup_predictor_made");
        assertEquals("4-3-3", text(row(centre, 21), R.id.lv_formation_predicted_label));
    }

    @Test
    public void aSignedOutFansLineupIsRefusedAndTheScreenStaysOnIt() throws Exception {
        // With no sign-in, the fixtures are refreshed directly, so that the match centre built
        // from a hand-made intent can find m4.
        FixtureRepository fixtures = FixtureRepository.getInstance(app.context);
        fixtures.refreshFixtures();
        StandInApp.await(() -> fixtures.getMatchFlow("m4") != null);
        MatchcentreActivity centre = Robolectric.buildActivity(MatchcentreActivity.class,
                new Intent(app.context, MatchcentreActivity.class).putExtra("match_id", "m4")).setup().get();
        StandInApp.await(() -> types(centre).contains(21) && text(row(centre, 21), R.id.lv_section_bottom).equals("Make prediction"));
        row(centre, 21).findViewById(R.id.main_container).performClick();
        LineupPredictorActivity screen = Robolectric.buildActivity(LineupPredictorActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        StandInApp.await(() -> screen.getPlayerAdapter().getItemCount() > 0);
        RecyclerView players = screen.findViewById(R.id.recyclerview_player);
        for (int i = 0, picked = 0; picked < 11; i++) {
            if (screen.getPlayerAdapter().getItemViewType(i) == 5) {
                tap(screen, players, i);
                picked++;
            }
        }
        StandInApp.await(() -> counter(screen).equals("11/11 Selected"));
        screen.findViewById(R.id.container_button_Next_Save).performClick();
        StandInApp.await(() -> text(screen.getWindow().getDecorView(), R.id.lv_button_next_save_label).equals("Save"));
        screen.findViewById(R.id.container_button_Next_Save).performClick();
        // Right after Save, the progress overlay is shown while the request runs.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_progress_bar).getVisibility());

        // The server refuses it: the progress goes, the fan stays on the picked lineup, the card still offers it.
        StandInApp.await(() -> screen.findViewById(R.id.container_progress_bar).getVisibility() == View.GONE);
        // A refused save must neither close the screen, nor clear the picks, nor change the card's
        // label.
        assertEquals(false, screen.isFinishing());
        assertEquals("11/11 Selected", counter(screen));
        assertEquals("Make prediction", text(row(centre, 21), R.id.lv_section_bottom));
    }

    /**
     * Scrolls the player into view and reads the screen's texts so the row gets laid out, then
     * clicks the holder's view; the cast expects a LineupPredictorAdapter.BaseViewHolder at that
     * position.
     */
    private static void tap(LineupPredictorActivity screen, RecyclerView players, int position) {
        players.scrollToPosition(position);
        StandInApp.texts(screen, "lineup_predictor_players");
        ((LineupPredictorAdapter.BaseViewHolder) players.findViewHolderForAdapterPosition(position)).view.performClick();
    }

    /**
     * Reads the counter from the decor view, so it is found wherever it sits in the screen's
     * layout.
     */
    private static String counter(LineupPredictorActivity screen) {
        return text(screen.getWindow().getDecorView(), R.id.lv_lineup_counter);
    }

    /**
     * Looks the fragment up by tag, so it is null until the fixtures tab has been added; the await
     * conditions check for that.
     */
    private static FixturesListFragment fixturesTab(MainActivity main) {
        return (FixturesListFragment) main.getSupportFragmentManager().findFragmentByTag("FixturesListFragment");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Lists the view types of all adapter positions in order, so indexOf gives the first position
     * of a given type.
     */
    private static List<Integer> types(MatchcentreActivity centre) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < centre.adapter.getItemCount(); i++) {
            types.add(centre.adapter.getItemViewType(i));
        }
        return types;
    }

    /**
     * Expands the bottom sheet, scrolls to the first row of the type and lays it out. indexOf
     * returns -1 for a type that is absent, so callers first await types containing it.
     */
    private static View row(MatchcentreActivity centre, int type) {
        centre.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        int position = types(centre).indexOf(type);
        centre.recyclerView.scrollToPosition(position);
        StandInApp.texts(centre, "matchcentre_sheet");
        return centre.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
