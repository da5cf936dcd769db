/*
 * Tagged match timeline events. The base class holds an integer type, and each nested subclass
 * fixes one constant in its constructor. Four subclasses wrap the same Match entity under
 * different tags, so the tag alone decides how a reader treats that match. ScreenItem wraps these
 * subclasses in its own rows.
 */
package feed.items;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

@Deprecated
public class MatchEvent {
    //types
    public static final int KICKOFF = 1;
    public static final int FINALWHISTLE = 2;
    public static final int SUBSTITUTION = 3;
    public static final int GOAL = 4;
    /**
     * NOTE is 7, leaving 5 and 6 unused by this class.
     */
    public static final int NOTE = 7;

    public final int type;

    public MatchEvent(int type) {
        this.type = type;
    }

    public static final class KickoffEvent extends MatchEvent {

        public final Match match;

        public KickoffEvent(Match match) {
            super(KICKOFF);
            this.match = match;
        }
    }

    public static final class FinalWhistleEvent extends MatchEvent {

        public final Match match;

        public FinalWhistleEvent(Match match) {
            super(FINALWHISTLE);
            this.match = match;
        }
    }

    public static final class SubstitutionEvent extends MatchEvent {

        public final Match match;

        public SubstitutionEvent(Match match) {
            super(SUBSTITUTION);
            this.match = match;
        }
    }

    public static final class GoalEvent extends MatchEvent {

        public final Match match;

        public GoalEvent(Match match) {
            super(GOAL);
            this.match = match;
        }
    }

    public static final class MatchNote extends MatchEvent {
        public final String note;

        /**
         * Only this subclass carries free text rather than a Match.
         */
        public MatchNote(String text) {
            super(NOTE);
            note = text;
        }
    }
}
