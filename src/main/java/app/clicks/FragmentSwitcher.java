/*
 * Fills a list fragment's summaryContent container with one row per item type code. It first runs
 * pending fragment transactions and returns early if the host fragment has no view. It then clears
 * the container, and for each known code adds a full-width FrameLayout with that code's resource
 * id. A new fragment of the matching class goes into that layout through the activity's support
 * FragmentManager. Codes with no case are skipped, and each row is its own transaction, added to
 * the back stack and committed allowing state loss.
 */
package app.clicks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.SponsorRowBuilder;
import app.ui.items.AdsItemFragment;
import app.ui.items.LeagueItemFragment;
import app.ui.items.LineUpItemFragment;
import app.ui.items.LiveItemFragment;
import app.ui.items.MatchItemFragment;
import app.ui.items.MediaItemFragment;
import app.ui.items.NewsItemFragment;
import app.ui.items.SponsorItemFragment;
import app.ui.items.StatsItemFragment;
import app.ui.items.TicketButtonItemFragment;
import app.ui.items.TodayMatchesItemFragment;

import java.util.List;

import uk.co.fenvirel.bluebirds.BlueBirdsListFragment;
import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.functions.Consumer;

public final class FragmentSwitcher implements Consumer {
    public FragmentSwitcher(BlueBirdsListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object uiItems) throws Exception {

        // Unchecked cast: a value that is not a List throws ClassCastException here, and a null
        // element throws NullPointerException when it is unboxed into itemType.
        List <Integer> list = (List<Integer>) uiItems;

        SponsorRowBuilder rowBuilder = fragment.adapter;
        ViewGroup content = fragment.summaryContent;
        // getActivity() returns null while the fragment is detached, so accept must only run while
        // it is attached.
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        // A tab change still pending would take the row containers away after the rows below are
        // added: it is carried out first, and a home tab no longer shown gets no rows.
        fragmentManager.executePendingTransactions();
        if (fragment.getView() == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking rows, and an empty list leaves the
        // container empty. Fragments placed in the old containers stay with the FragmentManager
        // under the same ids, and showFragment finds and replaces them.
        content.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            Context context = rowBuilder.context;
            View view = new FrameLayout(context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the container's width
            // and is as tall as its content.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            int itemType = list.get(i);
            // Each item type gets its own container view and fragment
            switch (itemType) {
                // In every case the id is set and the view added before showFragment runs, because
                // the transaction targets the container by that id; for example, code 1 gets
                // R.id.news_item and a NewsItemFragment.
                case 1:
                    view.setId(R.id.news_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.news_item, new NewsItemFragment(), "NewsItemFragment1");
                    break;
                case 130:
                    view.setId(R.id.ads_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.ads_item, new AdsItemFragment(), "ads_item1");
                    break;
                case 9:
                    view.setId(R.id.stats_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.stats_item, new StatsItemFragment(), "stats_item1");
                    break;
                case 10:
                    view.setId(R.id.lineup_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.lineup_item, new LineUpItemFragment(), "LineUpItemFragment1");
                    break;
                case 13:
                    view.setId(R.id.media_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.media_item, new MediaItemFragment(), "ButtonsItemFragment1");
                    break;
                case 14:
                    view.setId(R.id.sponsor_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.sponsor_item, new SponsorItemFragment(), "stats_item1");
                    break;
                case 25:
                    view.setId(R.id.todaymatches_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.todaymatches_item, new TodayMatchesItemFragment(), "todaymatches1");
                    break;
                case 26:
                    view.setId(R.id.ticket_button_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.ticket_button_item, new TicketButtonItemFragment(), "ButtonsItemFragment1");
                    break;
                case 30:
                    view.setId(R.id.match_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.match_item, new MatchItemFragment(), "MatchItemFragment1");
                    break;
                case 31:
                    view.setId(R.id.live_item);
                    content.addView(view);
                    showFragment(fragmentManager, R.id.live_item, new LiveItemFragment(), "liveitem1");
                    break;
                case 32:
                    view.setId(R.id.league_item);
                    content.addView(view);
                    LeagueItemFragment leagueItemFragment = new LeagueItemFragment(context);
                    // Like the other types, this adds or replaces the fragment in its container.
                    showFragment(fragmentManager, R.id.league_item, leagueItemFragment, "LeagueItemFragment1");
                    break;
                // An unlisted code, for example 2, gets neither a container nor a fragment, and
                // the FrameLayout made for it is dropped.
                default:
                    break;
            }
        }
    }

    // Adds the fragment to the container, or replaces the one already there
    private static void showFragment(FragmentManager fragmentManager, int containerId, Fragment newFragment, String tag) {
        // findFragmentById searches by container id, so a fragment left from an earlier call is
        // swapped out rather than a second one being added beside it.
        Fragment existing = fragmentManager.findFragmentById(containerId);
        // Each row becomes its own back-stack entry, so back undoes rows one transaction at a
        // time; commitAllowingStateLoss does not throw after the activity's state is saved, but
        // such a commit can be lost on restore.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        (existing == null
                ? transaction.add(containerId, newFragment, tag)
                : transaction.replace(containerId, newFragment, tag))
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Host fragment; accept reads its adapter, summaryContent, view and activity on every call
     * rather than caching them.
     */
    public final BlueBirdsListFragment fragment;
}
