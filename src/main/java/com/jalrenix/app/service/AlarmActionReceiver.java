/*
 * Dispatches broadcast intents to an AlarmClockService. The intent's action selects cancel, manual
 * snooze or automatic snooze, and the "push_name" extra names the alarm passed to that call. Any
 * other action is ignored.
 */
package com.jalrenix.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AlarmActionReceiver extends BroadcastReceiver
{
    private AlarmClockService alarmService;

    private AlarmActionReceiver( AlarmClockService alarmService )
    {
        this.alarmService = alarmService;
    }

    AlarmActionReceiver( AlarmClockService alarmService, byte ignored )
    {
        this( alarmService );
    }

    @Override public final void onReceive( Context context, Intent intent )
    {
        String action = intent.getAction();
        // The name is null when the extra is absent, and it is passed on unchanged.
        String name = intent.getStringExtra( "push_name" );
        if ( "com.jalrenix.app.ACTION_CANCEL".equals( action ) )
        {
            alarmService.cancelAlarm( name );
        }
        else if ( "com.jalrenix.app.ACTION_SNOOZE".equals( action ) )
        {
            alarmService.snooze( name, false );
        }
        else if ( "com.jalrenix.app.ACTION_AUTO_SNOOZE".equals( action ) )
        {
            alarmService.snooze( name, true );
        }
    }
}
