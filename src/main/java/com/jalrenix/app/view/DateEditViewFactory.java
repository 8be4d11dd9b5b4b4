/*
 * Lazily created factory that inflates the date editor. It restyles each spinner column of the
 * DatePicker, seeds the picker with a fixed start date, wires the confirm button to report the
 * picked date, and aligns the parent layout to the bottom centre. Non-nullable items get the
 * shared clamp listener, which rejects dates from today on; nullable ones get no listener.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.voice.R;

public final class DateEditViewFactory extends ViewFactory {

	/**
	 * Shared instance built by getInstance on first use.
	 */
	private static ViewFactory instance;
	/**
	 * One listener object serves every picker, so its last accepted date carries over from one
	 * date view to the next.
	 */
	private static DatePicker.OnDateChangedListener dateListener;

	static{
		dateListener = new DateClampListener();
	}

	public DateEditViewFactory() {
		super();
	}

	public static ViewFactory getInstance() {
		if (instance == null)
			instance = new DateEditViewFactory();

		return instance;
	}

	@Override
	public final View createView(Context ctx, Conversation listener, EditItem item,
								 ViewGroup parent,
								 View.OnClickListener btnClickListener)
	{
		View view = View.inflate(ctx, R.layout.dateedit, null);

		DatePicker datePicker = (DatePicker) view.findViewById(R.id.DatePicker01);
		if (Build.VERSION.SDK_INT == 11 || Build.VERSION.SDK_INT == 12) {
			// API 11 and 12: the picker is left unstyled and without a listener
		}
		else {
			boolean dateNullable = item.isNullable();
			// Treats the picker's first child as holding one ViewGroup per column, each laid out
			// as up button, text field and down button.
			final ViewGroup spinners = (ViewGroup) datePicker.getChildAt(0);
			final int count = spinners.getChildCount();
			for (int i = 0; i < count; i++) {
				final View possibleSpinnerLayout = spinners.getChildAt(i);
				if (possibleSpinnerLayout instanceof ViewGroup) {
					final ViewGroup resizeContainer = (ViewGroup) possibleSpinnerLayout;
					final ImageButton upButton = findImageButton(resizeContainer.getChildAt(0));
					final View possibleText = resizeContainer.getChildAt(1);

					final TextView dateText = ((null != possibleText) && (possibleText instanceof TextView))
							? (TextView) possibleText : null;

					final ImageButton downButton = findImageButton(resizeContainer.getChildAt(2));
					// The first column that does not match that shape ends the loop and leaves
					// later columns unstyled; children that are not ViewGroups are skipped.
					if ((null != dateText) && (null != upButton) && (null != downButton)) {
						upButton.setBackgroundResource(R.drawable.timepicker_up);
						dateText.setBackgroundResource(R.drawable.timepicker_input);

						dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

						// Makes the field neither clickable nor focusable, so the value cannot be
						// typed in.
						dateText.setClickable(false);
						dateText.setFocusable(false);

						downButton.setBackgroundResource(R.drawable.timepicker_down);
					} else break;
				}
			}

			// Month index 10 is November in zero-based Calendar numbering, and the same start date
			// seeds DateClampListener.
			if (dateNullable)
				datePicker.init(1990, 10, 15, null);
			else
				datePicker.init(1990, 10, 15, dateListener);
		}

		Button btnDateOk = (Button) view.findViewById(R.id.Button01);

		// Uses only the first entry of the item's map; an empty map throws NoSuchElementException.
		AssistantListItem li = (AssistantListItem) item.getItems().values().iterator().next();

		btnDateOk.setOnClickListener(new DateConfirmClickListener(this, view, listener, li));

		((LinearLayout) parent).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

		return view;
	}

	/**
	 * Returns the view cast to ImageButton, or null when it is missing or of another type.
	 */
	private static ImageButton findImageButton(View view) {
		if ((null != view) && (view instanceof ImageButton)) {
			return (ImageButton) view;
		}

		return null;
	}

	public static DatePicker.OnDateChangedListener getDateListener() {
		return dateListener;
	}
}
