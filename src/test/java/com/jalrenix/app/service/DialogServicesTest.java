/*
 * Checks what the services give dialog scripts: placeholders filled through ResponseFormatter,
 * variable writes from text, value formats and method calls made with a plain Activity. Each test
 * starts a fresh Device, its backend and the service, and stops the device afterwards. Three
 * helpers cover the three ways scripts reach a service.
 */
package com.jalrenix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrenix.app.Device;
import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.assistant.Assistant;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.ResponseFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * What the services offer to dialogs: their variables, formats and methods,
 * reached as the scripts reach them (placeholders, variable writes, method calls).
 */
@RunWith(RobolectricTestRunner.class)
public class DialogServicesTest {
  private Device device;
  private MAssistantService service;
  private Activity activity;

  @Before
  public void start() throws Exception {
    device = new Device();
    device.startBackend();
    service = device.startService();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void stop() {
    device.stop();
  }

  @Test
  public void utilsTimeAndResourcesFillDialogTexts() {
    // The part after the comma is a format, so "{time.current, today}" formats the current time
    // with the today format and yields "today".
    assertEquals("Voice Assistant is com.jalrenix.voice, today",
        text("{R.string.app_name} is {utils.packageName}, {time.current, today}"));
    assertEquals("male", format("utils", "gender", "1"));
    assertEquals("female", format("utils", "gender", "2"));
    // Now plus 86400000 ms, one day, formats as "tomorrow"; the value is passed as text.
    assertEquals("tomorrow", format("time", "today", String.valueOf(System.currentTimeMillis() + 86400000L)));
    call("utils", "getFirstWord", "  weather in London");
    assertEquals("weather", text("{utils.firstWord}"));
    // micVisible takes the texts "false" and "true" and reads back as Booleans.
    service.getService("utils").setVariable("micVisible", "false");
    assertEquals(Boolean.FALSE, service.getService("utils").getVariable("micVisible"));
    service.getService("utils").setVariable("micVisible", "true");
    assertEquals(Boolean.TRUE, service.getService("utils").getVariable("micVisible"));
  }

  @Test
  public void errorsShowTheErrorDialogState() {
    ErrorService errors = service.getErrorService();
    errors.showError("nointernet");
    assertEquals("nointernet", text("{errors.last}"));
    assertTrue(errors.hasErrors());
    // each state of the errors dialog ends with {errors.last}=0
    errors.setVariable("last", 0);
    assertEquals(Boolean.FALSE, errors.hasErrors());
  }

  @Test
  public void catalogCartAndMagazineShowTheProducts() {
    assertEquals(Boolean.FALSE, service.getService("magazine").getVariable("available"));
    assertEquals(Boolean.TRUE, call("catalog", "retreiveAssistants"));
    assertEquals("Anna", ((Assistant) service.getService("catalog").getVariable("assistants.1")).getTitle());
    // The magazine becomes available only once the catalog has retrieved the assistants.
    assertEquals(Boolean.TRUE, service.getService("magazine").getVariable("available"));
    // before the suits are loaded there is no page to show
    assertEquals("error", text("{catalog.currentSuiteState}"));
    assertEquals(Boolean.TRUE, call("catalog", "retrieveSuitesForCurrentAssistant"));
    assertEquals(Boolean.TRUE, service.getService("catalog").getVariable("hasAvailableClothes"));
    // Four outcomes for four products: available, free, not_available, and not_exists for an
    // unknown one.
    assertEquals("available", call("catalog", "getProductStatus", "everyday"));
    assertEquals("free", call("catalog", "getProductStatus", "tracksuit"));
    assertEquals("not_available", call("catalog", "getProductStatus", "evening"));
    assertEquals("not_exists", call("catalog", "getProductStatus", "nosuch"));
    assertEquals(Boolean.TRUE, call("catalog", "retreiveProductInfo", "evening"));
    assertTrue(text("{catalog.productInfo}").contains("\"title\":\"Evening dress\""));
    // an unknown product fails and the table read before stays
    assertEquals(Boolean.FALSE, call("catalog", "retreiveProductInfo", "nosuch"));
    assertTrue(text("{catalog.productInfo}").contains("\"title\":\"Evening dress\""));

    assertEquals(Boolean.TRUE, call("cart", "setProduct", "evening"));
    // setProduct fills the cur_product fields that placeholders read, here the name and a price of
    // 50.
    assertEquals("Evening dress costs 50", text("{cart.cur_product.name} costs {cart.cur_product.price}"));
    service.getService("cart").setVariable("result", "paid");
    assertEquals("paid", service.getService("cart").getVariable("result"));
    assertEquals(Boolean.FALSE, call("cart", "setProduct", "nosuch"));
    // A failed setProduct clears the current product, unlike the catalog's productInfo, which
    // keeps what was read before.
    assertNull(service.getService("cart").getVariable("cur_product.name"));
  }

  @Test
  public void offerwallAndVerifierAnswerBeforeAnyOfferOrLicence() {
    BaseService offers = service.getService("offerwall");
    // Upper-case "TRUE" also parses as true.
    offers.setVariable("freeOnly", "TRUE");
    assertEquals(Boolean.TRUE, offers.getVariable("freeOnly"));
    assertEquals(Boolean.FALSE, offers.getVariable("hasMore"));
    // With no offers loaded the current price reads as an empty string, not null.
    assertEquals("", offers.getVariable("currentOffer.price"));

    // no licensing service answers: the check ends in RETRY, which allows one retry
    device.idleUntil(() -> PreferenceStore.getInstance(service).getBoolean("is_retry_check_license", false), 5000);
    assertEquals(Boolean.TRUE, call("verifier", "checkRetryAccess"));
  }

  @Test
  public void versionsTellsOfTheNewerRelease() {
    // the profile update the service starts with logs in and learns the market
    device.deliverStartedIntents();
    device.idleUntil(() -> PreferenceStore.getInstance(service).getString("CURRENT_AD_ID") != null, 5000);
    assertEquals(Boolean.FALSE, call("versions", "isLastVersion"));
    assertEquals("NON_CRITICAL", service.getService("versions").getVariable("updateImportance"));
    assertEquals("market://details?id=com.jalrenix.voice", text("{versions.updateUrl}"));
    // The update check leaves no error behind, so errors.last formats as "0".
    assertEquals("0", text("{errors.last}"));
    assertEquals(Boolean.TRUE, call("versions", "killUpdateNotifications"));
  }

  private Object call(String owner, String method, Object... args) {
    return service.getService(owner).callMethod(activity, null, method, args);
  }

  private String text(String template) {
    return ResponseFormatter.format(service, template);
  }

  private String format(String owner, String format, Object value) {
    // Formats a value the way a placeholder format would, through the service's ServiceCallbacks
    // side.
    return ((ServiceCallbacks) service.getService(owner)).formatValue(format, value);
  }

  private Intent lastBroadcast() {
    List<Intent> sent = shadowOf(device.app).getBroadcastIntents();
    return sent.get(sent.size() - 1);
  }
}
