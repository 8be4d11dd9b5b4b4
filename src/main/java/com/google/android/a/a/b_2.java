package com.google.android.a.a;

public class b_2 {
}
