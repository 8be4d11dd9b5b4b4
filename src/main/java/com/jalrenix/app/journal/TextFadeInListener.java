/*
 * Second step of JournalController.fadeOutThenSetText: when the fade-out ends, the new text is set
 * while the view is faded, and the view fades back in.
 */
package com.jalrenix.app.journal;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalrenix.app.animation.SimpleAnimationListener;
import com.jalrenix.app.common.StringUtils;

final class TextFadeInListener extends SimpleAnimationListener {
	private JournalController controller;
	private final String text;
	private final TextView textView;
	private final View view;

	public TextFadeInListener(JournalController controller, View view, TextView textView, String text) {
		this.controller = controller;
		this.text = text;
		this.textView = textView;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		textView.setText(text);
		
		final Animation textAnim2 = StringUtils.createFadeIn(400);
		// Only this fade-in reports to the pending listener, which matches the single
		// pendingAnimations increment made when the fade-out started.
		textAnim2.setAnimationListener(controller.pendingAnimationListener);
		view.startAnimation(textAnim2);
	}
}
