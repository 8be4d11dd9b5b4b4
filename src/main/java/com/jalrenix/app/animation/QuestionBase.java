package com.jalrenix.app.animation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question shown under the assistant: in mode 2 its editor, otherwise the previous answer.
 */
public abstract class QuestionBase {
	protected Context context;
	protected int mode;
	protected View rootView;
	protected View answerView;

	public abstract void show();

	protected final void showEditor() {
		answerView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the panel with the previous answer; a tap on the answer panel takes the answer again.
	 */
	protected final void showPreviousAnswer(LinearLayout nonEditPanel, LinearLayout answerPanel, TextView label, DateAnswerHandler handler) {
		nonEditPanel.setVisibility(View.VISIBLE);
		label.setVisibility(View.VISIBLE);
		answerPanel.setOnClickListener(handler);
	}
}
