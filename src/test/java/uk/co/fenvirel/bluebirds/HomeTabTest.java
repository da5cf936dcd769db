/*
 * Drives MainActivity under Robolectric against a StandInServer that is started before each test
 * and stopped after it, and checks the home tab's row fragments. The activity tests first poll
 * with await until the fragment manager holds more than ten fragments, then find rows by class
 * through row. Two of them push a new fixture status through ContentRepository.applyType and check
 * how the rows are rebuilt. The last test runs hand-written JSON through LeagueFeedMapper2, with
 * no activity, to check which table rows the mini table keeps.
 */
package uk.co.fenvirel.bluebirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.auth.LeagueFeedMapper2;
import app.auth.MatchPager;
import app.feed.ContentRepository;
import app.leaguetable.LeagueTableAdapter2;
import app.ui.items.AdsItemFragment;
import app.ui.items.LeagueItemFragment;
import app.ui.items.LineUpItemFragment;
import app.ui.items.LiveItemFragment;
import app.ui.items.MatchItemFragment;
import app.ui.items.MediaItemFragment;
import app.ui.items.NewsItemFragment;
import app.ui.items.StatsItemFragment;
import app.ui.items.TicketButtonItemFragment;
import app.ui.items.TodayMatchesItemFragment;
import app.ui.lists.BaseListFragment;
import app.ui.media.AppPreferences;
import feed.items.RankingItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;
import server.StandInServer;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.matchcentre.MatchcentreActivity;
import uk.co.fenvirel.news.news_carousel.NewsCarouselActivity;

