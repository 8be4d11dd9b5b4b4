package com.jalrenix.app.statemachine;

import android.media.MediaPlayer;

final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {

    private SoundPlayTask task;

    SoundPreparedListener(SoundPlayTask t) {
        task = t;
    }

    /**
     * Starts the player unless the machine has moved on and dropped it.
     */
    public final void onPrepared(MediaPlayer mp) {
        if (task.stateMachine.mediaPlayer == mp) {
            mp.start();
        }
    }
}
