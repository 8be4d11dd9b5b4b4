package com.jalrenix.app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view AnimationHost draws the assistant's frames into. Main scales the 320 px wide frames
 * to its width with an image matrix.
 */
public class GirlView extends ImageView {
	public GirlView(Context context) {
		this(context, null);
	}

	public GirlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}
}
