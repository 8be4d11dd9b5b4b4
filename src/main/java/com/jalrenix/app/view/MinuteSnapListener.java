/*
 * Snaps the picker's minute to a multiple of five each time the time changes.
 */
package com.jalrenix.app.view;

import android.widget.TimePicker;

final class MinuteSnapListener implements TimePicker.OnTimeChangedListener {

    /**
     * Set while this listener writes the minute back, so the change event that write raises is
     * ignored instead of snapping again.
     */
    private boolean adjusting;

    MinuteSnapListener(TimePickerFactory factory) {}

    @Override
    public void onTimeChanged(TimePicker tp, int hr, int min) {
        if (!adjusting) {
            final int remainder = min % 5;

            int minutes = min;
            // Remainders 3 and 4 move down and 1 and 2 move up: minute 13 becomes 10, minute 12
            // becomes 15, and an exact multiple such as 20 is kept.
            if (remainder > 2) {
                minutes -= remainder;
            } else if (remainder > 0) {
                minutes = min - remainder + 5;
            }

            adjusting = true;
            // Minute 57 rounds up to 60, which wraps to 0 here; the hour is not changed.
            tp.setCurrentMinute(minutes % 60);
            adjusting = false;
        }
    }
}
