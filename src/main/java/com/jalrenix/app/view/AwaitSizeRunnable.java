package com.jalrenix.app.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalrenix.app.statemachine.EditType;

final class AwaitSizeRunnable implements Runnable {

    final ViewUtil owner;
    final View view;
    final ImageView imageView;
    private boolean moveGirl;
    final EditType type;
    final boolean progressVisible;
    final String html;
    private Runnable callback;

    AwaitSizeRunnable(ViewUtil owner, View view, ImageView imageView, boolean moveGirl,
                      EditType type, boolean progressVisible, String html, Runnable callback) {
        this.owner = owner;
        this.view = view;
        this.imageView = imageView;
        this.moveGirl = moveGirl;
        this.type = type;
        this.progressVisible = progressVisible;
        this.html = html;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The view can only be captured to a bitmap after it has a nonzero width and height.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = owner.drawToBitmap(view);
            imageView.setImageBitmap(bitmap);
            if (moveGirl) {
                owner.adjustCurrentPhrase(imageView, bitmap, type, progressVisible, html);
            }
            if (callback != null) {
                callback.run();
            }
        } else {
            // sizeRetries lives on the owner, so retries are counted across every wait, and
            // nothing here resets it.
            ++owner.sizeRetries;
            if (owner.sizeRetries < 25) { // 25 retries * 1 sec = 25 sec total
                // The retry hands only view, image view, type, progressVisible and html back to
                // postPhrase; this runnable's callback is not passed on.
                view.postDelayed(new RetryRunnable(this), 1000L);
            } else if (moveGirl) {
                // When the retries run out, a 1x1 empty bitmap is passed on instead of a capture.
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                owner.adjustCurrentPhrase(imageView, bitmap, type, progressVisible, html);
            } else if (callback != null) {
                callback.run();
            }
        }
    }
}
