/*
 * Consumes a check result for the utility service. While a host is set, the result's string form
 * goes to the host, which either finishes the check or triggers another poll.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.actions.ValueConsumer;

final class ServiceCheckListener implements ValueConsumer
{
    private UtilityService utilityService;

    ServiceCheckListener( UtilityService utilityService )
    {
        this.utilityService = utilityService;
    }

    @Override public final void accept( Object r )
    {
        if ( null != utilityService.host )
        {
            // String.valueOf turns a null result into "null" rather than failing.
            String result = String.valueOf( r );
            // True clears the host; false polls again.
            if ( utilityService.host.handleResult( result ) )
            {
                // Once the host is cleared, later results do nothing. On a false result without a
                // handler, polling ends; with one, the update task reruns after 5 seconds.
                UtilityService.setHost( utilityService, null );
            }
            else if ( null != utilityService.handler )
            {
                // retry later
                utilityService.handler.postDelayed( utilityService.updateTask, 5000L );
            }
        }
    }
}
