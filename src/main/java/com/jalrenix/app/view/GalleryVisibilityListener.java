/*
 * Once an animation ends, sets the visibility of the gallery's two arrows and two click areas from
 * the fixed layout this listener was built with. SINGLE hides all four and CENTER shows all four.
 * LEFT hides only the left pair, and RIGHT hides only the right pair.
 */
package com.jalrenix.app.view;

import android.view.View;
import android.view.animation.Animation;

final class GalleryVisibilityListener implements Animation.AnimationListener {

	private ReactsIndicatedGallery gallery;
	private GalleryLayout layout;

	GalleryVisibilityListener(ReactsIndicatedGallery gallery, GalleryLayout layout) {
		super();

		this.gallery = gallery;
		this.layout = layout;
	}

	/**
	 * Start and repeat need no action, since only the end state is applied.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps hidden arrows and click areas taking up their space, so
		// the layout does not shift.
		switch (this.layout) {
			case SINGLE:
				this.gallery.leftArrow.setVisibility(View.INVISIBLE);
				this.gallery.rightArrow.setVisibility(View.INVISIBLE);
				this.gallery.leftClickArea.setVisibility(View.INVISIBLE);
				this.gallery.rightClickArea.setVisibility(View.INVISIBLE);

				break;

			case CENTER:
				this.gallery.rightArrow.setVisibility(View.VISIBLE);
				this.gallery.leftArrow.setVisibility(View.VISIBLE);
				this.gallery.leftClickArea.setVisibility(View.VISIBLE);
				this.gallery.rightClickArea.setVisibility(View.VISIBLE);

				break;

			case LEFT:
				this.gallery.leftArrow.setVisibility(View.INVISIBLE);
				this.gallery.rightArrow.setVisibility(View.VISIBLE);
				this.gallery.leftClickArea.setVisibility(View.INVISIBLE);
				this.gallery.rightClickArea.setVisibility(View.VISIBLE);

				break;

			case RIGHT:
				this.gallery.rightArrow.setVisibility(View.INVISIBLE);
				this.gallery.leftArrow.setVisibility(View.VISIBLE);
				this.gallery.leftClickArea.setVisibility(View.VISIBLE);
				this.gallery.rightClickArea.setVisibility(View.INVISIBLE);

				break;

			default:
				break;

		}
	}
}
