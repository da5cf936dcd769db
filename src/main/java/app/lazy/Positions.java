/*
 * Maps position names to codes 1 to 9 in one static HashMap, with NONE_ID kept apart as -1.
 */
package app.lazy;

import java.util.HashMap;

public final class Positions {

    public static final Integer NONE_ID = -1;

    public final static class PositionLookup {
        /**
         * An anonymous subclass fills the map in its initializer. Keys match case-sensitively, and
         * an absent name gives null.
         */
        public final static HashMap<String,Integer> POSITION_CODES = new HashMap<String,Integer>(0){{
            put("Goalkeeper",1);
            put("Defender",2);
            put("Midfielder",3);
            put("Attacker",4);
            put("Forward",5);
            put("Manager",6);
            put("Coaching Staff",7);
            put("other",8);
            put("none",9);
        }};
    }
}
