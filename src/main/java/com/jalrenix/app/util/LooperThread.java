/*
 * Runs its own Looper so that other threads can post runnables to it. Callers must start the
 * thread and then call awaitReady before posting, since the handler stays null until run creates
 * it.
 */
package com.jalrenix.app.util;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread
{
    private Handler handler;

    public LooperThread(String name)
    {
        super(name);
    }

    public final void post(Runnable runnable)
    {
        handler.post(runnable);
    }

    public final void postDelayed(Runnable runnable, long delayMs)
    {
        handler.postDelayed(runnable, delayMs);
    }

    public final void removeTask(Runnable runnable)
    {
        handler.removeCallbacks(runnable);
    }

    /**
     * Quitting goes through the queue, so runnables posted earlier still run before the looper
     * stops.
     */
    public final void quit()
    {
        handler.post(new QuitLooperRunnable(this));
    }

    /**
     * The null check and the wait share this object's monitor with run, so the notify cannot slip
     * in between them. If the wait is interrupted, this returns with the handler possibly still
     * null.
     */
    public final void awaitReady()
    {
        synchronized (this)
        {
            if (handler == null)
            {
                try
                {
                    wait();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void run()
    {
        // Preparing the looper and creating the handler under the monitor ensures a woken
        // awaitReady sees the handler already set.
        synchronized (this)
        {
            Looper.prepare();
            handler = new Handler();
            notify();
        }
        Looper.loop();
    }

}
