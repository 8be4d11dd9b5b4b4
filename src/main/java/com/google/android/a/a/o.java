package com.google.android.a.a;

public final class o extends Exception {
	public o() {
		super();
	}
	
	public o(String message) {
		super(message);
	}
}
