package othermedia.android.clubcast_lib.fensatro_widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.threeten.bp.ZonedDateTime;

/**
 * The small clock of the match cards: a round face with twelve ticks and an hour and a minute
 * hand set to the kick-off time. No time leaves the hands off.
 */
public class DynamicWatch_small extends View {
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ZonedDateTime time;

    public DynamicWatch_small(Context context) {
        this(context, null);
    }

    public DynamicWatch_small(Context context, AttributeSet attrs) {
        super(context, attrs);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        setTintColorA(Color.WHITE, Color.DKGRAY, Color.DKGRAY);
    }

    /** Sets the time the hands show. */
    public void setTime(ZonedDateTime time) {
        this.time = time;
        invalidate();
    }

    /** Colours of the face, the hands and the hour ticks. */
    public void setTintColorA(int face, int hands, int ticks) {
        facePaint.setColor(face);
        handPaint.setColor(hands);
        tickPaint.setColor(ticks);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, facePaint);
        tickPaint.setStrokeWidth(r / 12f);
        for (int i = 0; i < 12; i++) {
            double a = Math.PI * i / 6;
            canvas.drawLine(cx + (float) Math.sin(a) * r * 0.8f, cy - (float) Math.cos(a) * r * 0.8f,
                    cx + (float) Math.sin(a) * r * 0.95f, cy - (float) Math.cos(a) * r * 0.95f, tickPaint);
        }
        if (time == null) return;
        double minutes = time.getMinute();
        double hours = time.getHour() % 12 + minutes / 60;
        drawHand(canvas, cx, cy, r * 0.5f, r / 7f, Math.PI * hours / 6);
        drawHand(canvas, cx, cy, r * 0.75f, r / 10f, Math.PI * minutes / 30);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float length, float width, double angle) {
        handPaint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length, cy - (float) Math.cos(angle) * length, handPaint);
    }
}
