/*
 * Checks that profile and assistant values set by dialogs are stored, sent to the backend and read
 * back from it. Setup removes the stored known flag before the service starts, then delivers the
 * intents started at launch so the start-up work runs. Server state is read through the app's own
 * request layer, and the test waits, with device.idleUntil, for each upload to show there. One
 * test takes the network away to show that an assistant name set offline is sent once a
 * connectivity broadcast reports the network again.
 */
package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.api.ImageDownloader;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestParam;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.ResponseFormatter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user's profile and what the user told about the assistant: set by dialogs, sent to the
 * backend (the stand-in on loopback) and read back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileServicesTest {
  private Device device;
  private MAssistantService service;

  @Before
  public void start() throws Exception {
    device = new Device();
    device.startBackend();
    // Removed before the service starts so the assistant's known flag starts false, as the second
    // test expects.
    PreferenceStore.getInstance(device.app).remove("assistant.known.default");
    service = device.startService();
    device.deliverStartedIntents();
  }

  @After
  public void stop() {
    device.stop();
  }

  @Test
  public void profileFieldsGoToTheServerAndComeBack() throws Exception {
    BaseService profile = service.getService("profile");
    profile.setVariable("name", "Ann");
    profile.setVariable("eMail", "ann@example.com");
    Calendar birthday = Calendar.getInstance();
    birthday.set(1990, Calendar.MAY, 17);
    profile.setVariable("rawBirthday", birthday);
    // A Calendar written as the birthday reads back as its epoch milliseconds in text.
    assertEquals(String.valueOf(birthday.getTimeInMillis()), profile.getVariable("rawBirthday"));

    // the e-mail is confirmed with the code the server mailed
    assertEquals(Boolean.TRUE, profile.callMethod(null, null, "requestConfirmationCode", new Object[0]));
    List<String> mail = device.backend.getMail();
    // Takes the code from the last mail the backend recorded, the first run of digits after
    // "code=".
    Matcher code = Pattern.compile("code=(\\d+)").matcher(mail.get(mail.size() - 1));
    assertTrue(code.find());
    assertEquals(Boolean.FALSE, profile.callMethod(null, null, "confirmEmail", new Object[] {"000000"}));
    assertEquals(Boolean.TRUE, profile.callMethod(null, null, "confirmEmail", new Object[] {code.group(1)}));

    // the profile the service loads on ACTION_UPDATE_PROFILE is the server's
    AssistantPreferenceReader.getInstance(service).set("name", null);
    service.onStartCommand(new Intent("com.jalrenix.app.ACTION_UPDATE_PROFILE").setClass(service, MAssistantService.class),
        0, 50);
    device.idleUntil(() -> "Ann".equals(profile.getVariable("name")), 5000);
    assertEquals("ann@example.com", ResponseFormatter.format(service, "{profile.eMail}"));
    device.idleUntil(() -> AssistantPreferenceReader.isMailConfigured(service), 5000);

    // a new address is unconfirmed until its own code, here and in the profile the server keeps
    profile.setVariable("eMail", "dora@example.org");
    // A changed address is at once unconfirmed locally; the server's copy then gets the new
    // address without an emailConfirmed field.
    assertFalse(AssistantPreferenceReader.isMailConfigured(service));
    device.idleUntil(() -> "dora@example.org".equals(server(new Request(RequestType.RETRIEVE_PROFILE)).optString("eMail")), 5000);
    assertFalse(server(new Request(RequestType.RETRIEVE_PROFILE)).has("emailConfirmed"));
  }

  @Test
  public void assistantNameAndKnownStatusReachTheServer() throws Exception {
    // the catalog stores the current assistant (id 1) that the preferences belong to
    service.getService("catalog").callMethod(null, null, "retreiveAssistants", new Object[0]);
    BaseService assistant = service.getService("assistant");
    assistant.setVariable("name", "Kate");
    assertEquals("Kate", ResponseFormatter.format(service, "{assistant.name}"));
    // The name change starts an upload intent that Robolectric only records, so it is delivered
    // here.
    device.deliverStartedIntents();
    device.idleUntil(() -> "Kate".equals(serverPreferences().optString("name")), 5000);

    assertEquals(Boolean.FALSE, assistant.getVariable("known"));
    assertEquals(Boolean.TRUE, assistant.callMethod(null, null, "setKnown", new Object[0]));
    assertEquals(Boolean.TRUE, assistant.getVariable("known"));
    device.deliverStartedIntents();
    device.idleUntil(() -> serverPreferences().optBoolean("known"), 5000);
  }

  @Test
  public void aNameSetOfflineIsSentWhenTheNetworkReturns() throws Exception {
    service.getService("catalog").callMethod(null, null, "retreiveAssistants", new Object[0]);
    ShadowConnectivityManager network = shadowOf((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE));
    // Keeps the current network info so it can be restored after the broadcast announcing no
    // network.
    NetworkInfo online = ((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    network.setActiveNetworkInfo(null);
    service.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    device.idle(100);

    service.getService("assistant").setVariable("name", "Mia");
    device.deliverStartedIntents();
    // Gives the offline attempt time to run and fail before the network comes back.
    device.idle(500);
    network.setActiveNetworkInfo(online);
    // Restoring the network alone sends nothing; only the broadcast below makes the service send
    // the name.
    assertTrue(!"Mia".equals(serverPreferences().optString("name")));
    service.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    device.deliverStartedIntents();
    device.idleUntil(() -> "Mia".equals(serverPreferences().optString("name")), 5000);
  }

  /** The assistant preferences the server holds for assistant 1, read through the app's request layer. */
  private JSONObject serverPreferences() {
    Request read = new Request(RequestType.RETRIEVE_ASSISTANT_PREFERENCES);
    read.addParam(RequestParam.PRODUCT_ID, 1L);
    return server(read);
  }

  private JSONObject server(Request read) {
    try {
      // Checked failures become AssertionError so the lambdas passed to idleUntil can call this.
      return ImageDownloader.getInstance(service).execute(read).getDataObject();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}
