/*
 * Shows the music stream volume as a 0 to 10 level while the dialog is up, and lets the volume
 * keys change it. prepare applies the opening key through adjust. onKeyDown sends each later
 * volume key to the same adjust. Each adjust rescales the stream level for the indicator and text,
 * then reschedules run on the indicator's handler, so run dismisses the dialog only after
 * SHOW_TIME passes with no key.
 */
package com.jalrenix.app;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.jalrenix.app.view.VolumeIndicator;
import com.jalrenix.voice.R;

/**
 * The volume of the assistant's voice (the music stream), shown as a ring of 0 to 10 while the
 * volume keys change it. The key that opened it ("initial_action") is applied at once; the
 * dialog closes two seconds after the last key.
 */
final class VolumeDialog extends Dialog implements Runnable {
    private static final long SHOW_TIME = 2000L;

    private final AudioManager audio;
    private final VolumeIndicator indicator;
    private final TextView levelText;

    VolumeDialog(Main main) {
        super(main);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.volume_dialog);
        indicator = (VolumeIndicator) findViewById(R.id.indicator);
        levelText = (TextView) findViewById(R.id.level_text);
        audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
    }

    final void prepare(MAssistantService service, Bundle args) {
        // A null bundle passes 0, which is neither volume key, so adjust changes nothing and only
        // shows the current level and starts the close timer.
        adjust(args == null ? 0 : args.getInt("initial_action"));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            adjust(keyCode);
            // Returning true skips super.onKeyDown, so the key is handled only here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void adjust(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        }
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The max <= 0 check avoids dividing by zero. With a max of 15 and a volume of 7, 7 * 10 /
        // 15 = 4.67 rounds to 5.
        int level = max <= 0 ? 0 : Math.round(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 10f / max);
        indicator.setLevel(level);
        levelText.setText(String.valueOf(level));
        // Removing the pending run before posting it again restarts the two-second countdown on
        // every key.
        indicator.removeCallbacks(this);
        indicator.postDelayed(this, SHOW_TIME);
    }

    @Override
    public final void run() {
        // The check avoids dismissing a dialog that has already been closed before the timer
        // fires.
        if (isShowing()) {
            dismiss();
        }
    }
}
