package com.jalrenix.app.animation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.AnimationCallback;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.speech.SpeechFsm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Plays the assistant's clips into the GirlView, one frame every AnimationClip.FRAME_TIME.
 * Queued codes play first, then the "speak" clips while speech runs, then the loop code (the idle
 * clip "2" unless startAnimation set another). The clips come from the AnimationService, which
 * hands the active config's AnimationSequence to this host as an AnimationCallback.
 */
public class AnimationHost implements AnimationCallback {
	/** The idle clip, played whenever nothing else is due. */
	public static final String IDLE_CODE = "2";
	private MAssistantService service;
	private final GirlView view;
	private final SpeechFsm speechFsm;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frameTask = new Runnable() {
		public void run() {
			nextFrame();
		}
	};
	private AnimationSequence sequence;
	private final Map resolvers = new HashMap();
	private final List observers = new ArrayList();
	private final LinkedList queue = new LinkedList();
	private List items = new ArrayList();
	private final List speakClips = new ArrayList();
	private int speakIndex;
	private boolean speaking;
	private String loopCode = IDLE_CODE;
	private AnimationClip current;
	private int frame;
	private boolean rotating;
	private boolean running = true;
	private View phraseView;

	public AnimationHost(ViewGroup rootLayout, GirlView girlView, MAssistantService service, SpeechFsm speechFsm) {
		this.view = girlView;
		this.service = service;
		this.speechFsm = speechFsm;
		AnimationType[] gestures = AnimationType.values();
		for (int i = 0; i < gestures.length; i++) {
			resolvers.put(gestures[i], new AnimationCodeResolver(gestures[i].name().toLowerCase(Locale.US)));
		}
		AnimationService animations = (AnimationService)service.getService("animations");
		if (animations != null) {
			animations.addListener(this);
		}
	}

