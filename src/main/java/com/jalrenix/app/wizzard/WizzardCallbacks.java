package com.jalrenix.app.wizzard;

/**
 * Actions triggered from the wizzard UI.
 */
public interface WizzardCallbacks {
    /**
     * Applies the current {@link WizardState} again, moving on to
     * {@link WizardState#COMPLITE} after a license failure.
     */
    void onRetry();

    /**
     * Moves current {@link WizardState#DELETE_OLD} state to 
     * the {@link WizardState#COMPLITE}, otherwise skips the wizzard.
     */
    void onDeleteFinished();

    /**
     * Hides the loading indicator.
     */
    void onPause();

    /**
     * The view has reached FINISHED or SCKIP_ALL and hidden itself.
     */
    void onWizzardFinished();
}
