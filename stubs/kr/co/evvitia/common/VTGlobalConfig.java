// Stand-in for the VoiceText engine SDK (outside native code): volume, speed, pitch and pause kept in
// the app's shared preferences ("vt_config") and loaded by loadVTConfig; user dictionary per speaker.
package kr.co.evvitia.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class VTGlobalConfig {
	private static int volume = 100;
	private static int speed = 100;
	private static int pitch = 100;
	private static int pause = 0;
	private static final Map dictionaries = new HashMap();

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("vt_config", Context.MODE_PRIVATE);
	}

	public static void setVolume(Context context, int value) {
		volume = value;
		prefs(context).edit().putInt("volume", value).apply();
	}

	public static void setSpeed(Context context, int value) {
		speed = value;
		prefs(context).edit().putInt("speed", value).apply();
	}

	public static void setPitch(Context context, int value) {
		pitch = value;
		prefs(context).edit().putInt("pitch", value).apply();
	}

	public static void loadVTConfig(Context context) {
		SharedPreferences prefs = prefs(context);
		volume = prefs.getInt("volume", volume);
		speed = prefs.getInt("speed", speed);
		pitch = prefs.getInt("pitch", pitch);
		pause = prefs.getInt("pause", pause);
	}

	public static int getVolume() {
		return volume;
	}

	public static int getSpeed() {
		return speed;
	}

	public static int getPitch() {
		return pitch;
	}

	public static int getPause() {
		return pause;
	}

	/** The user dictionary loaded for the speaker, or -1. */
	public static synchronized int getDictidx(int speakerId) {
		Integer index = (Integer) dictionaries.get(Integer.valueOf(speakerId));
		return index == null ? -1 : index.intValue();
	}

	public static synchronized void setDictidx(int speakerId, int index) {
		if (index < 0) {
			dictionaries.remove(Integer.valueOf(speakerId));
		} else {
			dictionaries.put(Integer.valueOf(speakerId), Integer.valueOf(index));
		}
	}
}
