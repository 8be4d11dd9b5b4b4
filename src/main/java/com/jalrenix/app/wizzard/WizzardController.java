/*
 * Runs the content-migration wizzard as a state machine. checkState restores the step saved under
 * WIZZARD_STATE, and applyState acts on the current step, keeping the preference, the view and the
 * state manager in step. The manager reports through the WizzardListener methods and the view
 * through the WizzardCallbacks methods; most of these set state, and many then call applyState.
 * Reaching FINISHED or SCKIP_ALL calls release, which stops the manager's tasks and nulls
 * activity, view and manager.
 */
package com.jalrenix.app.wizzard;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.jalrenix.app.Main;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.SpeechService;
import com.jalrenix.app.util.AppPackageUtil;
import com.jalrenix.voice.R;

public class WizzardController implements WizzardListener, WizzardCallbacks{

    static final String TAG = WizzardController.class.getSimpleName();
    private final PreferenceStore preferences;
    /**
     * Set by release and by the back-press closes, which also null activity, view and
     * stateManager.
     */
    private boolean finished;
    Main activity;
    /**
     * Set only when applyState opens the uninstall screen; resumeAfterDelete acts only while it is
     * set.
     */
    private boolean deleteRequested;
    /**
     * May be null when taken from the service; checkState forces SCKIP_ALL in that case, so every
     * later path can rely on it.
     */
    WizzardStateManager stateManager;
    private WizzardView view;

    WizardState state;
    
    public WizzardController(Main activity, WizzardView view) {
        this.activity = activity;
        this.view = view;
        view.setActionListener(this);
        preferences = PreferenceStore.getInstance(activity);
        this.stateManager = activity.getAssistantService().getWizard();
    }

    /**
     * Restores the wizzard state stored in the preferences and applies it.
     */
    public final void checkState() {
        
        // NO_CHECK is used on first run; valueOf throws IllegalArgumentException for stored text
        // that is not a WizardState name.
        String lastState = preferences.getString("WIZZARD_STATE",
                WizardState.NO_CHECK.name());

        state = WizardState.valueOf(lastState);

        /*
         * checking if old APP is installed
         */
        boolean isOldAppInstalled = AppPackageUtil
                .isPackageInstalled(activity, 
                AppPackageUtil.getOldPackage(activity));
        
        // Overrides any stored state: for example, a stored START_MOVING with the old package gone
        // becomes SCKIP_ALL and is skipped below.
        if (!isOldAppInstalled
                || (stateManager == null || !stateManager.hasInstalledContent())) {
            /* If no old APP installed, no wizzard manager or no old content installed
             * just skip wizzard
             */
            preferences.putString("WIZZARD_STATE", 
                    WizardState.SCKIP_ALL.name());
            state = WizardState.SCKIP_ALL;

            if (stateManager != null) {
                stateManager.stopAll();
            }
            activity.getAssistantService().clearWizard(null);
        }

        if (state == WizardState.NO_CONTENT
                || state == WizardState.SCKIP_ALL
                || state == WizardState.FINISHED) {
            skipWizzard();
        } else {
            activity.showLoading();
            stateManager.setListener(this);
            // HAS_CONTENT is only shown here; a later onRetry applies it, which starts the
            // install.
            if (state != WizardState.HAS_CONTENT) {
                applyState();
            } else {
                view.goToState(state);
            }
        }
    }

    /**
     * Applying states one after another
     * @return the state reached
     */
    private WizardState applyState() {
        // NO_CHECK advances through one recursive call into the START_CHECK branch, which persists
        // the state and starts the check.
        if (state == WizardState.NO_CHECK) {
            state = WizardState.START_CHECK;
            applyState();
            return WizardState.START_CHECK;
        } else if (state == WizardState.START_CHECK) {
            preferences.putString("WIZZARD_STATE", state.name());
            view.goToState(state);
            stateManager.startCheck();
            return WizardState.START_CHECK;
        } else if (state == WizardState.HAS_CONTENT) {
            state = WizardState.START_MOVING;
            preferences.putString("WIZZARD_STATE", state.name());
            view.goToState(state);
            stateManager.startInstall();
            return WizardState.START_MOVING;
        } else if (state == WizardState.START_MOVING) {
            state = WizardState.START_MOVING;
            preferences.putString("WIZZARD_STATE", state.name());
            view.goToState(state);
            return WizardState.START_MOVING;
        } else if (state == WizardState.DELETE_OLD) {
            // The state stays DELETE_OLD until a resume, onDeleteFinished or a back press moves it
            // to COMPLITE.
            deleteRequested = true;
            Uri packageURI = Uri.fromParts("package", 
                    AppPackageUtil.getOldPackage(activity), null);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            activity.startActivity(uninstallIntent);
            return WizardState.DELETE_OLD;
        } else if (state == WizardState.COMPLITE) {
            state = WizardState.FINISHED;
            preferences.putString("WIZZARD_STATE", state.name());
            view.goToState(state);
            release();
            return WizardState.FINISHED;
        } else if (state == WizardState.NEED_INTERNET) {
            // The state stays NEED_INTERNET, so another onRetry opens the settings again.
            activity.startActivity(new Intent(
                    Settings.ACTION_WIRELESS_SETTINGS));
            return WizardState.NEED_INTERNET;
        } else if (state == WizardState.SCKIP_ALL) {
            preferences.putString("WIZZARD_STATE", state.name());
            view.goToState(state);
            release();
            return WizardState.SCKIP_ALL;
        } else if (state == WizardState.LICENSE_FAIL) {
            preferences.putString("WIZZARD_STATE", state.name());
            view.goToState(state);
            return WizardState.LICENSE_FAIL;
        } else {
            return WizardState.FINISHED;
        }
    }

