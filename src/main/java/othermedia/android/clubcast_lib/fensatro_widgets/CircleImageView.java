/*
 * Clips the image to the oval of the view's own bounds through an outline provider, and draws a
 * stroked ring over it in onDraw only after setBorderColor has been called.
 */
package othermedia.android.clubcast_lib.fensatro_widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image cut to a circle, as the players' avatars are shown.
 */
public class CircleImageView extends AppCompatImageView {
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The oval is rebuilt from the current width and height, so it follows resizes; on a view
        // that isn't square it is an ellipse, not a circle.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this the outline only shapes shadows and the image stays square.
        setClipToOutline(true);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Rings the avatar in the given colour; transparent shows no ring. */
    public void setBorderColor(int color) {
        borderPaint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, so a density of 2 gives a 6 px ring.
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint fills by default, so until setBorderColor switches it to a stroke no ring is
        // drawn.
        if (borderPaint.getStyle() != Paint.Style.STROKE) return;
        // The stroke is centred on the circle, so the radius is pulled in by half its width to
        // keep it inside the view: a 100 by 80 view with a 6 px stroke gets 40 − 3 = 37.
        float radius = Math.min(getWidth(), getHeight()) / 2f - borderPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
    }
}
