/*
 * Runs LicenseChecker against a licensing service binder registered on the Device and records what
 * the checker reports to its callback as text. The binder answers each check with a chosen
 * response code and a signed or unsigned data string. The one test first checks with no licence
 * key in AppConfig. It then sets the public key of the test key store's entry as LICENSE_KEY and
 * varies code, signer, nonce and package one at a time.
 */
package com.jalrenix.app.licensing;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.ILicensingService;
import com.google.android.a.a.j;
import com.jalrenix.app.Device;
import com.jalrenix.app.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The licence check's rules: an answer of the licensing service counts as licensed only when it is
 * signed with the app's licence key (here a key the test makes and configures itself) and carries
 * this check's nonce and package; other answers map to NOT_LICENSED, RETRY or an error.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
  private final Device device = new Device();
  private final List<String> results = new ArrayList<>();
  /**
   * Turns the three callback methods into entries in results, prefixed allow, dontAllow or error,
   * followed by the number passed.
   */
  private final j callback = new j() {
    public void a(int reason) {
      results.add("allow " + reason);
    }

    public void b(int reason) {
      results.add("dontAllow " + reason);
    }

    public void c(int error) {
      results.add("error " + error);
    }
  };

  @Test
  public void answersCountOnlyWhenSignedWithTheLicenceKeyForThisCheck() throws Exception {
    KeyStore keys = Device.testKeys();
    PrivateKey licenceKey = (PrivateKey) keys.getKey("test", "secret".toCharArray());
    PrivateKey otherKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
    // without a configured licence key no signed answer counts
    assertEquals("dontAllow 561", check(0, licenceKey, 0, device.app.getPackageName()));
    // AppConfig's properties field is reached by reflection to set LICENSE_KEY to the
    // certificate's public key, Base64 encoded without line breaks.
    Field field = AppConfig.class.getDeclaredField("properties");
    field.setAccessible(true);
    ((Properties) field.get(AppConfig.getInstance(device.app))).setProperty("LICENSE_KEY",
        Base64.encodeToString(keys.getCertificate("test").getPublicKey().getEncoded(), Base64.NO_WRAP));
    // Codes 0 and 2, signed with the matching key and carrying the right nonce and package, give
    // allow 256; each of the next five checks changes one of these and gets dontAllow 561.
    assertEquals("allow 256", check(0, licenceKey, 0, device.app.getPackageName()));
    assertEquals("allow 256", check(2, licenceKey, 0, device.app.getPackageName()));
    assertEquals("dontAllow 561", check(0, null, 0, device.app.getPackageName()));
    assertEquals("dontAllow 561", check(0, otherKey, 0, device.app.getPackageName()));
    assertEquals("dontAllow 561", check(0, licenceKey, 1, device.app.getPackageName()));
    assertEquals("dontAllow 561", check(0, licenceKey, 0, "other.app"));
    assertEquals("dontAllow 561", check(1, licenceKey, 0, device.app.getPackageName()));
    // These codes are answered without any signature: 4 and 0x101 give dontAllow 291, 0x102 gives
    // error 1 and 3 gives error 3.
    assertEquals("dontAllow 291", check(4, null, 0, null));
    assertEquals("dontAllow 291", check(0x101, null, 0, null));
    assertEquals("error 1", check(0x102, null, 0, null));
    assertEquals("error 3", check(3, null, 0, null));
  }

  /** One check against a licensing service that answers code, its data signed by signer. */
  private String check(int code, PrivateKey signer, int nonceShift, String pkg) throws Exception {
    // The stub answers with data of the form code|nonce|package|1|user|0, the nonce moved by
    // nonceShift: a shift of 1 turns nonce 5 into 6, which no longer matches the check.
    device.registerBinder("com.android.vending.licensing.ILicensingService", "com.android.vending", new ILicensingService.Stub() {
      public void checkLicense(long nonce, String packageName, ILicenseResultListener listener) {
        try {
          String data = code + "|" + (nonce + nonceShift) + "|" + pkg + "|1|user|0";
          String signature = null;
          if (signer != null) {
            // The signature is SHA1withRSA over the UTF-8 bytes of data, Base64 encoded; a null
            // signer sends no signature at all.
            Signature sha1 = Signature.getInstance("SHA1withRSA");
            sha1.initSign(signer);
            sha1.update(data.getBytes("UTF-8"));
            signature = Base64.encodeToString(sha1.sign(), Base64.DEFAULT);
          }
          listener.verifyLicense(code, data, signature);
        } catch (Exception e) {
          // Checked exceptions from signing are rethrown unchecked, since this checkLicense
          // declares none.
          throw new IllegalStateException(e);
        }
      }
    });
    // Clearing results makes index 0 this check's first answer; the wait ends at that answer or
    // after 5 s.
    results.clear();
    new LicenseChecker(device.app, callback).start();
    device.idleUntil(() -> !results.isEmpty(), 5000);
    return results.get(0);
  }
}
