/*
 * Shows one dot image per page in a horizontal row, with the active dot swapped in and faded up.
 * setCount rebuilds the dots and fades the row in, setIndex moves the highlight, and hide fades
 * the whole row out. Each fade's listener sets the view alpha at its end, so the final opacity
 * stays after the animation is over.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrenix.voice.R;

public class IndexIndicator extends LinearLayout {

	private int count;
	private int index;
	private Animation fadeIn;
	private Animation showAnimation;
	private Animation hideAnimation;

	public IndexIndicator(Context context) {
		this(context, null);
	}

	public IndexIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		
		fadeIn = new AlphaAnimation(0.4f, 1f);
		fadeIn.setDuration(300);
		
		showAnimation = new AlphaAnimation(0f, 1f);
		// Both show and hide wait 500 ms before a 500 ms fade, so each finishes about one second
		// after it starts.
		showAnimation.setStartOffset(500);
		showAnimation.setDuration(500);
		showAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				setAlpha(1);
			}
		});
		
		hideAnimation = new AlphaAnimation(1f, 0f);
		hideAnimation.setStartOffset(500);
		hideAnimation.setDuration(500);
		hideAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				setAlpha(0);
			}
		});
	}

	public final void hide() {
		startAnimation(hideAnimation);
	}
	
	public void setCount(int count) {
		this.count = count;
		// A count of 0 or below takes the other branch: the row stays visible but holds no dots.
		if (this.count == 1) {
			// Hide indicator if only 1 page
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			// Remove all ImageViews
			removeAllViews();
			for (int i = 0; i < this.count; i++) {
				ImageView pimp = new ImageView(getContext());
				pimp.setImageResource(R.drawable.pimp_deact);
				addView(pimp);
			}
			startAnimation(showAnimation);
		}
	}

	public void setIndex(int index) {
		int pageCount = getChildCount();
		if (pageCount == 0) {
			return;
		}
		// Only indexes at or past the dot count are dropped; for example, with 3 dots, setIndex(3)
		// does nothing.
		if (index >= pageCount) {
			return;
		}
		// After setCount rebuilds the dots, the stored index may point past the new row.
		// getChildAt then gives null, and only the new dot is lit.
		ImageView prevPimp = (ImageView) getChildAt(this.index);
		ImageView pimp = (ImageView) getChildAt(index);
		this.index = index;
		if (prevPimp != null) {
			prevPimp.setImageResource(R.drawable.pimp_deact);
		}
		pimp.setImageResource(R.drawable.pimp_act);
		pimp.startAnimation(fadeIn);
	}

}
