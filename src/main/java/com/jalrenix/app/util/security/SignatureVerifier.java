package com.jalrenix.app.util.security;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Checks a downloaded skill folder: META-INF/MANIFEST.MF lists every other file of the folder
 * ("Name: relative/path" with "SHA-256-Digest: base64") and META-INF/SKILL.SIG holds the Base64
 * SHA256withRSA signature of MANIFEST.MF, made by the app's publisher (the key of the certificate
 * HelloLog checked). A missing, extra or changed file, or a signature by anyone else, fails.
 */
public final class SignatureVerifier {
	private static final String MANIFEST = "META-INF/MANIFEST.MF";
	private static final String SIGNATURE = "META-INF/SKILL.SIG";

	public static boolean verify(File dir) {
		try {
			byte[] manifestBytes = read(new File(dir, MANIFEST));
			byte[] signature = Base64.decode(read(new File(dir, SIGNATURE)), Base64.DEFAULT);
			if (!isSignedByPublisher(manifestBytes, signature)) {
				return false;
			}
			Map<String, Attributes> entries = new HashMap<String, Attributes>(
					new Manifest(new ByteArrayInputStream(manifestBytes)).getEntries());
			if (!checkFiles(dir, "", entries)) {
				return false;
			}
			// every listed file must exist
			return entries.isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean isSignedByPublisher(byte[] data, byte[] signature) throws Exception {
		for (PublicKey key : HelloLog.getPublisherKeys()) {
			Signature verifier = Signature.getInstance("SHA256withRSA");
			verifier.initVerify(key);
			verifier.update(data);
			if (verifier.verify(signature)) {
				return true;
			}
		}
		return false;
	}

	/** Checks the files under dir against the entries, removing each one checked. */
	private static boolean checkFiles(File dir, String prefix, Map<String, Attributes> entries) throws Exception {
		File[] files = dir.listFiles();
		if (files == null) {
			return false;
		}
		for (File file : files) {
			String name = prefix + file.getName();
			if (file.isDirectory()) {
				if (!checkFiles(file, name + "/", entries)) {
					return false;
				}
				continue;
			}
			if (MANIFEST.equals(name) || SIGNATURE.equals(name)) {
				continue;
			}
			Attributes attributes = entries.remove(name);
			String digest = attributes == null ? null : attributes.getValue("SHA-256-Digest");
			if (digest == null || !MessageDigest.isEqual(Base64.decode(digest, Base64.DEFAULT),
					MessageDigest.getInstance("SHA-256").digest(read(file)))) {
				return false;
			}
		}
		return true;
	}

	private static byte[] read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int offset = 0;
			int n;
			while (offset < data.length && (n = in.read(data, offset, data.length - offset)) > 0) {
				offset += n;
			}
			return data;
		} finally {
			in.close();
		}
	}
}
