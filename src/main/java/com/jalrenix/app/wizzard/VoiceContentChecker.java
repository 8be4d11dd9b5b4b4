/*
 * Scans an older app's external files folder for voice databases and animation configs, records in
 * PreferenceStore which of them should be carried over, and reports the outcome to a
 * WizzardStateManager callback. runChecks runs three checks in a fixed order (svox, neospeech,
 * animation); each check sets its in-memory flag when done, and the first two also persist a flag
 * so later instances skip finished work. When the network is missing, waitForNetwork registers
 * this object as a NetworkListener; onNetworkAvailable unregisters it and reschedules this task
 * 200 ms later. cancel sets a flag that the loops poll, and a license failure calls it.
 */
package com.jalrenix.app.wizzard;

import android.content.Context;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.TaskScheduler;
import com.jalrenix.app.animation.AnimationCache;
import com.jalrenix.app.animation.config.AnimationData;
import com.jalrenix.app.animation.config.AnimationInfo;
import com.jalrenix.app.animation.config.AnimationLoader;
import com.jalrenix.app.animation.config.AnimationRequest;
import com.jalrenix.app.animation.config.ResourceInfo;
import com.jalrenix.app.api.ErrorResult;
import com.jalrenix.app.api.RequestException;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.protocol.ErrorCode;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.service.assistant.Assistant;
import com.jalrenix.app.service.assistant.AssistantListing;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.BaseProduct;
import com.jalrenix.app.service.assistant.ProductException;
import com.jalrenix.app.service.download.DownloadException;
import com.jalrenix.app.service.download.Downloader;
import com.jalrenix.app.service.tts.neospeech.NeoSpeechHelper;
import com.jalrenix.app.service.listeners.ContentCheckListener;
import com.jalrenix.app.util.AppPackageUtil;
import com.jalrenix.app.util.NetworkListener;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.app.wardrobe.WardrobeConfigs;
import com.jalrenix.voice.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceContentChecker implements ContentCheckListener, NetworkListener {
    private final MAssistantService service;
    /**
     * Receives markHasContent, notifyNeedInternet, notifyStartCheck and notifyLicenseFail; every
     * outcome of a run is reported through it.
     */
    private WizzardStateManager callback;

    /**
     * External files path of the old package; every content path below is built under it, and its
     * absence means there is nothing to migrate.
     */
    private String appDir;

    private final AssistantRepository ttsService;
    private final PreferenceStore prefs;

    /**
     * Raw list of AssistantListing filled by the svox and neospeech checks; hasNeospeechLicense
     * iterates it, so it must be loaded before isLicensedFile runs.
     */
    private List voices;

    /**
     * In-memory only and set to true even when nothing was found; they let a rescheduled run on
     * this instance skip checks that already finished.
     */
    private boolean svoxChecked;
    private boolean neospeechChecked;
    private boolean animationChecked;

    /**
     * Only cancel sets this and nothing clears it, so a cancelled instance stays inert for the
     * rest of its life.
     */
    private boolean cancelled;
    /**
     * Keeps the binder listener added at most once, since several checks may call waitForNetwork
     * in one run.
     */
    private boolean listenerRegistered;

    public VoiceContentChecker(MAssistantService service, WizzardStateManager callback) {
        this.service = service;
        this.callback = callback;
        appDir = StorageUtil.getOldExternalFilesPath(this.service, AppPackageUtil.getOldPackage(this.service));
        ttsService = AssistantRepository.getInstance(this.service);
        prefs = PreferenceStore.getInstance(this.service);
    }

    @Override
    public final String getAction() {
        return "com.jalrenix.app.lisensing.CheckOldAppContentTask.ACTION";
    }

    // Returns true when the network is available; otherwise starts listening for connectivity and returns false.
    private boolean waitForNetwork() {
        if (StringUtils.isNetworkAvailable(service.getApplicationContext())) {
            return true;
        }
        if (!listenerRegistered) {
            service.getServiceBinder().addListener(this);
            listenerRegistered = true;
        }
        return false;
    }

    @Override
    public final void runChecks() {
        // No old app folder means nothing to migrate, so content is reported at once without
        // touching the network.
        if (!new File(appDir).exists()) {
            callback.markHasContent();
        } else if (!cancelled) {
            AssistantRepository ttsService = AssistantRepository.getInstance(service);
            try {
                // A refresh failure while the network is up falls through to the checks anyway;
                // only an offline failure stops the run and waits.
                ttsService.refresh();
            } catch (ProductException ex) {
                if (!waitForNetwork()) {
                    callback.notifyNeedInternet();
                    return;
                }
            }
            checkSvoxContent();
            if (!cancelled) {
                checkNeospeechContent();
                if (!cancelled) {
                    checkAnimationContent();
                    if (!cancelled) {
                        // Only the neospeech and animation flags decide completion; a svox check
                        // that stopped early does not block markHasContent.
                        if (neospeechChecked && animationChecked) {
                            callback.markHasContent();
                        } else {
                            // Some check returned early; if the network is up, nothing is reported
                            // and no listener is added, so the run just ends.
                            if (!waitForNetwork()) {
                                callback.notifyNeedInternet();
                            }
                        }
                    }
                }
            }
        }
    }

    public final void scheduleRecheck() {
        TaskScheduler scheduler = service.getScheduler();
        // Removing any earlier entry first keeps repeated calls from stacking; the run time is now
        // plus 200 ms, e.g. 1000 becomes 1200.
        scheduler.removeTask(this);
        scheduler.scheduleTask(this, Long.valueOf(Calendar.getInstance(Locale.getDefault()).getTimeInMillis() + 200L));
    }

    @Override
    public final void onNetworkAvailable() {
        // Acts only while registered, so after cancel or a second notification the event is
        // ignored.
        if (listenerRegistered) {
            listenerRegistered = false;
            service.getServiceBinder().removeListener(this);
            scheduleRecheck();
            callback.notifyStartCheck();
        }
    }

    private void checkSvoxContent() {
        if (!svoxChecked) {
            // A flag persisted by an earlier run skips the folder scan entirely.
            if (prefs.getBoolean("IS_SVOX_CHECK", false)) {
                svoxChecked = true;
            } else {
                voices = ttsService.getVoices();
                // An empty voice list triggers one refresh; if it is still empty the check is
                // marked done without saving a list or the persisted flag.
                if (voices == null || voices.size() == 0) {
                    AssistantRepository ttsService = AssistantRepository.getInstance(service);
                    try {
                        ttsService.refresh();
                    } catch (ProductException ex) {
                        // Offline, the check returns with svoxChecked still false so a later run
                        // repeats it.
                        if (!waitForNetwork()) {
                            return;
                        }
                    }
                    voices = ttsService.getVoices();
                    if (voices == null || voices.size() == 0) {
                        svoxChecked = true;
                        return;
                    }
                }

                File svoxDir = new File(appDir + "/" + service.getString(R.string.svox_voice_dir));
                if (!svoxDir.exists()) {
                    svoxChecked = true;
                } else {
                    String[] files = svoxDir.list();
                    String ttsDb = appDir + "/" + service.getString(R.string.tts_db_path);
                    List content = new ArrayList();
                    String svoxConfig = service.getString(R.string.svox_config_file_name);
                    for (String file : files) {
                        String filePath = svoxDir + "/" + file;
                        // Entries whose full path lies within the tts database path, or whose path
                        // contains the config file name, are not collected.
                        if (ttsDb.contains(filePath) || filePath.contains(svoxConfig)) {
                            continue;
                        }
                        // Stored paths are relative to appDir, prefixed with the svox voice folder
                        // name.
                        content.add(service.getString(R.string.svox_voice_dir) + "/" + file);
                        // Cancelling mid-scan returns before anything is saved, so no partial list
                        // is written.
                        if (cancelled) {
                            return;
                        }
                    }
                    // The list is saved before the persisted flag, so the flag never claims a list
                    // that was not written.
                    prefs.putList(content, "SVOX_CONTENT_FILES");
                    svoxChecked = true;
                    prefs.putBoolean("IS_SVOX_CHECK", Boolean.valueOf(svoxChecked));
                }
            }
        }
    }

    private void checkNeospeechContent() {
        if (!neospeechChecked) {
            if (prefs.getBoolean("IS_NEOSPEECH_CHECK", false)) {
                neospeechChecked = true;
            } else {
                // The database path is treated as a folder whose entries are voice database files.
                File ttsDb = new File(appDir + "/" + service.getString(R.string.tts_db_path));
                if (!ttsDb.exists()) {
                    neospeechChecked = true;
                } else {
                    // License lookups below need the network, so without it the check reports and
                    // leaves neospeechChecked false.
                    if (!waitForNetwork()) {
                        callback.notifyNeedInternet();
                    } else {
                        if (!cancelled) {
                            if (!cancelled) {
                                voices = ttsService.getVoices();
                                if (voices == null || voices.size() == 0) {
                                    AssistantRepository ttsService = AssistantRepository.getInstance(service);
                                    try {
                                        ttsService.refresh();
                                    } catch (ProductException ex) {
                                        if (!waitForNetwork()) {
                                            return;
                                        }
                                    }
                                    voices = ttsService.getVoices();
                                    if (voices == null || voices.size() == 0) {
                                        neospeechChecked = true;
                                        return;
                                    }
                                }

                                String[] files = ttsDb.list();
                                if (files == null) {
                                    // A file or an unreadable folder at the database path holds no databases.
                                    files = new String[0];
                                }
                                List content = new ArrayList();
                                for (String file : files) {
                                    // A name qualifies only if it contains ".vtdb" and maps to an
                                    // sdk whose license could be fetched; each call may fetch and
                                    // store a license.
                                    if (file.contains(".vtdb") && isLicensedFile(file)) {
                                        // The name is appended straight after the tts_db_path
                                        // string, with no separator added here.
                                        content.add(service.getString(R.string.tts_db_path) + file);
                                    }
                                    // hasNeospeechLicense may call cancel, so the first license
                                    // failure ends the scan here and nothing is saved.
                                    if (cancelled) {
                                        return;
                                    }
                                }
                                prefs.putList(content, "NEOSPEECH_CONTENT_FILES");
                                neospeechChecked = true;
                                prefs.putBoolean("IS_NEOSPEECH_CHECK", Boolean.valueOf(neospeechChecked));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The first map entry whose value is a substring of the file name decides the result through
     * its key; a name matching no entry returns false.
     */
    private boolean isLicensedFile(String file) {
        for (Map.Entry entry : (Set<Map.Entry>) NeoSpeechHelper.voiceDbFiles.entrySet()) {
            if (file.contains((String) entry.getValue())){
                String neospeechSdk = (String) entry.getKey();

                return hasNeospeechLicense(neospeechSdk);
            }
        }
        return false;
    }

    private boolean hasNeospeechLicense(String neospeechSdk) {
        // Every listing with the same sdk name is tried in order; the first one whose license is
        // fetched returns true, and each failure reports and cancels before the loop moves on.
        for (AssistantListing voice : (List<AssistantListing>) voices) {
            if (!TextUtils.isEmpty(voice.getSdkName()) && neospeechSdk.equals(voice.getSdkName())) {
                String license = null;
                try {
                    license = ttsService.getVoiceLicense(voice.getId());
                } catch (ProductException ex) {
                    // no license could be fetched for this voice
                } catch (RequestException re) {
                    // Only an ErrorResult with NOT_AVAILABLE reports here; other request errors
                    // leave the license null and are handled below.
                    if (re instanceof ErrorResult && ((ErrorResult) re).getError().getCode() == ErrorCode.NOT_AVAILABLE) {
                        callback.notifyLicenseFail();
                        cancel();
                    }
                }
                if (!TextUtils.isEmpty(license)) {
                    PreferenceStore prefs = PreferenceStore.getInstance(service);
                    // The license is stored per sdk, e.g. sdk "abc" under
                    // "neospeech_license_sdk_abc".
                    prefs.putString("neospeech_license_sdk_" + neospeechSdk, license);
                    return true;
                } else {
                    callback.notifyLicenseFail();
                    cancel();
                }
            }
        }
        return false;
    }

    private void checkAnimationContent() {
        if (!animationChecked) {
            // The skip test is a non-empty saved list, not IS_ANIMATION_CHECK, so a finished run
            // that saved an empty list is done again by a new instance.
            if (prefs.getList("ANIMATION_CONTENT_FILES").size() > 0) {
                animationChecked = true;
            } else {
                File animsDir = new File(appDir, StorageUtil.animationsDirName);
                if (!animsDir.exists()) {
                    animationChecked = true;
                } else if (cancelled) {
                    return;
                } else {
                    // Ids of configs installed by the old app, read from the old animations
                    // folder.
                    List installedIds = WizzardStateManager.getOldInstalledConfigIds(animsDir);
                    // An earlier check is already waiting for the network, so this check stops
                    // without reporting again.
                    if (listenerRegistered) {
                        return;
                    }
                    if (!waitForNetwork()) {
                        callback.notifyNeedInternet();
                        return;
                    }
                    // A null result means there are no configs to consider, so the check counts as
                    // done.
                    JSONArray configsJson = WardrobeConfigs.loadConfigs(service, installedIds, null);
                    if (configsJson == null) {
                        animationChecked = true;
                    } else if (cancelled) {
                        return;
                    } else {
                        Assistant character = null;
                        try {
                            // The old character is looked up by the old alias; without it there is
                            // nothing to compare ownership against.
                            character = ttsService.getAssistantByAlias(AppPackageUtil.getOldSpnDomain(service));
                        } catch (ProductException ex) {
                            // treated like a missing character below
                        }
                        if (character == null) {
                            animationChecked = true;
                            return;
                        }
                        List idsToMove = new ArrayList();
                        for (int i = 0; i < configsJson.length(); i += 1) {
                            try {
                                JSONObject config = configsJson.getJSONObject(i);
                                Long id = config.getLong("id");
                                // Configs not installed in the old app are ignored even if the
                                // server returned them.
                                if (!installedIds.contains(id)) {
                                    continue;
                                }
                                Long suiteId = config.getLong("suiteId");
                                BaseProduct suite;
                                try {
                                    suite = ttsService.getProductById(String.valueOf(suiteId));
                                    // Free suites are acquired so the moved content is owned;
                                    // ALREADY_BOUGHT counts as success.
                                    if (suite.getPrice() == 0) {
                                        ttsService.acquireFree(suite.getId());
                                    }
                                } catch (ProductException e) {
                                    if (e.getError().getCode() != ErrorCode.ALREADY_BOUGHT) {
                                        // Any other product error skips this config when online,
                                        // but offline it aborts the whole check with
                                        // animationChecked still false.
                                        if (waitForNetwork()) {
                                            continue;
                                        }
                                        return;
                                    }
                                }

                                Long characterId = config.getLong("assistantId");
                                // Configs owned by a different assistant are moved, e.g. character
                                // id 5 and assistantId 7 adds the config id.
                                if (characterId.longValue() != character.getId()) {
                                    idsToMove.add(String.valueOf(id));
                                }
                            } catch(JSONException e) {
                                // skip config entries that cannot be parsed
                            }

                            // Cancellation between configs returns before anything is saved.
                            if (cancelled) {
                                return;
                            }
                        }

                        Assistant defCharacter;
                        try {
                            // Failure here calls waitForNetwork so an offline run gets a listener,
                            // then leaves the check unfinished.
                            defCharacter = ttsService.getAssistantByAlias(service.getString(R.string.character_default_alias));
                        } catch (ProductException ex) {
                            waitForNetwork();
                            return;
                        }
                        // A null default character saves nothing and leaves animationChecked
                        // false, so runChecks treats the run as incomplete.
                        if (defCharacter != null) {
                            prefs.putString("DEF_CONFIG_ID", String.valueOf(defCharacter.getAssistantConfigId()));
                            AnimationService animService = (AnimationService) service.getService("animations");
                            List animationDirs = new ArrayList();
                            List listConfigs = new ArrayList();

                            for (String animId : (List<String>) idsToMove) {
                                Long animLongId = Long.valueOf(animId);
                                AnimationCache animCache = animService.getAnimationCache(animLongId.longValue());
                                // The cache is written back before its animations and resource
                                // version are read for the request.
                                animService.updateAnimationCache(animLongId.longValue(), animCache);
                                List animations = animService.getAnimations(animCache);
                                String version = animCache.getResourcesVersion();
                                AnimationRequest request = new AnimationRequest(animLongId, animations, new ResourceInfo(version));
                                String configurationResponseRawData = null;
                                try {
                                    // An ErrorResult skips this id when online and aborts the
                                    // check offline; other request errors leave the data null and
                                    // the id is skipped below.
                                    configurationResponseRawData = AnimationLoader.loadAnimationsJson(service, request);
                                } catch (RequestException ex) {
                                    if (ex instanceof ErrorResult) {
                                        if (waitForNetwork()) {
                                            continue;
                                        }
                                        return;
                                    }
                                }
                                if (configurationResponseRawData == null) {
                                    continue;
                                }
                                AnimationData configuration = null;
                                try {
                                    configuration = AnimationLoader.parseAnimations(configurationResponseRawData.getBytes());
                                } catch (JSONException ex) {
                                    // an unparsable response leaves the configuration empty and the id is skipped
                                }
                                if (configuration == null) {
                                    continue;
                                }
                                List animationTypes = configuration.getAnimations();
                                AnimationInfo recorded = configuration.getResource();
                                animationTypes.iterator();
                                List animationTypesList = new ArrayList();

                                if (recorded != null) {
                                    // When the config has a resource, its package must download to
                                    // the temp zip; a failed download skips the id so it is not
                                    // recorded.
                                    if (!downloadAnimationPackage(recorded, getRecPackPatch(service, animId))) {
                                        continue;
                                    }
                                }
                                // An id is recorded only after its data loaded, parsed and, if
                                // needed, its package downloaded.
                                listConfigs.add(animId);
                                animationDirs.add(StorageUtil.animationsDirName + "/" + animId);
                                // The raw JSON response is kept per id under "APRC_ID" plus the
                                // id.
                                prefs.putString("APRC_ID" + animId, configurationResponseRawData);
                            }

                            // Marked done even if every id was skipped, in which case empty lists
                            // are saved.
                            animationChecked = true;
                            prefs.putList(animationDirs, "ANIMATION_CONTENT_FILES");
                            prefs.putList(listConfigs, "CONFI_ANIMS");
                            prefs.putBoolean("IS_ANIMATION_CHECK", Boolean.valueOf(animationChecked));
                        }
                    }
                }
            }
        }
    }

    public static String getRecPackPatch(Context context, String key) {
        // Builds the zip path and creates its folders; e.g. base "/x" and key "42" gives
        // "/x/anim/tmp/packages/resource_42.zip", while a null base gives
        // "/tmp/packages/resource_42.zip".
        File baseDir = StorageUtil.getExternalSubDir(context, null);
        String dirPath = "";
        if (baseDir != null) {
            dirPath = baseDir.getAbsolutePath() + "/anim";
        }

        dirPath = dirPath + "/tmp/packages";
        new File(dirPath).mkdirs();

        String filePath = String.format("%s/%s.zip", dirPath, "resource_" + key);
        return filePath;
    }

    private boolean downloadAnimationPackage(AnimationInfo url, String savePath) {
        boolean downloaded = false;
        try {
            // Any DownloadException yields false, so callers see only success or failure.
            downloaded = Downloader.download(service, url.getUrl(), savePath, null, 0L);
        } catch (DownloadException ex) {
            // a failed download counts as not downloaded
        }

        return downloaded;
    }

    public final void cancel() {
        cancelled = true;
        // Removing the listener stops onNetworkAvailable from rescheduling a cancelled check.
        if (listenerRegistered) {
            listenerRegistered = false;
            service.getServiceBinder().removeListener(this);
        }
    }
}
