package com.jalrenix.app.speech2;

import java.util.ArrayList;

/**
 * A callback class to handle speech recognition events and results.
 *
 */
public abstract class RecognitionCallback
{
    /**
     * VoiceRecognizer calls this only with a non-empty list of Strings. Volume, end-of-speech and
     * ready events default to no-ops.
     */
    public abstract void onResults(final ArrayList results);
    
    public void onVolume(final float db) {
    }
    
    public abstract void onFailure(final int errorCode);
    
    public abstract void onTimeout(final int timeoutType);
    
    public void onEndOfSpeech() {
    }
    
    public void onReady() {
    }
}
