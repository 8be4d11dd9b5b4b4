package com.jalrenix.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.jalrenix.app.skills.FileSkill;
import com.jalrenix.app.skills.Skill;
import com.jalrenix.app.skills.SkillManager;

import java.util.List;

/**
 * A wrapper for "Plain" media player. 
 * 
 */
public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	/**
	 * Also used as the tag of the WiFi lock.
	 */
	private static final String TAG = MediaPlayerService.class.getSimpleName();

	private MediaPlayer mediaPlayer;
	private String url;
	private WifiManager.WifiLock wifiLock;
	private ResultListener listener;
	/**
	 * Takes one of "stopped", "playing" or "error"; it is sent with url to the listener.
	 */
	private String state = "stopped";
	private AudioManager audioManager;

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		// Same stream as the audio focus request in onPrepared.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Every bind gets a new binder wrapping this service.
		return new MediaPlayerBinder(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
		}
		mediaPlayer.release();
	}


	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system restart the service with a null intent, which the check
		// below tolerates.
		int result = START_STICKY;
		if (intent != null) {
			final String action = intent.getAction();
			if ("com.jalrenix.app.START_ACTION".equals(action)) {
				// START_ACTION intents are expected to carry extras. An empty URL leaves current
				// playback untouched.
				url = intent.getExtras().getString("com.jalrenix.app.URL");
				if (TextUtils.isEmpty(url)) {
					// nothing to play
				}
				else {
					boolean forFile = false;
					Uri uri = Uri.parse(url);
					String scheme = uri.getScheme();
					// The first path segment names a skill, and the rest is a path inside that
					// skill's directory. For example, segments [radio, clips, a.mp3] become <radio
					// directory>/clips/a.mp3. At least one segment is required.
					if (scheme != null && scheme.contains("media")){ // "media" - uri of local file, urls of external files don't have 'media' scheme  
						forFile = true;
						List<String> pathSegments = uri.getPathSegments();
						String pluginName = pathSegments.get(0);
						
						SkillManager manager = SkillManager.getInstance(getApplicationContext());
						Skill skill = (Skill) manager.getSkill(pluginName);
						// An unknown skill or a non-file skill stops playback. START_NOT_STICKY
						// keeps the system from restarting the service for this request.
						if (skill == null) {
							stopPlayback();
							return START_NOT_STICKY;
						}
						if (!(skill instanceof FileSkill)) {
							stopPlayback();
							return START_NOT_STICKY;
						}
						FileSkill fileSkill = (FileSkill) skill;
						String path = fileSkill.getDirectory().getAbsolutePath();
						for (int i = 1; i < pathSegments.size(); i++) {
							path += "/" + pathSegments.get(i);
						}
						url = "file://" + path;
					}
					try {
						// setDataSource needs the player in the Idle state, which the reset inside
						// stopPlayback provides.
						stopPlayback();
					}
					catch (Exception e) {
						// ignore, the player is reset anyway
					}
					try {
						mediaPlayer.setDataSource(url);
						mediaPlayer.prepareAsync();
					} catch (Exception e) {
						// For local files, this retries through the Context/Uri overload of
						// setDataSource.
						if (forFile) { // try local media file
							try {
								Uri fileUri = Uri.parse(url);
								mediaPlayer.setDataSource(this, fileUri);
								mediaPlayer.prepareAsync();
								// Returns early so the successful fallback does not reach
								// handleError.
								return result;
							} catch (Exception e2) {
								// fall through to the error handling
							}
						}
						handleError();
					}
				}
			}
			else if ("com.jalrenix.app.STOP_ACTION".equals(action)) {
				stopPlayback();
			}
		}
		return result;
	}

	/**
	 * Resets the player and reports the error state.
	 */
	private void handleError() {
		// Puts the player back to Idle so the next START_ACTION can set a source.
		mediaPlayer.reset();
		state = "error";
		notifyListener();
	}

	/**
	 * Releases the WiFi lock, stops and resets the player.
	 */
	private void stopPlayback() {
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
			// Cleared so that onPrepared creates a fresh lock for the next stream.
			wifiLock = null;
		}
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
		}
		// stop is only valid while playing; reset brings the player to Idle from any state.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.reset();
		state = "stopped";
	}

	/* (non-Javadoc)
	 * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer)
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// since streaming audio, we need to set a wakelock
		mp.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);

		// lock WiFi connection, to avoid interruption of the stream
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// The lock is taken only on WiFi; on other networks none is held.
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			// lock WiFi connection
			WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
			wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG);
			wifiLock.acquire();
		}

		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}

		// request audio focus, before starting playing
		final int focuslock = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		// Playback starts whatever requestAudioFocus returned.
		mp.start();
		state = "playing";
		notifyListener();
	}

	/* (non-Javadoc)
	 * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer, int, int)
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
			wifiLock = null;
		}
		state = "error";
		notifyListener();
		// Returning false leaves the player in the Error state until the next reset.
		return false;
	}

	/**
	 * @return current playback state
	 */
	public final String getState() {
		return state;
	}

	/**
	 * @param listener receiver of state changes
	 */
	public final void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports the current state and url to the listener.
	 */
	private void notifyListener() {
		if (listener != null) {
			listener.onResult(state, url);
		}
	}

	/* (non-Javadoc)
	 * @see android.media.AudioManager.OnAudioFocusChangeListener#onAudioFocusChange(int)
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		case AudioManager.AUDIOFOCUS_LOSS:
			// Lost focus. Pause music playback.
			try {
				// Pauses only a player this service has started, so pause is not called in another
				// state.
				if ("playing".equals(state) && mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
			} catch (IllegalStateException ise) {// That happens from time to time
			}
			break;
		case AudioManager.AUDIOFOCUS_GAIN:
		case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
			// Returned audio focus. We need to continue playing
			try {
				// start is called only for a player this service has started; any
				// IllegalStateException is still swallowed.
				if ("playing".equals(state)) {
					mediaPlayer.start();
				}
			} catch (IllegalStateException ise) {// That also happens from time to time, avoid it
			}
			break;
		}
	}
}
