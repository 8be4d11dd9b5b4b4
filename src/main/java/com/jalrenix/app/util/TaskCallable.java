/*
 * The work unit run by a task's FutureTask: it flags the task as invoked, runs doInBackground with
 * the stored params, and posts the result.
 */
package com.jalrenix.app.util;

final class TaskCallable extends WorkerTask
{
    private BackgroundTask owner;

    TaskCallable(BackgroundTask task)
    {
        super((byte) 0);
        this.owner = task;
    }

    @Override
    public final Object call()
    {
        // Set before the work starts, so TaskFuture.done does not post a second result.
        this.owner.taskInvoked.set(true);
        // Sets this pool thread's priority to 10, lower than the default 0. The setting stays on
        // the thread for later tasks it runs.
        android.os.Process.setThreadPriority(10);
        return this.owner.postResult(this.owner.doInBackground(this.params));
    }
}
