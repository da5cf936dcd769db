/*
 * Shows an image center-cropped and shifts the drawing canvas so that a focal point, given as
 * percentages of width and height, stays in view. The image setters record the source size, and
 * onDraw uses it with an aspect ratio to work out a canvas size, an offset capped by the overflow
 * past the view's edges, and an optional resize of the view. Layout attributes can set the resize
 * flag or pick a fixed ratio. The scale type is locked to CENTER_CROP.
 */
package ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.lazy.AttrIds;

public final class FocalPointImageView extends AppCompatImageView {
    /**
     * setScaleType refuses any other value, so this stays the only scale type.
     */
    public final ScaleType scaleType = ScaleType.CENTER_CROP;
    /**
     * 0 means use the image's own height-to-width ratio, and any other value replaces it as height
     * over width.
     */
    public float aspectRatio = 0.00F;
    /**
     * Percent positions where 50 is the centre; at exactly 50 onDraw applies no offset on that
     * axis.
     */
    public int focalPointX = 50;
    public int focalPointY = 50;
    /**
     * 1 means no size known yet: onDraw skips resizing and shifting while either image dimension
     * is 1.
     */
    public int imageHeight = 1;
    public int imageWidth = 1;
    public int canvasHeight = 1;
    public int canvasWidth = 1;
    public boolean resizeCanvas = false;

