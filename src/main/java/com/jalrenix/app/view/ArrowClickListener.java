/*
 * Click listener for the gallery's arrow images and click areas. The left arrow or left area
 * scrolls to the previous item, and the right ones scroll to the next, through static
 * ReactsIndicatedGallery helpers.
 */
package com.jalrenix.app.view;

import android.view.View;

import com.jalrenix.voice.R;

final class ArrowClickListener implements View.OnClickListener {

	private ReactsIndicatedGallery gallery;

	ArrowClickListener(ReactsIndicatedGallery gallery) {

		super();

		this.gallery = gallery;
	}

	@Override
	public final void onClick(View v) {
		// Any other view id is ignored.
		switch (v.getId()) {

			case R.id.vw_leftClick:
				ReactsIndicatedGallery.scrollToPrevious(this.gallery);

				break;

			case R.id.img_arrow_left:
				ReactsIndicatedGallery.scrollToPrevious(this.gallery);

				break;

			case R.id.vw_rightClick:
				ReactsIndicatedGallery.scrollToNext(this.gallery);

				break;

			case R.id.img_arrow_right:
				ReactsIndicatedGallery.scrollToNext(this.gallery);

				break;

			default:
				break;
		}
	}
}
