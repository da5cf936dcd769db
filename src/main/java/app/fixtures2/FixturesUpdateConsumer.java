/*
 * Applies a fresh fixture list to the fragment by replacing the adapter's items and refreshing it.
 * It then copies the selected index from fixturesManager, scrolls to that index when there is one,
 * and binds both summary cards to the selected match. FixturesScrollListener2 later reads
 * selectedPosition.
 */
package app.fixtures2;

import java.util.List;

import uk.co.fenvirel.fixtures.FixturesListFragment;

import io.reactivex.functions.Consumer;

public final class FixturesUpdateConsumer implements Consumer<Object> {
    
    public final FixturesListFragment fragment;
    
    public FixturesUpdateConsumer(FixturesListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override public void accept(Object o) throws Exception {
        // The payload arrives as Object and must be a List; any other type fails this cast with
        // ClassCastException.
        @SuppressWarnings({"unchecked", "rawtypes"})
        List items = (List) o;
        
        fragment.adapter.items.clear();
        fragment.adapter.items.addAll(items);
        fragment.adapter.notifyDataSetChanged();
        
        fragment.selectedPosition = fragment.fixturesManager.selectedIndex;
        // -1 means no selection. Both cards are bound either way, and the scroll listener decides
        // whether they show.
        if(fragment.selectedPosition != -1) {
            fragment.recyclerView.scrollToPosition(fragment.selectedPosition);
        }
        fragment.matchViewBinder.bindSummaryCard(fragment.summaryBottom, fragment.fixturesManager.selectedMatch);
        fragment.matchViewBinder.bindSummaryCard(fragment.summaryTop, fragment.fixturesManager.selectedMatch);
    }
}
