package com.jalrenix.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.jalrenix.app.statemachine.PreferenceStore;

/**
 * Base of the main screen: the background picture behind the assistant (the last one shown is
 * remembered, so it is there before the character is loaded again), the scale of the 320 px wide
 * character frames, and whether the activity is paused.
 */
public abstract class BackgroundActivity extends Activity {
    private static final String BACKGROUND_KEY = "background_path";

    private ImageView backgroundView;
    private boolean paused;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    public final boolean isPaused() {
        return paused;
    }

    protected final void setupBackground(ImageView view) {
        backgroundView = view;
        String path = PreferenceStore.getInstance(this).getString(BACKGROUND_KEY);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * A null bitmap keeps the picture shown; the path is remembered for the next start.
     */
    final void showBackground(Bitmap bitmap, String path) {
        if (backgroundView != null && bitmap != null) {
            backgroundView.setImageBitmap(bitmap);
        }
        PreferenceStore.getInstance(this).putString(BACKGROUND_KEY, path);
    }

    /**
     * Scales an image designWidth pixels wide to the given width (the screen width while the view
     * has not been laid out yet).
     */
    protected final Matrix createScaleMatrix(int designWidth, int width) {
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        float scale = (float) width / designWidth;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return matrix;
    }
}
