/*
 * One fixed-size list: Arrays.asList rejects add and remove calls.
 */
package stats;

import java.util.Arrays;
import java.util.List;

public final class DefaultTags {

    public static final List<String> defaultTags = Arrays.asList("");
}
