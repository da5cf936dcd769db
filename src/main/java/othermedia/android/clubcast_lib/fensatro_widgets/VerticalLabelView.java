package othermedia.android.clubcast_lib.fensatro_widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A label whose text reads from bottom to top, as the lineup predictor's section headers do.
 */
public class VerticalLabelView extends LabelView {
    public VerticalLabelView(Context context) {
        super(context);
        setRotation(-90f);
    }

    public VerticalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(-90f);
    }
}
