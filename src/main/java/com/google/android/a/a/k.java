package com.google.android.a.a;

public interface k {
	public String a(String value, String salt);
	public String b(String value, String salt) throws o;
}
