/*
 * RecyclerView decoration that sets a top offset of spacing pixels on items, leaving the other
 * sides of outRect as given.
 */
package spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public SpacingDecoration(int verticalSpacing){
        spacing = verticalSpacing;
        includeEdge = true;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View v, RecyclerView recyclerView, RecyclerView.State state){
        int parentHeight = recyclerView.getChildAdapterPosition(v);
        int lastAdapterPosition = recyclerView.getChildCount();

        // includeEdge is always true here, so only adapter position 0 gets no top offset;
        // positions 1 and 2 each get spacing.
        if (!includeEdge || parentHeight != 0){
            outRect.top = spacing;
        }
    }

    public final boolean includeEdge;
    public final int spacing;
}
