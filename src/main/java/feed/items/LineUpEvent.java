/*
 * Tags a line-up row as either starting or substitute. Each nested subclass passes its constant to
 * the base constructor and keeps the LineUp it wraps, so a reader can switch on type before
 * casting.
 */
package feed.items;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LineUp;

@Deprecated
public class LineUpEvent {
    //types
    public static final int SUBSTITUTE = 2;
    public static final int STARTING = 3;
    public final int type;

    public LineUpEvent(int type) {
        this.type = type;
    }

    public static final class SubstituteLineUp extends LineUpEvent {

        public final LineUp lineUp;

        public SubstituteLineUp(LineUp lineUp) {
            super(SUBSTITUTE);
            this.lineUp = lineUp;
        }
    }

    public static final class StartingLineUp extends LineUpEvent {

        public final LineUp lineUp;

        public StartingLineUp(LineUp lineUp) {
            super(STARTING);
            this.lineUp = lineUp;
        }
    }
}
