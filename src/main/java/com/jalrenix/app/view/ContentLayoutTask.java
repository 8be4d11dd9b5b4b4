/*
 * Lays out the phrase container once its size is known. It measures the content height inside the
 * background padding and compares it with the bitmap height, then picks either a scrolling,
 * top-aligned layout or a wrapped, centred one. Text-edit modes instead get a top margin that
 * pushes short content down. It reads and writes shared ViewUtil state (padding, layoutMode,
 * historyPending) and finishes by calling onPhraseReady and requesting layout.
 */
package com.jalrenix.app.view;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.voice.R;

final class ContentLayoutTask implements Runnable {

	private ViewUtil viewUtil;
	private ViewGroup container;
	private int bitmapHeight;
	private EditType mode;
	private ImageView bitmapView;
	private boolean progressVisible;
	private String waitPhrase;

	ContentLayoutTask(ViewUtil viewUtil, ViewGroup container, int bitmapHeight, EditType mode, ImageView bitmapView, boolean progressVisible, String waitPhrase) {
		super();

		this.viewUtil = viewUtil;
		this.container = container;
		this.bitmapHeight = bitmapHeight;
		this.mode = mode;
		this.bitmapView = bitmapView;
		this.progressVisible = progressVisible;
		this.waitPhrase = waitPhrase;
	}

	@Override
	public final void run() {
		Rect padding;
		int lineLimit;

		// Skips all work when ViewUtil.instance is null.
		if (ViewUtil.instance != null) {

			padding = viewUtil.padding;

			// Fills the shared Rect in place with the background's padding, so the container must
			// have a background.
			container.getBackground().getPadding(padding);

			int contentHeight = container.getHeight() - padding.top - padding.bottom;

			viewUtil.layoutMode = LayoutMode.NORMAL_MODE;

			// A bitmap taller than the content by up to this limit still counts as fitting: with
			// content 300, a limit of 10 and a bitmap of 305, the layout does not scroll, but with
			// a bitmap of 315 it does.
			lineLimit = viewUtil.toPixels(5);

			if (mode != EditType.TEXT_EDIT && mode != EditType.TWO_TEXT_EDITS) {

				boolean scroll;
				LinearLayout.LayoutParams bitmapParams;
				RelativeLayout.LayoutParams containerParams;
				int gravity;
				int h;

				// A pending history forces the scrolling layout whatever the sizes.
				if (viewUtil.historyPending) {

					scroll = true;
				}
				else if ((bitmapHeight - contentHeight) > lineLimit) {

					scroll = true;
				}
				else {

					scroll = false;
				}

				if (scroll) {

					// When nothing is animating, the last question and phrase are shown again and
					// historyPending is set, and the task returns before applying any layout
					// params.
					if (!viewUtil.isAnimating()) {
						viewUtil.showLastQuestion(container);
						viewUtil.showPhrase(viewUtil.container, bitmapView, viewUtil.currentData, mode, progressVisible, this.waitPhrase);
						viewUtil.historyPending = true;

						return;
					}

					viewUtil.layoutMode = LayoutMode.MANY_LETTERS_MODE;

					ViewUtil.setAboveAnchor(container, 0);
					viewUtil.showProgress(container, true);
					container.requestLayout();

					viewUtil.setRightMargin(viewUtil.container, 0);
					int measuredHeight = viewUtil.getAvailableHeight(container);

					// Uses the bitmap height when it is below the available height; otherwise it
					// uses available height minus vertical padding, e.g. bitmap 800, available 600
					// and padding 20 + 20 give 560.
					h = bitmapHeight < measuredHeight ? bitmapHeight : measuredHeight - (padding.bottom + padding.top);

					((ScrollView) container).fullScroll(View.FOCUS_UP);

					gravity = Gravity.TOP;
				}
				else {
					ViewUtil.setAboveAnchor(container, R.id.girlStub);
					viewUtil.showProgress(container, false);

					h = ViewGroup.LayoutParams.WRAP_CONTENT;

					gravity = Gravity.CENTER_VERTICAL;
				}

				containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

				// Adds padding back onto a real height (560 becomes 600), while negative constants
				// such as WRAP_CONTENT pass through unchanged.
				containerParams.height = h >= 0 ? h + padding.bottom + padding.top : h;

				containerParams.topMargin = 0;

				container.setLayoutParams(containerParams);

				bitmapParams = (LinearLayout.LayoutParams) bitmapView.getLayoutParams();
				bitmapParams.gravity = gravity;
				bitmapView.setLayoutParams(bitmapParams);
			}
			else {
				ViewUtil.setAboveAnchor(container, 0);
				viewUtil.showProgress(container, true);

				RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

				int margin;

				// Short text-edit content is pushed down below the girlStub's screen top; e.g.
				// stub at y 1000, toPixels(90) of 90, container 400 and bottom margin 10 give a
				// margin of 500, and negative results clamp to 0.
				if ((bitmapHeight - contentHeight) < lineLimit) {
					ViewGroup parent = (ViewGroup) viewUtil.container.getParent();
					View girlStub = parent.findViewById(R.id.girlStub);
					if (girlStub != null) {
						int[] sp = new int[2];
						girlStub.getLocationOnScreen(sp);
						margin = sp[1] - viewUtil.toPixels(90) - container.getHeight() - containerParams.bottomMargin;
					}
					else margin = 0;

					if (margin < 0) margin = 0;

					containerParams.topMargin = margin;
				}
				else {
					containerParams.topMargin = 0;
				}
				container.setLayoutParams(containerParams);
			}

			// Cleared on every pass that reaches this point, including a forced scroll.
			viewUtil.historyPending = false;

			viewUtil.onPhraseReady(bitmapView, this.waitPhrase);

			viewUtil.container.requestLayout();
		}
	}
}
