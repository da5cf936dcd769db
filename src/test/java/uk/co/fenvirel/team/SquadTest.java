package uk.co.fenvirel.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.StandInApp;
import uk.co.fenvirel.MainActivity;
import uk.co.tribehive.fli.cardiff.R;

/** The squad screen, opened from the More tab, against the stand-in: players by position, the team filter, a player's profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquadTest {
    /**
     * Built before each test and stopped after it.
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

    private static android.widget.ListView listIn(View view) {
        // Depth-first search that returns the view itself if it is a ListView, or else the first
        // ListView found among its descendants. It returns null when there is none.
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView list = listIn(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void theMoreTabsSquadShowsPlayersByPositionTheFilterSwitchesTeamAndAPlayerOpensHisProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.navigation_more);
        // Lets the More tab's screen settle before its squad row is clicked.
        StandInApp.idle(200);
        main.findViewById(R.id.container_squad).performClick();
        TeamActivity squad = Robolectric.buildActivity(TeamActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StandInApp.await(() -> StandInApp.texts(squad, "squad").contains("Davies"));
        String first = StandInApp.texts(squad, "squad");
        // Section headings come before the players under them: the First Team heading, then
        // Goalkeeper, then the player's first and last names.
        assertTrue(first, first.contains("First Team\nGoalkeeper\nLewis\nDavies") && first.contains("Defender"));

        // A player's row opens his profile, with his bio and stats.
        TeamTabListFragment tab = (TeamTabListFragment) squad.getSupportFragmentManager()
                .findFragmentById(com.google.android.material.R.id.container);
        tap(tab, "Davies");
        Intent opened = shadowOf(squad).getNextStartedActivity();
        // The player's id travels in the intent, and the profile is built from it.
        assertEquals("p9001", opened.getStringExtra("person_id"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, opened).setup().get();
        StandInApp.await(() -> StandInApp.texts(profile, "profile").contains("Davies"));
        String texts = StandInApp.texts(profile, "profile");
        // The profile's text begins with the first name, the last name and the shirt number.
        assertTrue(texts, texts.startsWith("Lewis\nDavies\n1\n") && texts.contains("Goalkeeper\nLeft\n") && texts.contains("170 cm") && texts.contains("Wales"));
        // The bio is loaded into the web view as HTML data, and the shadow records that last load.
        assertTrue(shadowOf(profile.bioWebView).getLastLoadDataWithBaseURL().data.contains("A commanding keeper with more than 150 league appearances."));

        // The filter menu: U23 (team 716).
        tab.menuContainer.performClick();
        StandInApp.idle(200);
        // The popup is read from the application's shadow, and its content view is searched for
        // the menu's list.
        android.widget.ListView menu = listIn(shadowOf((android.app.Application) app.context).getLatestPopupWindow().getContentView());
        int u23 = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The adapter's items are menu items, matched by id; the last match found is kept.
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_team_u23) {
                u23 = i;
            }
        }
        menu.performItemClick(null, u23, 0);
        StandInApp.await(() -> StandInApp.texts(squad, "squad_u23").contains("Bowen"));
        // After the switch, the first team's keeper no longer shows, so the list was replaced
        // rather than added to.
        assertFalse(StandInApp.texts(squad, "squad_u23").contains("Davies"));
        // The forwards have their section and their position code.
        String forwards = StandInApp.texts(squad, "squad_u23");
        assertTrue(forwards, forwards.contains("Forward\n") && forwards.contains("FW"));
        tap(tab, "Bowen");
        assertEquals("p7161", shadowOf(squad).getNextStartedActivity().getStringExtra("person_id"));
    }

    private static void tap(TeamTabListFragment tab, String name) {
        // Only attached children are searched, so the row must be on screen. Every row whose text
        // holds the name is clicked.
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            View row = tab.recyclerView.getChildAt(i);
            if (StandInApp.textsOf(row).contains(name)) {
                row.performClick();
            }
        }
    }
}
