/*
 * Handles a click on one gallery response. It resets the screen-change listener, locks touch and
 * stops the best button's spinner, then reports the click to the conversation.
 */
package com.jalrenix.app.view;

import android.view.View;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditType;

final class GalleryClickListener implements View.OnClickListener {

	private ReactsGallery gallery;
	private AssistantListItem response;
	private Conversation session;

	public GalleryClickListener(final ReactsGallery gallery, Conversation listener,
	                            final AssistantListItem response) {

		super();

		this.gallery = gallery;
		this.response = response;
		this.session = listener;
	}

	@Override
	public final void onClick(final View btn) {

		if (this.gallery.screenChangedListener != null) {

			this.gallery.screenChangedListener.reset();
		}

		ReactsGallery.lockTouch(this.gallery, true);

		if (this.gallery.bestButton != null) {

			this.gallery.bestButton.stopSpinning();
		}

		// The response value is sent in every mode except SELECT, where null is passed and the id
		// alone identifies the choice.
		session.onItemClick(gallery.mode, btn, response.getId(),
				gallery.mode != EditType.SELECT ? response.getValue(): null);
	}
}
