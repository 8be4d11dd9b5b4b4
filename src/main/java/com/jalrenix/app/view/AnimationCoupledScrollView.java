/*
 * A ScrollView whose no-argument invalidate() does nothing, so a redraw requested through it is
 * dropped and only forceInvalidate() reaches the ScrollView's own invalidate().
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AnimationCoupledScrollView extends ScrollView {

	public AnimationCoupledScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void invalidate() {
		// Invalidation is suppressed; use forceInvalidate() to redraw
	}

	public final void forceInvalidate() {
		super.invalidate();
	}
}
