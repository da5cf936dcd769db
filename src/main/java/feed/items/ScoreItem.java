/*
 * Tagged score rows that pair a tag and an optional position with either a Match or a
 * TournamentCalendar. Each nested subclass fixes its tag and forwards the position to the base
 * constructor.
 */
package feed.items;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

@Deprecated
public class ScoreItem {

    //types
    public static final int TOURNAMENT = 1;
    /**
     * MATCH is protected, so only this package and subclasses can refer to it by name.
     */
    protected static final int MATCH = 2;

    public final int type;
    /**
     * Boxed Integer, so it may be null when the caller passes none.
     */
    public final Integer position;

    public ScoreItem(int type, Integer pos) {
        this.type = type;
        position = pos;
    }

    public static final class MatchScore extends ScoreItem {

        public final Match match;

        public MatchScore(Integer pos, Match match) {
            super(MATCH, pos);
            this.match = match;
        }
    }

    public static final class TournamentScore extends ScoreItem {

        public final TournamentCalendar calendar;

        public TournamentScore(Integer pos, TournamentCalendar calendar) {
            super(TOURNAMENT, pos);
            this.calendar = calendar;
        }
    }
}
