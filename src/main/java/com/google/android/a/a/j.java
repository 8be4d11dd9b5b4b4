package com.google.android.a.a;

public interface j {
	void a(int digits);
	void b(int digits);
	void c(int digits);
}
