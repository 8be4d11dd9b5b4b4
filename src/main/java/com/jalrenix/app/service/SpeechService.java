package com.jalrenix.app.service;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.push.SpeechPush;
import com.jalrenix.app.service.assistant.AssistantListing;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.tts.SpeechListener;
import com.jalrenix.app.service.tts.SpeechParams;
import com.jalrenix.app.service.tts.TtsEngine;
import com.jalrenix.app.service.tts.neospeech.NeoSpeechHelper;
import com.jalrenix.app.service.tts.neospeech.NeoSpeechSpeaker;
import com.jalrenix.app.service.tts.svox.InstalledPackagesStore;
import com.jalrenix.app.service.tts.svox.SvoxSpeaker;
import com.jalrenix.app.speech.SpeechFsm;
import com.jalrenix.app.statemachine.PreferenceStore;

import java.util.LinkedList;
import java.util.List;

/**
 * Speaks the dialog's phrases ("speech"). Picks the first installed voice of the catalogue,
 * creates its engine (NeoSpeech or SVOX) and plays a playlist of utterances one after another.
 * Start, progress and end go to the callback; the end of the playlist also goes to the lip-sync
 * state machine. Without an engine or with speech off, each utterance ends at once, so nobody
 * waits for a sound that never comes. Playlist work runs on the main thread.
 */
public class SpeechService extends BaseService implements SpeechListener {
	private static final String ENABLED_KEY = "speech_enabled";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LinkedList playlist = new LinkedList();
	private final SpeechParams speechParams = new SpeechParams(100, 100);
	private final SpeechPush speechPush;
	private volatile TtsEngine engine;
	private volatile boolean restartRequired;
	private SpeechFsm stateMachine;
	private SpeechServiceCallback callback;
	private String currentText;
	private boolean speaking;

	private final Runnable doneRunnable = new Runnable() {
		@Override
		public void run() {
			onUtteranceDone();
		}
	};

	public SpeechService(MAssistantService service) {
		super(service);
		speechPush = new SpeechPush(this, service, this);
	}

	@Override
	public String getServiceName() {
		return "speech";
	}

	/**
	 * The assistant service goes away: the engine is freed.
	 */
	@Override
	public void release() {
		shutdownEngine();
	}

	/**
	 * Called on the main thread when Main binds: forgets what an earlier activity left queued.
	 */
	public final void init() {
		playlist.clear();
		speaking = false;
		currentText = null;
	}

	/**
	 * Runs off the main thread: creates the engine, or reloads it when the voice or the params
	 * changed or a restart was asked for.
	 */
	public final synchronized void prepare() {
		if (engine == null || restartRequired) {
			shutdownEngine();
			initEngine();
			return;
		}
		AssistantListing voice = findVoice();
		if (voice == null) {
			shutdownEngine();
		} else if (engine.needsReload(voice, speechParams)) {
			if (engine instanceof NeoSpeechSpeaker && isNeoSpeech(voice)) {
				((NeoSpeechSpeaker) engine).updateSettings(voice, speechParams);
			} else if (engine instanceof SvoxSpeaker && !isNeoSpeech(voice)) {
				((SvoxSpeaker) engine).updateVoice(voice, speechParams);
			} else {
				shutdownEngine();
				engine = createEngine(voice);
			}
		}
	}

	public final synchronized void initEngine() {
		restartRequired = false;
		if (engine == null) {
			AssistantListing voice = findVoice();
			if (voice != null) {
				engine = createEngine(voice);
			}
		}
	}

	public final synchronized void shutdownEngine() {
		TtsEngine old = engine;
		engine = null;
		if (old != null) {
			old.setListener(null);
			old.stop();
			old.release();
			if (old instanceof SvoxSpeaker) {
				SvoxSpeaker.shutdown();
			}
		}
	}

	public final boolean isEngineActive() {
		return engine != null;
	}

	public final void setRestartRequired(boolean restartRequired) {
		this.restartRequired = restartRequired;
	}

