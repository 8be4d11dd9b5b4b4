/*
 * Handles the messages BackgroundTask sends, on this handler's looper thread. What 1 carries a
 * TaskMessage holding the result; what 2 calls the progress hook.
 */
package com.jalrenix.app.util;

import android.os.Handler;
import android.os.Message;

final class InternalHandler extends Handler
{
    private InternalHandler()
    {
    }

    @Override
    public final void handleMessage(Message msg)
    {
        TaskMessage result = (TaskMessage) msg.obj;
        switch (msg.what)
        {
            default:
                break;
            case 1:

                // A cancelled task skips onPostExecute but is still marked FINISHED, so it cannot
                // be executed again.
                if (!result.owner.cancelled.get())
                {
                    result.owner.onPostExecute(result.args[0]);
                }
                result.owner.status = TaskStatus.FINISHED;
                break;
            case 2:
                BackgroundTask.onProgressUpdate();
                break;
        }
    }

    InternalHandler(byte b)
    {
        this();
    }
}
