/*
 * Handles the date editor's confirm button. It reads day, month and year from the DatePicker in
 * the inflated view and reports them as a Calendar to the conversation under DATE_EDIT, along with
 * the item's id.
 */
package com.jalrenix.app.view;

import android.view.View;
import android.widget.DatePicker;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.util.Calendars;
import com.jalrenix.voice.R;

import java.util.Calendar;

final class DateConfirmClickListener implements View.OnClickListener {

	private Conversation listener;
	private View view;
	private AssistantListItem item;

	public DateConfirmClickListener(final DateEditViewFactory dateEditViewFactory,
	                                View view, Conversation listener, AssistantListItem item) {
		super();
		this.listener = listener;
		this.view = view;
		this.item = item;
	}

	@Override
	public final void onClick(final View btn) {
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.DatePicker01);
		// If the layout has no picker with that id, the click does nothing.
		if (datePicker != null) {
			final int day = datePicker.getDayOfMonth();
			final int month = datePicker.getMonth();
			final int year = datePicker.getYear();

			Calendar nameDate = Calendars.getInstance();

			// clear() resets the time fields, so the reported Calendar holds only the picked date
			// at midnight.
			nameDate.clear();
			nameDate.set(year, month, day);

			listener.onItemClick(EditType.DATE_EDIT, view, item.getId(), nameDate);
		}
	}
}
