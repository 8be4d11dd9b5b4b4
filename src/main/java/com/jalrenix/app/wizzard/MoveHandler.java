/*
 * Handles ContentMover's looper messages on the mover's own thread. It starts a MoveThread,
 * forwards progress to the listener, and on finish or cancel marks the mover done, notifies the
 * listener, clears the handler and quits the looper so the thread ends.
 */
package com.jalrenix.app.wizzard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MoveHandler extends Handler
{
  private ContentMover mover;

  MoveHandler(ContentMover mover)
  {
    this.mover = mover;
  }

  // 1: start moving, 3: progress, 2: finished, 4: cancelled
  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 1) {
      new MoveThread(this.mover, this.mover.handler).start();
    } else if (message.what == 3) {
      this.mover.listener.onProgress(this.mover.lastProgress);
    } else if (message.what == 2) {
      this.mover.done = true;
      this.mover.listener.onDeleteOld();
      this.mover.handler = null;
      Looper.myLooper().quit();
    } else if (message.what == 4) {
      this.mover.done = true;
      this.mover.listener.onSkip();
      this.mover.handler = null;
      Looper.myLooper().quit();
    }
  }
}
