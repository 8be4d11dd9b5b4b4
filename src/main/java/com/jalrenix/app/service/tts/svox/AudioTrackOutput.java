/*
 * Streams synthesized samples from the SVOX prompter into an AudioTrack at 22050 samples per
 * second. Playback is held back until 2205 samples have been buffered. The code tracks an estimate
 * of when the queued audio will end, and waitUntilProcessed sleeps until that time. open must run
 * before any write, and waitUntilProcessed resets the counters for the next utterance.
 */
package com.jalrenix.app.service.tts.svox;

import android.media.AudioManager;
import android.media.AudioTrack;

import svox.jni.AudioBuffers;
import svox.prompter.AudioOutputInterface;

public class AudioTrackOutput extends AudioOutputInterface {

	    private static final String TAG = AudioTrackOutput.class.getSimpleName();

	    private AudioTrack track;
	    private long playStartMillis;
	    private long endTimeMillis;
	    /**
	     * Samples still to buffer before play starts, or -1 once playing; 2205 samples is 100 ms
	     * at 22050 per second.
	     */
	    private int pendingSamples = 2205;
	    private String className = getClass().getName();

	    public final boolean open() {
	        try {
	            track = new AudioTrack(AudioManager.STREAM_MUSIC, 22050, 2, 2, 22050, AudioTrack.MODE_STREAM);
	            return true;
	        }
	        catch (IllegalStateException e) {
	            return false;
	        }
	    }

	    public final void close() {
	        track.release();
	        track = null;
	    }

	    @Override
	    public void ttsPosMarker(String marker) {
	    }

	    @Override
	    public void ttsViseme(int viseme, int duration) {
	    }

	    @Override
	    public void writeAudioData(AudioOutputInterface.AudioData data, int count) throws AudioOutputInterface.ResultCode {
	        // Example: writes of 1000, 1000 and 500 samples leave 1205, then 205, then 0, which
	        // starts playback on the third write.
	        if (-1 != pendingSamples) {
	            if (count < pendingSamples) {
	                pendingSamples -= count;
	            } else {
	                pendingSamples = 0;
	            }
	        }
	        int result = track.write(AudioBuffers.fromUserdataToShortArray(data.value(), count), 0, count);
	        if (pendingSamples == 0) {
	            track.play();
	            pendingSamples = -1;
	            playStartMillis = System.currentTimeMillis();
	            // The end estimate starts 150 ms after play begins and grows by each write's
	            // length; 22050 samples add 1000 ms, and 2205 add 100 ms.
	            endTimeMillis = playStartMillis + 150;
	        }
	        if (playStartMillis > 0) {
	            endTimeMillis += (count * 1000) / 22050;
	        }
	        if (result != count) {
	            throw AudioOutputInterface.ResultCode.AUDIO_ERROR;
	        }
	    }

	    @Override
	    public void waitUntilProcessed() {
	        // A value of 0 or more means play was never started, as with an utterance shorter than
	        // the threshold, so it is started here before flush and stop.
	        if (pendingSamples >= 0) {
	            track.play();
	        }
	        track.flush();
	        track.stop();
	        long timeToSleep = endTimeMillis - System.currentTimeMillis();
	        if (timeToSleep > 0) {
	            try {
	                Thread.sleep(timeToSleep);
	            } catch (Exception e) {
	            }
	        }
	        // Resetting to 2205 re-arms the start threshold for the next utterance.
	        playStartMillis = 0;
	        endTimeMillis = 0;
	        pendingSamples = 2205;
	    }
	}
