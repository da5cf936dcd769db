/*
 * Drives the match centre from a running MainActivity. open taps rows of the fixtures tab until
 * one starts an activity whose match_id is the wanted one, then builds MatchcentreActivity from
 * that Intent and waits for its content fragment and its sheet rows. The tests reach sheet rows by
 * view type through row, which expands the bottom sheet, scrolls to the first row of that type and
 * returns its view. predict and pick drive the score dialog. Signed-in tests log in through
 * AuthManager first and then read what the server stored over HTTP, using the bearer token.
 */
package uk.co.fenvirel.matchcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import org.robolectric.shadows.ShadowToast;

import app.feed.AuthManager;
import app.feed.ContextScopedCache;
import app.lineup.PlayerAdapter;
import feed.items.PersonListItem;
import feed.items.SquadItem;
import commentary.CommentaryListFragment;
import match.PreMatchFragment;
import start.StandInApp;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.fixtures.FixturesListFragment;
import uk.co.fenvirel.gallery.ImageActivity;
import uk.co.fenvirel.team.ProfileActivity;
import uk.co.cylavio.wba_widgets.WbaPollCardElement;
import stats.StatsSyncManager;
import uk.co.tribehive.fli.cardiff.R;

/** The match centre, opened by a tap on its row in the fixtures tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchCentreTest {
    /**
     * Created before each test and stopped after it, so every test starts on a fresh app and
     * server.
     */
    private StandInApp app;

    @Before
    public void start() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    /**
     * Set by the first open call of a test and kept for later calls, so a second open skips the
     * app start and the tab switch and goes straight to the fixtures list.
     */
    private MainActivity main;

    /** The match centre as the fixtures tab's row for that match opens it, from the app's start. */
    private MatchcentreActivity open(String matchId) throws Exception {
        // JUnit makes a new instance for each test, so main is null on the first open of every
        // test.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            StandInApp.idle(3000); // the home tab loads first
            main.bottomNavigation.setSelectedItemId(R.id.navigation_fixtures);
        }
        // Waits until the fixtures fragment exists, has its adapter, and holds more than three
        // rows before the rows are scanned.
        StandInApp.await(() -> fixturesTab() != null && fixturesTab().adapter != null && fixturesTab().adapter.getItemCount() > 3);
        FixturesListFragment tab = fixturesTab();
        Intent intent = null;
        // Each row in turn is scrolled to and tapped, and the started Intent is kept only if its
        // match_id equals the requested one. The loop stops at the first match. If no row matches,
        // intent stays null when the activity is built.
        for (int i = 0; intent == null && i < tab.adapter.getItemCount(); i++) {
            tab.recyclerView.scrollToPosition(i);
            // The returned text is unused; the call sits between the scroll and the lookup of the
            // row's view holder.
            StandInApp.texts(main, "fixtures");
            RecyclerView.ViewHolder row = tab.recyclerView.findViewHolderForAdapterPosition(i);
            // A row that is not laid out has no view holder, so it is skipped rather than tapped.
            if (row != null) {
                row.itemView.performClick();
                Intent next = shadowOf(main).getNextStartedActivity();
                intent = next != null && matchId.equals(next.getStringExtra("match_id")) ? next : null;
            }
        }
        // Builds the match centre from the Intent the fixtures row sent, as the app itself would
        // start it.
        MatchcentreActivity centre = Robolectric.buildActivity(MatchcentreActivity.class, intent).setup().get();
        // Ready once a fragment sits in main_content and the sheet adapter has at least one row.
        StandInApp.await(() -> content(centre) != null && centre.adapter.getItemCount() > 0);
        return centre;
    }

    /**
     * Looks the tab up by its fragment tag. It returns null until the fixtures tab has been added,
     * which is why the await in open tests for null first.
     */
    private FixturesListFragment fixturesTab() {
        return (FixturesListFragment) main.getSupportFragmentManager().findFragmentByTag("FixturesListFragment");
    }

    /**
     * The fragment in main_content decides the view: a live match gets CommentaryListFragment and
     * a coming one gets PreMatchFragment.
     */
    private static Fragment content(MatchcentreActivity centre) {
        return centre.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void liveMatchShowsSummaryCommentarySheetRowsAndLineupsAndATickReloads() throws Exception {
        MatchcentreActivity centre = open("m3");
        assertTrue(content(centre) instanceof CommentaryListFragment);
        // Commentary arrives from the network, so the test waits for this line instead of
        // asserting it straight away.
        StandInApp.await(() -> StandInApp.texts(centre, "matchcentre_live").contains("The second half is under way."));
        assertEquals("EAS", ((TextView) centre.fixtureSummaryView.findViewById(R.id.lv_away_name)).getText().toString());
        // The sheet's rows: the signed-out live audio row (2), the scores with the goals (8), the lineups (6).
        StandInApp.await(() -> types(centre).containsAll(Arrays.asList(2, 8, 6)));

        // The goal's photo opens the zoomable image viewer.
        RecyclerView events = ((CommentaryListFragment) content(centre)).requireView().findViewById(R.id.recyclerview);
        // The photo row may bind after the list first shows, so the test waits for a visible image
        // before tapping it.
        StandInApp.await(() -> photo(events) != null);
        photo(events).performClick();
        Intent image = shadowOf(centre).getNextStartedActivity();
        assertTrue(image.getStringExtra("image_url").endsWith("/images/goal.png"));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, image).setup().get();
        // The viewer loads the image asynchronously; zoom is checked only once an image is
        // present.
        StandInApp.await(() -> viewer.getScaleImageView().hasImage());
        assertTrue(viewer.getScaleImageView().isZoomEnabled());

        // The lineups row opens both teams' lineups, where a player with a bio opens his profile.
        row(centre, 6).findViewById(R.id.container_header).performClick();
        // The lineups screen is built from the Intent that the tap on the lineups header started.
        LineupListActivity lineups = Robolectric.buildActivity(LineupListActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        // Waits for both team headers and at least one player with a bio, because the assertions
        // below need both.
        StandInApp.await(() -> contestants(lineups).size() == 2 && bioRow(lineups) >= 0);
        assertEquals(Arrays.asList("Example City", "Eastbury"), contestants(lineups));
        // Each player's row is tapped as the list scrolls down to it (rows are recycled): only a bio opens a profile.
        Intent profile = null;
        // Only PlayerItem rows are tapped. The assertion message is the player's match name, and
        // the check is that an activity starts exactly when hasBio is true. profile keeps the
        // first Intent that opened.
        for (int i = 0; i < lineups.adapter.getItemCount(); i++) {
            lineups.recyclerView.scrollToPosition(i);
            StandInApp.texts(lineups, "lineups");
            if (lineups.adapter.getItems().get(i) instanceof SquadItem.PlayerItem) {
                lineups.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                Intent opened = shadowOf(lineups).getNextStartedActivity();
                SquadItem.PlayerItem player = (SquadItem.PlayerItem) lineups.adapter.getItems().get(i);
                assertEquals(player.player.getMatchName(), player.player.hasBio(), opened != null);
                profile = profile == null && opened != null ? opened : profile;
            }
        }
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile Intent carries the id of the first player with a bio, the same row that
        // bioRow finds.
        assertEquals(((SquadItem.PlayerItem) lineups.adapter.getItems().get(bioRow(lineups))).player.getPlayerId(), profile.getStringExtra("person_id"));
        // The profile finds the lineup's player among the squad's (by his alias) and shows him.
        ProfileActivity shown = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        // The texts of the laid-out profile screen, joined, so a single assertion can check the
        // name parts and the country.
        String details = StandInApp.texts(shown, "lineup_profile");
        assertTrue(details, details.contains("Lewis") && details.contains("Davies") && details.contains("Wales"));

        // The live refresh: when the stats timer runs out, MatchUpdateEvent reloads the sheet.
        centre.adapter.getItems().clear();
        // The refresh goes through the StatsSyncManager instance for the app context, the one the
        // match centre uses.
        StatsSyncManager timer = StatsSyncManager.getInstance(app.context);
        // Shortens the timer to one second so the refresh fires within the await below.
        timer.timeoutMillis = 1000L;
        timer.scheduleRefresh();
        // The sheet items were cleared just before, so any rows now can only come from the reload.
        StandInApp.await(() -> centre.adapter.getItemCount() > 0);
    }

    /**
     * Scans the commentary list from the top and returns the first row's iw_image that is visible.
     * It returns null when no row has one, which the caller's await relies on.
     */
    private static View photo(RecyclerView events) {
        for (int i = 0; i < events.getAdapter().getItemCount(); i++) {
            events.scrollToPosition(i);
            // The list's context is cast to an Activity, as texts needs one.
            StandInApp.texts((android.app.Activity) events.getContext(), "matchcentre_live");
            RecyclerView.ViewHolder row = events.findViewHolderForAdapterPosition(i);
            View image = row == null ? null : row.itemView.findViewById(R.id.iw_image);
            if (image != null && image.getVisibility() == View.VISIBLE) {
                return image;
            }
        }
        return null;
    }

    /**
     * Names of the ContestantItem rows in list order, so the assertion also checks which team
     * comes first.
     */
    private static List<String> contestants(LineupListActivity lineups) {
        List<String> names = new ArrayList<>();
        for (SquadItem item : lineups.adapter.getItems()) {
            if (item instanceof SquadItem.ContestantItem) {
                names.add(((SquadItem.ContestantItem) item).contestant.getName());
            }
        }
        return names;
    }

    /**
     * Adapter position of the first player with a bio, or -1 when none has one.
     */
    private static int bioRow(LineupListActivity lineups) {
        List<SquadItem> items = lineups.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SquadItem.PlayerItem && ((SquadItem.PlayerItem) items.get(i)).player.hasBio()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The view type of each sheet position in order. row uses indexOf on this list, so only the
     * first row of a type is reachable.
     */
    private static List<Integer> types(MatchcentreActivity centre) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < centre.adapter.getItemCount(); i++) {
            types.add(centre.adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void aSignedInFanPredictsTheScoreOfAComingMatchAndEditsIt() throws Exception {
        // AuthManager is fetched for the app context, so the login applies to the match centre
        // opened below.
        AuthManager auth = AuthManager.getInstance(app.context);
        auth.login("fan@example.com", "Passw0rd!");
        StandInApp.await(auth::isLoggedIn);
        MatchcentreActivity centre = open("m4");
        // Type 20 is the score card. The wait also needs its bottom label to read "Make
        // prediction", which shows no prediction exists yet.
        StandInApp.await(() -> types(centre).contains(20) && text(row(centre, 20), R.id.lv_section_bottom).equals("Make prediction"));

        // The card opens the dialog; the fan picks 2-1 and saves.
        Dialog dialog = predict(centre, 2, 1);
        // The dialog closing is the sign that the server accepted the save.
        StandInApp.await(() -> !dialog.isShowing());

        // The card shows the prediction the server answered with, still open to edit.
        View card = row(centre, 20);
        StandInApp.texts(centre, "score_predictor_made");
        // After a save the card label becomes "Edit prediction" and shows the user's scores.
        assertEquals("Edit prediction", text(card, R.id.lv_section_bottom));
        assertEquals("2 1", text(card, R.id.home_score_user) + " " + text(card, R.id.away_score_user));
        // The server stored it for this fan.
        assertTrue(stored(auth), stored(auth).contains("\"home\":2,\"away\":1"));

        // Edited: the dialog opens on 2-1, the fan changes the home score alone to 3.
        row(centre, 20).findViewById(R.id.main_container).performClick();
        // The edit dialog is the latest one shown. It opens on 2-1, so only the home picker is
        // changed.
        Dialog edit = ShadowDialog.getLatestDialog();
        pick(edit.findViewById(R.id.np_home), 3);
        edit.findViewById(R.id.container_button_save).performClick();
        StandInApp.await(() -> !edit.isShowing());
        // Home changed from 2 to 3 while away kept its 1, giving "3 1".
        assertEquals("3 1", text(row(centre, 20), R.id.home_score_user) + " " + text(row(centre, 20), R.id.away_score_user));
        assertTrue(stored(auth), stored(auth).contains("\"home\":3,\"away\":1"));
    }

    /**
     * Reads the server's stored score prediction for l4 with the fan's access token and returns
     * the response body decoded as UTF-8.
     */
    private String stored(AuthManager auth) throws Exception {
        HttpURLConnection stored = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port()
                + "/api/v2/predictions/score/l4").openConnection();
        stored.setRequestProperty("Authorization", "Bearer " + auth.authToken.getAccessToken());
        return new String(stored.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void aSignedOutFansScoreIsRefusedWithAnErrorAndTheDialogStays() throws Exception {
        MatchcentreActivity centre = open("m4");
        StandInApp.await(() -> types(centre).contains(20) && text(row(centre, 20), R.id.lv_section_bottom).equals("Make prediction"));
        Dialog dialog = predict(centre, 0, 0);
        // The refusal shows as a toast, not as a change to the card.
        StandInApp.await(() -> "Error, please try later...".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the dialog stays open and its progress bar is hidden, so the fan can try
        // again.
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.container_progress_bar).getVisibility());
        // The card still offers a new prediction, since nothing was saved.
        assertEquals("Make prediction", text(row(centre, 20), R.id.lv_section_bottom));
    }

    @Test
    public void aPlayedMatchShowsTheFansPredictionsAgainstTheOutcome() throws Exception {
        AuthManager auth = AuthManager.getInstance(app.context);
        auth.login("fan@example.com", "Passw0rd!");
        StandInApp.await(auth::isLoggedIn);
        // The fan predicted before kick-off (the server holds it); a first visit brings it onto the device.
        open("m1");
        // Gives the first visit time to save the fan's prediction on the device before the match
        // centre is opened a second time.
        StandInApp.idle(2000);
        // main is already set, so this open goes straight back to the fixtures list and taps the
        // m1 row again.
        MatchcentreActivity centre = open("m1");
        // Type 21 is the lineup card. The wait needs its played formation, which arrives after the
        // rows first appear.
        StandInApp.await(() -> types(centre).containsAll(Arrays.asList(20, 21))
                && text(row(centre, 21), R.id.lv_formation_label).equals("4-4-2"));

        // Lineup: locked in, 4-3-3 predicted (red) against 4-4-2 played; the eleven who started,
        // ringed red where the fan left one out (9011, who started, for 9012).
        View lineup = row(centre, 21);
        StandInApp.texts(centre, "prediction_outcome_lineup");
        assertEquals(View.VISIBLE, lineup.findViewById(R.id.container_bottom_locked_in).getVisibility());
        TextView predicted = lineup.findViewById(R.id.lv_formation_predicted_label);
        assertEquals("4-3-3", predicted.getText().toString());
        // The predicted formation is coloured red because it differs from the played 4-4-2.
        assertEquals(ContextCompat.getColor(app.context, R.color.cardiff_red), predicted.getCurrentTextColor());
        // The player list inside the card fills on its own, so the test waits until it holds all
        // eleven starters.
        StandInApp.await(() -> ((PlayerAdapter) ((RecyclerView) row(centre, 21).findViewById(R.id.recyclerview)).getAdapter()).getItems().size() == 11);
        // Joins each PersonItem's position value in list order. Ten 1s and a final 2 mark the one
        // player ringed red.
        StringBuilder rings = new StringBuilder();
        for (PersonListItem player : ((PlayerAdapter) ((RecyclerView) row(centre, 21).findViewById(R.id.recyclerview)).getAdapter()).getItems()) {
            rings.append(((PersonListItem.PersonItem) player).position);
        }
        assertEquals("11111111112", rings.toString());

        // Score: the fan's 2-1 against the 2-1 result, both sides green.
        View score = row(centre, 20);
        // The match score fills in later than the card, so the test waits for the home result.
        StandInApp.await(() -> text(row(centre, 20), R.id.home_score_match).equals("2"));
        StandInApp.texts(centre, "prediction_outcome_score");
        assertEquals("2 1 2 1", text(score, R.id.home_score_user) + " " + text(score, R.id.away_score_user) + " "
                + text(score, R.id.home_score_match) + " " + text(score, R.id.away_score_match));
        // Green marks a side where the fan's score equals the result; with 2-1 against 2-1 both
        // agree.
        assertEquals(ContextCompat.getColor(app.context, R.color.cardiff_green),
                ((TextView) score.findViewById(R.id.away_score_match)).getCurrentTextColor());
    }

    /** Opens the score card's dialog, picks the scores and saves. */
    private static Dialog predict(MatchcentreActivity centre, int home, int away) {
        // Taps the score card to open the dialog, which ShadowDialog then reports as the latest
        // dialog.
        row(centre, 20).findViewById(R.id.main_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog.findViewById(R.id.np_home), home);
        pick(dialog.findViewById(R.id.np_away), away);
        // Returns without waiting, so each caller chooses what to await: the dialog closing, or a
        // toast.
        dialog.findViewById(R.id.container_button_save).performClick();
        return dialog;
    }

    /**
     * Measures and lays out the picker at 480 by 100 pixels so its view holders exist, then taps
     * the holder whose adapter position equals the score, for example position 2 for a score of 2.
     * The holder for that score has to be inside that width.
     */
    private static void pick(RecyclerView picker, int score) {
        picker.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 480, 100);
        picker.findViewHolderForAdapterPosition(score).itemView.performClick();
    }

    /** The sheet's row of the given type, laid out as the expanded sheet shows it. */
    private static View row(MatchcentreActivity centre, int type) {
        // Expanding the sheet first makes its rows laid out as a user would see them.
        centre.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // indexOf is -1 when no row has this type.
        int position = types(centre).indexOf(type);
        centre.recyclerView.scrollToPosition(position);
        StandInApp.texts(centre, "matchcentre_sheet");
        RecyclerView.ViewHolder row = centre.recyclerView.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView; // null while the sheet's rows are being replaced
    }

    /**
     * Reads the text of a TextView under view. The id has to belong to a TextView, or the cast
     * fails.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void futureMatchShowsThePreMatchView() throws Exception {
        // m4 is a coming match, so the centre shows its pre-match view instead of commentary.
        MatchcentreActivity centre = open("m4");
        assertTrue(content(centre) instanceof PreMatchFragment);
        String texts = StandInApp.texts(centre, "matchcentre_future");
        assertTrue(texts, texts.contains("15:00"));
        // The action bar title names the other team.
        assertEquals("Westhaven", centre.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aSignedInFanVotesInTheComingMatchsPollAndSeesThePercentages() throws Exception {
        AuthManager auth = AuthManager.getInstance(app.context);
        auth.login("fan@example.com", "Passw0rd!");
        StandInApp.await(auth::isLoggedIn);
        // The shared poll cache keeps the app (context, server) of an earlier test in this JVM; a new process has none.
        ContextScopedCache.Companion.getHolder().setInstance(null);
        ContextScopedCache.Companion.getHolder().setCreator(ContextScopedCache::new);
        MatchcentreActivity centre = open("m4");
        // Type 22 is the poll card. The wait needs three choices and a click listener on the
        // second, so the tap below is not lost before the card is ready.
        StandInApp.await(() -> types(centre).contains(22) && choices(row(centre, 22)).size() == 3
                && choices(row(centre, 22)).get(1).hasOnClickListeners());
        assertEquals("Who will score first against Westhaven?", text(row(centre, 22), R.id.lv_title));

        // Votes for the second choice.
        choices(row(centre, 22)).get(1).performClick();
        // 12, 7 and 1 votes, then this one for the second choice: 12, 8 and 1 of 21.
        StandInApp.await(() -> percentages(row(centre, 22)).equals("57% 38% 5%"));
        // The vote shown as percentages comes from 12, 8 and 1 of 21 votes: 12/21 = 57.1 shows
        // 57%, 8/21 = 38.1 shows 38%, and 1/21 = 4.8 shows 5%.
        HttpURLConnection stored = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + "/api/v2/polls/301").openConnection();
        stored.setRequestProperty("Authorization", "Bearer " + auth.authToken.getAccessToken());
        // The server records the fan's choice as id 2, the second choice.
        assertTrue(new String(stored.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"user_choice_id\":2"));
    }

    /**
     * Choices are the direct children of container_choices. A null row, seen while the sheet is
     * replacing its rows, gives an empty list.
     */
    private static List<WbaPollCardElement> choices(View row) {
        List<WbaPollCardElement> choices = new ArrayList<>();
        ViewGroup container = row == null ? null : row.findViewById(R.id.container_choices);
        for (int i = 0; container != null && i < container.getChildCount(); i++) {
            choices.add((WbaPollCardElement) container.getChildAt(i));
        }
        return choices;
    }

    /**
     * Joins each choice's percentage text with spaces and trims the end. With no results shown,
     * the labels are empty and the result is "".
     */
    private static String percentages(View row) {
        StringBuilder shown = new StringBuilder();
        for (WbaPollCardElement choice : choices(row)) {
            shown.append(choice.getLv_vote_percentage().getText()).append(' ');
        }
        return shown.toString().trim();
    }
}
