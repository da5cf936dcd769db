package uk.co.fenvirel.leagueTable.league_carousel;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.StandInApp;

/** The league tables, opened by their Intent (all competitions), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeagueTablesTest {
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
    public void showsEachCompetitionsTable() throws Exception {
        LeagueCarouselActivity screen = Robolectric.buildActivity(LeagueCarouselActivity.class, new Intent(app.context, LeagueCarouselActivity.class)).setup().get();
        StandInApp.await(() -> StandInApp.texts(screen, "tables").contains("Westhaven Rovers"));
        String texts = StandInApp.texts(screen, "tables");
        assertTrue(texts, texts.startsWith("Example League\n") && texts.contains("1\nExample City FC\n20\n12\n5\n3\n") && texts.contains("5\nWesthaven Rovers\n20\n7\n4\n9\n"));
    }
}
