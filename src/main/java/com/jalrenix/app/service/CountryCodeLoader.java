package com.jalrenix.app.service;

import android.util.Log;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.voice.BuildConfig;

/**
 * Looks up the country calling code on its own thread, then passes it to UnitsService.applyCountryDefaults
 * or waits on the profile.
 */
final class CountryCodeLoader extends Thread
{
    private UnitsService units;

    CountryCodeLoader( UnitsService units )
    {
        this.units = units;
    }

    @Override public final void run()
    {
        String countryCallCode = StringUtils.getCountryCode();

        ProfileService profileService = ( ProfileService )units.host.getService( "profile" );
        // Without the profile service the code found here is applied, and no listener waits for
        // a later one.
        if ( profileService == null )
        {
            if ( countryCallCode != null )
            {
                UnitsService.applyCountryDefaults( units, countryCallCode );
            }
            return;
        }

        AssistantPreferenceReader prefs = profileService.getPreferenceReader();
        // The StringUtils code wins; the profile value is only a fallback.
        if ( countryCallCode == null )
        {
            countryCallCode = prefs.getCountryCode();
        }

        if ( countryCallCode != null )
        {
            if ( BuildConfig.DEBUG )
            {
                Log.d( UnitsService.TAG, "country code: " + countryCallCode );
            }

            UnitsService.applyCountryDefaults( units, countryCallCode );
        }
        else
        {
            // wait until the profile reports a country code
            prefs.addListener( units.listener );
        }
    }
}
