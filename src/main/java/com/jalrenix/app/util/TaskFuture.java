package com.jalrenix.app.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask whose done hook makes sure a task gets a result message even when its callable
 * never ran.
 */
final class TaskFuture extends FutureTask
{
    private BackgroundTask owner;

    TaskFuture(BackgroundTask task, Callable worker)
    {
        super(worker);
        this.owner = task;
    }

    @Override
    protected final void done()
    {
        try
        {
            Object result = get();
            // If the callable ran, it has already posted the result, so posting here would deliver
            // it twice.
            if (!this.owner.taskInvoked.get())
                this.owner.postResult(result);
        } catch (InterruptedException e)
        {
        } catch (ExecutionException e)
        {
            // An exception from doInBackground surfaces as a RuntimeException thrown from done on
            // the pool thread.
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e)
        {
            // A task cancelled before it started posts null, so the handler still marks it
            // FINISHED while skipping onPostExecute.
            if (!owner.taskInvoked.get())
                owner.postResult(null);
        }
    }
}
