package com.jalrenix.app;

import android.content.DialogInterface;

/**
 * Cancels the recognition results dialog; it is built anew with the next results.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    private final Main main;

    CancelClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        main.removeDialog(0);
    }
}
