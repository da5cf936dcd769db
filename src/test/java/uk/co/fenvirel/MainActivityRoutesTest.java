package uk.co.fenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.nio.file.Paths;
import java.util.Arrays;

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
import start.StandInApp;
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
        // Clearing first keeps a start left over from an earlier open from being read as this
        // one's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Up to 300 rounds of 50 ms, about 15 s, while no start is recorded; for a tab the
        // condition is i < 2, so exactly two rounds.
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

    /**
     * The list shown alone in the container, or the screen started, with its content from the
     * stand-in when {@code expected} names a text, or the link given to the browser.
     */
    private static void assertOpened(String name, MainActivity activity, String... expected) throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            assertEquals(name, expected[0], shown(activity));
            // Exactly one fragment sits in the container, so a switch replaces the list rather
            // than stacking on it.
            assertEquals(name, 1, activity.getSupportFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment.getId() == R.id.cardiff_main_content).count());
            if (expected.length > 1) {
                // The screen name goes into the shot's file name, used only when -Dshots is set.
                StandInApp.await(() -> StandInApp.texts(activity, "link_" + expected[0]).contains(expected[1]));
            }
        } else if (started.getComponent() == null) {
            assertEquals(name, expected[0], started.getAction() + " " + started.getData());
        } else {
            String screen = started.getComponent().getClassName();
            assertEquals(name, expected[0], screen.substring(screen.lastIndexOf('.') + 1));
            if (expected.length > 1) {
                // The started screen is built from the same Intent so it loads the content the
                // link named.
                Activity opened = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), started).setup().get();
                StandInApp.await(() -> StandInApp.texts(opened, "link_" + expected[0]).contains(expected[1]));
            }
        }
    }

    /** A link to the club site, given to the activity that the manifest resolves it to, as Android does; null when none. */
    private Intent link(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.club.example" + path)).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY keeps only activities that list the DEFAULT category, the ones
        // startActivity would reach.
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return target == null ? null : intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    @Test
    public void theAppOpensOnTheHomeTabAndEachTabShowsItsList() throws Exception {
        MainActivity activity = open(new Intent(context, MainActivity.class), false);
        assertEquals(R.id.navigation_bluebirds, activity.bottomNavigation.getSelectedItemId());
        assertEquals("BlueBirdsListFragment", shown(activity));
        // Tabs and lists pair by index; the last click goes back to the home tab.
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
                {"/fixture/list/594", "FixturesListFragment", "Westhaven Road"},
                {"/news", "NewsListFragment", "Watch: Evans on the derby"},
                {"/players/716", "TeamTabListFragment", "Osian"},
                {"/table/594", "LeagueCarouselActivity", "Westhaven Rovers"},
                {"/news/preview-westhaven", "NewsCarouselActivity", "Preview: Westhaven v City"},
                {"/fixture/view/m3", "MatchcentreActivity", "The second half is under way."},
                {"/player/nobody", "android.intent.action.VIEW https://www.club.example/player/nobody"},
        };
        for (String[] link : links) {
            Intent intent = link(link[0]);
            // Every path here must resolve to MainActivity through the manifest.
            assertEquals(link[0], MainActivity.class.getName(), intent.getComponent().getClassName());
            // A target ending in Fragment is a tab list, so open runs two rounds; any other waits
            // for a started activity.
            assertOpened(link[0], open(intent, !link[1].endsWith("Fragment")), Arrays.copyOfRange(link, 1, link.length));
        }
        // The rest of the site stays with the browser, and the browser fallback never comes back into the app.
        assertNull(link("/shop"));
        Intent fallback = shadowOf(open(link("/player/nobody"), true)).getNextStartedActivity();
        // Android resolves an Intent by its selector where it has one.
        Intent resolved = fallback.getSelector() != null ? fallback.getSelector() : fallback;
        // No activity of this package may handle the fallback, or the link would come straight
        // back into the app.
        assertTrue(context.getPackageManager().queryIntentActivities(resolved, 0).stream()
                .noneMatch(found -> found.activityInfo.packageName.equals(context.getPackageName())));
        String[][] actions = {
                {"open_tournaments", "", "FixturesListFragment"},
                {"open_news_list", "", "NewsListFragment"},
                {"open_news", "/news/preview-westhaven", "NewsCarouselActivity"},
                {"open_match_center_external", "m3", "MatchcentreActivity"},
                {"open_url", "https://www.example.com/tickets", "android.intent.action.VIEW https://www.example.com/tickets"},
        };
        for (String[] action : actions) {
            // The action goes in the extra keyed action_from _notification and its argument in
            // value_from_notification; open_tournaments and open_news_list take an empty argument.
            Intent intent = new Intent(context, MainActivity.class)
                    .putExtra("action_from _notification", action[0])
                    .putExtra("value_from_notification", action[1]);
            assertOpened(action[0], open(intent, !action[2].endsWith("Fragment")), action[2]);
        }
    }
}
