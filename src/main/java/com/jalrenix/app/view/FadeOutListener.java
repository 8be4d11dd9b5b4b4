package com.jalrenix.app.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the gallery's arrows and their click areas when their fade-out ends, so they stay hidden
 * until the gallery fades them in again.
 */
final class FadeOutListener implements Animation.AnimationListener {

	private ReactsIndicatedGallery gallery;

	FadeOutListener(ReactsIndicatedGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.gallery.leftArrow.setVisibility(View.INVISIBLE);
		this.gallery.rightArrow.setVisibility(View.INVISIBLE);
		this.gallery.leftClickArea.setVisibility(View.INVISIBLE);
		this.gallery.rightClickArea.setVisibility(View.INVISIBLE);
	}
}
