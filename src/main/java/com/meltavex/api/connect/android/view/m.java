package com.meltavex.api.connect.android.view;

/**
 * Gives a mode number for a text (a_2: 2 for a "display" text, else 0).
 */
public interface m {
	int a(String value);
}
