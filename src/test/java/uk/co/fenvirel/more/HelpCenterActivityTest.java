/*
 * Opens the help centre from the More tab of a started MainActivity and taps each listed row in
 * turn, checking that each one starts a browser Intent for its own help page. A fresh app and
 * server are set up before each test and stopped after it.
 */
package uk.co.fenvirel.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StandInApp;
import uk.co.fenvirel.MainActivity;
import uk.co.tribehive.fli.cardiff.R;

/** The help centre, opened from the More tab's help row: each row opens its help page in the browser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpCenterActivityTest {
    private StandInApp app;

    @Before
    public void startApp() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopApp() throws Exception {
        app.stop();
    }

    @Test
    public void rowsOpenTheirHelpPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_more).performClick();
        // Runs the pending main-thread work so the More tab is on screen before its help row is
        // looked up.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.container_help_center).performClick();
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        StandInApp.texts(activity, "help_centre");
        // rows and pages are parallel arrays: the row at index i must open the page at the same
        // index.
        int[] rows = {R.id.container_f_2, R.id.container_f_3, R.id.container_f_4, R.id.container_a_2};
        String[] pages = {"faq", "contact-us", "tickets", "accessibility"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // Each tap should start exactly one activity, so the next started Intent belongs to
            // this row.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            // The page URL is the help base address followed by the page name.
            assertEquals("https://www.team.example/help/" + pages[i], opened.getDataString());
        }
    }
}
