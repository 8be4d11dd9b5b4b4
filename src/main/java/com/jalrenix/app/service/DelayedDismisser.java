/*
 * Runnable that waits one second, then checks the alarm service's pending condition if one is
 * stored and clears the field.
 */
package com.jalrenix.app.service;

final class DelayedDismisser implements Runnable
{
    private AlarmClockService alarmService;

    DelayedDismisser( AlarmClockService alarmService )
    {
        this.alarmService = alarmService;
    }

    @Override public final void run()
    {
        try
        {
            // Blocks the running thread; an interrupt only cuts the wait short and the check still
            // follows.
            Thread.sleep( 1000 );
        }
        catch ( Exception ignored )
        {
        }

        if ( null != alarmService.pendingCondition )
        {
            alarmService.pendingCondition.check();
        }
        alarmService.pendingCondition = null;
    }
}