/** The home tab, as the app opens on it: its rows fill from the stand-in and a tap opens the item. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned in pointAppAtStandIn and stopped in stopStandIn, so each test gets its own server.
     */
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        // The returned handle is kept so that stopStandIn can stop it after the test.
        server = start.AppState.startOnStandIn();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * Polls condition up to 300 times. Each round sleeps 50 ms and then drains the main looper, so
     * work that background loads post to the main thread gets to run; that allows roughly 15
     * seconds. The condition is evaluated once more inside the assertion, so one that turns true
     * on the last round still passes, and otherwise the failure message is what.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Returns the first attached fragment of the given class. When none is attached it throws
     * AssertionError; inside an await condition that error is not caught, so the test fails at
     * once instead of polling on.
     */
    private static BaseListFragment row(MainActivity activity, Class<? extends BaseListFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (BaseListFragment) fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not on the home tab");
    }

    @Test
    public void rowsFillFromTheServerAndTapsOpenTheArticleAndTheMatch() throws Exception {
        // setup() creates, starts, resumes and shows the activity, so the home rows have begun
        // loading before the first await.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One row fragment a type of the fixture state's list, each filled from its own source. (The
        // sponsors row reads the stored configuration, which a load within its refresh window may
        // not have stored yet, so it is not waited for.)
        await("rows", () -> activity.getSupportFragmentManager().getFragments().size() > 10);
        // Each listed row must show at least one item. The rows are awaited one after another, so
        // each gets a full polling window of its own, and a failure names the row that stayed
        // empty.
        for (Class<? extends BaseListFragment> type : java.util.List.of(MatchItemFragment.class, AdsItemFragment.class,
                LiveItemFragment.class, TicketButtonItemFragment.class, StatsItemFragment.class, LineUpItemFragment.class,
                TodayMatchesItemFragment.class, NewsItemFragment.class, MediaItemFragment.class)) {
            await(type.getSimpleName(), () -> row(activity, type).adapter.getItemCount() > 0);
        }

        // Robolectric records started intents rather than launching them. getNextStartedActivity
        // removes and returns the earliest recorded intent, so this one must be the article's.
        row(activity, NewsItemFragment.class).recyclerView.getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsCarouselActivity.class.getName(), article.getComponent().getClassName());

        // The article's intent has already been removed from the record, so the next intent read
        // is the one started by this tap.
        row(activity, MatchItemFragment.class).recyclerView.getChildAt(0).performClick();
        Intent match = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchcentreActivity.class.getName(), match.getComponent().getClassName());
    }

    @Test
    public void leavingTheHomeTabAsItsRowsChangeKeepsTheAppRunning() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("rows", () -> activity.getSupportFragmentManager().getFragments().size() > 10);
        // A new fixture status reorders the rows while a tab tap is still being carried out.
        ContentRepository.applyType(ContentRepository.getInstance(activity), 1);
        // The tab is selected before the main looper runs again, so whatever the status change
        // posted is still pending when the More tab is chosen.
        activity.bottomNavigation.setSelectedItemId(uk.co.tribehive.fli.cardiff.R.id.navigation_more);
        ShadowLooper.idleMainLooper();
        // This passes only if the activity is still running and the More tab's fragment now fills
        // the main content container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(uk.co.tribehive.fli.cardiff.R.id.cardiff_main_content)
                instanceof app.more.MoreFragment);
    }

    @Test
    public void withNoMatchTodayTheLeagueRowShowsTheRowsRoundTheClub() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("rows", () -> activity.getSupportFragmentManager().getFragments().size() > 10);
        // Status 4 (no match today) puts the league row among the home rows.
        ContentRepository.applyType(ContentRepository.getInstance(activity), 4);
        // Waits until a LeagueItemFragment has bound its first position, because the carousel can
        // only be reached through that view holder.
        await("league row", () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof LeagueItemFragment && ((LeagueItemFragment) f).recyclerView.findViewHolderForAdapterPosition(0) != null));
        // Position 0 of the league row must be a HomeFeedAdapter.LeagueCarouselHolder whose own
        // RecyclerView pages the tables; any other holder type there fails the cast.
        RecyclerView carousel = ((HomeFeedAdapter.LeagueCarouselHolder) row(activity, LeagueItemFragment.class).recyclerView
                .findViewHolderForAdapterPosition(0)).getRecyclerView();
        // The carousel's children are laid out only after its adapter fills, so its first page is
        // awaited before the table inside it is read.
        await("table", () -> carousel.getChildCount() > 0);
        RecyclerView table = carousel.getChildAt(0).findViewById(uk.co.tribehive.fli.cardiff.R.id.recyclerview);
        // The competition's header, then the club (first of six) and the two rows below it.
        assertEquals(4, table.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // null would also fail this instanceof check.
        assertTrue(table.findViewHolderForAdapterPosition(1) instanceof LeagueTableAdapter2.TeamClubViewHolder);

        // The rows shown again replace the league row instead of adding a second one.
        Fragment first = row(activity, LeagueItemFragment.class);
        // Switching to status 1 and back to 4 rebuilds the home rows. The earlier fragment is held
        // in first so that the wait below can tell a newly created league row from the old one.
        ContentRepository.applyType(ContentRepository.getInstance(activity), 1);
        ContentRepository.applyType(ContentRepository.getInstance(activity), 4);
        await("league row again", () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof LeagueItemFragment && f != first));
        // The count covers every attached fragment, so an old league row left attached next to the
        // new one would make it 2.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LeagueItemFragment).count());
    }

    /** The club's codes as the mini table lists them, the club's row starred. */
    private static String miniTable(String club, String... codes) {
        // Joins one JSON object per code, holding only contestantCode, with commas and in the
        // given order; the ranking array is the only part of the feed that varies.
        StringBuilder ranking = new StringBuilder();
        for (String code : codes) {
            ranking.append(ranking.length() == 0 ? "" : ",").append("{\"contestantCode\":\"").append(code).append("\"}");
        }
        // The feed is minimal: one stage with one division. The tournament calendar id is t, the
        // same id that is passed to LeagueFeedMapper2 below.
        LeagueFeed feed = new Gson().fromJson("{\"id\":\"t\",\"tournamentCalendar\":{\"id\":\"t\"},\"stage\":[{\"id\":\"s\","
                + "\"division\":[{\"groupId\":\"g\",\"ranking\":[" + ranking + "]}]}]}", LeagueFeed.class);
        MatchPager pager = new MatchPager();
        // The club reaches the mapper only through the pager's contestantCodes.
        pager.contestantCodes = new String[] {club};
        StringBuilder rows = new StringBuilder();
        // Only RankingEntry items are recorded, so the header item is dropped. TopRankingEntry, a
        // kind of RankingEntry, gets a star. For example, club B in A to E yields "A *B C ", which
        // trim turns into "A *B C".
        for (RankingItem item : new LeagueFeedMapper2(pager, "t", false).invoke(feed).items) {
            if (item instanceof RankingItem.RankingEntry) {
                String code = ((RankingItem.RankingEntry) item).ranking.getContestantCode();
                rows.append(item instanceof RankingItem.TopRankingEntry ? "*" + code : code).append(' ');
            }
        }
        return rows.toString().trim();
    }

    @Test
    public void theMiniTableKeepsTheRowAboveAndBelowTheClubOrTheTwoNextToAnEnd() {
        assertEquals("A *B C", miniTable("B", "A", "B", "C", "D", "E"));
        // Club D, fourth of six, keeps the rows C and E on either side of it.
        assertEquals("C *D E", miniTable("D", "A", "B", "C", "D", "E", "F"));
        // E is last, so the two rows above it are kept instead.
        assertEquals("C D *E", miniTable("E", "A", "B", "C", "D", "E"));
        // A code missing from the ranking produces no entries, so the result is an empty string.
        assertEquals("", miniTable("X", "A", "B", "C"));

        // Without a tournament calendar the rows still show, with no header above them.
        LeagueFeed feed = new Gson().fromJson("{\"id\":\"t\",\"stage\":[{\"id\":\"s\",\"division\":[{\"groupId\":\"g\","
                + "\"ranking\":[{\"contestantCode\":\"A\"},{\"contestantCode\":\"B\"}]}]}]}", LeagueFeed.class);
        MatchPager pager = new MatchPager();
        pager.contestantCodes = new String[] {"A"};
        // Club A, at the top of a two-row ranking, yields exactly those two items, with no header
        // item counted.
        assertEquals(2, new LeagueFeedMapper2(pager, "t", false).invoke(feed).items.size());
    }
}
