package com.jalrenix.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * After swapLayers, posted after HistoryUpdateRunnable: the filled reaction panel becomes the
 * visible one, then the new view is ready (speech, phrase, queued callbacks).
 */
final class ReactionUpdateRunnable implements Runnable {
    private final Main main;

    ReactionUpdateRunnable(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        if (main.destroyed) {
            return;
        }
        ViewGroup shown = main.reactionPanelVisible;
        main.reactionPanelVisible = main.reactionPanelHidden;
        main.reactionPanelHidden = shown;
        shown.setVisibility(View.INVISIBLE);
        shown.removeAllViews();
        main.onNextViewReady();
    }
}
