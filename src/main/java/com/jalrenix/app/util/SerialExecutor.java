/*
 * Runs submitted runnables one at a time, in submission order, on BackgroundTask's shared pool.
 * Each is wrapped in a SerialRunnable that calls scheduleNext when it ends, so the next task
 * starts only after the previous one finishes.
 */
package com.jalrenix.app.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class SerialExecutor
        implements Executor
{
    private ArrayDeque pendingTasks;
    private Runnable activeTask;

    private SerialExecutor()
    {
        pendingTasks = new ArrayDeque();
    }

    @Override
    public final synchronized void execute(final Runnable runnable)
    {
        pendingTasks.offer(new SerialRunnable(this, runnable));
        // A null activeTask means nothing is running, so start at once; otherwise the runnable
        // waits its turn.
        if (activeTask == null) scheduleNext();
    }

    protected final synchronized void scheduleNext()
    {
        // When the queue is empty, activeTask becomes null, so the next execute restarts the
        // chain.
        activeTask = (Runnable) pendingTasks.poll();
        if (activeTask != null)
        {
            BackgroundTask.THREAD_POOL_EXECUTOR.execute(activeTask);
        }
    }

    SerialExecutor(byte b)
    {
        this();
    }
}
