package com.jalrenix.app.wizzard;

import android.os.Handler;

/**
 * Runs one move and always posts 2 (finished) or 4 (cancelled or failed) to the handler, which is
 * why null is rejected.
 */
final class MoveThread extends Thread
{
  private ContentMover mover;
  private Handler handler;

  public MoveThread(ContentMover mover, Handler handler)
  {
    this.mover = mover;
    if (handler == null) {
      throw new IllegalArgumentException("MoveThread handler null");
    }
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    boolean failed = false;
    try
    {
      String str = ContentMover.TAG;
      this.mover.copiedBytes = 0L;
      this.mover.totalBytes = ContentMover.getTotalSize(this.mover);
      ContentMover.moveContent(this.mover);
    } catch (Exception e) {
      String str = ContentMover.TAG;
      failed = true;
      // A failed copy is undone as a cancelled one is: no half-copied content stays behind.
      if (!this.mover.cleanedUp)
        this.mover.rollback();
    }
    if (!this.mover.cancelled && !failed)
      this.handler.sendEmptyMessage(2);
    else
      this.handler.sendEmptyMessage(4);
  }
}
