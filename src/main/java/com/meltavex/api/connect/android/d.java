/*
 * Sends three kinds of request to helper objects built around one shared Renren instance. The
 * first two calls also pass a shared two-thread executor to their helper.
 */
package com.meltavex.api.connect.android;

import com.meltavex.api.connect.android.status.StatusSetRequestParam;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class d {
    private Executor b;
    private Renren a;

    public d(final Renren renren) {
        this.a = renren;
        // The pool is made per instance, so each d has its own two threads.
        this.b = Executors.newFixedThreadPool(2);
    }

    public final void a(final com.meltavex.api.connect.android.c.h request, final com.meltavex.api.connect.android.common.a_2 listener) {
        new com.meltavex.api.connect.android.c.f(this.a).a(this.b, request, listener);
    }

    public final void a(final StatusSetRequestParam statusSetRequestParam, final com.meltavex.api.connect.android.common.a_2 listener, final boolean flag) {
        new com.meltavex.api.connect.android.status.a_2(this.a).a(this.b, statusSetRequestParam, listener);
    }

    public final void a(final com.meltavex.api.connect.android.photos.b_2 photoParam, final com.meltavex.api.connect.android.common.a_2 listener) {
        // Unlike the other two calls, this one passes no executor to its helper.
        new com.meltavex.api.connect.android.photos.n(this.a).a(photoParam, listener);
    }
}
