/*
 * Tagged rows for a rankings table. Each nested subclass fixes its tag in its constructor. The two
 * ranking-entry subclasses extend RankingEntry, which wraps a Ranking, while the other rows hold a
 * tournament calendar, a note, or nothing.
 */
package feed.items;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Ranking;

@Deprecated
public class RankingItem {
    //types
    protected static final int NULL = 0;
    /**
     * Tags are 0, 2 to 5 and 7; NULL is protected and is used only by RankingPlaceholder.
     */
    public static final int TOURNAMENT = 2;
    public static final int TOP_RANKING = 4;
    public static final int LOWER_RANKING = 3;
    public static final int BLANK = 5;
    public static final int NOTE = 7;
    public final int type;

    public RankingItem(int type) {
        this.type = type;
    }

    public static final class RankingPlaceholder extends RankingItem {
        /**
         * A protected constructor on a final class, so only this package can create a placeholder.
         */
        protected RankingPlaceholder() {
            super(NULL);
        }
    }

    public static final class TournamentItem extends RankingItem {

        public final TournamentCalendar calendar;

        public TournamentItem(TournamentCalendar calendar) {
            super(TOURNAMENT);
            this.calendar = calendar;
        }
    }

    /**
     * This is the one non-final subclass. LowerRankingEntry and TopRankingEntry extend it to fix
     * tag 3 or 4, while its own public constructor accepts any tag.
     */
    public static class RankingEntry extends RankingItem {
        public final Ranking ranking;

        public RankingEntry(int type, Ranking ranking) {
            super(type);
            this.ranking = ranking;
        }
    }

    public static final class LowerRankingEntry extends RankingEntry {
        public LowerRankingEntry(Ranking ranking) {
            super(LOWER_RANKING, ranking);
        }
    }

    public static final class TopRankingEntry extends RankingEntry {
        public TopRankingEntry(Ranking ranking) {
            super(TOP_RANKING, ranking);
        }
    }

    public static final class BlankRankingItem extends RankingItem {
        public BlankRankingItem() {
            super(BLANK);
        }
    }

    public static final class RankingNote extends RankingItem {
        /**
         * The empty default is always overwritten by the constructor, so passing null leaves null.
         */
        public String note = "";

        public RankingNote(String text) {
            super(NOTE);
            this.note = text;
        }
    }
}
