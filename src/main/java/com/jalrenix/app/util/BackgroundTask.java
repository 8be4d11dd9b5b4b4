/*
 * Runs a subclass's doInBackground on a shared thread pool and hands the result to onPostExecute
 * through a Handler. execute checks the status, stores the params in the worker callable, marks
 * the task RUNNING and submits the FutureTask. TaskCallable runs the work and calls postResult,
 * which sends message 1 to InternalHandler. That handler skips onPostExecute for cancelled tasks
 * and then sets FINISHED, so each task object can be executed once.
 */
package com.jalrenix.app.util;

import android.os.Build;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask
{
    private static final ThreadFactory threadFactory = new BackgroundThreadFactory();
    private static final BlockingQueue poolQueue = new LinkedBlockingQueue(10);
    /**
     * Once the 5 core threads are busy, new work waits in the 10-slot queue. When that queue is
     * full, extra threads start, up to 128. Beyond that, the oldest queued task is silently
     * dropped.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS,
            poolQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    private static final InternalHandler sHandler;
    private static volatile Executor sDefaultExecutor;
    volatile TaskStatus status = TaskStatus.PENDING;
    final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final WorkerTask worker = new TaskCallable(this);
    private final FutureTask future = new TaskFuture(this, worker);

    static
    {
        if (Build.VERSION.SDK_INT >= 11)
            new SerialExecutor((byte) 0);
        else
            Executors.newSingleThreadExecutor(threadFactory);

        Executors.newFixedThreadPool(2, threadFactory);
        // Handler's no-argument constructor binds to the looper of the current thread, so results
        // are delivered on whichever thread first loads this class.
        sHandler = new InternalHandler((byte) 0);
        sDefaultExecutor = THREAD_POOL_EXECUTOR;
    }

    Object postResult(Object result)
    {
        // Returns the result unchanged so TaskCallable can also use it as the future's value.
        Message message = sHandler.obtainMessage(1, new TaskMessage(this, new Object[] { result }));
        message.sendToTarget();
        return result;
    }

    protected void onPostExecute(Object result)
    {
    }

    protected static void onProgressUpdate()
    {
    }

    public final boolean isCancelled()
    {
        return cancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning)
    {
        // The flag is set before the future is cancelled, so a result message that is already
        // queued still skips onPostExecute.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final BackgroundTask execute(Object... params)
    {
        Executor exec = sDefaultExecutor;

        switch (this.status)
        {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException(
                        "Cannot execute task: the task has already been executed (a task can be executed only once)");
            default:
                break;
        }
        status = TaskStatus.RUNNING;
        worker.params = params;
        exec.execute(future);
        return this;
    }

    protected abstract Object doInBackground(Object... paramArrayOfObject);
}
