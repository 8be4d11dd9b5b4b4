/*
 * Runnable that opens PickSoundActivity from the given activity, passing the alarm settings'
 * current ringtone URI as "selected_ringtone" and flagging the launch as coming from main.
 */
package com.jalrenix.app.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalrenix.app.service.alarm.PickSoundActivity;

final class RingtonePickerLauncher implements Runnable
{
    private AlarmClockService alarmService;
    private Activity activity;

    RingtonePickerLauncher( AlarmClockService alarmService, Activity activity )
    {
        this.alarmService = alarmService;
        this.activity = activity;
    }

    @Override public final void run()
    {
        // The URI is read when run executes, not at construction, so later setting changes are
        // picked up.
        Uri selectedRingtone = alarmService.settings.getRingtoneUri();
        Intent intent = new Intent( activity, PickSoundActivity.class );
        intent.putExtra( "selected_ringtone", selectedRingtone );
        intent.putExtra( "launched_from_main", true );
        activity.startActivity( intent );
    }
}