	/**
	 * Takes the clips of the now active config; from another thread it is posted to the main one.
	 */
	@Override
	public void onAnimation(final AnimationSequence currentAnimation) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			setSequence(currentAnimation);
		}
		else {
			handler.post(new Runnable() {
				public void run() {
					setSequence(currentAnimation);
				}
			});
		}
	}

	final void setSequence(AnimationSequence currentAnimation) {
		sequence = currentAnimation;
		queue.clear();
		loopCode = IDLE_CODE;
		restart();
	}

	public final AnimationSequence getAnimationSequence() {
		return sequence;
	}

	final void nextFrame() {
		handler.removeCallbacks(frameTask);
		if (!running || rotating || sequence == null) {
			return;
		}
		if (current == null || frame >= current.getCount()) {
			advance();
		}
		if (current != null) {
			showFrame(frame++);
			handler.postDelayed(frameTask, AnimationClip.FRAME_TIME);
		}
	}

	/**
	 * Picks the next clip, then tells the observers of the one that ended.
	 */
	private void advance() {
		String ended = current == null ? null : current.getName();
		String code;
		if (!queue.isEmpty()) {
			code = (String)queue.removeFirst();
		}
		else if (speaking && !speakClips.isEmpty()) {
			code = (String)speakClips.get(speakIndex++ % speakClips.size());
		}
		else {
			code = loopCode;
		}
		current = sequence.getAnimation(code);
		if (current == null) {
			loopCode = IDLE_CODE;
			current = sequence.getAnimation(IDLE_CODE);
		}
		frame = 0;
		if (ended != null) {
			Object[] list = observers.toArray();
			for (int i = 0; i < list.length; i++) {
				AnimationObserver observer = (AnimationObserver)list[i];
				if (observer.getCodes() != null && observer.getCodes().contains(ended)) {
					observer.onEvent();
				}
			}
		}
	}

	private void showFrame(int index) {
		Bitmap bitmap = current.getFrame(index);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	/**
	 * Drops the clip on screen without reporting it and plays what is due next.
	 */
	private void restart() {
		current = null;
		rotating = false;
		if (running) {
			handler.removeCallbacks(frameTask);
			handler.post(frameTask);
		}
	}

	// playing codes

	public final boolean hasAnimation(String code) {
		return sequence != null && sequence.getAnimation(code) != null;
	}

	/**
	 * Plays the code once, then the idle clip.
	 */
	public final void playAnimation(String code) {
		queue.clear();
		queue.add(code);
		loopCode = IDLE_CODE;
		restart();
	}

	/**
	 * Plays the code once, or over and over until another code is played.
	 */
	public final void startAnimation(final String code, final boolean loop) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				public void run() {
					startAnimation(code, loop);
				}
			});
			return;
		}
		queue.clear();
		if (loop) {
			loopCode = code;
		}
		else {
			loopCode = IDLE_CODE;
			queue.add(code);
		}
		restart();
	}

	/**
	 * Plays the clips of the animation type named by the gesture ("swipe_down", "swipe_left",
	 * ...) in order, then the idle clip.
	 */
	public final void playGesture(String gesture) {
		if (sequence != null) {
			queue.clear();
			queue.addAll(sequence.getFilesOfType(gesture));
			loopCode = IDLE_CODE;
			restart();
		}
	}

	/**
	 * The code plays right after the clip on screen.
	 */
	public final void setNextAnimation(String code) {
		queue.addFirst(code);
	}

	public final String getCurrentAnimationCode() {
		return current == null ? "" : current.getName();
	}

	public final void clear() {
		items = new ArrayList();
		queue.clear();
	}

	public final void setItems(List<String> codes) {
		items = new ArrayList(codes);
	}

	/**
	 * Plays the items in order, then the idle clip. Dialogs may call it from another thread: it
	 * then runs on the main one.
	 */
	public final void show() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				public void run() {
					show();
				}
			});
			return;
		}
		queue.clear();
		queue.addAll(items);
		loopCode = IDLE_CODE;
		restart();
	}

	public final void setAnimations(List<String> codes) {
		setItems(codes);
	}

	public final void startAnimations() {
		show();
	}

	// observers

	public final void addObserver(AnimationObserver observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public final void removeObserver(AnimationObserver observer) {
		observers.remove(observer);
	}

	// gestures

	/**
	 * Touch regions: cell key (row * 10 + col of Rect2.CELL squares) to AnimationCodeEntry.
	 */
	public final Map getTouchAreas() {
		return sequence == null ? null : sequence.getRegions();
	}

	/**
	 * One resolver per gesture kind; the TOUCH one maps region "head" to clip "touch_head".
	 */
	public final Map getCodeResolvers() {
		return resolvers;
	}

	/**
	 * Finger travel in pixels that turns the rotation clip by one frame.
	 */
	public final float getRotateThreshold() {
		return 10f * view.getResources().getDisplayMetrics().density;
	}

	/**
	 * Shows the first frame of the rotation clip and holds it; rotate then turns it.
	 */
	public final void startRotation(String code) {
		queue.clear();
		handler.removeCallbacks(frameTask);
		current = sequence == null ? null : sequence.getAnimation(code);
		frame = 0;
		rotating = current != null;
		if (rotating) {
			showFrame(0);
		}
	}

	public final void rotate(Direction direction, int distance) {
		if (rotating) {
			int steps = Math.max(1, Math.round(distance / getRotateThreshold()));
			int count = current.getCount();
			frame = ((frame + (direction == Direction.RIGHT ? steps : -steps)) % count + count) % count;
			showFrame(frame);
		}
	}

	public final void finishRotation() {
		loopCode = IDLE_CODE;
		restart();
	}

	// speech

	/**
	 * Adds a "speak" clip to the lip-sync loop. The first one starts the loop and tells the
	 * speech FSM, which then starts the audio. A null name adds no clip but still tells the FSM,
	 * so speech runs without lip-sync content.
	 */
	public final void queueVideo(String fileName) {
		if (fileName != null) {
			speakClips.add(fileName);
		}
		if (!speaking) {
			speaking = true;
			speakIndex = 0;
			speechFsm.onSpeechAnimationStart();
			if (running && current == null) {
				restart();
			}
		}
	}

	/**
	 * Ends the lip-sync loop and tells the speech FSM.
	 */
	public final void stopAnimation() {
		boolean wasSpeaking = speaking;
		speaking = false;
		if (current != null && speakClips.contains(current.getName())) {
			restart();
		}
		speakClips.clear();
		if (wasSpeaking) {
			speechFsm.onSpeechAnimationStop();
		}
	}

	// lifecycle

	public final boolean isRunning() {
		return running;
	}

	public final void pause() {
		running = false;
		handler.removeCallbacks(frameTask);
	}

	public final void resume() {
		running = true;
		handler.removeCallbacks(frameTask);
		handler.post(frameTask);
	}

	public final void release() {
		pause();
		observers.clear();
		queue.clear();
		speakClips.clear();
		speaking = false;
		sequence = null;
		if (service != null) {
			AnimationService animations = (AnimationService)service.getService("animations");
			if (animations != null) {
				animations.removeListener(this);
			}
			service = null;
		}
	}

	// phrase bubble

	public final void setPhraseView(View phraseView) {
		this.phraseView = phraseView;
	}

	/**
	 * Fades the phrase view in when it is not shown.
	 */
	public final void showPhrase() {
		if (phraseView != null && phraseView.getVisibility() != View.VISIBLE) {
			phraseView.setVisibility(View.VISIBLE);
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(400);
			phraseView.startAnimation(fade);
		}
	}
}
