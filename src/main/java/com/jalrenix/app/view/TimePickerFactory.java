/*
 * Builds the time-entry view for an edit item: it inflates a layout holding a TimePicker, matches
 * the 12- or 24-hour display to the device setting, and restyles the picker's inner spinners and
 * buttons. It then adds a listener that snaps minutes to steps of five and a submit listener that
 * sends the chosen time to the conversation.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.voice.R;

public final class TimePickerFactory extends ViewFactory {

    @Override
    public final View createView(Context context, Conversation handler, EditItem item, ViewGroup container,
                                 View.OnClickListener cancelListener) {
        View timePickerContainer = View.inflate(context, R.layout.time_edit, null);

        TimePicker timePicker = timePickerContainer.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(StringUtils.is24HourFormat(timePicker.getContext()));
        // Assumes the picker's first child is the group that holds each spinner and button; each
        // spinner is expected to hold an up button, a text field and a down button, in that order.
        ViewGroup topLevel = (ViewGroup) timePicker.getChildAt(0);
        outer:
        {
            for (int x = 0; x < topLevel.getChildCount(); ++x) {
                View container1 = topLevel.getChildAt(x);

                if (container1 instanceof ViewGroup) {
                    ViewGroup spinner = (ViewGroup) container1;
                    ImageButton upButton = findImageButton(spinner.getChildAt(0));
                    View view = spinner.getChildAt(1);
                    TextView textField =
                            view != null && view instanceof TextView ? (TextView) view : null;
                    ImageButton downButton = findImageButton(spinner.getChildAt(2));

                    // The first spinner without all three parts ends the whole walk; spinners and
                    // buttons already restyled keep their new look.
                    if (downButton == null || upButton == null || textField == null) {
                        break outer;
                    }

                    upButton.setBackgroundResource(R.drawable.timepicker_up);
                    // TYPE_NULL, together with the click and focus changes below, keeps the soft
                    // keyboard from opening, so values change only through the buttons.
                    textField.setInputType(InputType.TYPE_NULL);
                    textField.setClickable(false); // do not show text cursor in the hour/min text view
                    textField.setFocusable(false);
                    textField.setBackgroundResource(R.drawable.timepicker_input);
                    downButton.setBackgroundResource(R.drawable.timepicker_down);
                } else if (container1 instanceof Button) {
                    Button button = (Button) container1;
                    button.setTextColor(Color.WHITE);
                    button.setTypeface(Typeface.SANS_SERIF);
                    button.setBackgroundResource(R.drawable.btn);
                }
            }
        }

        timePicker.setOnTimeChangedListener(new MinuteSnapListener(this));

        Button submitButton = timePickerContainer.findViewById(R.id.okButton);
        // The OK button sends the picker's current time; the cancel listener passed in is not
        // attached to anything here.
        submitButton.setOnClickListener(new TimeSubmitListener(this, item, handler, timePickerContainer, timePicker));

        return timePickerContainer;
    }

    /**
     * Returns the view cast to ImageButton, or null when it is null or of another type.
     */
    private static ImageButton findImageButton(View imageButton) {
        return imageButton != null && imageButton instanceof ImageButton ? (ImageButton) imageButton : null;
    }
}
