/*
 * Rejects any picked date after the cutoff one day before now by snapping the picker back to the
 * last accepted date, which starts at 1990, month index 10, day 15.
 */
package com.jalrenix.app.view;

import android.widget.DatePicker;

import java.util.Calendar;

final class DateClampListener implements DatePicker.OnDateChangedListener {

	private int year, month, day;

	DateClampListener() {

		super();

		year = 1990;
		month = 10;
		day = 15;
	}

	@Override
	public final void onDateChanged(DatePicker view, int year, int monthOfYear,
	                                int dayOfMonth) {
		Calendar entered = Calendar.getInstance();
		entered.set(year, monthOfYear, dayOfMonth);

		Calendar now = Calendar.getInstance();
		// Both calendars carry the current time of day, so yesterday's date passes and today's is
		// snapped back.
		now.add(Calendar.DATE, -1);

		if (entered.after(now))
			view.updateDate(this.year, this.month, this.day);
		else {
			this.year = year;
			this.month = monthOfYear;
			this.day = dayOfMonth;
		}
	}
}
