package com.jalrenix.app;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jalrenix.voice.R;

/**
 * The microphone button of a text input: dictation into the field (MicRecognitionListener fills
 * it). Its level meter is the mic_active clip drawable of the input; a second press stops
 * listening.
 */
final class PhraseClickListener implements View.OnClickListener {
    private final Main main;

    PhraseClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View view) {
        if (main.voiceRecognizer.isListening()) {
            main.voiceRecognizer.stopListening();
            return;
        }
        View meter = main.reactionPanelVisible == null ? null : main.reactionPanelVisible.findViewById(R.id.mic_active);
        Drawable drawable = meter instanceof ImageView ? ((ImageView) meter).getDrawable() : null;
        if (drawable instanceof ClipDrawable) {
            main.micLevelDrawableAlt = (ClipDrawable) drawable;
        }
        main.voiceRecognizer.startListening();
    }
}
