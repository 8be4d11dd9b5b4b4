/*
 * Draws a round volume meter: a base image with a red wedge over it, cut to the shape of a mask
 * image. The wedge starts at the top and sweeps clockwise by a tenth of a full turn for each level
 * step, from 0 to 10. Both images come from styled attributes and either may be absent. Each draw
 * clears and refills one off-screen layer the size of the mask.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.jalrenix.voice.R;

public class VolumeIndicator extends View {

    private final Bitmap baseBitmap;
    private final Bitmap maskBitmap;
    private final RectF arcBounds;
    private final float centerX;
    private final float centerY;

    private final Paint bitmapPaint;
    private final Paint levelPaint;
    private final Bitmap layerBitmap;
    private final Canvas layerCanvas;
    private final Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private final Path arcPath;
    /**
     * Starts at 6 of 10, a wedge of 216 degrees, until setLevel changes it.
     */
    private int level = 6;

    public VolumeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeIndicator);

        // Styled attribute 0 gives the base image and 1 gives the mask; an id of 0 means no
        // attribute, and the bitmap stays null.
        final int base = typedArray.getResourceId(0, 0);
        baseBitmap = base > 0 ? BitmapFactory.decodeResource(getResources(), base) : null;

        final int mask = typedArray.getResourceId(1, 0);
        maskBitmap = mask > 0 ? BitmapFactory.decodeResource(getResources(), mask) : null;

        if (maskBitmap != null) {
            final int size = maskBitmap.getWidth();
            final int secondSize = maskBitmap.getHeight();
            // The arc's bounds reach one pixel past each edge of the mask, so the wedge covers the
            // mask's border pixels.
            arcBounds = new RectF(-1f, -1f, size + 1f, secondSize + 1f);

            centerX = size / 2f;
            centerY = secondSize / 2f;

            // The layer is sized to the mask and reused on every draw instead of being created per
            // frame.
            layerBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layerBitmap);
        } else {
            arcBounds = null;
            centerX = 0;
            centerY = 0;
            layerBitmap = null;
            layerCanvas = null;
        }

        typedArray.recycle();

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        levelPaint.setColor(Color.RED);
        arcPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a base image the view is always exactly that image's size, whatever the parent asks
        // for.
        if (baseBitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(baseBitmap.getWidth(), baseBitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a mask only the base image is drawn; without either image nothing is drawn.
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, 0, 0, bitmapPaint);
        }
        if (maskBitmap != null) {
            // Create an arc path
            arcPath.reset();
            // Starts at -90 degrees, the top, and sweeps clockwise; level 6 gives 6 / 10 * 360 =
            // 216 degrees and level 0 gives no wedge.
            arcPath.addArc(arcBounds, -90, level / 10f * 360f);
            // The line to the center makes the arc a pie wedge once the path is filled.
            arcPath.lineTo(centerX, centerY);

            // Make a Red masked bitmap
            // 1. red arc sector
            layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The mode is cleared first because the previous draw left SRC_IN set on this shared
            // paint.
            levelPaint.setXfermode(null);
            layerCanvas.drawPath(arcPath, levelPaint);

            // 2. Apply mask
            // PorterDuff.Mode.SRC_IN keeps the mask bitmap only where the arc was drawn
            levelPaint.setXfermode(srcInMode);
            layerCanvas.drawBitmap(maskBitmap, 0, 0, levelPaint);

            // Draw resulting bitmap
            canvas.drawBitmap(layerBitmap, 0, 0, bitmapPaint);
        }
    }

    /**
     * Values outside 0 to 10 are ignored without notice; a valid value triggers a redraw.
     */
    public void setLevel(int level) {
        if (level <= 10 && level >= 0) {
            this.level = level;
            invalidate();
        }
    }

}
