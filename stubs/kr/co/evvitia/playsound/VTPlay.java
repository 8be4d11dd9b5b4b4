// Stand-in for the VoiceText engine SDK (outside native code): the sound player. vtPlayTTS speaks
// VTPlayback.text with VTPlayback.speakerID on its own thread (PCM from VTRequest.textToBuffer into
// PlaysoundAudio.audioTrack) and sends message 3 to the handler when it has been heard, or at once
// when the voice gives no sound. A stopped utterance sends nothing.
package kr.co.evvitia.playsound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import kr.co.evvitia.VTRequest;
import kr.co.evvitia.common.VTPlayback;

public class VTPlay {
	private static final int RATE = 16000;
	private final Handler handler;
	private Thread worker;
	private volatile boolean stopped;

	public VTPlay(Handler handler) {
		this.handler = handler;
	}

	public void vtPlayTTS() {
		vtStopTTS();
		final String text = VTPlayback.text;
		final int speaker = VTPlayback.speakerID;
		stopped = false;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				play(text, speaker);
			}
		}, "vt-play");
		synchronized (this) {
			worker = thread;
		}
		thread.start();
	}

	public void vtStopTTS() {
		Thread running;
		synchronized (this) {
			running = worker;
			worker = null;
		}
		stopped = true;
		PlaysoundAudio.isPaused = false;
		if (running != null && running != Thread.currentThread()) {
			running.interrupt();
			try {
				running.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		AudioTrack track = PlaysoundAudio.audioTrack;
		if (track != null) {
			track.pause();
			track.flush();
		}
	}

	public void vtPauseTTS() {
		PlaysoundAudio.isPaused = true;
		PlaysoundAudio.pauseWrite = true;
		if (PlaysoundAudio.audioTrack != null) {
			PlaysoundAudio.audioTrack.pause();
		}
	}

	public void vtResumeTTS() {
		PlaysoundAudio.isPaused = false;
		PlaysoundAudio.pauseWrite = false;
		if (PlaysoundAudio.audioTrack != null) {
			PlaysoundAudio.audioTrack.play();
		}
	}

	private void play(String text, int speaker) {
		byte[] pcm = VTRequest.textToBuffer(speaker, text, 0);
		try {
			if (pcm != null) {
				AudioTrack track = PlaysoundAudio.audioTrack;
				if (track == null) {
					track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
							AudioFormat.ENCODING_PCM_16BIT, RATE, AudioTrack.MODE_STREAM);
					PlaysoundAudio.audioTrack = track;
				}
				PlaysoundAudio.iTotalWrittenSize = 0;
				track.play();
				for (int pos = 0; pos < pcm.length && !stopped; pos += RATE / 5) {
					while (PlaysoundAudio.isPaused && !stopped) {
						Thread.sleep(50);
					}
					int count = Math.min(RATE / 5, pcm.length - pos);
					track.write(pcm, pos, count);
					PlaysoundAudio.iTotalWrittenSize += count;
					PlaysoundAudio.isWrited = true;
					// RATE * 2 bytes are one second of sound
					Thread.sleep(count * 1000L / (RATE * 2));
				}
			}
		} catch (InterruptedException e) {
			return;
		}
		synchronized (this) {
			if (worker == Thread.currentThread()) {
				worker = null;
			}
		}
		if (!stopped) {
			handler.obtainMessage(3).sendToTarget();
		}
	}
}
