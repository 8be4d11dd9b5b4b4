/*
 * Runnable that, while the utility service has a host, builds a request for the service name with
 * the app's variable store and sends it. The utility's network listener receives the response.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.skills.variables.VariableStore;

final class BillingInitTask implements Runnable
{
    private UtilityService utility;

    BillingInitTask( UtilityService utility )
    {
        this.utility = utility;
    }

    @Override public final void run()
    {
        if ( null != utility.host )
        {
            VariableStore store = VariableStore.getInstance( utility.host.getApplicationContext() );
            StringUtils.createRequest( utility.host, null, utility.serviceName, null, store ).send( null, utility.networkListener );
        }
    }
}
