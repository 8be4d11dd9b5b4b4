// Stand-in for the obfuscated animation library's Animator (com.b.a.a_2); the work is done by android.animation.
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class a_2 {
	final Animator animator;

	a_2(Animator animator) {
		this.animator = animator;
	}

	/** start */
	public void a() {
		animator.start();
	}

	/** cancel */
	public void b() {
		animator.cancel();
	}

	/** isRunning */
	public boolean c() {
		return animator.isRunning();
	}

	/** isStarted */
	public boolean d() {
		return animator.isStarted();
	}

	/** addListener: a(animator) on start, b(animator) on end, a() on cancel */
	public void a(final b_2 listener) {
		animator.addListener(new AnimatorListenerAdapter() {
			public void onAnimationStart(Animator animation) {
				listener.a(a_2.this);
			}

			public void onAnimationEnd(Animator animation) {
				listener.b(a_2.this);
			}

			public void onAnimationCancel(Animator animation) {
				listener.a();
			}
		});
	}
}
