package com.jalrenix.app.journal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrenix.voice.R;

/**
 * The image view using anti-aliased images.
 */
public class AntialiasingImageView extends ImageView {
	/** The bitmap. */
	private Bitmap bitmap;
	/** The re-usable source rectangle. */
	private Rect sourceRect;
	/** The re-usable destination rectangle. */
	private Rect destRect;
	/** The paint object. */
	private final Paint paint = 
		new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/** The extra padding added for the image. */
	private final int extraPadding;

	/**
	 * Constructor.
	 * @param context the context
	 * @param attrs the attributes
	 */
	public AntialiasingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint.setDither(true);
		extraPadding = getResources().getDimensionPixelSize(R.dimen.journal_page_extra);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a bitmap and both rectangles exist. A recycled bitmap is skipped
		// because drawing one throws.
		if (bitmap != null && !bitmap.isRecycled() && sourceRect != null && destRect != null) {
			Bitmap tmp = Bitmap.createBitmap(destRect.right, destRect.bottom, Bitmap.Config.ARGB_8888);
			Canvas tc = new Canvas(tmp);
			tc.drawColor(Color.TRANSPARENT);
			tc.drawBitmap(bitmap, sourceRect, destRect, paint);
			canvas.drawBitmap(tmp, 0, 0, paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// destRect is created on the first size change, so onDraw draws nothing before the view
		// has been sized.
		if (destRect == null) {
			destRect = new Rect();
		}
		// The image is shifted right by half the extra padding and top stays 0. For example, extra
		// 20 px on a 300 x 200 view gives left 10, right 300, bottom 200.
		destRect.left = extraPadding / 2;
		destRect.right = w;
		destRect.bottom = h;
	}
	
	/**
	 * @return the currently held bitmap
	 */
	public final Bitmap getBitmap() {
		return bitmap;
	}
	@Override
	public void setImageBitmap(Bitmap b) {
		this.bitmap = b;
		if (b != null) {
			if (sourceRect == null) {
				sourceRect = new Rect();
			}
			// The source always spans the whole bitmap from its origin. A null bitmap only clears
			// the field, and the superclass is never told.
			sourceRect.bottom = b.getHeight();
			sourceRect.right = b.getWidth();
			requestLayout();
			invalidate();
		}
	}
}
