/*
 * Runnable that shows a short toast of a string resource fixed at construction, using the verifier
 * host's application context. It must run on a thread with a Looper.
 */
package com.jalrenix.app.service;

import android.widget.Toast;

final class ToastRunnable implements Runnable
{
    private VerifierService verifierService;
    private int stringResId;

    ToastRunnable( VerifierService verifierService, int stringResId )
    {
        this.verifierService = verifierService;
        this.stringResId = stringResId;
    }

    @Override public final void run()
    {
        Toast.makeText( verifierService.host.getApplicationContext(), stringResId, Toast.LENGTH_SHORT ).show();
    }
}
