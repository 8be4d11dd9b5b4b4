// Stand-in for the SVOX Prompter engine's JNI buffer helper (outside native SDK).
package svox.jni;

import java.util.Arrays;

public final class AudioBuffers {
	public static short[] fromUserdataToShortArray(short[] data, int count) {
		return data.length == count ? data : Arrays.copyOf(data, count);
	}
}
