/*
 * Click listener that copies the date chosen in the panel, read through
 * DatePickerQuestion.getSelectedDate, into the label.
 */
package com.jalrenix.app.animation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Puts the date picked in the panel into the previous-answer label.
 */
final class DateAnswerHandler implements View.OnClickListener {
	private final DatePickerQuestion question;
	private final TextView label;
	private final LinearLayout panel;

	DateAnswerHandler(DatePickerQuestion question, TextView label, LinearLayout panel) {
		this.question = question;
		this.label = label;
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// Each tap overwrites the label text with the panel's current selection.
		label.setText(DatePickerQuestion.getSelectedDate(question, panel));
	}
}
