/*
 * Builds a skill folder on disk and signs it in the form the verifier accepts. It then breaks the
 * folder one way at a time, restoring it before the next case, so each false result has a single
 * cause. The package is signed first, and the folder is signed with a private key from the test
 * key store. The helper sign writes a manifest of per-file digests and a detached signature over
 * the manifest's exact bytes.
 */
package com.jalrenix.app.util.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.jalrenix.app.Device;
import com.jalrenix.app.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * A downloaded skill's folder loads only when the publisher whose certificate signs the package
 * (the test's own, Device.signPackage) signed its manifest, and the manifest lists its files as
 * they are.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
  private final Device device = new Device();

  @Test
  public void skillFolderPassesOnlyAsThePublisherSignedIt() throws Exception {
    device.signPackage();
    assertTrue(HelloLog.verifySignature(device.app));
    // The private key kept under the alias "test" in the test key store.
    PrivateKey publisher = (PrivateKey) Device.testKeys().getKey("test", "secret".toCharArray());
    File skill = Files.createTempDirectory("skill").toFile();
    write(skill, "definition.xml", "<skill/>");
    write(skill, "res/hello.txt", "hello");
    write(skill, "META-INF/service.json", "{\"revision\":1}");
    sign(skill, publisher);
    // Passing here also shows that MANIFEST.MF and SKILL.SIG need not list themselves.
    assertTrue(SignatureVerifier.verify(skill));

    // service.json sits under META-INF but is still a listed file, so editing it must fail.
    write(skill, "META-INF/service.json", "{\"revision\":1,\"requiredSkills\":[]}");
    assertFalse("changed service.json", SignatureVerifier.verify(skill));
    write(skill, "META-INF/service.json", "{\"revision\":1}");

    write(skill, "res/hello.txt", "hello!");
    assertFalse("changed file", SignatureVerifier.verify(skill));
    write(skill, "res/hello.txt", "hello");
    // A file the manifest does not list must fail even when every listed file matches.
    write(skill, "extra.txt", "x");
    assertFalse("unlisted file", SignatureVerifier.verify(skill));
    new File(skill, "extra.txt").delete();
    // extra.txt is deleted first, so this case fails only because definition.xml is missing.
    new File(skill, "definition.xml").delete();
    assertFalse("missing file", SignatureVerifier.verify(skill));
    write(skill, "definition.xml", "<skill/>");
    assertTrue(SignatureVerifier.verify(skill));
    // A freshly generated RSA key signs correct digests, so only the signer is wrong.
    sign(skill, KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
    assertFalse("other signer", SignatureVerifier.verify(skill));

    // a package re-signed by anyone else fails the app's own check
    Field field = AppConfig.class.getDeclaredField("properties");
    // Setting the expected fingerprint in the private config to a value that does not match must
    // make the app's own package check fail.
    field.setAccessible(true);
    ((Properties) field.get(AppConfig.getInstance(device.app))).setProperty("SIGNATURE_SHA256", "00:11");
    assertFalse(HelloLog.verifySignature(device.app));
  }

  /**
   * Creates the parent folders so names with a path work, and replaces any earlier content of the
   * file.
   */
  private static void write(File dir, String name, String text) throws Exception {
    File file = new File(dir, name);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes("UTF-8"));
  }

  /** META-INF/MANIFEST.MF with the SHA-256 of the folder's files, and SKILL.SIG its signature by key. */
  private static void sign(File dir, PrivateKey key) throws Exception {
    // The main section carries a version, and each listed file gets a Base64 SHA-256 digest with
    // no line breaks.
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    // Only these three files are listed, so any other file in the folder counts as unlisted.
    for (String name : new String[] {"definition.xml", "res/hello.txt", "META-INF/service.json"}) {
      Attributes entry = new Attributes();
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(new File(dir, name).toPath()));
      entry.putValue("SHA-256-Digest", Base64.encodeToString(digest, Base64.NO_WRAP));
      manifest.getEntries().put(name, entry);
    }
    // The manifest is written to memory once. The same bytes go to MANIFEST.MF and into the
    // signature, so the text on disk is exactly what was signed.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    manifest.write(bytes);
    write(dir, "META-INF/MANIFEST.MF", bytes.toString("UTF-8"));
    Signature signature = Signature.getInstance("SHA256withRSA");
    signature.initSign(key);
    signature.update(bytes.toByteArray());
    // Base64.DEFAULT breaks long output into lines, unlike the digests above.
    write(dir, "META-INF/SKILL.SIG", Base64.encodeToString(signature.sign(), Base64.DEFAULT));
  }
}
