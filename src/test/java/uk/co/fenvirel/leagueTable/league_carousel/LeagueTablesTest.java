/*
 * Checks, under Robolectric with native graphics, that a tap on the home tab's league carousel
 * starts LeagueCarouselActivity for the right tournament, and that the table there highlights the
 * club's row and pins it. A StandInApp is created before the test and stopped after it. carousel
 * returns null until the carousel's view holder is bound, which lets StandInApp.await poll it.
 */
package uk.co.fenvirel.leagueTable.league_carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.feed.ContentRepository;
import app.leaguetable.LeagueTableAdapter2;
import app.leaguetable.LeagueTableFragment;
import app.ui.items.LeagueItemFragment;
import start.StandInApp;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.bluebirds.HomeFeedAdapter;
import uk.co.tribehive.fli.cardiff.R;

/** The league tables, opened from the home tab's league carousel, against the stand-in. */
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

    /**
     * Looks only at the first LeagueItemFragment that has items. It returns null if that
     * fragment's first position is not yet laid out, so callers can retry.
     */
    private static RecyclerView carousel(MainActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LeagueItemFragment && ((LeagueItemFragment) fragment).adapter.getItemCount() > 0) {
                RecyclerView.ViewHolder row = ((LeagueItemFragment) fragment).recyclerView.findViewHolderForAdapterPosition(0);
                return row == null ? null : ((HomeFeedAdapter.LeagueCarouselHolder) row).getRecyclerView();
            }
        }
        return null;
    }

    @Test
    public void aCarouselTapOpensTheCompetitionsTableWithTheClubsRowHighlightedAndPinned() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandInApp.await(() -> home.getSupportFragmentManager().getFragments().size() > 10);
        // Status 1 (a match later today) puts the league carousel among the home rows.
        ContentRepository.applyType(ContentRepository.getInstance(home), 1);
        // carousel is called again on every poll and every use, so a holder replaced by a rebuild
        // of the rows is never kept.
        StandInApp.await(() -> carousel(home) != null && carousel(home).getChildCount() > 0);
        // The click goes to the over_view child of the first carousel page.
        carousel(home).getChildAt(0).findViewById(R.id.over_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("tmcl-league", intent.getStringExtra("tournament_id"));

        // Building the activity from the recorded intent runs what the tap would have launched,
        // with the same tournament id.
        LeagueCarouselActivity screen = Robolectric.buildActivity(LeagueCarouselActivity.class, intent).setup().get();
        StandInApp.await(() -> StandInApp.texts(screen, "tables").contains("Westhaven Rovers"));
        // The texts are read once more after the wait. The table's cells appear as consecutive
        // lines: position, name, then four numbers.
        String texts = StandInApp.texts(screen, "tables");
        assertTrue(texts, texts.startsWith("Example League\n") && texts.contains("1\nExample City FC\n20\n12\n5\n3\n") && texts.contains("5\nWesthaven Rovers\n20\n7\n4\n9\n"));

        LeagueTableFragment table = (LeagueTableFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LeagueTableFragment).findFirst().get();
        // The table fragment's binding gives direct access to its list and to the pinned top row.
        RecyclerView rows = table.binding.recyclerview;
        // The club's row is the highlighted kind.
        assertTrue(rows.findViewHolderForAdapterPosition(table.getTablePosition()) instanceof LeagueTableAdapter2.TeamClubViewHolder);
        // On a short screen, scrolled past, the club's row stays pinned at the top.
        View root = screen.getWindow().getDecorView();
        // The decor view is measured and laid out at 480 by 300 pixels, so the list gets a fixed
        // height and scrollBy has a viewport to move within.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 300);
        rows.scrollBy(0, 200);
        View pinned = table.binding.viewLeaguetableTop.getRoot();
        // Pinned means visible and with no vertical translation, so the row sits at the top of its
        // parent.
        assertEquals(View.VISIBLE, pinned.getVisibility());
        assertEquals(0f, pinned.getTranslationY(), 0f);
        // The pinned copy must show the club's row, not whichever row scrolled off first.
        assertTrue(StandInApp.textsOf(pinned).contains("Example City FC"));
    }
}
