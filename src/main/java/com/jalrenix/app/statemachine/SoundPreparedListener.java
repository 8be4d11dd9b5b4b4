package com.jalrenix.app.statemachine;

import android.media.MediaPlayer;

final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {

    private SoundPlayTask task;

    SoundPreparedListener(SoundPlayTask t) {
        task = t;
    }

    /**
     * Starts the machine's shared player rather than mp.
     */
    public final void onPrepared(MediaPlayer mp) {
        task.stateMachine.mediaPlayer.start();
    }
}
