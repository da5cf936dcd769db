/*
 * Opens live scores from the More tab of a started MainActivity, builds MatchesActivity from the
 * Intent that the tap sends, and reads the shown texts of today's page and then of the next pager
 * page. A fresh app and server are set up before each test and stopped after it.
 */
package uk.co.fenvirel.matches;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Live scores, opened from the More tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveScoresTest {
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
    public void showsTodaysMatchesAndSwitchesDay() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.navigation_more);
        // Lets the More tab's fragment show before its live-score row is looked up.
        StandInApp.idle(200);
        main.findViewById(R.id.container_live_score).performClick();
        // The scores screen is built from the Intent that the tap started, as the app would start
        // it.
        MatchesActivity scores = Robolectric.buildActivity(MatchesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Today's page: the two matches playing now.
        StandInApp.await(() -> StandInApp.texts(scores, "livescores").contains("EAS"));
        // Each screen's texts are joined one per line, so "EXC\n1\n0\nEAS" checks that home name,
        // both scores and away name sit in that order.
        String today = StandInApp.texts(scores, "livescores");
        // Under the tournament's header: its name and badge.
        assertTrue(today, today.startsWith("Today\n2026/2027\n") && today.contains("EXC\n1\n0\nEAS") && today.contains("NOR\n0\n0\nRIV"));
        // WES plays tomorrow, so it must not appear on today's page.
        assertFalse(today, today.contains("WES"));

        // The next page: tomorrow's matches.
        scores.viewPager.setCurrentItem(scores.viewPager.getCurrentItem() + 1, false);
        StandInApp.await(() -> StandInApp.texts(scores, "livescores_tomorrow").contains("WES"));
        String tomorrow = StandInApp.texts(scores, "livescores_tomorrow");
        // Tomorrow's match has no score yet, so its two team names are adjacent.
        assertTrue(tomorrow, tomorrow.startsWith("Tomorrow\n") && tomorrow.contains("HIL\nWES"));
    }
}
