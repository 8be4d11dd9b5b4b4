/*
 * A push whose enabled state follows the SpeechService. isEnabled reads speech, and setEnabled
 * stores the flag and toggles speech only when speech allows toggling. When speech cannot toggle,
 * the push reports itself required. The schedule hook does nothing.
 */
package com.jalrenix.app.push;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.SpeechService;
import com.jalrenix.voice.R;

public class SpeechPush extends Push {
    private SpeechService speech;

    public SpeechPush(BaseService service, MAssistantService context, SpeechService speech) {
        super(service, context, R.xml.speech_push);
        this.speech = speech;
    }

    @Override
    public final String getAction() {
        return "com.jalrenix.app.ACTION_SPEECH_PUSH";
    }

    @Override
    public final void onSchedule() {
    }

    @Override
    public final int getDialogId() {
        return R.xml.speech_push;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // When canToggle is false the call has no effect, and neither the stored flag nor speech
        // changes.
        if (speech.canToggle()) {
            super.setEnabled(enabled);
            speech.setEnabled(enabled);
        }
    }

    @Override
    public final boolean isEnabled() {
        // A null speech reads as disabled.
        return speech == null ? false : speech.isEnabled();
    }

    @Override
    public final boolean isRequired() {
        return !speech.canToggle();
    }
}
