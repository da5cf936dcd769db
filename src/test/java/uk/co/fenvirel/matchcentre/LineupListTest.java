package uk.co.fenvirel.matchcentre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.feed.PlayersSyncStarter;
import feed.items.SquadItem;
import start.StandInApp;
import uk.co.fenvirel.team.ProfileActivity;

/** The lineups, opened by the Intent the match centre's lineup row sends, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineupListTest {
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
    public void showsBothTeamsAndAPlayerWithABioOpensHisProfile() throws Exception {
        // The app's start has loaded the club's squad, which tells which players have a bio.
        PlayersSyncStarter.instance = new PlayersSyncStarter(app.context);
        StandInApp.await(() -> PlayersSyncStarter.instance.getCache().findPlayer("p9001") != null);
        Intent intent = new Intent(app.context, LineupListActivity.class).putExtra("match_id", "m3");
        LineupListActivity lineups = Robolectric.buildActivity(LineupListActivity.class, intent).setup().get();
        StandInApp.await(() -> contestants(lineups).size() == 2 && bioRow(lineups) >= 0);
        assertEquals(Arrays.asList("Example City", "Eastbury"), contestants(lineups));
        StandInApp.texts(lineups, "lineups");

        // A player with a bio opens his profile.
        int row = bioRow(lineups);
        lineups.recyclerView.scrollToPosition(row);
        StandInApp.texts(lineups, "lineups_scrolled");
        lineups.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent profile = shadowOf(lineups).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(((SquadItem.PlayerItem) lineups.adapter.getItems().get(row)).player.getPlayerId(), profile.getStringExtra("person_id"));
    }

    private static List<String> contestants(LineupListActivity lineups) {
        List<String> names = new ArrayList<>();
        for (SquadItem item : lineups.adapter.getItems()) {
            if (item instanceof SquadItem.ContestantItem) {
                names.add(((SquadItem.ContestantItem) item).contestant.getName());
            }
        }
        return names;
    }

    private static int bioRow(LineupListActivity lineups) {
        List<SquadItem> items = lineups.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof SquadItem.PlayerItem && ((SquadItem.PlayerItem) items.get(i)).player.hasBio()) {
                return i;
            }
        }
        return -1;
    }
}
