/*
 * Makes one view visible when run, so the change can be posted and applied later.
 */
package com.jalrenix.app.view;

import android.view.View;

final class ShowViewRunnable implements Runnable {

    private View view;

    ShowViewRunnable(ViewUtil owner, View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.VISIBLE);
    }
}
