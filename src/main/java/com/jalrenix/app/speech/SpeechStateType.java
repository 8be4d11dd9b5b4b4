/*
 * Speech machine states, named by whether speech and animation are active.
 */
package com.jalrenix.app.speech;

public enum SpeechStateType {
    NO_SPEECH_NO_ANIMATION, SPEECH_NO_ANIMATION, SPEECH_ANIMATION, NO_SPEECH_ANIMATION;
}
