package com.jalrenix.app.view;

import android.view.View;
import android.widget.TimePicker;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.skills.variables.types.Time;

/**
 * Sends the picker's current time when the OK button is clicked.
 */
final class TimeSubmitListener implements View.OnClickListener {

    private EditItem item;
    private Conversation handler;
    private View view;
    private TimePicker picker;

    TimeSubmitListener(TimePickerFactory factory, EditItem item, Conversation handler, View view,
                       TimePicker picker) {
        this.item = item;
        this.handler = handler;
        this.view = view;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // Uses the first entry of the edit item's map; an empty map makes next() throw
        // NoSuchElementException.
        AssistantListItem curItem = (AssistantListItem) item.getItems().values().iterator().next();
        // The hour comes from TimePicker as 0 to 23, whether or not the picker shows 24-hour time.
        handler.onItemClick(EditType.TIME_EDIT, view, curItem.getId(),
                new Time(picker.getCurrentHour(), picker.getCurrentMinute()));
    }
}
