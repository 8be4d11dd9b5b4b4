/*
 * Dismisses the dialog on the negative button without touching the wizzard state or its tasks.
 */
package com.jalrenix.app.wizzard;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(AlertRunnable alertRunnable) {
		
	}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
