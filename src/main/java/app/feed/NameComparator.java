package app.feed;

import java.util.Comparator;

import feed.items.ScoreItem;

/** Orders score items by their position value. */
public final class NameComparator implements Comparator<ScoreItem> {

    /**
     * Throws when the left position is null; otherwise follows the natural order of position.
     */
    @Override
    public final int compare(ScoreItem left, ScoreItem right) {
        return left.position.compareTo(right.position);
    }
}
