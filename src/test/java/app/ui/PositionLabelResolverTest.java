/*
 * Checks that PositionLabelResolver turns a feed position name into the app's display label by an
 * exact, case-sensitive match. It returns an empty string, rather than throwing, for a name it
 * doesn't know or for null.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile's position line: the feed's position names become the app's labels. */
@RunWith(RobolectricTestRunner.class)
public class PositionLabelResolverTest {
    @Test
    public void feedPositionsGetTheirLabelsAndOthersNone() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Forward", PositionLabelResolver.getPositionLabel(context, "Attacker"));
        assertEquals("Goalkeeper", PositionLabelResolver.getPositionLabel(context, "Goalkeeper"));
        // A lower-case spelling of a known name gets no label, which shows the lookup is
        // case-sensitive.
        assertEquals("", PositionLabelResolver.getPositionLabel(context, "attacker"));
        assertEquals("", PositionLabelResolver.getPositionLabel(context, null));
    }
}
