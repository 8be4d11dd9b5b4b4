/*
 * Checks EmailConfirmationActivity as a relay for the confirmation link: it finishes at once and
 * starts Main with the e-mail dialog's start XML id. When the link's query carries a code, the
 * code goes along as EXTRA_TEXT. The first test delivers that intent to a running Main and waits
 * for the dialog to reach the code-entry state with the field filled. The second test checks only
 * the intent, without backend or service.
 */
package com.jalrenix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.animation.Screen;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The link of the address confirmation letter opens Main's e-mail dialog at the code, filled in. */
@RunWith(RobolectricTestRunner.class)
public class EmailConfirmationActivityTest {
  /**
   * JUnit creates a new instance per test, so each test gets its own device.
   */
  private final Device device = new Device();

  @After
  public void stop() {
    device.stop();
  }

  @Test
  public void confirmationLinkOpensTheEmailDialogWithItsCode() throws Exception {
    // The full path needs backend and service because Main runs the dialog that receives the code.
    device.startBackend();
    device.startService();
    Main main = device.launchMain();
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.jalrenix.voice://confirm?code=123456"));
    // setup() drives the activity through creation and resume, so the relay has already handled
    // the link when get() returns.
    EmailConfirmationActivity relay = Robolectric.buildActivity(EmailConfirmationActivity.class, link).setup().get();
    assertTrue(relay.isFinishing());
    Intent started = shadowOf(relay).getNextStartedActivity();
    assertEquals(Main.class.getName(), started.getComponent().getClassName());
    assertEquals(R.xml.notebook_email, started.getIntExtra("EXTRA_START_XML_ID", 0));
    assertEquals("123456", started.getStringExtra("EXTRA_TEXT"));
    // Delivered as a new intent to the Main already shown, the way a running app receives the
    // relay's intent.
    device.mainController.newIntent(started);
    // the dialog opens at the state that asks for the code, the code already in the field
    device.idleUntil(() -> "Enter the code from the letter.".equals(Screen.phrase(main)), 10000);
    assertEquals("notebook_email", main.getCurrentDialog().getModelName());
    EditText field = (EditText) main.getReactionPanel().findViewById(R.id.editText);
    assertEquals("123456", field.getText().toString());
  }

  @Test
  public void aLinkWithAShortQueryStillOpensTheEmailDialog() {
    // A query without code: the relay still opens the e-mail dialog but adds no text extra.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.jalrenix.voice://confirm?a=1"));
    EmailConfirmationActivity relay = Robolectric.buildActivity(EmailConfirmationActivity.class, link).setup().get();
    assertTrue(relay.isFinishing());
    Intent started = shadowOf(relay).getNextStartedActivity();
    assertEquals(R.xml.notebook_email, started.getIntExtra("EXTRA_START_XML_ID", 0));
    assertFalse(started.hasExtra("EXTRA_TEXT"));
  }
}
