/*
 * Forwards refresh to an AlarmClockService and gates start on a Condition, using the service's
 * shared running flag.
 */
package com.jalrenix.app.service;

public class AlarmClockController
{
    final AlarmClockService service;

    AlarmClockController( AlarmClockService service )
    {
        this.service = service;
    }

    public void refresh()
    {
        service.refresh();
    }

    /**
     * When idle, the check result becomes running and onStarted fires only on true; when running,
     * the condition overwrites pendingCondition without being checked.
     */
    public void start( Condition condition )
    {
        if ( !service.running )
        {
            service.running = condition.check();
            if ( service.running )
            {
                service.onStarted();
            }
        }
        else
        {
            // already running: keep the condition for later
            service.pendingCondition = condition;
        }
    }
}
