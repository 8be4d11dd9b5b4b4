/*
 * Returns 2 when the string contains "display", otherwise 0.
 */
package com.meltavex.api.connect.android;

abstract class a_2 implements
		com.meltavex.api.connect.android.view.m {
	@Override
	public int a(String value) {
		if (value.contains("display"))
			return 2;
		return 0;
	}
}
