/*
 * Two maps from statistic keys to integers: the full map has seven keys, the basic map only its
 * first three, with the same values.
 */
package stats;

import java.util.HashMap;

public final class StatKeys {
    public static final HashMap<String, Integer> fullStatKeys = new HashMap<String, Integer>(0) { {
        put("possessionPercentage", 1);
        put("totalScoringAtt", 2);
        put("ontargetScoringAtt", 3);
        put("cornerTaken", 4);
        put("fkFoulLost", 5);
        put("totalYellowCard", 6);
        put("totalRedCard", 6);
    }};

    public static final HashMap<String, Integer> basicStatKeys = new HashMap<String, Integer>(0) { {
        put("possessionPercentage", 1);
        put("totalScoringAtt", 2);
        put("ontargetScoringAtt", 3);
    }};
}
