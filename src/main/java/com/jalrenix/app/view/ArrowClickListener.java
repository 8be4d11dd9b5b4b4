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
		// The arrow image and its click area scroll the same way; other ids are ignored.
		switch (v.getId()) {

			case R.id.vw_leftClick:
				this.gallery.scrollToPrevious();

				break;

			case R.id.img_arrow_left:
				this.gallery.scrollToPrevious();

				break;

			case R.id.vw_rightClick:
				this.gallery.scrollToNext();

				break;

			case R.id.img_arrow_right:
				this.gallery.scrollToNext();

				break;

			default:
				break;
		}
	}
}
