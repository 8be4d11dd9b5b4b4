// Stand-in for the obfuscated animation library's ObjectAnimator (com.b.a.q); wraps android.animation.ObjectAnimator.
package com.b.a;

import android.animation.ObjectAnimator;

public final class q extends a_2 {
	private q(ObjectAnimator animator) {
		super(animator);
	}

	/** ofFloat(target, property, values) */
	public static q a(Object target, String property, float... values) {
		return new q(ObjectAnimator.ofFloat(target, property, values));
	}

	/** setDuration */
	public q a(long duration) {
		animator.setDuration(duration);
		return this;
	}
}