    public FocalPointImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public FocalPointImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs, 0);
    }


    public FocalPointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }
    public final int getMaxHorizontalOffset() {
        // Half the width by which the canvas overflows the view; for example, a 1200-wide canvas
        // in an 800-wide view gives 600 - 400 = 200, and a canvas no wider than the view gives 0.
        return canvasWidth != 0 && getWidth() != 0 && canvasWidth > getWidth() ? (canvasWidth / 2 - getWidth() / 2) : 0;
    }
    public final int getMaxVerticalOffset() {
        return canvasHeight != 0 && getHeight() != 0 && canvasHeight > getHeight() ? (canvasHeight - getHeight()) / 2 : 0;
    }
    /**
     * Called from the constructors to apply the fixed scale type and read the resize and ratio
     * attributes.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Calls super directly, because the overriding setScaleType below only checks the value
        // and never applies it.
        super.setScaleType(this.scaleType);
        TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.PRIMARY_ATTRS, defStyleAttr, 0);
        // Index 1 of the attribute set is read as the resize flag, and an integer of 0 at index 0
        // fixes the ratio at 0.56 and forces resizing; a view 1000 wide then gets a height of 560.
        if (attributes!=null && attributes.hasValue(1)) {
            this.resizeCanvas = attributes.getBoolean(1, false);
        }
        if (attributes!=null && attributes.hasValue(0) && attributes.getInt(0, -1) == 0) {
            this.aspectRatio = 0.56F;
            this.resizeCanvas = true;
        }
        if (attributes!=null) {
            // Recycling returns the array to the pool, so it has to come after every read.
            attributes.recycle();
        }
    }
    @Override
    public ScaleType getScaleType() {
        return this.scaleType;
    }

    // Shifts the canvas so that the focal point of the image stays in view.
    @Override
    public final void onDraw(Canvas canvas) {
        float aspectRatio;
        int canvasWidth;
        int verticalFocalOffset;
        if (!(this.imageWidth == 1 || this.imageHeight == 1)) {
            if (this.resizeCanvas) {
                // This local holds the new view height here, not a width: the measured width times
                // the ratio, so 1080 × 0.56 gives 605. A relayout is requested on each draw while
                // resizing is on.
                canvasWidth = Math.round(((float) getMeasuredWidth()) * (this.aspectRatio == 0.00F ? ((float) this.imageHeight) / ((float) this.imageWidth) : this.aspectRatio));
                getLayoutParams().width = getMeasuredWidth();
                getLayoutParams().height = canvasWidth;
                requestLayout();
            }
            if (this.aspectRatio == 0.00F) {
                aspectRatio = ((float) this.imageHeight) / ((float) this.imageWidth);
            } else {
                aspectRatio = this.aspectRatio;
            }
            // A canvas that fills the width is used when the image is narrower than the view or at
            // least as tall; otherwise the canvas fills the height. With an 800 × 400 view and a
            // ratio of 0.75, the first branch gives an 800 × 600 canvas.
            if (this.imageWidth < getWidth() || this.imageHeight >= getHeight()) {
                this.canvasWidth = getWidth();
                this.canvasHeight = Math.round(((float) getWidth()) * aspectRatio);
            } else {
                this.canvasWidth = Math.round(((float) getHeight()) / aspectRatio);
                this.canvasHeight = getHeight();
            }
            float horizontalFocalOffset = 0.0f;
            if (this.focalPointX != 50) {
                try {
                    int horizontalFocalOffset2;
                    if (this.focalPointX > 50) {
                        // To the right of centre, the offset is the focal position minus half the
                        // canvas, capped and then negated so the canvas moves left. With a canvas
                        // of 1200, a view of 800 and a focal point of 75, 900 - 600 = 300 is
                        // capped to 200, giving a shift of -200.
                        if ((this.focalPointX * this.canvasWidth) / 100 - this.canvasWidth / 2 > getMaxHorizontalOffset()) {
                            horizontalFocalOffset2 = getMaxHorizontalOffset();
                        } else {
                            horizontalFocalOffset2 = ((this.focalPointX * this.canvasWidth) / 100) - (this.canvasWidth / 2);
                        }
                        horizontalFocalOffset2 = -horizontalFocalOffset2;
                    } else {
                        // Left of centre the shift is positive, moving the canvas right: with a
                        // focal point of 40 on a canvas of 1200, 600 - 480 = 120, which is below
                        // the cap of 200 and is kept.
                        horizontalFocalOffset2 = (this.canvasWidth / 2) - ((this.focalPointX * this.canvasWidth) / 100);
                        if (horizontalFocalOffset2 > getMaxHorizontalOffset()) {
                            horizontalFocalOffset2 = getMaxHorizontalOffset();
                        }
                    }
                    horizontalFocalOffset = (float) horizontalFocalOffset2;
                } catch (Exception e) {
                }
            }
            verticalFocalOffset = 0;
            if (this.focalPointY != 50) {
                try {
                    if (this.focalPointY > 50) {
                        if ((this.focalPointY * this.canvasHeight) / 100 - this.canvasHeight / 2 > getMaxVerticalOffset()) {
                            // The local canvasWidth is reused for the vertical offset, which
                            // follows the horizontal rules using the canvas height and
                            // getMaxVerticalOffset.
                            canvasWidth = getMaxVerticalOffset();
                        } else {
                            canvasWidth = ((this.focalPointY * this.canvasHeight) / 100) - (this.canvasHeight / 2);
                        }
                        canvasWidth = -canvasWidth;
                    } else {
                        canvasWidth = (this.canvasHeight / 2) - ((this.focalPointY * this.canvasHeight) / 100);
                        if (canvasWidth > getMaxVerticalOffset()) {
                            canvasWidth = getMaxVerticalOffset();
                        }
                    }
                    verticalFocalOffset = canvasWidth;
                } catch (Exception e2) {
                }
            }
            // The translation comes before super.onDraw, so the image is drawn already shifted.
            canvas.translate(horizontalFocalOffset, (float) verticalFocalOffset);
        }
        super.onDraw(canvas);
    }

    public void setFocalPointX(int focalPointX) {
        // Zero is ignored, so the setter cannot move the focal point to 0, and the earlier value
        // stays.
        if (focalPointX != 0) {
            this.focalPointX = focalPointX;
        }
    }

    public void setFocalPointY(int focalPointY) {
        if (focalPointY != 0) {
            this.focalPointY = focalPointY;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A null bitmap leaves the previous image size in place.
        if (bitmap != null) {
            this.imageHeight = bitmap.getHeight();
            this.imageWidth = bitmap.getWidth();
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            // Drawables without an intrinsic size report -1, and that value is stored as it is.
            this.imageHeight = drawable.getIntrinsicHeight();
            this.imageWidth = drawable.getIntrinsicWidth();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    public void setResizeCanvasToRespectImageAspectRatio(Boolean resizeCanvas) {
        // The Boolean is auto-unboxed, so passing null throws NullPointerException.
        this.resizeCanvas = resizeCanvas;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Passing CENTER_CROP is accepted and changes nothing; any other scale type throws.
        if (scaleType != this.scaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[]{scaleType}));
        }
    }
}
