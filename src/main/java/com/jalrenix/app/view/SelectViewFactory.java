/*
 * Lazily created factory that inflates the select layout from the application context and sizes it
 * to match its parent in both directions.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.voice.R;

public final class SelectViewFactory extends ViewFactory {

	private static SelectViewFactory instance;

	/**
	 * The singleton shares both param objects across every view it creates; createView updates the
	 * textParams margins on each call but attaches them to nothing.
	 */
	private LinearLayout.LayoutParams textParams, selectParams;

	private SelectViewFactory() {
		super();

		this.textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		this.selectParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public static ViewFactory getInstance() {
		if (instance == null)
			instance = new SelectViewFactory();

		return instance;
	}

	@Override
	public final View createView(Context ctx, Conversation listener, EditItem item,
			ViewGroup parent,
			View.OnClickListener btnClickListener)
	{
		int padding = ViewUtil.dpToPixels(ctx.getApplicationContext(), 10);

		textParams.leftMargin = padding;
		textParams.rightMargin = padding;

		LinearLayout view = (LinearLayout) View.inflate(ctx.getApplicationContext(), R.layout.select, null);

		// Every created view receives this same LayoutParams instance.
		view.setLayoutParams(selectParams);

		return view;
	}
}
