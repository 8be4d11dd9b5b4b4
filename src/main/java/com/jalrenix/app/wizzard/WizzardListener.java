/*
 * Receives progress, state changes and skip or license results from the state manager.
 */
package com.jalrenix.app.wizzard;

public interface WizzardListener {
    void onStartMoving();

    void onProgress(int percent);

    void onDeleteOld();

    void onStateChanged(WizardState state);

    void onSkip();

    void onSkipAll();

    void onLicenseFail();
}
