// Stand-in for the SVOX Prompter engine (outside native SDK). playString speaks on its own thread:
// PLAYING, the samples through the audio output, then IDLE. The samples are a soft tone, 60 ms per
// character at speed 100, silent on spaces and punctuation, at the set pitch.
package svox.prompter;

public class PrompterInterface {
	private static final int RATE = 22050;
	private final String name;
	private AudioOutputInterface output;
	private PrompterEventAdapter adapter;
	private int pitch = 100;
	private int speed = 100;
	private String vendor;
	private String voice;
	private Thread worker;
	private volatile boolean aborted;

	PrompterInterface(String name) {
		this.name = name;
	}

	public synchronized void setAudioOutput(AudioOutputInterface output) throws ResultCode {
		this.output = output;
	}

	public synchronized void setEventAdapter(PrompterEventAdapter adapter) throws ResultCode {
		this.adapter = adapter;
	}

	public synchronized void setVoice(String vendor, String voice) throws ResultCode {
		if (vendor == null || voice == null) {
			throw new ResultCode("no voice");
		}
		this.vendor = vendor;
		this.voice = voice;
	}

	public synchronized void setParam(TTSParamId id, int value) throws ResultCode {
		if (value <= 0) {
			throw new ResultCode("bad value " + value + " for " + id);
		}
		if (id == TTSParamId.PITCH) {
			pitch = value;
		} else {
			speed = value;
		}
	}

	/** Stops the utterance in progress; its IDLE event has been sent when this returns. */
	public void abort() throws ResultCode {
		Thread running;
		synchronized (this) {
			running = worker;
			worker = null;
		}
		if (running != null && running != Thread.currentThread()) {
			aborted = true;
			running.interrupt();
			try {
				running.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void playString(String text, String mode) throws ResultCode {
		if (voice == null) {
			throw new ResultCode("no voice set for " + name + " (" + mode + ")");
		}
		abort();
		aborted = false;
		final short[] samples = synthesize(text == null ? "" : text);
		final AudioOutputInterface out = output;
		final PrompterEventAdapter events = adapter;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				play(samples, out, events);
			}
		}, "svox-" + vendor + voice);
		synchronized (this) {
			worker = thread;
		}
		thread.start();
	}

	private void play(short[] samples, AudioOutputInterface out, PrompterEventAdapter events) {
		send(events, PState.PLAYING);
		try {
			if (out != null) {
				int chunk = RATE / 10;
				for (int pos = 0; pos < samples.length && !aborted; pos += chunk) {
					int count = Math.min(chunk, samples.length - pos);
					short[] part = new short[count];
					System.arraycopy(samples, pos, part, 0, count);
					out.writeAudioData(new AudioOutputInterface.AudioData(part), count);
				}
				if (!aborted) {
					out.waitUntilProcessed();
				}
			}
		} catch (Exception e) {
			// an audio error ends the utterance
		}
		synchronized (this) {
			if (worker == Thread.currentThread()) {
				worker = null;
			}
		}
		send(events, PState.IDLE);
	}

	private static void send(PrompterEventAdapter events, PState state) {
		if (events != null && !events.isDeleted()) {
			events.eventStateChanged(state);
		}
	}

	private short[] synthesize(String text) {
		int syllable = RATE * 18 / speed; // 180 ms at speed 100, a letter takes a third
		short[] samples = new short[Math.max(text.length() * (syllable / 3), syllable)];
		double frequency = 140.0 * pitch / 100;
		for (int i = 0; i < samples.length; i++) {
			int letter = Math.min(text.length() - 1, i / Math.max(1, syllable / 3));
			boolean voiced = letter >= 0 && Character.isLetterOrDigit(text.charAt(letter));
			double envelope = Math.sin(Math.PI * (i % syllable) / syllable);
			samples[i] = voiced ? (short) (3000 * envelope * Math.sin(2 * Math.PI * frequency * i / RATE)) : 0;
		}
		return samples;
	}
}
