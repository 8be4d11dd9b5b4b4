/*
 * Owns the wizzard's two background tasks, a content checker and a content mover, and turns their
 * outcomes into calls on a single listener. The controller calls startCheck, startInstall and the
 * cancel methods, and markHasContent and the notify methods relay results. hasInstalledContent
 * inspects the old package's external files directory to decide whether a migration is needed at
 * all.
 */
package com.jalrenix.app.wizzard;


import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.AppPackageUtil;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.voice.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WizzardStateManager {

    private static final String TAG = WizzardStateManager.class.getSimpleName();

    private ContentMover installTask;
    private VoiceContentChecker checkTask;

    private WizzardListener listener;

    private MAssistantService service;

    private WizardState state;

    /**
     * The old package's external files path, searched by the content checks below and passed with
     * configDir to each ContentMover.
     */
    private String dataDir;
    private String configDir;

    public WizzardStateManager(MAssistantService service) {
        this.service = service;
        dataDir = StorageUtil.getOldExternalFilesPath(
                this.service, AppPackageUtil.getOldPackage(this.service));
        configDir = StorageUtil.getExternalFilesPath(this.service);
    }

    public final void markHasContent() {
        state = WizardState.HAS_CONTENT;
        PreferenceStore.getInstance(service).putString("WIZZARD_STATE",
                state.name());
        if (listener != null) {
            listener.onStateChanged(state);
        }
        // Dropping the reference without cancelling lets the next startCheck build a new checker.
        checkTask = null;
    }

    public final void startInstall() {
        // The first call creates and starts the mover with the current listener. A later call
        // while the mover runs only re-attaches the listener, and a call after it is done reports
        // onDeleteOld instead of moving again.
        if (installTask == null) {
            installTask = new ContentMover(service, dataDir, 
                    configDir, listener);
            installTask.startMove();
            if (listener != null) {
                listener.onStartMoving();
            }
        } else if (installTask.isDone()) {
            if (listener != null) {
                listener.onDeleteOld();
            }
        } else {
            installTask.setListener(listener);
        }
    }

    public final void startCheck() {
        if (checkTask == null) {
            checkTask = new VoiceContentChecker(this.service, this);
        }
        checkTask.scheduleRecheck();
    }

    public final void stopInstall() {
        if (installTask != null) {
            installTask.cancel();
            installTask = null;
        }
    }

    public final void cancelCheck() {
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
        // A started move is cancelled but kept, so a later startInstall still sees it through
        // isDone. With no move, the listener gets onSkipAll, and WizzardController's onSkipAll
        // releases the wizzard.
        if (installTask != null) {
            installTask.cancel();
        } else if (listener != null) {
            listener.onSkipAll();
        }
    }

    public final void notifyNeedInternet() {
        if (listener != null) {
            state = WizardState.NEED_INTERNET;
            listener.onStateChanged(state);
        }
    }

    public final void notifyStartCheck() {
        if (listener != null) {
            state = WizardState.START_CHECK;
            listener.onStateChanged(state);
        }
    }

    public final void notifyLicenseFail() {
        if (listener != null) {
            listener.onLicenseFail();
        }
    }

    /**
     * A mover that is already running keeps the listener it was created with until startInstall
     * passes it the new one.
     */
    public final void setListener(WizzardListener listener) {
        this.listener = listener;
    }

    /**
     * Any one of the three checks is enough; they run in order and stop at the first true.
     */
    public final boolean hasInstalledContent() {
        return hasOldVtdbFiles() || hasMissingFiles() || haveAnimation();
    }

    private boolean hasOldVtdbFiles() {
        boolean hasVtdb = false;
        
        File ttsDirFile = new File(dataDir + "/" +
                    service.getString(R.string.tts_db_path));
        
        if (ttsDirFile.exists()) {
            String[] tts_dirList = ttsDirFile.list();
            // File.list returns null for a path that is not a directory or cannot be read.
            if (tts_dirList == null) {
                return false;
            }
            for (String file : tts_dirList) {
                // Matches the substring anywhere in the name, so both a.vtdb and a.vtdb.tmp count.
                if (file.contains(".vtdb")) {
                    hasVtdb = true;
                    break;
                }
            }
        }
        return hasVtdb;
    }

    private boolean hasMissingFiles() {
        boolean hasMissingFiles = false;
        // true when the voice directory holds an entry outside the TTS database path
        File mainFilesDir = new File(dataDir + "/" + 
                service.getString(R.string.svox_voice_dir));
        if (mainFilesDir.exists()) {
            String[] list = mainFilesDir.list();
            String tts_dirPath = dataDir + "/"+
                    service.getString(R.string.tts_db_path);
            ArrayList<String> filesList = new ArrayList<String>();
            for (String fileName : list) {
                // For example, if the TTS path were dataDir/voice/tts and this directory
                // dataDir/voice, the entries tts and even t would be ignored as substrings of it,
                // while lang would count.
                if (!tts_dirPath.contains(mainFilesDir + "/" + fileName)) {
                    hasMissingFiles = true;
                    break;
                }
            }
        }

        return hasMissingFiles;
    }

    private boolean haveAnimation() {
        boolean haveAnimation = false;

        File animationsFile = new File(dataDir, StorageUtil.animationsDirName);
        if (animationsFile.exists()) {
            List idsConfigs = getOldInstalledConfigIds(
                    animationsFile);
            if (idsConfigs.size() > 0) {
                haveAnimation = true;
            }
        }
        return haveAnimation;
    }

    /**
     * Returns, as Long values, the names of non-empty subdirectories that parse as a long other
     * than -1. For example, the entries 12 with files, 7 empty, abc and -1 give [12]. A missing or
     * empty directory gives an immutable empty list.
     */
    public static List getOldInstalledConfigIds(File animationPath) {
        List configIds;
        if (animationPath.exists() && animationPath.isDirectory() && 
                animationPath.list().length != 0) {
            configIds = new ArrayList();
            String[] list;
            int j = (list = animationPath.list()).length;
            for (int i = 0; i < j; ++i) {
                String animConfId = list[i];
                File configDir = new File(animationPath, animConfId);
                if (configDir.isDirectory()) {
                    if (configDir.list().length == 0) {
                        continue;
                    }
                    try {
                        long l = Long.parseLong(animConfId);
                        if (l != -1L) {
                            configIds.add(Long.valueOf(l));
                        }
                    } catch (NumberFormatException e) {
                        // directory name is not a config id, skip it
                    }
                }
            }
        } else {
            configIds = Collections.emptyList();
        }
        return configIds;
    }

    /**
     * Cancels and drops both tasks, so the next startCheck or startInstall begins with new ones.
     */
    public final void stopAll() {
        if (checkTask != null) {
            checkTask.cancel();
            checkTask = null;
        }
        if (installTask != null) {
            installTask.cancel();
            installTask = null;
        }
    }
}
