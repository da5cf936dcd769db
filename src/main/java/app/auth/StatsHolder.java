/*
 * Groups statistic helpers in Stat2, which pairs a label and a count with a lock object and a
 * string cache. Static helpers turn text into numbers and ratios into whole percentages.
 */
package app.auth;

import java.util.HashMap;

public class StatsHolder {

    public static final class Stat2 {
        public final Object lock = new Object();
        public String label;
        public Integer count = 0;
        public final HashMap<String, String> cache = new HashMap<>(0);

        public Stat2(String label) {
            this.label = label;
        }

        /**
         * Truncates toward zero, so 1 of 3 gives 33 and 2 of 3 gives 66; a zero whole gives 50
         * instead of dividing by zero.
         */
        public static Integer percentOf(double b, double wholeNumber) {

            if (wholeNumber == 0) {
                return 50;
            } else {
                int p = (int) ((b * 100) / wholeNumber);
                return p;
            }
        }

        /**
         * A null or unparsable string gives 0, so a bad value cannot be told apart from a real
         * zero.
         */
        public static double parseDoubleOrZero(String value) {
            if (value == null) return 0;
            try {
                return Double.valueOf(value);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
