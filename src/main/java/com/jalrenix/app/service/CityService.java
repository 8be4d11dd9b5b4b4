package com.jalrenix.app.service;

import android.location.Location;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.util.LocationHelper;

/**
 * The "city" service: ties the user's city to where the device is, so the new-city push can tell
 * when the user has moved.
 */
public class CityService extends BaseService {

  public CityService(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "city";
  }

  /** Stores the device's location as the position of the user's city; nothing when it is unknown. */
  public void load() {
    Location location = LocationHelper.getInstance(context).getLocation();
    if (location != null) {
      AssistantPreferenceReader profile = AssistantPreferenceReader.getInstance(context);
      profile.set("latitude", String.valueOf(location.getLatitude()));
      profile.set("longitude", String.valueOf(location.getLongitude()));
    }
  }
}
