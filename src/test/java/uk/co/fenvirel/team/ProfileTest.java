package uk.co.fenvirel.team;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.feed.PlayersSyncStarter;
import start.StandInApp;

/** A player's profile, opened by the Intent the squad and lineup rows send, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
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
    public void showsTheBioAndStatsOfThePlayerItIsOpenedFor() throws Exception {
        // The app's start has loaded the club's squad, where the profile finds its player.
        PlayersSyncStarter.instance = new PlayersSyncStarter(app.context);
        StandInApp.await(() -> PlayersSyncStarter.instance.getCache().findPlayer("p9001") != null);
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, new Intent(app.context, ProfileActivity.class).putExtra("person_id", "p9001")).setup().get();
        StandInApp.await(() -> StandInApp.texts(screen, "profile").contains("Davies"));
        String texts = StandInApp.texts(screen, "profile");
        assertTrue(texts, texts.startsWith("Lewis\nDavies\n1\n") && texts.contains("Goalkeeper\nLeft\n") && texts.contains("170 cm") && texts.contains("Wales"));
        assertTrue(shadowOf(screen.bioWebView).getLastLoadDataWithBaseURL().data.contains("A commanding keeper with more than 150 league appearances."));
    }
}
