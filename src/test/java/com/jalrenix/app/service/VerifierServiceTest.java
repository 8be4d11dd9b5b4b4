package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.android.vending.licensing.LicensingServerStandIn;
import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's own checks, in force: the signature check (nothing the project ships passes it) and the
 * licence check against the Play Store's licensing stand-in, which always refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifierServiceTest {
  private final Device device = new Device();

  @After
  public void stop() {
    device.stop();
    // the stored outcome of a check must not reach the next test's app while the store outlives it
    PreferenceStore.getInstance(device.app).put("is_license_dont_allow", false);
    PreferenceStore.getInstance(device.app).put("is_retry_check_license", false);
  }

  @Test
  public void unsignedPackageIsRefused() {
    Main main = device.launchMain();
    assertEquals(device.app.getString(R.string.toast_fail_signature), ShadowToast.getTextOfLatestToast());
    assertTrue(main.isFinishing());
    assertEquals(Service.START_NOT_STICKY, start());
    // no service runs, so the licence check is never reached
    device.idle(500);
    assertFalse(PreferenceStore.getInstance(device.app).getBoolean("is_retry_check_license", false));
  }

  @Test
  public void licenceRefusedByThePlayStoreShutsTheAppDown() throws Exception {
    device.registerBinder(LicensingServerStandIn.ACTION, "com.android.vending", new LicensingServerStandIn());
    MAssistantService service = device.startService();
    device.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 10000);
    assertEquals(device.app.getString(R.string.toast_fail_licensing), ShadowToast.getTextOfLatestToast());
    assertTrue(PreferenceStore.getInstance(device.app).getBoolean("is_license_dont_allow", false));
    // the stored denial refuses every later start without asking again
    assertEquals(Service.START_NOT_STICKY, start());
    ShadowToast.reset();
    assertTrue(device.launchMain().isFinishing());
    assertEquals(device.app.getString(R.string.toast_fail_licensing), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void checkWithoutLicensingServiceIsRetriedOnce() throws Exception {
    MAssistantService service = device.startService();
    PreferenceStore store = PreferenceStore.getInstance(device.app);
    device.idleUntil(() -> store.getBoolean("is_retry_check_license", false), 10000);
    assertFalse(store.getBoolean("is_license_dont_allow", false));
    // the Play Store is back: the retry asks it, and it refuses
    device.registerBinder(LicensingServerStandIn.ACTION, "com.android.vending", new LicensingServerStandIn());
    assertEquals(Boolean.TRUE, service.getService("verifier").callMethod(null, null, "checkRetryAccess", new Object[0]));
    device.idleUntil(() -> store.getBoolean("is_license_dont_allow", false), 10000);
    assertEquals(Boolean.FALSE, service.getService("verifier").callMethod(null, null, "checkRetryAccess", new Object[0]));
    device.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 10000);
  }

  private int start() {
    return device.service.onStartCommand(new Intent("MAssistantService.START").setClass(device.app, MAssistantService.class), 0, 99);
  }
}
