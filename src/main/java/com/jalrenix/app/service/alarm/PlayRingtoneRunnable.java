/*
 * Plays the activity's soundUri through its shared MediaPlayer, resetting the player first so that
 * any earlier sound is replaced.
 */
package com.jalrenix.app.service.alarm;

final class PlayRingtoneRunnable implements Runnable {
    private PickSoundActivity activity;
    
    PlayRingtoneRunnable(PickSoundActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.mediaPlayer.reset();
        try {
            activity.mediaPlayer.setDataSource(activity, activity.soundUri);
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.start();
        } catch (Exception e) {
            // Load or prepare failures are only logged, and playback does not start.
            e.printStackTrace();
        }
    }
}
