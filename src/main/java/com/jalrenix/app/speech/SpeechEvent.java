package com.jalrenix.app.speech;

/**
 * Events handled by the speech state machine.
 */
public enum SpeechEvent {
  ON_SET_UTTERANCE,
  ON_SPEECH_ANIMATION_START,
  ON_SPEECH_ANIMATION_STOP,
  ON_SPEECH_COMPLETE,
  ON_STOP_SPEECH;
}
