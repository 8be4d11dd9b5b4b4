package com.jalrenix.app.wizzard;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Applies UI updates to a {@link WizzardView}.
 */
final class WizzardHandler extends Handler {

	private WizzardView view;
    /**
     * Creates handler for given {@link WizzardView}
     * @param view
     */
    WizzardHandler(WizzardView view) {
		this.view = view;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        // Must run on the thread that owns the view. Codes other than 1, 2 and 3 are ignored.
        switch (msg.what) {
        // show the wizzard in moving mode
        case 1:{
            view.progressLayout.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            view.goTo1Moving();
            break;
        }
        // hide the wizzard
        case 2:{
            view.setVisibility(View.GONE);
            break;
        }
        // update the progress text
        case 3:{
            // view.progress is read when the message is handled, so queued updates show the latest
            // value, e.g. 42 becomes "42%".
            view.movingPercent.setText(view.progress + "%");
            break;
        }
        default:
            break;
        }
    }
}
