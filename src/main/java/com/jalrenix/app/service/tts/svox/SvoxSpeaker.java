/*
 * Speaks through one SVOX prompter, held statically and shared by all SvoxSpeaker objects, which
 * is created lazily together with its PrompterManager from the external voice directory. Each
 * speaker attaches its own AudioTrackOutput and event adapter to that shared prompter, so the
 * latest constructor or setListener call takes effect. shutdown tears down the prompter and
 * manager, while release only detaches this speaker's output and adapter.
 */
package com.jalrenix.app.service.tts.svox;

import android.content.Context;

import com.jalrenix.app.service.assistant.AssistantListing;
import com.jalrenix.app.service.tts.SpeechListener;
import com.jalrenix.app.service.tts.SpeechParams;
import com.jalrenix.app.service.tts.TtsEngine;
import com.jalrenix.app.util.StorageUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import svox.common.Configuration;
import svox.prompter.PrompterEventAdapter;
import svox.prompter.PrompterInterface;
import svox.prompter.PrompterManager;
import svox.prompter.ResultCode;

public final class SvoxSpeaker implements TtsEngine {

	/**
	 * Any failure releases what was attached so far and is rethrown wrapped in a plain Exception.
	 */
	public SvoxSpeaker(Context context, AssistantListing voice, SpeechParams speechParams) throws Exception {
		try {
			audioOutput = new AudioTrackOutput();
			audioOutput.open();
			getPrompter(context).setAudioOutput(audioOutput);
			updateVoice(voice, speechParams);
			return;
		} catch (Exception e) {
			release();
			throw new Exception(e);
		}
	}

	public void updateVoice(AssistantListing voice, SpeechParams speechParams) {
		SvoxSpeaker.speechParams = speechParams;
		if (prompter == null) {
			return;
		}
		currentVoice = voice.getName();
		// find, not matches, is used, so the pattern may occur anywhere in the name; for example,
		// svoxAbcDef gives vendor Abc and name Def. A name that does not match keeps the previous
		// voice, yet currentVoice still records the new name.
		Matcher matchedVoice = voiceNamePattern.matcher(voice.getName());
		if (matchedVoice.find()) {
			String vendor = matchedVoice.group(1);
			String name = matchedVoice.group(2);
			try {
				prompter.setVoice(vendor, name);
				if (speechParams != null) {
					prompter.setParam(svox.prompter.TTSParamId.PITCH, speechParams.pitch);
					prompter.setParam(svox.prompter.TTSParamId.SPEED, speechParams.speed);
				} else {
					prompter.setParam(svox.prompter.TTSParamId.PITCH, 100);
					prompter.setParam(svox.prompter.TTSParamId.SPEED, 100);
				}
			} catch (ResultCode e) {
				// Clearing currentVoice makes needsReload return true for the next non-null voice.
				currentVoice = null;
			}
		}
	}

	@Override
	public void speak(String utterance, String taskId) {
		if (prompter == null) {
			return;
		}
		try {
			// abort cancels any utterance still playing before the new one is queued;
			// stopRequested is reset so that the end of this utterance reaches the listener.
			prompter.abort();
			prompter.playString(utterance, "DEFAULT");
			stopRequested = false;
		} catch (ResultCode e) {
		}
	}

	@Override
	public void release() {
		if (prompter != null) {
			try {
				prompter.setAudioOutput(null);
			} catch (ResultCode e) {
			}
			try {
				prompter.setEventAdapter(null);
				if (eventAdapter != null) {
					eventAdapter.delete();
					eventAdapter = null;
				}
			} catch (ResultCode e) {
			}
		}
		// Runs even when there is no prompter; the shared prompter itself lives on until shutdown.
		audioOutput.close();
	}

	@Override
	public void stop() {
		if (prompter == null) {
			return;
		}
		try {
			// Set before abort so the PLAYING to IDLE change caused by the abort is not reported
			// as a finished utterance.
			stopRequested = true;
			prompter.abort();
		} catch (ResultCode e) {
		}
	}

	public boolean needsReload(AssistantListing newVoice, SpeechParams newSpeechParams) {
		boolean needsReload = false;
		if (newVoice != null) {
			// speechParams is static, so the comparison is against the parameters set by the most
			// recent updateVoice on any instance.
			needsReload = !newVoice.getName().equals(currentVoice)
					|| !SpeechParams.equalParams(speechParams, newSpeechParams);
		}
		return needsReload;
	}

	@Override
	public void setListener(SpeechListener listener) {
		if (prompter == null) {
			return;
		}
		if (listener != null) {
			try {
				// eventAdapter is static, so deleting it here also removes an adapter that another
				// speaker installed.
				if (eventAdapter != null) {
					eventAdapter.delete();
					eventAdapter = null;
				}
				eventAdapter = new SvoxEventAdapter(this, listener);
				prompter.setEventAdapter(eventAdapter);
			} catch (ResultCode e) {
			}
		} else {
			try {
				if (eventAdapter != null) {
					eventAdapter.delete();
					eventAdapter = null;
				}
				prompter.setEventAdapter(null);
			} catch (ResultCode e) {
			}
		}
	}

	/**
	 * If initialize fails, the instance is destroyed before the exception is rethrown, so a later
	 * call starts over.
	 */
	private static synchronized PrompterManager getManager(Context context) throws Exception {
		if (manager == null) {
			File voiceDir = StorageUtil.getExternalSubDir(context, "voice");
			if (voiceDir == null) {
				throw new Exception("Can't init voice: SD card missing");
			}
			Configuration c = new Configuration();
			c.setStaticResourcePath(voiceDir.getPath());
			try {
				manager = PrompterManager.getInstance();
				manager.initialize(c.getStaticResourcePath());
			} catch (ResultCode e) {
				destroyManager();
				throw new Exception(e);
			}
		}
		return manager;
	}

	private static synchronized PrompterInterface getPrompter(Context context) throws Exception {
		if (prompter == null) {
			try {
				prompter = getManager(context).createPrompterInstance("SvoxSpeaker");
			} catch (ResultCode e) {
				throw new Exception(e);
			}
		}
		return prompter;
	}

	/**
	 * The finally block nulls prompter even when a ResultCode ends the teardown early, so
	 * getPrompter builds a fresh one next time.
	 */
	private static synchronized void destroyPrompter() {
		if (manager != null && prompter != null) {
			try {
				prompter.setAudioOutput(null);
				prompter.setEventAdapter(null);
				if (eventAdapter != null) {
					eventAdapter.delete();
					eventAdapter = null;
				}
				manager.destroyPrompterInstance(prompter);
				PrompterManager.destroyInstance();
				return;
			} catch (ResultCode e) {
				return;
			} finally {
				prompter = null;
			}
		}
	}

	private static synchronized void destroyManager() {
		if (manager != null) {
			PrompterManager.destroyInstance();
			manager = null;
		}
	}

	/**
	 * The prompter is destroyed through the manager, so destroyPrompter must run while the manager
	 * still exists.
	 */
	public static synchronized void shutdown() {
		destroyPrompter();
		destroyManager();
	}

	private static final Pattern voiceNamePattern = Pattern.compile("svox([A-Z][a-z]*)([A-Z][a-z]*)");
	private AudioTrackOutput audioOutput;
	private String currentVoice;
	private static PrompterEventAdapter eventAdapter;
	/**
	 * Package-private so SvoxEventAdapter can read and clear it.
	 */
	boolean stopRequested;
	private static volatile PrompterManager manager;
	private static volatile PrompterInterface prompter;
	private static SpeechParams speechParams;

}
