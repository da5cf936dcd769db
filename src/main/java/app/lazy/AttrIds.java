/*
 * Four public int arrays of fixed id values, grouped as primary, secondary, text and badge. The
 * references are final but the elements are not, so a write through any reader changes the array
 * for all.
 */
package app.lazy;

public final class AttrIds {

    public static final int[] PRIMARY_ATTRS =
            new int[]{2130969252, 2130969752};
    public static final int[] SECONDARY_ATTRS =
            new int[]{2130968891, 2130968892, 2130968893, 2130968894, 2130968895};
    public static final int[] TEXT_ATTRS =
            new int[]{2130968648,
                    2130968686,
                    2130968687,
                    2130969109,
                    2130969255,
                    2130969256,
                    2130969257,
                    2130969309,
                    2130969311,
                    2130969313,
                    2130969314,
                    2130969547,
                    2130969725,
                    2130969726,
                    2130969857,
            };

    /**
     * A one-element array, so index 0 is its only valid index.
     */
    public static final int[] BADGE_ATTRS = new int[]{2130969240};
}
