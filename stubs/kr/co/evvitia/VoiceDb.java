// Stand-in for the VoiceText engine SDK (outside native code): what each voice (PAUL, JULIE, VIOLETA,
// MISAKI, SHOW) does. A voice loads when its database file tts_single_db_<name>.vtdb is in the given
// folder and a licence key is given (the key comes from the app's backend; it is not checked here).
// TextToBuffer gives 16 kHz mono 16-bit PCM: a soft tone, 70 ms per character at speed 100, silent
// on spaces and punctuation, with the comma pause after commas.
package kr.co.evvitia;

import kr.co.evvitia.common.VTGlobalConfig;

import java.io.File;

final class VoiceDb {
	static final int RATE = 16000;
	private final String name;
	private final int speakerId;
	private final double baseHz;
	private boolean loaded;
	private int commaPause;

	VoiceDb(String name, int speakerId, double baseHz) {
		this.name = name;
		this.speakerId = speakerId;
		this.baseHz = baseHz;
	}

	synchronized int load(String dbPath, byte[] key) {
		if (!new File(dbPath, "tts_single_db_" + name + ".vtdb").isFile()) {
			return -1;
		}
		boolean hasKey = false;
		for (int i = 0; key != null && i < key.length && !hasKey; i++) {
			hasKey = key[i] != 0;
		}
		if (!hasKey) {
			return -2;
		}
		loaded = true;
		return 0;
	}

	synchronized void unload() {
		loaded = false;
		VTGlobalConfig.setDictidx(speakerId, -1);
	}

	synchronized int loadUserDict(int dictnum, String file) {
		if (!loaded || file == null || !new File(file).isFile()) {
			return -1;
		}
		VTGlobalConfig.setDictidx(speakerId, dictnum);
		return 0;
	}

	synchronized int unloadUserDict(int dictnum) {
		if (VTGlobalConfig.getDictidx(speakerId) != dictnum) {
			return -1;
		}
		VTGlobalConfig.setDictidx(speakerId, -1);
		return 0;
	}

	synchronized void setCommaPause(int millis) {
		commaPause = Math.max(0, millis);
	}

	/** The voice's settings, which a text's values of -1 take. */
	private int[] settings = {100, 100, 100, 0};

	synchronized void setSettings(int pitch, int speed, int volume, int pause) {
		settings = new int[] {pitch, speed, volume, pause};
	}

	synchronized byte[] textToBuffer(String text, int pitch, int speed, int volume, int pause) {
		pitch = pitch < 0 ? settings[0] : pitch;
		speed = speed < 0 ? settings[1] : speed;
		volume = volume < 0 ? settings[2] : volume;
		pause = pause < 0 ? settings[3] : pause;
		if (!loaded || text == null) {
			return null;
		}
		int letter = RATE * 7 / Math.max(1, speed); // 70 ms at speed 100
		int comma = RATE * commaPause / 1000;
		int total = RATE * Math.max(0, pause) / 1000;
		for (int i = 0; i < text.length(); i++) {
			total += letter + (text.charAt(i) == ',' ? comma : 0);
		}
		byte[] pcm = new byte[total * 2];
		double hz = baseHz * Math.max(1, pitch) / 100;
		double amplitude = Math.min(12000, 20.0 * volume);
		int pos = 0;
		for (int i = 0; i < text.length(); i++) {
			boolean voiced = Character.isLetterOrDigit(text.charAt(i));
			for (int s = 0; s < letter; s++, pos++) {
				if (voiced) {
					short v = (short) (amplitude * Math.sin(Math.PI * s / letter) * Math.sin(2 * Math.PI * hz * pos / RATE));
					pcm[pos * 2] = (byte) v;
					pcm[pos * 2 + 1] = (byte) (v >> 8);
				}
			}
			if (text.charAt(i) == ',') {
				pos += comma;
			}
		}
		return pcm;
	}
}
