/*
 * Draws a microphone head over a background bitmap, with the visible part of the head rising with
 * an input level from 0 to 1. setLevel stores the level and redraws. draw builds a red mask in an
 * off-screen buffer, keeps only the head pixels under that mask, and copies the buffer to the
 * screen. startAnimating queues message 1 on a handler and stopAnimating drops it. While
 * animating, the head is drawn even for levels below the noise floor.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalrenix.voice.R;

import java.util.Random;

public class MicrophoneHeadView extends ImageView {

	final Random random;
	private final Paint paint;
	private final Bitmap headBitmap;
	private final Bitmap background;

	/**
	 * Buffer used to apply color mask to head
	 */
	private Bitmap buffer;
	private Canvas bufferCanvas;

	/**
	 * Height padding from bottom of the head
	 * 
	 */
	private final int bottomPadding;
	private final int headHeight;
	float level;
	final float noise;

	private final int gradientHeight;
	private final Rect bounds;
	private Xfermode srcInMode;

	boolean enabled;
	private boolean animating;
	private final Handler animHandler;

	/**
	 * Both the image drawable and the background must be BitmapDrawables, or the casts below fail.
	 */
	public MicrophoneHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		random = new Random();
		bounds = new Rect();
		srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		enabled = true;
		animating = false;
		animHandler = new MicrophoneHandler(this);
		Resources resourses = getResources();
		gradientHeight = resourses.getDimensionPixelSize(R.dimen.mic_head_gradient_height);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		paint.setColor(Color.RED);
		
		// Create buffer for applying mask, bitmap height is the same as destination
		headBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		if (headBitmap != null) {
			
			headHeight = headBitmap.getHeight();
			
			bounds.top = 0;
			bounds.left = 0;
			bounds.bottom = headHeight;
			bounds.right = headBitmap.getWidth();
			
			float padding = resourses.getDimensionPixelSize(R.dimen.mic_head_bottom_padding);
			float gap = headHeight / 2.f;
			// The level line moves over headHeight - bottomPadding pixels. For example, a 200 px
			// head with 10 px of padding gives bottomPadding 110 and a 90 px range. noise then
			// turns the mic_head_noise pixel size into a fraction of that range, so 9 px gives
			// 0.1.
			bottomPadding = Math.round(gap + padding);
			
			buffer = Bitmap.createBitmap(headBitmap.getWidth(),
					headBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(buffer);

			// Level under which the head is not drawn unless animating
			noise = 1.f / (headHeight - bottomPadding)
					* resourses.getDimensionPixelSize(R.dimen.mic_head_noise);
		} else {
			bottomPadding = 0;
			headHeight = 0;
			noise = 0;
		}
		background = ((BitmapDrawable) getBackground()).getBitmap();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnimating();
	}

	public final void startAnimating() {
		animating = true;
		// Dropping any queued message first keeps a single message 1 in the queue when this is
		// called repeatedly.
		animHandler.removeMessages(1);
		animHandler.sendEmptyMessage(1);
	}

	public final void stopAnimating() {
		animating = false;
		animHandler.removeMessages(1);
	}

	public void setLevel(float level) {
		// Values outside 0 to 1 are ignored, and the previous level stays.
		if (level < 0 || level> 1) {
			// Some illegal argument
			return;
		}
		this.level = level;
		invalidate();
	}

	/**
	 * Overriding draw without calling super replaces the ImageView's own drawable and background
	 * drawing with the bitmaps drawn here.
	 */
	@Override
	public void draw(Canvas canvas) {
		// Draw background
		if (background != null) {
			canvas.drawBitmap(background, 0, 0, paint);
		}
		
		// Draw head with gradient
		if (headBitmap != null && !(!animating && level < noise)) {
			// Clear buffer and draw gradient mask and apply mask to the head 
			// using SRC_IN xfer mode
			final Canvas drawer = bufferCanvas;
			drawer.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			final int top = Math.round(level * (headHeight - bottomPadding));

			// Draw monochrome part of the mask for measured level
			int levelPosition = headHeight - bottomPadding - top;

			drawer.save();
			bounds.bottom = headHeight;
			bounds.top = levelPosition + gradientHeight;
			paint.setShader(null);
			// The shader is cleared first so that this block below the band is solid red rather
			// than reusing the previous frame's gradient.
			drawer.drawRect(bounds, paint);
			drawer.restore();

			// Draw gradient part
			drawer.save();
			bounds.bottom = gradientHeight + levelPosition;
			bounds.top = levelPosition;
			drawer.clipRect(bounds);

			// The gradient runs from red at the band's bottom to transparent at the level line,
			// which softens the top edge of the mask.
			Shader gradient = new LinearGradient(
					0, levelPosition + gradientHeight,
					0, levelPosition,
					Color.RED, Color.TRANSPARENT,
					Shader.TileMode.CLAMP);
			paint.setShader(gradient);
			drawer.drawRect(bounds, paint);
			drawer.restore();
			// SRC_IN keeps head pixels only where the mask has alpha. The mode is then reset so
			// that the copy to the screen composes normally.
			paint.setXfermode(srcInMode);
			bufferCanvas.drawBitmap(headBitmap, 0, 0, paint);
			paint.setXfermode(null);
			// Draw the masked head
			canvas.drawBitmap(buffer, 0, 0, paint);
		}
	}
}
