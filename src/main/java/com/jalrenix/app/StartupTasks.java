package com.jalrenix.app;

import java.io.File;

/**
 * Start-up housekeeping of MAssistantService: removes the temporary files an earlier run left in
 * the cache directory (downloads cut off by the end of that process), on a thread of its own.
 * stop() interrupts it when the service goes away first.
 */
final class StartupTasks implements Runnable {
    private final MAssistantService service;
    private final long startTime = System.currentTimeMillis();
    private Thread thread;

    StartupTasks(MAssistantService service) {
        this.service = service;
    }

    final void start() {
        thread = new Thread(this, "startup tasks");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    final void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public final void run() {
        delete(service.getCacheDir());
    }

    /** Only files older than this start are removed. */
    private void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length && !Thread.currentThread().isInterrupted(); i++) {
            if (files[i].isDirectory()) {
                delete(files[i]);
            }
            if (files[i].lastModified() < startTime) {
                files[i].delete();
            }
        }
    }
}
