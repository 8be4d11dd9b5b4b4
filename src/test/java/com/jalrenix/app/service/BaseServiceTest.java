/*
 * Checks, under Robolectric, that the running assistant service hands out each named service as
 * the expected class, and that variable reads and writes, preference changes and script method
 * calls each reach the handler the service overrides. Every test gets a fresh Device with its
 * backend started, the service it starts, and a plain Activity that script calls receive as their
 * context. Unknown names must end in a ServiceException whose message names the owner and the
 * member. The after-hook stops the device unless a test has already stopped it.
 */
package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.skills.variables.VariableType;
import com.jalrenix.app.statemachine.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The service framework: MAssistantService makes every service of raw/services, and each name of
 * a job reaches the service's own code, whichever name the service overrides.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {
  private Device device;
  private MAssistantService service;
  private Activity activity;
  /**
   * Set by a test that stops the device itself, so the after-hook does not stop it a second time.
   */
  private boolean stopped;

  @Before
  public void start() throws Exception {
    device = new Device();
    device.startBackend();
    service = device.startService();
    // setup() takes the Activity through its lifecycle; it is passed to every callMethod, and a
    // method that starts a screen does so from it, as the wardrobe check reads back from its
    // shadow.
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void stop() {
    if (!stopped) {
      device.stop();
    }
  }

  @Test
  public void everyServiceOfRawServicesRunsUnderItsName() {
    // Each pair is the lookup name and the expected simple class name; the lookup name is also the
    // assertion message, so a failure tells which service broke.
    String[][] names = {{"errors", "ErrorService"}, {"statistics", "StatisticsService"}, {"profile", "ProfileService"},
        {"assistant", "AssistantService"}, {"utils", "UtilityService"}, {"time", "TimeService"}, {"units", "UnitsService"},
        {"R", "ResourceService"}, {"VoiceCommand", "VoiceCommandService"}, {"verifier", "VerifierService"},
        {"versions", "VersionsService"}, {"catalog", "CatalogService"}, {"cart", "CartService"},
        {"wallet", "WalletService"}, {"offerwall", "OfferWallService"}, {"sn", "SocialNetworkService"},
        {"city", "CityService"}, {"events", "EventsService"}, {"animations", "AnimationService"},
        {"download", "DownloadService"}, {"speech", "SpeechService"}, {"player", "MediaPlayer"},
        {"webservice", "WebService"}, {"app", "AppService"}, {"learning", "LearningService"},
        {"skills", "SkillsService"}, {"magazine", "MagazineService"}, {"notifications", "NotificationManager"},
        {"alarm", "AlarmClockService"}, {"services", "ServiceManager"}};
    for (String[] name : names) {
      BaseService found = service.getService(name[0]);
      assertEquals(name[0], name[1], found.getClass().getSimpleName());
      // cart, catalog, wallet, utils and verifier override getName, the others getServiceName
      assertEquals(name[0], found.getServiceName());
      assertEquals(name[0], found.getName());
    }
  }

  @Test
  public void eachNameOfAJobReachesTheServicesOwnCode() {
    // time overrides getValue/getValueType, R getProperty, units setValue, offerwall setProperty
    assertEquals(VariableType.DATE, service.getService("time").getVariableType("currentDate"));
    assertTrue(service.getService("time").getProperty("current") instanceof Long);
    assertEquals("Voice Assistant", service.getService("R").getVariable("string.app_name"));
    service.getService("units").setVariable("windspeed", "metres_per_second");
    assertEquals("metres_per_second", service.getService("units").getPreference("windspeed"));
    // The change arrives as the text "false" but must read back as a Boolean and be written to the
    // preference store under the owner-prefixed key "offerwall.freeOnly"; the default of true
    // makes a false read prove that a write happened.
    service.getService("offerwall").onPreferenceChanged("freeOnly", "false");
    assertEquals(Boolean.FALSE, service.getService("offerwall").getValue("freeOnly"));
    assertFalse(PreferenceStore.getInstance(service).get("offerwall.freeOnly", true));
    assertEquals(VariableType.INTEGER, service.getService("wallet").getValueType("minPayment"));
    // a script's call: utils overrides executeMethod(String, Object), areLocationsNear the n-arg form
    assertEquals(Boolean.TRUE, call("utils", "getFirstWord", "  open the door "));
    assertEquals("open", service.getService("utils").getVariable("firstWord"));
    // the script's Activity reaches the forms that take one, past those that don't
    assertEquals(Boolean.TRUE, call("wallet", "main"));
    assertEquals(Boolean.TRUE, call("catalog", "showWardrobe"));
    // showWardrobe starts its screen from the Activity passed to the call, so the intent is taken
    // from that Activity's shadow.
    assertEquals("com.jalrenix.app.wardrobe.WardrobeActivity",
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void unknownNamesThrowServiceException() {
    // Eight owners; catalog is checked for unknown variables but left out of the unknown-method
    // check below.
    String[] owners = {"utils", "time", "catalog", "wallet", "cart", "units", "profile", "services"};
    for (String owner : owners) {
      BaseService s = service.getService(owner);
      try {
        s.getVariable("noSuchVariable");
        fail(owner + " read an unknown variable");
      } catch (ServiceException expected) {
        // The message is "Unknown variable " then owner, a dot and the name, e.g. "Unknown
        // variable utils.noSuchVariable"; for a write only the exception type is checked.
        assertEquals("Unknown variable " + owner + ".noSuchVariable", expected.getMessage());
      }
      try {
        s.setVariable("noSuchVariable", "1");
        fail(owner + " wrote an unknown variable");
      } catch (ServiceException expected) {
        // the script reports "Unknown variable"
      }
      if (!"catalog".equals(owner)) {
        try {
          // The call passes the test's Activity and null as the second argument, the same shape
          // the call helper uses.
          s.callMethod(activity, null, "noSuchMethod", new Object[] {"1"});
          fail(owner + " ran an unknown method");
        } catch (ServiceException expected) {
          assertEquals("Unknown method " + owner + ".noSuchMethod", expected.getMessage());
        }
      }
    }
  }

  @Test
  public void anAutostartServiceNeedsConnectionUntilInformed() {
    BaseService manager = service.getService("services");
    BaseService networks = service.getService("sn");
    // The text "false" is accepted here and a Boolean below, so informed takes both forms.
    networks.setVariable("informed", "false");
    assertEquals(Boolean.TRUE, manager.getVariable("needsConnection"));
    // The connection state is "services_connect." followed by the name of the service still
    // waiting, here sn.
    assertEquals("services_connect.sn", manager.getVariable("connectionState"));
    // the services_connect dialog marks it once the user has connected
    networks.setVariable("informed", Boolean.TRUE);
    assertEquals(Boolean.TRUE, networks.getVariable("informed"));
    assertEquals(Boolean.FALSE, manager.getVariable("needsConnection"));
    // With no service left uninformed, the manager reports no connection state at all.
    assertNull(manager.getVariable("connectionState"));
    // services without a connection state are always informed
    assertEquals(Boolean.TRUE, service.getService("time").getVariable("informed"));
  }

  @Test
  public void shutdownReleasesWhatServicesHold() {
    MediaPlayer player = (MediaPlayer) service.getService("player");
    // The manager must hold pushes before shutdown so that the empty list afterwards shows the
    // shutdown released them.
    assertFalse(((ServiceManager) service.getService("services")).getPushes().isEmpty());
    device.stop(); // the system ends the service
    stopped = true;
    // MediaPlayer overrides release, ServiceManager release, the others stop/onStop
    assertTrue(shadowOf(device.app).getUnboundServiceConnections().contains(player));
    assertTrue(BaseService.getPushes(service).isEmpty());
  }

  /**
   * Runs a method as a script would: the test's Activity as context, null as the second argument,
   * and the varargs as the argument array.
   */
  private Object call(String owner, String method, Object... args) {
    return service.getService(owner).callMethod(activity, null, method, args);
  }
}
