package uk.co.fenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ui.media.AppPreferences;
import server.StandInServer;
import uk.co.tribehive.fli.cardiff.R;

/** MainActivity's tabs, the links it is opened with and the actions of the notifications that open it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRoutesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        server = start.AppState.startOnStandIn();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Starts the activity and waits until it opened a screen, or for a tab, until it settled. */
    private static MainActivity open(Intent intent, boolean screen) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && (screen ? shadowOf(activity).peekNextStartedActivity() == null : i < 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static String shown(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.cardiff_main_content);
        return fragment.getClass().getSimpleName();
    }

    /** The screen the activity started last, or the tab it shows when it started none. */
    private static String opened(MainActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            return shown(activity);
        }
        return started.getComponent() != null ? started.getComponent().getClassName().substring(started.getComponent().getClassName().lastIndexOf('.') + 1) : started.getAction() + " " + started.getData();
    }

    @Test
    public void theAppOpensOnTheHomeTabAndEachTabShowsItsList() throws Exception {
        MainActivity activity = open(new Intent(context, MainActivity.class), false);
        assertEquals(R.id.navigation_bluebirds, activity.bottomNavigation.getSelectedItemId());
        assertEquals("BlueBirdsListFragment", shown(activity));
        int[] tabs = {R.id.navigation_news, R.id.navigation_fixtures, R.id.navigation_club_tv, R.id.navigation_more, R.id.navigation_bluebirds};
        String[] lists = {"NewsListFragment", "FixturesListFragment", "VideoListAdsFragment", "MoreFragment", "BlueBirdsListFragment"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(lists[i], shown(activity));
        }
    }

    @Test
    public void linksAndNotificationActionsOpenTheirScreens() throws Exception {
        String[][] links = {
                {"/fixture/list/594", "FixturesListFragment"},
                {"/news", "NewsListFragment"},
                {"/players/716", "TeamTabListFragment"},
                {"/table/594", "LeagueCarouselActivity"},
                {"/news/preview-westhaven", "NewsCarouselActivity"},
                {"/fixture/view/m3", "MatchcentreActivity"},
                {"/shop", "android.intent.action.VIEW https://www.example.com/shop"},
        };
        for (String[] link : links) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com" + link[0]), context, MainActivity.class);
            assertEquals(link[0], link[1], opened(open(intent, !link[1].endsWith("Fragment"))));
        }
        String[][] actions = {
                {"open_tournaments", "", "FixturesListFragment"},
                {"open_news_list", "", "NewsListFragment"},
                {"open_news", "/news/preview-westhaven", "NewsCarouselActivity"},
                {"open_match_center_external", "m3", "MatchcentreActivity"},
                {"open_url", "https://www.example.com/tickets", "android.intent.action.VIEW https://www.example.com/tickets"},
        };
        for (String[] action : actions) {
            Intent intent = new Intent(context, MainActivity.class)
                    .putExtra("action_from _notification", action[0])
                    .putExtra("value_from_notification", action[1]);
            assertEquals(action[0], action[2], opened(open(intent, !action[2].endsWith("Fragment"))));
        }
    }
}
