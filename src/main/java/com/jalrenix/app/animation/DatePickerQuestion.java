/*
 * A question whose answer is a date chosen in a DatePicker; show either opens the editor or
 * displays the previous answer.
 */
package com.jalrenix.app.animation;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenix.voice.R;

public final class DatePickerQuestion extends QuestionBase {
	// formats the picked date as "day month-name year"
	static String getSelectedDate(DatePickerQuestion question, View view)
	{
		DatePicker picker = (DatePicker)view.findViewById(R.id.DatePicker01);
		int dayOfMonth = picker.getDayOfMonth();
		int month = picker.getMonth();
		int year = picker.getYear();
		// DatePicker months count from 0, matching the indexes of the months array: month 2 picks
		// the third name, giving "5 " + months[2] + " " + year.
		return String.valueOf(dayOfMonth) + " " + question.context.getResources().getStringArray(R.array.months)[month] + " "
				+ String.valueOf(year);
	}

	@Override
	public final void show()
	{
		// Mode 2 opens the editor instead of the previous-answer view.
		if (mode == 2) {
			showEditor();
			return;
		}
		TextView prevAnswerLabel = (TextView)rootView.findViewById(R.id.previousAnswer);
		// answerView must be a LinearLayout, and it serves as both panel arguments here.
		LinearLayout nonEditPanel = (LinearLayout)answerView;
		showPreviousAnswer(nonEditPanel, nonEditPanel, prevAnswerLabel, new DateAnswerHandler(this, prevAnswerLabel, nonEditPanel));
	}
}
