// Stand-in for the obfuscated animation library's ViewHelper (com.b.c.a_2).
package com.b.c;

import android.view.View;

public final class a_2 {
	/** setTranslationX */
	public static void a(View view, float translationX) {
		view.setTranslationX(translationX);
	}
}
