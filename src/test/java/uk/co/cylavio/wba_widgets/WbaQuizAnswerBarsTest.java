/*
 * Builds a WbaQuizAnswerBars and checks the dots it makes for two answers in four slots with slot
 * 2 current: their count, each dot's ShapeDrawable colour, and the wider current dot.
 */
package uk.co.cylavio.wba_widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.tribehive.fli.cardiff.R;

/** The quiz progress dots: one per slot, coloured by result, the current one larger. */
@RunWith(RobolectricTestRunner.class)
public class WbaQuizAnswerBarsTest {
    @Test
    public void colorsEachSlotByResultAndMarksTheCurrentOne() {
        Context context = RuntimeEnvironment.getApplication();
        WbaQuizAnswerBars bars = new WbaQuizAnswerBars(context);

        bars.setAnswerList(Arrays.asList(true, false), 4, 2);
        // The second identical call must not add dots: four children after it show the list is
        // rebuilt, not appended to.
        bars.setAnswerList(Arrays.asList(true, false), 4, 2);

        assertEquals(4, bars.getRootView().getChildCount());
        // With answers true and false and current slot 2, slots 0 and 1 take the result colours,
        // slot 2 the current colour and slot 3 the neutral one.
        int[] expected = {R.color.color_quiz_correct, R.color.color_quiz_wrong, R.color.color_quiz_current, R.color.color_quiz_neutral};
        for (int i = 0; i < 4; i++) {
            ImageView dot = (ImageView) bars.getRootView().getChildAt(i);
            assertEquals(ContextCompat.getColor(context, expected[i]), ((ShapeDrawable) dot.getDrawable()).getPaint().getColor());
        }
        assertEquals(true, bars.getRootView().getChildAt(2).getLayoutParams().width > bars.getRootView().getChildAt(0).getLayoutParams().width);
    }
}
