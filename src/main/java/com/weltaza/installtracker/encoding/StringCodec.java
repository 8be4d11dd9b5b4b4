package com.weltaza.installtracker.encoding;

/**
 * Base64 as the install tracker sends its data: 3 bytes become 4 characters of the alphabet, with
 * '=' padding. Option bit 16 selects the URL-safe alphabet ('-' and '_'). Also hex text of digests.
 */
public final class StringCodec {
	private static final byte[] STANDARD =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
	private static final byte[] URL_SAFE =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();
	/** -5 marks white space (skipped), -1 the padding sign, -9 a character outside the alphabet. */
	private static final byte WHITE_SPACE = -5, EQUALS_SIGN = -1, INVALID = -9;

	private StringCodec() {
	}

	public static byte[] getAlphabet(int options) {
		return (options & 16) == 16 ? URL_SAFE : STANDARD;
	}

	public static byte[] getDecodabet(int options) {
		byte[] decodabet = new byte[128];
		java.util.Arrays.fill(decodabet, INVALID);
		byte[] alphabet = getAlphabet(options);
		for (int i = 0; i < alphabet.length; i++) {
			decodabet[alphabet[i]] = (byte) i;
		}
		decodabet[' '] = decodabet['\t'] = decodabet['\n'] = decodabet['\r'] = WHITE_SPACE;
		decodabet['='] = EQUALS_SIGN;
		return decodabet;
	}

	/** Encodes numBytes (1 to 3) of source into the 4 characters of out, which it returns. */
	public static byte[] encode3to4(byte[] out, byte[] source, int numBytes, int options) {
		byte[] alphabet = getAlphabet(options);
		int bits = (numBytes > 0 ? (source[0] & 0xFF) << 16 : 0)
				| (numBytes > 1 ? (source[1] & 0xFF) << 8 : 0)
				| (numBytes > 2 ? source[2] & 0xFF : 0);
		out[0] = alphabet[bits >>> 18];
		out[1] = alphabet[(bits >>> 12) & 0x3F];
		out[2] = numBytes > 1 ? alphabet[(bits >>> 6) & 0x3F] : (byte) '=';
		out[3] = numBytes > 2 ? alphabet[bits & 0x3F] : (byte) '=';
		return out;
	}

	/** Decodes 4 characters of source into dest; returns the number of bytes written (1 to 3). */
	public static int decode4to3(byte[] source, byte[] dest, int options) {
		byte[] decodabet = getDecodabet(options);
		int bits = (decodabet[source[0]] << 18) | (decodabet[source[1]] << 12);
		dest[0] = (byte) (bits >>> 16);
		if (source[2] == '=') {
			return 1;
		}
		bits |= decodabet[source[2]] << 6;
		dest[1] = (byte) (bits >>> 8);
		if (source[3] == '=') {
			return 2;
		}
		bits |= decodabet[source[3]];
		dest[2] = (byte) bits;
		return 3;
	}

	public static String encode(byte[] data) {
		StringBuilder text = new StringBuilder();
		byte[] out = new byte[4];
		byte[] group = new byte[3];
		for (int i = 0; i < data.length; i += 3) {
			int n = Math.min(3, data.length - i);
			System.arraycopy(data, i, group, 0, n);
			text.append(new String(encode3to4(out, group, n, 0)));
		}
		return text.toString();
	}

	public static String decode(String text) {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try {
			Base64OutputStream stream = new Base64OutputStream(bytes, 0);
			stream.write(text.getBytes());
			stream.close();
		} catch (java.io.IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		return new String(bytes.toByteArray());
	}

	public static String toHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}
}
