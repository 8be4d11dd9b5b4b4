/*
 * Profile listener that sets unit defaults from the profile's country code once one is available,
 * then unregisters itself.
 */
package com.jalrenix.app.service;

import android.util.Log;

import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.service.preferences.ServiceCallback;
import com.jalrenix.voice.BuildConfig;

final class ProfileCountryCallback extends ServiceCallback
{
    private UnitsService units;

    ProfileCountryCallback( UnitsService units )
    {
        this.units = units;
    }

    /**
     * Requires the profile service to be registered. If degrees and windspeed are both already
     * set, it only unregisters. Otherwise it stays registered until a non-null country code
     * arrives, which is applied before the listener is removed.
     */
    @Override public final void onReady()
    {
        AssistantPreferenceReader prefs = ( ( ProfileService )units.host.getService( "profile" ) ).getPreferenceReader();

        if ( null != units.getDegrees() && null != units.getWindspeed() )
        {
            prefs.removeListener( this );
            return;
        }

        final String countryCallCode = prefs.getCountryCode();
        if ( null != countryCallCode )
        {
            if ( BuildConfig.DEBUG )
            {
                Log.d( UnitsService.TAG, "country code from profile: " + countryCallCode );
            }

            UnitsService.applyCountryDefaults( units, countryCallCode );
            prefs.removeListener( this );
        }
    }

    @Override public final void onDisconnected() {}
}
