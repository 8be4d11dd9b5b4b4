/*
 * Gives each pool thread a numbered name; the atomic counter starts at 1 and keeps numbers unique
 * when threads are made concurrently.
 */
package com.jalrenix.app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool threads of BackgroundTask "BackgroundTask #n".
 */
final class BackgroundThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "BackgroundTask #" + count.getAndIncrement());
    }
}
