/*
 * Runnable that hands an enabled value, fixed at construction, to the utility service's mic
 * listener when run.
 */
package com.jalrenix.app.service;

final class FlagSetter implements Runnable
{
    private UtilityService utilityService;
    private boolean enabled;

    FlagSetter( UtilityService utilityService, boolean enabled )
    {
        this.utilityService = utilityService;
        this.enabled = enabled;
    }

    @Override public final void run()
    {
        utilityService.micListener.setEnabled( enabled );
    }
}