	/**
	 * Voice content changed on disk: the engine is dropped and built again in the background.
	 */
	public final void reloadContent() {
		restartRequired = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				prepare();
			}
		}).start();
	}

	private TtsEngine createEngine(AssistantListing voice) {
		TtsEngine created = null;
		try {
			if (isNeoSpeech(voice)) {
				created = new NeoSpeechSpeaker(context, voice, speechParams);
			} else {
				created = new SvoxSpeaker(context, voice, speechParams);
			}
			created.setListener(this);
		} catch (Exception e) {
			created = null;
		}
		return created;
	}

	private static boolean isNeoSpeech(AssistantListing voice) {
		return NeoSpeechHelper.voiceDbFiles.containsKey(voice.getSdkName());
	}

	/**
	 * The first voice of the catalogue whose files are in place: a NeoSpeech voice also needs its
	 * licence, an SVOX voice its registered package.
	 */
	private AssistantListing findVoice() {
		List voices = AssistantRepository.getInstance(context).getVoices();
		if (voices == null) {
			return null;
		}
		for (Object item : voices) {
			AssistantListing voice = (AssistantListing) item;
			boolean installed;
			if (isNeoSpeech(voice)) {
				installed = NeoSpeechHelper.isInstalled(context, voice.getSdkName(), voice.getId());
			} else {
				installed = !TextUtils.isEmpty(voice.getName())
						&& InstalledPackagesStore.isPackageInstalled(context, voice.getName());
			}
			if (installed) {
				return voice;
			}
		}
		return null;
	}

	public final void setCallback(SpeechServiceCallback callback) {
		this.callback = callback;
	}

	public final void setStateMachine(SpeechFsm stateMachine) {
		this.stateMachine = stateMachine;
	}

	public final void setCurrentText(String text) {
		currentText = text;
	}

	/**
	 * False silences the engine and drops what is queued; nothing is reported.
	 */
	public final void setSpeaking(boolean speaking) {
		this.speaking = speaking;
		if (!speaking) {
			playlist.clear();
			TtsEngine current = engine;
			if (current != null) {
				current.stop();
			}
		}
	}

	public final void addToPlaylist(String text) {
		if (!TextUtils.isEmpty(text)) {
			playlist.add(text);
		}
	}

	/**
	 * Starts the queue unless it is already playing. An empty queue ends at once.
	 */
	public final void startPlayback() {
		if (!speaking) {
			speakNext();
		}
	}

	/**
	 * Cuts what is being said and says this instead.
	 */
	public final void playUtterance(String text) {
		stopPlayback(true);
		addToPlaylist(text);
		speakNext();
	}

	public final void stopPlayback(boolean clearPlaylist) {
		if (clearPlaylist) {
			playlist.clear();
		}
		speaking = false;
		currentText = null;
		TtsEngine current = engine;
		if (current != null) {
			current.stop();
		}
	}

	private void speakNext() {
		if (playlist.isEmpty()) {
			speaking = false;
			currentText = null;
			if (stateMachine != null) {
				stateMachine.onSpeechComplete();
			}
			if (callback != null) {
				callback.onSpeechCompleted();
			}
			return;
		}
		currentText = (String) playlist.removeFirst();
		speaking = true;
		if (callback != null) {
			callback.onSpeechStarted(currentText);
		}
		TtsEngine current = engine;
		if (current == null || !isEnabled()) {
			handler.post(doneRunnable);
		} else {
			current.speak(currentText, null);
		}
	}

	/**
	 * From the engine, on any thread.
	 */
	@Override
	public final void onSpeechDone(String messageId) {
		handler.post(doneRunnable);
	}

	final void onUtteranceDone() {
		if (!speaking) {
			return;
		}
		if (callback != null) {
			callback.onSpeechProgress(currentText, playlist.size());
		}
		speakNext();
	}

	public final boolean isEnabled() {
		return PreferenceStore.getInstance(context).getBoolean(ENABLED_KEY, true);
	}

	/**
	 * Turning speech off also stops what is being said.
	 */
	public final void setEnabled(boolean enabled) {
		PreferenceStore.getInstance(context).put(ENABLED_KEY, Boolean.valueOf(enabled));
		if (!enabled) {
			setSpeaking(false);
		}
	}

	/**
	 * Speech can be switched on or off only while a voice engine is there.
	 */
	public final boolean canToggle() {
		return isEngineActive();
	}

	public final boolean isMuted() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
	}
}
