/*
 * Shows a non-cancelable wait dialog and starts an asynchronous query for sounds flagged as alarm
 * or ringtone; the list dialog is then built on the resulting cursor. Tapping a row replaces
 * soundUri and posts its playback through the handler. OK stores soundUri at once when
 * assistantService is set; otherwise pendingStart records that OK was pressed. Cancel, back and
 * the negative button only finish, storing nothing.
 */
package com.jalrenix.app.service.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.voice.R;

/**
 * Lets the user pick the alarm sound among the device's alarm and ring tones. A tapped sound is
 * played; OK stores it as the "ringtone" of the alarm clock service's current alarm, which needs
 * the assistant service: if it is not bound yet, the store waits for the connection.
 */
public class PickSoundActivity extends Activity implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

    /**
     * Only internal-storage sounds are listed, and every URI the activity builds is this base with
     * a row _ID appended.
     */
    private static final Uri SOUNDS = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;

    Cursor cursor;
    MAssistantService assistantService;
    boolean pendingStart;
    final MediaPlayer mediaPlayer = new MediaPlayer();
    Uri soundUri;

    private final PickSoundCallback serviceCallback = new PickSoundCallback(this);
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; then no row is preselected and OK without a tap stores null.
        soundUri = (Uri) getIntent().getParcelableExtra("selected_ringtone");
        MAssistantService.bindService(this, serviceCallback);
        // Dialog id 43 is the wait dialog; every other id builds the list.
        showDialog(43);
        // _ID is the first projected column, so getLong(0) elsewhere reads it; rows come sorted by
        // title.
        new CursorQueryHandler(this, getContentResolver()).startQuery(0, null, SOUNDS,
                new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE },
                MediaStore.Audio.Media.IS_ALARM + " != 0 OR " + MediaStore.Audio.Media.IS_RINGTONE + " != 0",
                null, MediaStore.Audio.Media.TITLE);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 43) {
            ProgressDialog wait = new ProgressDialog(this);
            wait.setMessage(getString(R.string.pick_sound_dialog_wait_text));
            wait.setCancelable(false);
            return wait;
        }
        // The cursor field must be filled before this dialog is created, as both the list and
        // selectedPosition read it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.pick_sound_dialog_title)
                .setSingleChoiceItems(cursor, selectedPosition(), MediaStore.Audio.Media.TITLE, this)
                .setPositiveButton(R.string.pick_sound_dialog_ok, this)
                .setNegativeButton(R.string.pick_sound_dialog_cancel, this)
                .create();
        dialog.setOnCancelListener(this);
        return dialog;
    }

    // Row of the current sound, or -1.
    private int selectedPosition() {
        if (soundUri != null) {
            // Moves the shared cursor; onClick does not rely on its position because it calls
            // moveToPosition first. A row with _ID 7 matches when soundUri equals SOUNDS with 7
            // appended.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                if (soundUri.equals(ContentUris.withAppendedId(SOUNDS, cursor.getLong(0)))) {
                    return cursor.getPosition();
                }
            }
        }
        return -1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // List taps give the row position, 0 or more; the dialog buttons use negative constants,
        // so the negative button falls through to finish.
        if (which >= 0) {
            cursor.moveToPosition(which);
            // Rebuilt from _ID in the same form selectedPosition compares against.
            soundUri = ContentUris.withAppendedId(SOUNDS, cursor.getLong(0));
            handler.post(new PlayRingtoneRunnable(this));
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            if (assistantService != null) {
                onServiceReady();
            } else {
                pendingStart = true;
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    /**
     * Stores the picked sound for the alarm clock and closes.
     */
    final void onServiceReady() {
        pendingStart = false;
        // A null soundUri is passed on as null rather than as a string.
        assistantService.getService("alarm").setValue("ringtone", soundUri == null ? null : soundUri.toString());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Queued playback posts are dropped before the player is released and the service unbound.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        MAssistantService.unbindService(this, serviceCallback);
        super.onDestroy();
    }
}
