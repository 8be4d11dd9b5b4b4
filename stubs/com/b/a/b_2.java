// Stand-in for the obfuscated animation library's Animator listener (com.b.a.b_2).
package com.b.a;

public interface b_2 {
	/** the animation started */
	void a(a_2 animation);

	/** the animation ended */
	void b(a_2 animation);

	/** the animation was canceled */
	void a();
}
