/*
 * Runnable that shows the short voice-recognition error toast through the given activity's
 * application context. It must run on a thread with a Looper.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.widget.Toast;

import com.jalrenix.voice.R;

final class VoiceErrorToast implements Runnable
{
    private Activity activity;

    VoiceErrorToast( VoiceCommandService voiceService, Activity activity )
    {
        this.activity = activity;
    }

    @Override public final void run()
    {
        Toast.makeText( activity.getApplicationContext(), R.string.voice_recognition_error, Toast.LENGTH_SHORT ).show();
    }
}