    /**
     * Skips all wizzard states, hides the wizzard view and releases it.
     */
    private void skipWizzard() {
        state = WizardState.SCKIP_ALL;
        preferences.putString("WIZZARD_STATE",
                WizardState.SCKIP_ALL.name());

        view.setVisibility(View.GONE);
        release();
    }

    @Override
    public void onRetry() {
        // Only LICENSE_FAIL is remapped: retrying it finishes the wizzard instead of showing the
        // failure again.
        if (state == WizardState.LICENSE_FAIL) {
            state = WizardState.COMPLITE;
        }
        applyState();
    }

    @Override
    public void onDeleteFinished() {
        // COMPLITE is stored and shown but not applied, so the wizzard ends only on the next
        // onRetry.
        if (state == WizardState.DELETE_OLD) {
            state = WizardState.COMPLITE;
            view.goToState(state);
            preferences.putString("WIZZARD_STATE",
                    WizardState.COMPLITE.name());
        } else {
            skipWizzard();
        }
    }

    @Override
    public void onProgress(int progress) {
        view.setProgress(progress);
    }

    @Override
    public void onStartMoving() {
        state = WizardState.START_MOVING;
        view.goToState(state);
    }

    @Override
    public void onDeleteOld() {
        // DELETE_OLD is not stored, so after a restart checkState resumes from the last stored
        // state.
        state = WizardState.DELETE_OLD;
        view.goToState(state);
        ((SpeechService) activity.getAssistantService().getService("speech")).reloadContent();
    }

    @Override
    public void onStateChanged(WizardState state) {
        // Mirrors the manager's state without storing it; only markHasContent stores its own
        // HAS_CONTENT.
        this.state = state;
        view.goToState(this.state);
    }

    /**
     * @return true if wizzard is active.
     */
    public final boolean isActive() {
        // finished is set by release() and by the back-key close. Short-circuiting keeps the
        // view, which is null by then, from being read.
        return !finished && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Handles a back press for the current state.
     */
    public final void onBackPressed() {
        // Moving and checking need confirmation first; COMPLITE, FINISHED, SCKIP_ALL and
        // NO_CONTENT ignore the back press.
        if (state == WizardState.START_MOVING) {
            showAlert(
                    R.string.wizzard_alert_cancel_moving_title,
                    R.string.wizzard_alert_cancel_bt_ok, 
                    R.string.wizzard_alert_bt_cancel);
        } else if (state == WizardState.START_CHECK) {
            showAlert(
                    R.string.wizzard_alert_cancel_search_title,
                    R.string.wizzard_alert_search_bt_ok, 
                    R.string.wizzard_alert_bt_cancel);
        } else if (state == WizardState.DELETE_OLD || state == WizardState.LICENSE_FAIL) {
            // Ends the wizzard at once: COMPLITE is applied as FINISHED, which releases
            // everything.
            state = WizardState.COMPLITE;
            applyState();
        } else if (state == WizardState.NO_CHECK || state == WizardState.HAS_CONTENT) {
        	// Detaches without stopping tasks or touching the stored state, so the next checkState
        	// resumes from it; no later call may use the view or activity.
        	stateManager.setListener(null);
        	stateManager = null;
        	view = null;
        	finished = true;
            activity.hideLoading();
            activity.getUiController().closeWizzard();
            activity = null;
        } else if (state == WizardState.NEED_INTERNET) {
        	// Stores NO_CHECK so the next checkState runs the check again instead of returning to
        	// this state.
        	PreferenceStore.getInstance(activity).putString("WIZZARD_STATE", 
                    WizardState.NO_CHECK.name());
        	stateManager.setListener(null);
        	stateManager = null;
        	view = null;
        	finished = true;
            activity.getUiController().closeWizzard();
            activity = null;
        }
    }

    private void showAlert(int message, int positiveBt, int negativeBt) {
        AlertRunnable ar = new AlertRunnable(this, message, positiveBt, 
        		R.string.wizzard_alert_bt_cancel);
        // runOnUiThread runs the dialog at once when called on the UI thread and posts it when
        // called from any other thread.
        activity.runOnUiThread(ar);
    }

    @Override
    public void onSkip() {
        state = WizardState.SCKIP_ALL;
        applyState();
    }

    @Override
    public void onSkipAll() {
        state = WizardState.SCKIP_ALL;
        applyState();
    }

    @Override
    public void onLicenseFail() {
        // Stored and shown without release, so onRetry or a back press can still finish it.
        state = WizardState.LICENSE_FAIL;
        applyState();
    }

    public void resumeAfterDelete() {
        // Both conditions are needed so that only the return from the uninstall launch acts;
        // clearing the flag makes it act once.
        if (deleteRequested && state == WizardState.DELETE_OLD) {
            deleteRequested = false;
            state = WizardState.COMPLITE;
            view.goToState(state);
            preferences.putString("WIZZARD_STATE",
                    WizardState.COMPLITE.name());
        }
    }

    /**
     * Releases resources once the wizzard is done.
     */
    private void release() {
        // hideLoading and clearWizard need the activity, which is nulled at the end, so release
        // can run only once.
        activity.hideLoading();
        if (stateManager != null) {
            stateManager.stopAll();
            stateManager.setListener(null);
            stateManager = null;
        }
        activity.getAssistantService().clearWizard(null);
        view = null;
        activity = null;
        finished = true;
    }

    /**
     * The view has hidden itself after release() ended the wizzard: nothing is left to close.
     */
    @Override
    public void onWizzardFinished() {
    }

    @Override
    public void onPause() {
        // Guarded because release and the back-press closes null the activity before a pause can
        // arrive.
        if (activity != null) {
            activity.hideLoading();
        }
    }
}
