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
import uk.co.tribehive.fli.cardiff.R;

/** The squad screen against the stand-in: players by position, the team filter, a player's profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquadTest {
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
    public void showsPlayersByPositionTheFilterSwitchesTeamAndAPlayerOpensHisProfile() throws Exception {
        TeamActivity squad = Robolectric.buildActivity(TeamActivity.class, new Intent(app.context, TeamActivity.class)).setup().get();
        StandInApp.await(() -> StandInApp.texts(squad, "squad").contains("Davies"));
        String first = StandInApp.texts(squad, "squad");
        assertTrue(first, first.contains("First Team\nGoalkeeper\nLewis\nDavies") && first.contains("Defender"));

        // The filter menu: U23 (team 716).
        TeamTabListFragment tab = (TeamTabListFragment) squad.getSupportFragmentManager()
                .findFragmentById(com.google.android.material.R.id.container);
        tab.menuContainer.performClick();
        StandInApp.idle(200);
        android.widget.ListView menu = listIn(shadowOf((android.app.Application) app.context).getLatestPopupWindow().getContentView());
        int u23 = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_team_u23) {
                u23 = i;
            }
        }
        menu.performItemClick(null, u23, 0);
        StandInApp.await(() -> StandInApp.texts(squad, "squad_u23").contains("Bowen"));
        assertFalse(StandInApp.texts(squad, "squad_u23").contains("Davies"));

        // A player's row opens his profile.
        for (int i = 0; i < tab.recyclerView.getChildCount(); i++) {
            View row = tab.recyclerView.getChildAt(i);
            if (StandInApp.textsOf(row).contains("Bowen")) {
                row.performClick();
            }
        }
        Intent profile = shadowOf(squad).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p7161", profile.getStringExtra("person_id"));
    }
}
