/*
 * Builds a list-item button that shows the item's text, with a spinner and a countdown number that
 * both start hidden. create inflates the layout, wires its three child views and binds the item.
 * startSpinning, stopSpinning and hideSpinner then drive the spinner's state, and getCount exposes
 * the item's count.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.voice.R;

public class AutoSelectionButton extends RelativeLayout {

	TextView countDown;
	ImageView spinner;
	private TextView titleText;
	boolean stopped;
	AssistantListItem item;
	Conversation selectionListener;

	/**
	 * The inflated layout's root must itself be an AutoSelectionButton, or the cast fails. If any
	 * of the three child views is missing, the method throws before any text is set.
	 */
	public static final AutoSelectionButton create(Context context,
			Conversation listener, AssistantListItem item) {
		AutoSelectionButton button = (AutoSelectionButton) View.inflate(context, R.layout.autoselection_button, null);
		button.titleText = (TextView) button.findViewById(R.id.autoText);
		button.spinner = (ImageView) button.findViewById(R.id.autoSpinner);
		button.countDown = (TextView) button.findViewById(R.id.autoNumberCountDown);
		button.item = item;
		button.selectionListener = listener;
		if (button.titleText == null || button.spinner == null || button.countDown == null) {
			throw new RuntimeException("AutoSelectionButtom not initialized");
		}
		button.countDown.setText(Integer.toString(button.item.getCount()));
		button.titleText.setText(button.item.getText());
		// INVISIBLE keeps the space of the spinner and countdown in the layout, while hideSpinner
		// uses GONE and lets the row collapse.
		button.spinner.setVisibility(View.INVISIBLE);
		button.countDown.setVisibility(View.INVISIBLE);
		return button;
	}
	
	public AutoSelectionButton(Context context) {
		super(context);
	}
	
	public AutoSelectionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AutoSelectionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * titleText is only set by create, so this setter and the other text setters need a button
	 * made that way.
	 */
	public void setTextSize(float size) {
		titleText.setTextSize(size);
	}
	
	public void setTypeface(Typeface font, int style) {
		titleText.setTypeface(font, style);
	}
	
	public final void startSpinning() {
		// Posting defers SpinnerStarter to the view's message queue instead of running it during
		// this call.
		post(new SpinnerStarter(this));
	}

	public final void stopSpinning() {
		stopped = true;
		spinner.clearAnimation();
		hideSpinner();
	}

	public final void hideSpinner() {
		spinner.setVisibility(View.GONE);
		countDown.setVisibility(View.GONE);
	}

	public void setTextGravity(int gravity) {
		titleText.setGravity(gravity);
	}
	
	public final void wrapTextWidth() {
		int width = LayoutParams.WRAP_CONTENT;
		titleText.getLayoutParams().width = width;
	}

	public final int getCount() {
		return item.getCount();
	}
}
