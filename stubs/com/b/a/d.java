// Stand-in for the obfuscated animation library's AnimatorSet (com.b.a.d); wraps android.animation.AnimatorSet.
package com.b.a;

import android.animation.AnimatorSet;

public final class d extends a_2 {
	public d() {
		super(new AnimatorSet());
	}

	/** play(animation): the returned builder's a(other) plays other together with it */
	public e a(q animation) {
		return new e(((AnimatorSet)animator).play(animation.animator));
	}

	/** AnimatorSet.Builder */
	public static final class e {
		private final AnimatorSet.Builder builder;

		e(AnimatorSet.Builder builder) {
			this.builder = builder;
		}

		/** with */
		public e a(q animation) {
			builder.with(animation.animator);
			return this;
		}
	}
}
