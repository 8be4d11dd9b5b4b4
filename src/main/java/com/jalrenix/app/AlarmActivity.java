package com.jalrenix.app;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalrenix.app.animation.AnimationPlayer;
import com.jalrenix.app.support.ActionListener;
import com.jalrenix.voice.R;

/**
 * The ringing screen of the alarm clock. AlarmClockService starts it with the ringing alarm's name
 * in "push_name"; snooze and cancel go back to the service as broadcasts carrying that name. A
 * phone call that begins while the screen is up snoozes the alarm until the call ends.
 */
public class AlarmActivity extends Activity implements View.OnClickListener {

    static final String TAG = AlarmActivity.class.getSimpleName();
    /** Clips played in turn; the player repeats the last one. */
    static final String[] DEFAULT_ANIMATIONS = { "alarm_start", "alarm_loop" };
    static final String[] ALTERNATIVE_ANIMATIONS = { "alarm_alt_start", "alarm_alt_loop" };

    AnimationPlayer animationPlayer;
    ImageView animationView;

    private String pushName;
    private boolean actionSent;
    private ActionListener actionListener = new AlarmActionListener(this);
    private AlarmReceiver phoneReceiver = new AlarmReceiver(this);
    private ProgressNotificationManagerSecond serviceCallback = new ProgressNotificationManagerSecond(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.alarm);
        pushName = getIntent().getStringExtra("push_name");
        animationView = (ImageView) findViewById(R.id.alarmAnimation);
        findViewById(R.id.alarmSnoozeButton).setOnClickListener(this);
        findViewById(R.id.alarmCancelButton).setOnClickListener(this);
        registerReceiver(phoneReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        // The connection asks the animation service for the character's clips.
        MAssistantService.bindService(this, serviceCallback);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(phoneReceiver);
        MAssistantService.unbindService(this, serviceCallback);
        stopAnimation();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alarmSnoozeButton) {
            actionListener.onSnooze();
        } else if (v.getId() == R.id.alarmCancelButton) {
            actionListener.onCancel();
        }
    }

    /**
     * A phone-state change while ringing: the alarm waits for the call to end.
     */
    final void onAlarmBroadcast() {
        sendAction("com.jalrenix.app.ACTION_AUTO_SNOOZE");
    }

    /**
     * Tells the alarm clock what to do with this alarm, once, and closes the screen.
     */
    final void sendAction(String action) {
        if (!actionSent) {
            actionSent = true;
            Intent intent = new Intent(action);
            intent.setPackage(getPackageName());
            intent.putExtra("push_name", pushName);
            sendBroadcast(intent);
        }
        finish();
    }

    /** Stops the running player, which otherwise keeps posting frames to the view. */
    final void stopAnimation() {
        if (animationPlayer != null) {
            animationView.removeCallbacks(animationPlayer);
            animationPlayer = null;
        }
    }
}
