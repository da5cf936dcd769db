package uk.co.fenvirel.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.tribehive.fli.cardiff.R;

/** The help centre: each row opens its help page in the browser. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {
    @Test
    public void rowsOpenTheirHelpPages() {
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();

        activity.findViewById(R.id.container_f_2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.team.example/help/faq", opened.getDataString());

        activity.findViewById(R.id.container_a_2).performClick();
        assertEquals("https://www.team.example/help/accessibility", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
