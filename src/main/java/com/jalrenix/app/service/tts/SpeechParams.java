package com.jalrenix.app.service.tts;

/**
 * Speed and pitch given to an engine, in percent of its normal rate (100).
 */
public final class SpeechParams {
	public int speed;
	public int pitch;

	public SpeechParams(int speed, int pitch) {
		this.speed = speed;
		this.pitch = pitch;
	}

	/**
	 * Two nulls are equal; a null and a non-null are not.
	 */
	public static boolean equalParams(SpeechParams first, SpeechParams second) {
		if (first == null || second == null) {
			return first == second;
		}
		return first.speed == second.speed && first.pitch == second.pitch;
	}
}
