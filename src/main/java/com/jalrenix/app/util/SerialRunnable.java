/*
 * Wraps a runnable so that its SerialExecutor moves on to the next queued task once this one ends.
 */
package com.jalrenix.app.util;

final class SerialRunnable
        implements Runnable
{
    private Runnable runnable;
    private SerialExecutor serialExecutor;

    SerialRunnable(SerialExecutor queue, final Runnable runnable)
    {
        serialExecutor = queue;
        this.runnable = runnable;
    }

    @Override
    public final void run()
    {
        try
        {
            runnable.run();
        }
        finally
        {
            // The finally block keeps an exception thrown by the task from stalling every task
            // queued behind it.
            serialExecutor.scheduleNext();
        }
    }
}
