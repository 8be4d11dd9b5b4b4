/*
 * Notifies when the device seems to be in a new place: each run compares the current location with
 * the position saved in the profile and shows the default notification when they are more than 100
 * km apart or when no position is saved. Without a current location nothing happens. Its enabled
 * flag is read from PreferenceStore and defaults to true.
 */
package com.jalrenix.app.push;

import android.location.Location;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.ProfileService;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.util.LocationHelper;
import com.jalrenix.voice.R;

public class NewCityPush extends Push
{

    private LocationHelper locationHelper;

    public NewCityPush(BaseService baseservice, MAssistantService mainservice)
    {
        super(baseservice, mainservice, R.xml.new_city_push);
        locationHelper = LocationHelper.getInstance(mainservice.getApplicationContext());
    }

    @Override
    public final String getAction()
    {
        return "com.jalrenix.app.NEW_CITY_SERVICE_ACTION";
    }

    @Override
    public final int getDialogId()
    {
        return R.xml.new_city_push;
    }

    @Override
    public final boolean isEnabled()
    {
        return PreferenceStore.getInstance(context).getBoolean(key("enabled"), true);
    }

    @Override
    public final void onSchedule()
    {
        // d1 is the saved longitude and d the saved latitude.
        AssistantPreferenceReader profile = ((ProfileService)service.getService("profile")).getProfile();
        double d1 = profile.getLongitude();
        double d = profile.getLatitude();
        Location location = locationHelper.getLocation();
        if (location != null)
        {
            // 666 marks an unknown saved position
            if (d != 666D && d1 != 666D)
            {
                double d2 = location.getLongitude();
                double d3 = location.getLatitude();
                float af[] = new float[1];
                // distanceBetween takes latitude before longitude for both points and writes the
                // distance in meters to af[0]; 100000 meters is 100 km.
                Location.distanceBetween(d, d1, d3, d2, af);
                if (af[0] > 100000F)
                {
                    notifyDefault();
                }
            } else
            {
                notifyDefault();
            }
        }
    }
}
