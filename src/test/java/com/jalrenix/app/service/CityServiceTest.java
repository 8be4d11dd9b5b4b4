/*
 * Feeds Robolectric's shadow LocationManager a GPS fix at a fixed position, with the network
 * provider turned off, then has the city service load and checks that the profile's latitude and
 * longitude carry that fix. The Device is made per test instance and stopped after the test.
 */
package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "city" service ties the user's city to where the device is. A class of its own: LocationHelper
 * keeps the LocationManager of the process's first service start.
 */
@RunWith(RobolectricTestRunner.class)
public class CityServiceTest {
  private final Device device = new Device();

  @After
  public void stop() {
    device.stop();
  }

  @Test
  public void cityKeepsTheDevicePosition() throws Exception {
    device.startBackend();
    MAssistantService service = device.startService();
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(51.5);
    here.setLongitude(-0.12);
    here.setTime(System.currentTimeMillis());
    LocationManager locations = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    shadowOf(locations).simulateLocation(here);
    ((CityService) service.getService("city")).load();
    // The doubles 51.5 and -0.12 read back as the strings "51.5" and "-0.12", so the profile keeps
    // them without padding or fixed decimal places.
    assertEquals("51.5", service.getService("profile").getVariable("latitude"));
    assertEquals("-0.12", service.getService("profile").getVariable("longitude"));
  }
}
