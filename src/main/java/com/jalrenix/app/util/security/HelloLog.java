package com.jalrenix.app.util.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.jalrenix.app.util.AppConfig;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's signature check: the installed package must be signed only by the publisher's
 * certificate, whose SHA-256 fingerprint (hex, colons allowed) the build configuration names as
 * AppConfig "SIGNATURE_SHA256". Without that value, or with an unsigned or re-signed package, the
 * check fails. A passed check also makes the publisher's keys the ones downloaded skills must be
 * signed with (SignatureVerifier).
 */
public final class HelloLog {
	private static volatile List<PublicKey> publisherKeys = new ArrayList<PublicKey>();

	public static boolean verifySignature(Context context) {
		String expected = AppConfig.getInstance(context).getString("SIGNATURE_SHA256", null);
		if (expected == null) {
			return false;
		}
		expected = expected.replace(":", "");
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return false;
			}
			List<PublicKey> keys = new ArrayList<PublicKey>();
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			for (Signature signature : signatures) {
				byte[] certificate = signature.toByteArray();
				if (!expected.equalsIgnoreCase(toHex(MessageDigest.getInstance("SHA-256").digest(certificate)))) {
					return false;
				}
				keys.add(factory.generateCertificate(new ByteArrayInputStream(certificate)).getPublicKey());
			}
			publisherKeys = keys;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isValid(Context context) {
		return verifySignature(context);
	}

	/** Keys of the certificates of the last passed check; empty before one. */
	static List<PublicKey> getPublisherKeys() {
		return publisherKeys;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}
}
