/*
 * Plays clips on the view's message queue: start resets to the first frame and posts run, which
 * draws one frame, advances and reposts itself every FRAME_TIME until the view is detached.
 */
package com.jalrenix.app.animation;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Plays a fixed list of clips into a view, then repeats the last one while the view is attached.
 */
public final class AnimationPlayer implements Runnable {
	private final AnimationClip[] clips;
	private final View view;
	private int clip;
	private int frame;

	public AnimationPlayer(AnimationClip[] clips, View animationView) {
		this.clips = clips;
		this.view = animationView;
	}

	public final void start() {
		clip = 0;
		frame = 0;
		// Dropping a pending run keeps a restart from driving two loops at once.
		view.removeCallbacks(this);
		if (clips.length > 0) {
			view.post(this);
		}
	}

	@Override
	public final void run() {
		if (!view.isAttachedToWindow()) {
			return;
		}
		AnimationClip current = clips[clip];
		Bitmap bitmap = current.getFrame(frame);
		if (bitmap != null) {
			if (view instanceof ImageView) {
				((ImageView)view).setImageBitmap(bitmap);
			}
			else {
				view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
			}
		}
		// After a clip's last frame the index wraps to 0 and the next clip starts; the last clip
		// repeats.
		if (++frame >= current.getCount()) {
			frame = 0;
			if (clip < clips.length - 1) {
				clip++;
			}
		}
		view.postDelayed(this, AnimationClip.FRAME_TIME);
	}
}
