// Stand-in for the VoiceText engine SDK (outside native code): the paul voice (speaker 101); see VoiceDb.
package kr.co.evvitia;

public final class PAUL {
	private static final VoiceDb DB = new VoiceDb("paul", 101, 120);

	public static int LOADTTS(String dbPath, byte[] key) {
		return DB.load(dbPath, key);
	}

	public static void UNLOADTTS() {
		DB.unload();
	}

	public static int LOADUserDict(int dictnum, String file) {
		return DB.loadUserDict(dictnum, file);
	}

	public static int UNLOADUserDict(int dictnum) {
		return DB.unloadUserDict(dictnum);
	}

	public static void SetPitchSpeedVolumePause(int newPitch, int newSpeed, int newVolume, int newPause) {
		DB.setSettings(newPitch, newSpeed, newVolume, newPause);
	}

	public static void SetCommaPause(int millis) {
		DB.setCommaPause(millis);
	}

	/** Values of -1 take the ones set by SetPitchSpeedVolumePause. */
	public static byte[] TextToBuffer(int fmt, String text, int flag, int textPitch, int textSpeed, int textVolume,
			int textPause, int dictIdx, int reserved) {
		return DB.textToBuffer(text, textPitch, textSpeed, textVolume, textPause);
	}
}
