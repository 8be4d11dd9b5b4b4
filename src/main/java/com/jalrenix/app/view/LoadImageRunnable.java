package com.jalrenix.app.view;

import android.view.View;
import android.widget.ImageView;

import com.jalrenix.app.statemachine.EditType;

/**
 * Posts the load step for a phrase image, keeping the view, image view, edit type, progress flag
 * and HTML until it runs.
 */
final class LoadImageRunnable implements Runnable {

    /**
     * The ViewUtil whose postPhrase receives the stored arguments.
     */
    private ViewUtil owner;
    private View view;
    private ImageView imageView;
    private EditType type;
    private boolean progressVisible;
    private String html;

    LoadImageRunnable(ViewUtil viewUtil, View view, ImageView imageView, EditType editType,
                      boolean progressVisible, String html) {
        owner = viewUtil;
        this.view = view;
        this.imageView = imageView;
        type = editType;
        this.progressVisible = progressVisible;
        this.html = html;
    }

    public final void run() {
        // Skipped once ViewUtil.instance is null. Otherwise every field is passed on to
        // postPhrase unchanged.
        if (ViewUtil.instance != null) {
            owner.postPhrase(view, imageView, type, progressVisible, html);
        }
    }
}
