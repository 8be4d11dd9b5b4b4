// Stand-in for the SVOX Prompter engine (outside native SDK): where the prompter writes its PCM (22050 Hz, mono, 16 bit).
package svox.prompter;

public abstract class AudioOutputInterface {
	public abstract void ttsPosMarker(String marker);

	public abstract void ttsViseme(int viseme, int duration);

	public abstract void writeAudioData(AudioData data, int count) throws ResultCode;

	/** Blocks until everything written has been heard. */
	public abstract void waitUntilProcessed();

	/** One chunk of samples from the engine. */
	public static final class AudioData {
		private final short[] samples;

		public AudioData(short[] samples) {
			this.samples = samples;
		}

		public short[] value() {
			return samples;
		}
	}

	public static final class ResultCode extends Exception {
		public static final ResultCode AUDIO_ERROR = new ResultCode("audio error");

		private ResultCode(String message) {
			super(message);
		}
	}
}
