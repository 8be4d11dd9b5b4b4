/*
 * Stops the looper of the thread that runs it; LooperThread.quit posts it onto its own looper.
 */
package com.jalrenix.app.util;

import android.os.Looper;

final class QuitLooperRunnable
    implements Runnable
{
    @Override
    public final void run()
    {
        Looper.myLooper()
                .quit();
    }

    QuitLooperRunnable(LooperThread loopThread)
    {
        super();
    }
}
