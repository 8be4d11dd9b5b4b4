/*
 * Shows a loading layout and rotates through a shuffled list of hint strings taken from resources.
 * Two handler messages, 1 and 2, and one posted hint task drive the timing. Construction queues
 * message 1 after 600 ms, detaching drops both messages and remembers whether one was pending, and
 * attaching again requeues message 1. startHints and stopHints clear the messages and then start
 * or cancel the posted task.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrenix.voice.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LoadingProgressView extends LinearLayout {

	private static final String TAG = LoadingProgressView.class.getSimpleName();
	private final Handler handler;
	private final Runnable hintTask;
	private boolean hintsPaused;
	final List hints;
	TextView progressText;
	Iterator hintIterator;

	// Cycles through the shuffled hints, starting over when exhausted
	static String nextHint(LoadingProgressView view) {
		// An empty hint array still fails here, because a fresh iterator over it has no next
		// element.
		if (view.hintIterator == null || !view.hintIterator.hasNext()) {
			view.hintIterator = view.hints.iterator();
		}
		return (String) view.hintIterator.next();
	}

	public LoadingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new LoadingHandler(this);
		hintTask = new LoadingHider(this);
		hints = Arrays.asList(getResources().getStringArray(R.array.loading_hint));
		// Arrays.asList gives a fixed-size list, which still allows the in-place swaps that
		// shuffle makes.
		Collections.shuffle(hints);
		hintIterator = hints.iterator();
		inflate(context, R.layout.loading_progress_layout, this);
		handler.sendEmptyMessageDelayed(1, 600);
		String tag = TAG;
		Object[] objArray = new Object[1];
		objArray[0] = 600;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressText = (TextView) findViewById(R.id.loading_progress_text);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (hintsPaused) {
			hintsPaused = false;
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 600);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the hint loop stops here; a hide already posted by startHints still runs.
		hintsPaused = handler.hasMessages(1) || handler.hasMessages(2);
		handler.removeMessages(1);
		handler.removeMessages(2);
		super.onDetachedFromWindow();
	}
	
	public final void startHints() {
		String tag = TAG;
		Object[] objArray= new Object[1];
		objArray[0] = 600;
		handler.removeMessages(1);
		handler.removeMessages(2);
		// The hint task is only posted when the view is visible; otherwise both messages are just
		// cleared.
		if (getVisibility() == View.VISIBLE) {
			postDelayed(hintTask, 1000);
		}
	}
	
	public final void stopHints() {
		String tag = TAG;
		removeCallbacks(hintTask);
		handler.removeMessages(1);
		handler.removeMessages(2);
	}
	
	
}
