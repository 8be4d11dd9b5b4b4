package com.jalrenix.app.service;

import com.jalrenix.app.actions.ValueConsumer;

final class ServiceCheckListener implements ValueConsumer
{
    private UtilityService utilityService;

    ServiceCheckListener( UtilityService utilityService )
    {
        this.utilityService = utilityService;
    }

    /**
     * A null result reaches handleResult as the string "null".
     */
    @Override public final void accept( Object r )
    {
        if ( null != utilityService.host )
        {
            String result = String.valueOf( r );
            // True finishes through access$1800 with null; false polls again.
            if ( utilityService.host.handleResult( result ) )
            {
                UtilityService.access$1800( utilityService, null );
            }
            else if ( null != utilityService.handler )
            {
                // retry later
                utilityService.handler.postDelayed( utilityService.updateTask, 5000L );
            }
        }
    }
}
