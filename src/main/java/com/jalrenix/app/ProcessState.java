/*
 * Activity status values. IDLE, PROCESSING_STATE and WAITING let dispatched tasks run immediately.
 */
package com.jalrenix.app;

public enum ProcessState {
    IDLE,
    PROCESSING_STATE,
    UPDATING_NEXT_VIEW,
    PLAYING_DIALOG_ANIMATION,
    SWAPING_LAYRES,
    WAITING
}
