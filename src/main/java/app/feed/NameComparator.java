package app.feed;

import java.util.Comparator;

import feed.items.ScoreboardAssistant;

/** Orders scoreboard assistants by their position value. */
public final class NameComparator implements Comparator<ScoreboardAssistant> {

    /**
     * Throws when the left position is null; otherwise follows the natural order of position.
     */
    @Override
    public final int compare(ScoreboardAssistant left, ScoreboardAssistant right) {
        return left.position.compareTo(right.position);
    }
}
