package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.tribehive.fli.cardiff.R;

/**
 * The view binding of fragment_league_table, written as view binding would generate it (the
 * build's aapt makes no bindings): the list and the two pinned copies of the club's row.
 */
public final class FragmentLeagueTableBinding {
    private final View rootView;
    public final RecyclerView recyclerview;
    public final PinnedRowBinding viewLeaguetableTop;
    public final PinnedRowBinding viewLeaguetableBottom;

    private FragmentLeagueTableBinding(View root) {
        this.rootView = root;
        recyclerview = root.findViewById(R.id.recyclerview);
        viewLeaguetableTop = new PinnedRowBinding(root.findViewById(R.id.view_leaguetable_top));
        viewLeaguetableBottom = new PinnedRowBinding(root.findViewById(R.id.view_leaguetable_bottom));
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentLeagueTableBinding inflate(LayoutInflater inflater) {
        return new FragmentLeagueTableBinding(inflater.inflate(R.layout.fragment_league_table, null, false));
    }

    /** The binding of an included view_leaguetable_teamclub_item. */
    public static final class PinnedRowBinding {
        private final RelativeLayout rootView;

        PinnedRowBinding(RelativeLayout root) {
            this.rootView = root;
        }

        public RelativeLayout getRoot() {
            return rootView;
        }
    }
}
