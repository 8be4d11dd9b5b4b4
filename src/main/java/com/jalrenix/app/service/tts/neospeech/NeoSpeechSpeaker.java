/*
 * Drives the VT speech engine for one voice. The constructor sets global volume, speed and pitch,
 * creates a VTRequest bound to a NeoSpeechHandler, then loads the engine with the license cached
 * for the voice's SDK name. speak passes text through the static VTPlayback fields to playSound,
 * and the end of playback reaches the listener through the handler's message. If the engine never
 * loaded, speak reports completion at once instead of playing. speechParams is static, so the last
 * instance to construct or update sets what needsReload compares against.
 */
package com.jalrenix.app.service.tts.neospeech;

import android.content.Context;
import android.text.TextUtils;

import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.assistant.AssistantListing;
import com.jalrenix.app.service.tts.SpeechListener;
import com.jalrenix.app.service.tts.SpeechParams;
import com.jalrenix.app.service.tts.TtsEngine;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.voice.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import kr.co.evvitia.VTRequest;
import kr.co.evvitia.common.VTGlobalConfig;
import kr.co.evvitia.common.VTPlayback;

public final class NeoSpeechSpeaker implements TtsEngine {

	private String voiceId;
	private String sdkName;
	private Context context;

	private NeoSpeechHandler handler;
	/**
	 * Maps SDK names read from string resources to engine speaker IDs; loadSdk reads from it and
	 * also copies the ID into VTPlayback.speakerID.
	 */
	private final Map speakerIds;

	private int speakerId = 0;
	/**
	 * Package-private so NeoSpeechHandler can report the end of playback to it.
	 */
	SpeechListener listener;
	private final String dbPath;
	private VTRequest request = null;
	private int loadResult = -1; // -1 : not loaded
									// 0 : loaded

	private static SpeechParams speechParams;

	public NeoSpeechSpeaker(Context context, AssistantListing voice, SpeechParams speechParams) {
		this.context = context.getApplicationContext();
		this.voiceId = voice.getName();
		NeoSpeechSpeaker.speechParams = speechParams;
		speakerIds = new HashMap();
		speakerIds.put(this.context.getResources().getString(R.string.neospeech_sdk_paul), 101);
		speakerIds.put(this.context.getResources().getString(R.string.neospeech_sdk_julie), 103);
		speakerIds.put(this.context.getResources().getString(R.string.neospeech_sdk_violeta), 400);
		speakerIds.put(this.context.getResources().getString(R.string.neospeech_sdk_misaki), 302);
		speakerIds.put(this.context.getResources().getString(R.string.neospeech_sdk_show), 301);

		handler = new NeoSpeechHandler(this);
		String dbPathName = this.context.getResources().getString(R.string.tts_db_path);
		File dbFolder = StorageUtil.getExternalSubDir(this.context, dbPathName);
		dbPath = dbFolder.getAbsolutePath();
		try {
			VTGlobalConfig.setVolume(this.context, 500);
			// Speed and pitch are applied only when both are positive; otherwise both fall back to
			// 100. updateSettings uses the same rule.
			if (speechParams != null && speechParams.speed > 0 && speechParams.pitch > 0) {
				VTGlobalConfig.setSpeed(this.context, speechParams.speed);
				VTGlobalConfig.setPitch(this.context, speechParams.pitch);
			} else {
				VTGlobalConfig.setSpeed(this.context, 100);
				VTGlobalConfig.setPitch(this.context, 100);
			}
			VTGlobalConfig.loadVTConfig(this.context);
			// If anything in this block throws, request stays null, and speak then reports
			// completion without playing.
			request = new VTRequest(handler);
		} catch (Exception e) {
		}
		if (voice != null && !TextUtils.isEmpty(voice.getSdkName())) {
			loadSdk(voice.getSdkName());
		}
	}

	public void updateSettings(AssistantListing voice, SpeechParams speechParams) {
		NeoSpeechSpeaker.speechParams = speechParams;
		if (speechParams != null && speechParams.speed > 0 && speechParams.pitch > 0) {
			VTGlobalConfig.setSpeed(context, speechParams.speed);
			VTGlobalConfig.setPitch(context, speechParams.pitch);
		} else {
			VTGlobalConfig.setSpeed(context, 100);
			VTGlobalConfig.setPitch(context, 100);
		}
		loadSdk(voice.getSdkName());
	}

	private void loadSdk(String sdkName) {
		if (TextUtils.isEmpty(sdkName)) {
			return;
		}
		this.sdkName = sdkName;
		try {
			// An SDK name missing from speakerIds gives null, which fails the Integer unboxing;
			// the catch swallows this and loadResult keeps its earlier value.
			this.speakerId = (Integer) speakerIds.get(sdkName);
			VTPlayback.speakerID = speakerId;
			PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
			String license = preferenceStore.getString("neospeech_license_sdk_" + sdkName);
			if (TextUtils.isEmpty(license)) {
				return;
			} else {
				byte[] license_key_orig = license.getBytes("UTF-8");
				// The license bytes are copied into a fixed 2048-byte buffer that is zero-filled
				// after the key; a longer license makes arraycopy throw, and the engine stays
				// unloaded.
				byte[] license_key = new byte[2048];

				System.arraycopy(license_key_orig, 0, license_key, 0, license_key_orig.length);
				loadResult = request.loadEngine(dbPath, speakerId, license_key);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void speak(String text, String messageId) {
		VTPlayback.text = text;
		// A loadResult other than 0 means no engine is loaded, so completion is reported right
		// away and a caller waiting on onSpeechDone still gets it.
		if (request == null || loadResult != 0) {
            if (listener != null) {
                listener.onSpeechDone(null);
            }
        }else {
			try {
				request.playSound();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void release() {
		// After release the instance cannot speak again: context is cleared, and request and
		// handler are nulled only when unloadTTS returns normally.
		context = null;
		try {
			request.stopSound();			
		} catch (Exception e) {
		}
		
		try {
			request.unloadTTS(speakerId);
			request = null;
			handler = null;
		} catch (Exception e) {
		}
	}

	@Override
	public void stop() {
		if (request == null) {
			return;
		} else {
			try {
				request.stopSound();
			} catch (Exception e) {
			}
		}
	}

	public boolean needsReload(AssistantListing voice, SpeechParams speechParams) {
		boolean result = false;
		if (voice != null && !TextUtils.isEmpty(sdkName)) {
			// voiceId is set only in the constructor, so after updateSettings switches voices this
			// still compares against the first name. Nothing is reported until an SDK name has
			// been loaded.
			result = !voice.getName().equals(voiceId) || !SpeechParams.equalParams(NeoSpeechSpeaker.speechParams, speechParams);
		}
		return result;
	}

	@Override
	public void setListener(SpeechListener listener) {
		this.listener = listener;
	}
}
