/*
 * Installs and loads voice-assistant skills from two sources: skills bundled in the app assets and
 * skill archives downloaded into a skills directory on external storage, with internal storage
 * used when that directory is unavailable. The expected order is updateSkills first, which unpacks
 * downloaded zips into versioned folders and records revision, asset and checksum state in
 * PreferenceStore, and then loadSkills, which checks signatures, checksums, the backend's
 * available-skill list and disable markers before parsing each skill definition and registering
 * its dialog machine, variables and tasks. Both passes share the installed_/downloaded_/disable_
 * preference keys and the in-memory skillsById map, and listeners are notified of verification
 * errors, removed dialogs and readiness.
 */
package com.jalrenix.app.skills;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.animation.ZipExtractor;
import com.jalrenix.app.catalog.CatalogEntry;
import com.jalrenix.app.catalog.SkillCatalog;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.DialogMachine;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.dialog.localization.MapLocalization;
import com.jalrenix.app.parser.SkillDefinitionHandler;
import com.jalrenix.app.push.TimeRange;
import com.jalrenix.app.registry.SkillSettings;
import com.jalrenix.app.skills.definition.SkillDefinition;
import com.jalrenix.app.skills.definition.SkillMeta;
import com.jalrenix.app.skills.tasks.Task;
import com.jalrenix.app.skills.tasks.TaskDefinition;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableScope;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.skills.variables.VariableType;
import com.jalrenix.app.skills.verification.SkillVerifier;
import com.jalrenix.app.skills.verification.VerificationException;
import com.jalrenix.app.util.AppConfig;
import com.jalrenix.app.util.ChecksumUtil;
import com.jalrenix.app.util.FeatureUtil;
import com.jalrenix.app.util.Preferences;
import com.jalrenix.app.util.StorageUtil;
import com.jalrenix.app.util.security.SignatureVerifier;
import com.jalrenix.voice.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SkillManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SkillManager instance = null;

    /**
     * Asset path of one bundled skill folder, for example "skills" + separator + "weather";
     * readAssetSkill appends META-INF/service.json to it.
     */
    private static final String SKILL_PATH_FORMAT = "skills" + File.separator + "%s";
    /**
     * Shared filter that updateSkills uses to pick the downloaded archives out of the skills
     * directory before their ids are derived from the file names.
     */
    private static final FileFilter SKILL_DIR_FILTER = new ZipFileFilter();

    // Configurations
    private List<String> availableSkillNames;
    /**
     * Read once from AppConfig; when true, markSkillNotInformed does nothing.
     */
    private final boolean lockingDisabled;

    /**
     * Set by setDownloadedRevision when a stored downloaded revision changes, and cleared at the
     * end of updateSkills.
     */
    private volatile boolean revisionChanged;
    /**
     * Set true at the end of updateSkills and reset to false by loadSkills, so it is true only
     * between an install pass and the next load pass; isUpdateRequired relies on this.
     */
    private volatile boolean loaded;
    /**
     * True only while updateSkills is running.
     */
    private volatile boolean verifying;

    /**
     * Skills whose definitions are verified on load; if empty, all skills are verified
     */
    private HashSet skillsToVerify;
    /**
     * Application context, kept so the singleton does not hold on to the context of whichever
     * caller created it.
     */
    private Context appContext;

    // Services
    /**
     * Stores all persisted values in application storage
     */
    private PreferenceStore preferences = null;

    /**
     * Stores all variable definitions with it's value in memory
     */
    private VariableStore variableStore = null;

    /**
     * Restores the state of a skill into the variable store
     */
    private final SkillStateStore stateStore;

    /**
     * Cached values of some variables from an old configuration
     */
    private SkillSettings valueCache;

    /**
     * Loaded skills by id
     */
    private final Map<String, Skill2> skillsById;

    /**
     * Listeners of skill events
     */
    private CopyOnWriteArrayList<SkillListener> listeners;

    /**
     * If true - skills checksums and the available skills list will not be checked
     */
    boolean skipValidation;

    /**
     * If true - skills certificates will not be verified
     */
    private boolean skipCertificateValidation;

    /**
     * Service intent started at the end of every loadSkills call when it is set.
     */
    private Intent startIntent;

    public static final String TAG = SkillManager.class.getSimpleName();


    /**
     * Expanded feature names from FeatureUtil; updateSkills reports failure when a bundled skill
     * requires a skill id missing from this list.
     */
    private List lockedSkillNames;

    /**
     * Intent for service restart
     */
    private Intent restartIntent;

    /**
     * The constructor reads the validation switches and the skills to verify from Preferences, and
     * takes the shared preference, variable, state and settings stores as singletons.
     */
    private SkillManager(Context context) {

        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        appContext = context.getApplicationContext();

        final Preferences pref = Preferences.getInstance(context);

        skipValidation = pref.getBoolean("disable_skills_validation_on_load", false);
        skipCertificateValidation = pref.getBoolean("disable_skills_certificate_validation_on_load", false);

        // The value is comma separated, so "alarm,weather" gives the set {alarm, weather}; if the
        // value is missing or empty the set stays empty, which later means every skill is
        // verified.
        String skills2verify = pref.getString("skills2verify", (String) null);
        skillsToVerify = new HashSet<>();
        if (!StringUtils.isEmpty(skills2verify)) {
            skillsToVerify.addAll(Arrays.asList(skills2verify.split(",")));
        }

        preferences = PreferenceStore.getInstance(context);
        skillsById = new ConcurrentHashMap<>();
        listeners = new CopyOnWriteArrayList<>();
        loaded = false;
        revisionChanged = false;

        variableStore = VariableStore.getInstance(context);
        stateStore = SkillStateStore.getInstance(appContext);
        valueCache = SkillSettings.getInstance(context);

        lockedSkillNames = FeatureUtil.getExpandedFeatures(context);
        AppConfig conf = AppConfig.getInstance(context);

        lockingDisabled = conf.getBoolean("disable_skills_locking", false);
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later calls get the
     * same instance whatever context they pass.
     */
    public static SkillManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SkillManager.class) {
                if (instance == null) {
                    instance = new SkillManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns a snapshot copy, so callers may iterate it while skills are loaded or unloaded
     * concurrently.
     */
    public final List getAllSkills() {
        return new ArrayList(skillsById.values());
    }

    public final Skill2 getSkill(String skillId) {

        if (skillId == null) {
            return null;
        }

        return skillsById.get(skillId);
    }

    /**
     * Keeps only the entries that are Skill instances; other Skill2 entries in the map, such as
     * those added from the catalog in loadSkills, are left out.
     */
    public final List getInstalledSkills() {

        List<Skill2> skills = new ArrayList<Skill2>(skillsById.values());
        List installed = new ArrayList<Skill2>();
        for (Skill2 skill : skills) {
            if (skill instanceof Skill) {
                installed.add((Skill) skill);
            }
        }

        return installed;
    }

    /**
     * Finds skills from the available list that are recorded as installed from a download but
     * whose versioned folder has disappeared, resets their installed state and restarts the
     * service at most once.
     */
    private void restartMissingSkills(List<String> toBeInstalled) {

        String targetInstallationDir = preferences.getString("current_skills_installation_folder", null);

        // With no recorded installation root there is nothing to compare folders against, so no
        // skill is reset.
        if (targetInstallationDir == null) {
            return;
        }

        boolean toRestart = false;

        for (String skillName : toBeInstalled) {

            int installedRevision = getInstalledRevision(skillName);

            // A revision of 0 means not installed, and asset skills have no folder on disk, so
            // both cases are skipped.
            if (installedRevision != 0 && !isInAssets(skillName)) {

                String installationFolder = getSkillFolder(skillName, installedRevision).getAbsolutePath();

                if (!new File(installationFolder).exists()) {

                    // Only folders under the recorded root are treated as lost: if the root is
                    // "/data/skills" and "/data/skills/weather_3" is missing, weather is cleared,
                    // while a missing folder on another storage root is left alone.
                    if (installationFolder.startsWith(targetInstallationDir)) {
                        clearInstalledState(skillName);
                        toRestart = true;
                    }
                }
            }
        }

        if (toRestart) {
            appContext.startService(restartIntent);
        }
    }


    /**
     * Synchronized like updateSkills, so the install and load passes never run at the same time on
     * this instance. The return value is false if any skill definition failed to parse or its
     * variables failed verification.
     */
    public final synchronized boolean loadSkills(MAssistantService dialogProcessingService) {

        // Catalog entries are added only when no skills are loaded yet and the catalog loads
        // successfully, so later calls do not add them again.
        if (skillsById.size() == 0 && SkillCatalog.getInstance().load(appContext)) {

            for (CatalogEntry cat : (List<CatalogEntry>) SkillCatalog.getInstance().getEntries()) {
                Skill2 skill = new CatalogSkill(dialogProcessingService, cat);
                skillsById.put(skill.getId(), skill);
            }
        }

        // searching

        File dir = getSkillsDir();
        if (dir == null) {
            dir = getInternalSkillsDir();
        }

        // Skill id to it's folder/archive
        SkillFileCollector zipDirFilter = new SkillFileCollector(this);
        // The collector gathers skill id to folder entries as a side effect of listFiles; the
        // returned array itself is not used.
        dir.listFiles(zipDirFilter);

        Map<String, File> files = zipDirFilter.getSkillFiles();
        Map<String, SkillMeta> bundledSkillMetas = loadAssetSkills();

        // verifying
        Map<String, Boolean> skillsToLoadIds = new HashMap<String, Boolean>();

        Set<String> allSkills = new HashSet<String>();
        allSkills.addAll(files.keySet());
        allSkills.addAll(bundledSkillMetas.keySet());

        // null until the backend's list was received once (getList gives an empty list then)
        List installedSkillList = preferences.contains("AVAILABLE_SKILL_LIST") ? preferences.getList("AVAILABLE_SKILL_LIST") : null;

        if (installedSkillList != null) {
            restartMissingSkills(installedSkillList);
        }

        for (String skillId : allSkills) {

            // Ids present only in assets load from assets and ids present only as files load from
            // the folder. When both exist, the installed revision decides: with a bundled revision
            // of 3, an installed revision of 3 selects the asset, while 5 selects the downloaded
            // folder.
            if (bundledSkillMetas.containsKey(skillId) || !files.containsKey(skillId)) {

                if (bundledSkillMetas.containsKey(skillId) && !files.containsKey(skillId)) {

                    skillsToLoadIds.put(skillId, true);
                } else {

                    SkillMeta meta = bundledSkillMetas.get(skillId);
                    int revision = getInstalledRevision(skillId);

                    if (revision != meta.getRevision()) {

                        skillsToLoadIds.put(skillId, false);
                    } else {

                        skillsToLoadIds.put(skillId, true);
                    }
                }
            } else {

                skillsToLoadIds.put(skillId, false);
            }
        }

        // loading

        Locale locale = appContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        boolean allSkillsLoaded = true;
        for (String skillId : skillsToLoadIds.keySet()) {

            boolean isAsset = skillsToLoadIds.get(skillId);

            if (!isAsset) {

                File skillFile = files.get(skillId);

                if (skillFile == null) {

                    continue;
                }

                // The collector may also return archives; only unpacked directories can be loaded
                // here.
                if (!skillFile.isDirectory()) {

                    continue;
                }

                if (!skipCertificateValidation) {

                    boolean isValidSign = SignatureVerifier.verify(skillFile);

                    if (!isValidSign) {

                        // A skill whose signature check fails is unloaded and its installed state
                        // cleared only if it is currently loaded; otherwise it is just skipped.
                        if (skillsById.containsKey(skillId)) {

                            unloadSkill(skillId, true);
                            clearInstalledState(skillId);
                        }
                        continue;
                    }
                }
            }

            // A skill loads only when validation is skipped, no backend list has been received
            // yet, or the list names it; otherwise it falls through to the deleting branch.
            if (skipValidation || installedSkillList == null || installedSkillList.contains(skillId)) {

                int skillRevision = preferences.getInt(String.format("installed_%s_revision", skillId), 0);
                String disableFrom = String.format("disable_%s_from", skillId);

                // disable_<id>_from holds the revision at which the skill was disabled. It stays
                // disabled only while the installed revision still equals it: disabled at 4 and
                // now installed at 5 means the marker is removed and the skill loads again. When
                // the key is absent the default -1 does not match an installed revision of 0 or
                // more.
                boolean disabled = preferences.getInt(disableFrom, -1).intValue() == skillRevision;
                if (!disabled) {
                    preferences.remove(disableFrom);
                }

                if (!disabled) {

                    int revision = getInstalledRevision(skillId);
                    Skill2 loaded = skillsById.get(skillId);
                    Skill skill = loaded instanceof Skill ? (Skill) loaded : null;

                    // A skill already loaded at the installed revision is kept as it is; otherwise
                    // the old instance is unloaded and a new one is built.
                    if (skill == null || revision != skill.getRevision()) {

                        unloadSkill(skillId, true);

                        if (skillsToLoadIds.get(skillId)) {

                            skill = new AssetSkill(appContext, (SkillMeta) bundledSkillMetas.get(skillId));

                        } else {

                            try {

                                skill = new DownloadedSkill(
                                        appContext,
                                        files.get(skillId).getPath(),
                                        revision);

                            } catch (Exception ex) {

                                // A folder that cannot be turned into a DownloadedSkill marks the
                                // skill disabled at its current revision, so it is not retried
                                // until its revision changes.
                                disableSkill(skillId);
                                continue;
                            }
                        }

                        // A rebuilt skill that does not support the device language is not added
                        // back, so it stays unloaded after the unloadSkill call above.
                        if (skill.supportsLanguage(language)) {

                            boolean isRevisionValid = false;

                            // Asset skills carry no checksum; a downloaded skill is valid only if
                            // its folder <id>_<revision>, or the fallback folder <id>, exists and
                            // a checksum was recorded for it at install time.
                            if (skill instanceof AssetSkill) {

                                isRevisionValid = true;

                            } else {

                                int installedRevision = getInstalledRevision(skill.getId());
                                File skillsInstallFolder = getSkillFolder(skill.getId(), installedRevision);

                                if (!skillsInstallFolder.exists()) {

                                    skillsInstallFolder = getSkillFileFallback(skill.getId());
                                }

                                if (!skillsInstallFolder.exists()) {

                                    isRevisionValid = false;

                                } else {

                                    String preferenceKey = String.format("installed_%s_checksum", skill.getId());
                                    boolean checksumPresent = preferences.contains(preferenceKey);

                                    if (!checksumPresent) {

                                        isRevisionValid = false;

                                    } else {

                                        isRevisionValid = true;
                                        // The recorded directory checksum is compared with a fresh
                                        // one only when validation is enabled; skipping validation
                                        // accepts any recorded checksum.
                                        if (!skipValidation) {

                                            long checksumFromPreferences = preferences.getLong(preferenceKey, 0L);

                                            long currentChecksum = ChecksumUtil.getInstance().getDirChecksum(skillsInstallFolder.getAbsolutePath());
                                            if (currentChecksum != checksumFromPreferences) {

                                                isRevisionValid = false;
                                            }
                                        }
                                    }
                                }
                            }

                            if (isRevisionValid) {
                                // verifying dialog

                                boolean shouldBeVerified = skillsToVerify.contains(skillId) || skillsToVerify.isEmpty();

                                boolean success = loadSkillDialog(dialogProcessingService, skill, shouldBeVerified);
                                if (!success) {

                                    // The failed skill stays out of skillsById, since it was
                                    // unloaded before being rebuilt, and the pass continues with
                                    // the next skill.
                                    allSkillsLoaded = false;
                                    continue;
                                }

                                skillsById.put(skill.getId(), skill);

                                if (!StringUtils.isEmpty(skill.getFeatureName())) {

                                    // Publishes <feature>_skill_available = true; unloadSkill sets
                                    // the same key back to false.
                                    preferences.put(String.format("%s_skill_available", skill.getFeatureName()), Boolean.valueOf(true));
                                }
                            }
                        }
                    }
                } else {

                    // A disabled skill is unloaded but keeps its installed state, so it can load
                    // again once its revision changes.
                    if (skillsById.containsKey(skillId)) {

                        unloadSkill(skillId, true);
                    }
                }

            } else {

                // deleting

                if (skillsById.containsKey(skillId)) {

                    // A skill that is no longer in the backend list is unloaded and its installed
                    // revision reset to 0, if its files can still be found.
                    unloadSkill(skillId, true);
                    clearInstalledState(skillId);
                }
            }
        }

        // Listeners are told the skills are ready after every pass, even when some skills failed
        // to load.
        for (SkillListener listener : listeners) {
            listener.onSkillsReady();
        }

        // resetting
        loaded = false;

        if (startIntent != null) {
            appContext.startService(startIntent);
        }

        return allSkillsLoaded;
    }

    /**
     * Parses the skill's definition document with SAX into a SkillDefinition, resolving localized
     * text through the skill's phrase map; any parser or I/O error, or a missing definition
     * stream, yields null.
     */
    private SkillDefinition parseSkillDefinition(Skill skill) {

        Map phrases = skill.getPhrases(appContext);

        SkillDefinition skillDefinition = new SkillDefinition();
        skillDefinition.setSkillId(skill.getId());

        InputStream content = skill.openDefinition();

        if (content == null) {

            return null;
        }

        // The reader uses the platform default charset, and the finally block closes it on both
        // success and error.
        BufferedReader br = new BufferedReader(new InputStreamReader(content));

        SAXParserFactory factory = SAXParserFactory.newInstance();

        try {

            SAXParser parser = factory.newSAXParser();
            SkillDefinitionHandler handler = new SkillDefinitionHandler(
                    skillDefinition,
                    new MapLocalization(phrases));

            parser.parse(new InputSource(br), handler);

        } catch (ParserConfigurationException e) {
            return null;
        } catch (SAXException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                // ignored
            }
        }

        return skillDefinition;
    }

    private void notifyVerificationError(String e, String skillId, VerificationException m) {
        for (SkillListener listener : listeners) {
            listener.onSkillEvent(e, skillId, m);
        }
    }

    /**
     * Builds a skill's runtime state from its parsed definition: the description, the dialog
     * machine, variables, generated task variables and tasks. It returns false without registering
     * anything if the definition, description or dialog machine is missing, or if variable
     * verification fails.
     */
    private boolean loadSkillDialog(MAssistantService service, Skill skill, boolean shouldBeVerified) {

        SkillDefinition parsedDefinition = parseSkillDefinition(skill);

        if (parsedDefinition == null) {

            return false;
        }

        SkillDescription description = parsedDefinition.getDescription();

        if (description == null) {

            return false;
        }

        skill.setDescription(description);

        String skillId = skill.getId();
        DialogMachine dialogMachine = parsedDefinition.getDialogMachine();

        if (dialogMachine == null) {

            return false;
        }

        dialogMachine.setSkillId(skillId);

        List<TaskDefinition> taskDefinitions = parsedDefinition.getTaskDefinitions();
        List<VariableDefinition> skillVars = parsedDefinition.getVariables();

        // The generated informed and task variables are appended to this same list object
        // afterwards, and the whole list is later verified and added to the variable store.
        skill.setVariables(skillVars);

        // The skill-level informed flag is a cached boolean defaulting to false; its key is also
        // passed to stateStore.restore below and is the one markSkillNotInformed and
        // getInformedKey build.
        skillVars.add(
                createVariable(VariableStore.buildKey(skillId, "informed"),
                        VariableType.BOOLEAN, "false",
                        VariableScope.NONE, true));


        for (TaskDefinition taskDefinition : taskDefinitions) {

            // A null task definition contributes no variables.
            List<VariableDefinition> taskVariables = Collections.emptyList();

            if (taskDefinition != null) {

                taskVariables = new ArrayList<>();

                final String taskName = taskDefinition.getName();

                // Each task gets eight variables keyed under skill and task name. informed,
                // enabled, count, changedAt and intervals are cached, so syncSkillValues can
                // restore them from old settings; lastRunTime, timeStart and timeEnd are not.
                taskVariables.add(
                        createVariable(Task.buildKey(skillId, Task.buildKey(taskName, "informed")),
                                VariableType.BOOLEAN, "false",
                                VariableScope.NONE, true));


                taskVariables.add(
                        createVariable(Task.buildKey(skillId, Task.buildKey(taskName, "enabled")),
                                VariableType.BOOLEAN, String.valueOf(taskDefinition.isEnabled()),
                                VariableScope.NONE, true));

                taskVariables.add(
                        createVariable(Task.buildKey(skillId, Task.buildKey(taskName, "lastRunTime")),
                                VariableType.DATETIME, null,
                                VariableScope.NONE, false));

                taskVariables.add(
                        createVariable(Task.buildKey(skillId, Task.buildKey(taskName, "count")),
                                VariableType.INTEGER, String.valueOf(taskDefinition.getCount()),
                                VariableScope.NONE, true));

                taskVariables.add(
                        createVariable(Task.buildKey(skillId, Task.buildKey(taskName, "changedAt")),
                                VariableType.DATETIME, null,
                                VariableScope.NONE, true));

                taskVariables.add(
                        createVariable(Task.buildKey(skillId, Task.buildKey(taskName, "timeStart")),
                                VariableType.DATETIME, null,
                                VariableScope.NONE, false));

                taskVariables.add(
                        createVariable(Task.buildKey(skillId, Task.buildKey(taskName, "timeEnd")),
                                VariableType.DATETIME, null,
                                VariableScope.NONE, false));

                // The task's intervals are stored as one string built by TimeRange.formatRanges.
                taskVariables.add(
                        createVariable(Task.buildKey(skillId, Task.buildKey(taskName, "intervals")),
                                VariableType.STRING, TimeRange.formatRanges(taskDefinition.getIntervals()),
                                VariableScope.NONE, true));
            }

            skillVars.addAll(taskVariables);
        }

        SkillVerifier verifier =
                SkillVerifier.getInstance(service, R.xml.api);

        int skillType = skill.getType();

        // Only a variable verification failure aborts loading; dialog and task verification
        // failures are reported to listeners and loading continues.
        if (shouldBeVerified) {

            // Variables
            try {
                verifier.verifyVariables(skillVars, skillType);

            } catch (VerificationException e) {

                notifyVerificationError(String.format("Skill '%s' variables verification failed", skillId), skillId, e);
                return false;
            }

            // Dialog machine
            try {
                verifier.verifyDialog(dialogMachine, skillId, skillVars, skillType);

            } catch (VerificationException e) {

                notifyVerificationError(String.format("Skill '%s' dialog verification failed", skillId), skillId, e);
            }

            // Tasks
            for (TaskDefinition taskDefinition : taskDefinitions) {

                try {
                    // Tasks are verified against the full variable list, including the generated
                    // task variables added above.
                    verifier.verifyDialog(taskDefinition.getDialogMachine(), skillId, skillVars, skillType);

                } catch (VerificationException e) {

                    final String error =
                            String.format("Task verification '%s.%s' failed",
                                    skillId, taskDefinition.getName());

                    notifyVerificationError(error, skillId, e);
                }
            }
        }

        // The dialog is registered before the variables are added; a skill that fails after this
        // point cannot, since nothing below returns false.
        service.registerDialog(skillId, dialogMachine);

        // Processing context

        variableStore.addDefinitions(skillVars);
        // Definitions must exist in the store before stored state is restored into them, and
        // syncSkillValues runs afterwards so that cached values from an old configuration are
        // applied last.
        stateStore.restore(variableStore, skillId, VariableStore.buildKey(skillId, "informed"));
        syncSkillValues(variableStore, skillVars);

        // Task initializing

        for (TaskDefinition taskDefinition : taskDefinitions) {

            // Tasks without a name get no Task object and no enabled listener.
            if (StringUtils.isEmpty(taskDefinition.getName())) {

                continue;
            }

            Task task = new Task(service, skill, taskDefinition, taskDefinition.getDialogMachine());
            skill.addTask(task);

            // when changing enabled state by variable
            variableStore.addListener(Task.buildKey(skillId, Task.buildKey(taskDefinition.getName(), "enabled")), task);
        }

        return true;
    }


    /**
     * Copies cached values from an old configuration into the store for variables marked as
     * cached. Each value is used once: its entry is removed from valueCache after use, even when
     * the stored value is null.
     */
    private void syncSkillValues(VariableStore store, List<VariableDefinition> skillVariables) {

        if (valueCache.hasValues()) {

            for (VariableDefinition defenition : skillVariables) {

                if (defenition.isCached() && valueCache.contains(defenition.getName())) {

                    String cached = valueCache.getValue(defenition.getName());
                    if (cached != null) {
                        store.setValue(defenition.getName(), (Object) cached);
                    }

                    valueCache.remove(defenition.getName());
                }
            }
        }
    }

    private File getSkillsDir() {
        // May return null; every caller then falls back to the internal skills directory.
        return StorageUtil.getExternalSubDir(appContext, StorageUtil.skillsDirName);
    }

    /**
     * Returns the recorded downloaded revision only while the archive <id>.zip exists as a regular
     * file; otherwise 0.
     */
    public final int getDownloadedRevision(String skillId) {

        if (TextUtils.isEmpty(skillId)) {
            throw new IllegalArgumentException("skillId can't be empty");
        }

        int revision = 0;

        File archive = getDownloadedZip(skillId);
        boolean isDownloaded = archive.exists() && archive.isFile();

        if (isDownloaded) {

            revision = preferences.getInt(String.format("downloaded_%s_revision", skillId), 0);
        }

        return revision;
    }

    /**
     * True when the installed revision came from the bundled assets rather than from an unpacked
     * download.
     */
    private boolean isInAssets(String skillId) {

        String key = String.format("installed_%s_is_in_assets", skillId);
        return preferences.getBoolean(key, false);
    }

    /**
     * 0 means no installed revision has been recorded.
     */
    public final int getInstalledRevision(String skillId) {

        if (TextUtils.isEmpty(skillId)) {
            throw new IllegalArgumentException("skillId can't be empty");
        }

        return preferences.getInt(String.format("installed_%s_revision", skillId), 0);
    }

    /**
     * Folder named by the skill id alone, with no revision suffix, used when the versioned folder
     * <id>_<revision> does not exist.
     */
    private File getSkillFileFallback(String skillId) {

        File skillFile;

        if (getSkillsDir() != null) {

            skillFile = new File(getSkillsDir(), skillId);

        } else {

            skillFile = new File(getInternalSkillsDir(), skillId);
        }

        return skillFile;
    }

    /**
     * Stores the revision and raises revisionChanged only when the stored value actually changes,
     * so writing 0 over 0 leaves the flag untouched.
     */
    public final void setDownloadedRevision(String skillId, int revision) {

        if (TextUtils.isEmpty(skillId)) {
            throw new IllegalArgumentException("skillId can't be empty");
        }

        final String key = String.format("downloaded_%s_revision", skillId);
        final int previous = preferences.getInt(key, 0);

        preferences.put(key, Integer.valueOf(revision));

        if (previous != revision) {

            revisionChanged = true;
        }
    }

    /**
     * The archive is <id>.zip in the external skills directory, or in the internal one when
     * external storage is unavailable.
     */
    public final File getDownloadedZip(String skillId) {

        File skillFile;

        if (getSkillsDir() != null) {

            skillFile = new File(getSkillsDir(), String.format("%s.zip", skillId));

        } else {

            skillFile = new File(getInternalSkillsDir(), String.format("%s.zip", skillId));
        }

        return skillFile;
    }

    private File getInternalSkillsDir() {

        return StorageUtil.getInternalDir(appContext, StorageUtil.skillsDirName);
    }

    public final boolean isVerifying() {

        return verifying;
    }

    /**
     * @return true, if all skills were installed and their required skills are present
     */
    public final synchronized boolean updateSkills() {

        verifying = true;

        boolean downloadedAll = true;
        File skillsDir = getSkillsDir();

        if (skillsDir == null) {
            skillsDir = getInternalSkillsDir();
        }

        Map<String, SkillMeta> assetSkillMap = loadAssetSkills();

        List availableSkills = availableSkillNames;

        for (SkillMeta bundledSkill : assetSkillMap.values()) {

            boolean firstDownload = false;

            // When an available-skill list has been set in memory, bundled skills outside it are
            // ignored; when it is null every bundled skill is considered.
            if (availableSkills != null && !availableSkills.contains(bundledSkill.getId())) {
                continue;
            }

            for (String needId : (List<String>) bundledSkill.getRequiredSkills()) {

                if (!lockedSkillNames.contains(needId)) {

                    downloadedAll = false;
                }
            }

            final int installedRevision = getInstalledRevision(bundledSkill.getId());
            final int downloadedRevision = getDownloadedRevision(bundledSkill.getId());
            // The newer of installed and downloaded revisions counts as current, so a bundled
            // revision 4 against installed 3 and downloaded 5 is not applied.
            final int currentRevision = Math.max(installedRevision, downloadedRevision);

            if (bundledSkill.getRevision() > currentRevision) {

                String skillId = bundledSkill.getId();

                boolean installed = isSkillInstalledAt(skillId, bundledSkill.getRevision());

                if (installed) {

                    firstDownload = false;

                } else {

                    firstDownload = true;
                    // The bundled revision becomes the installed one and is marked as coming from
                    // assets; nothing is unpacked for asset skills.
                    preferences.put(String.format("installed_%s_revision", skillId), Integer.valueOf(bundledSkill.getRevision()));
                    preferences.put(String.format("installed_%s_is_in_assets", skillId), Boolean.valueOf(true));
                }

                if (!firstDownload) {
                    downloadedAll = false;
                }
            }
        }

        if (!preferences.contains("current_skills_installation_folder")) {
            // The root is recorded only once; restartMissingSkills later resets only skills whose
            // lost folder lay under it.
            preferences.put("current_skills_installation_folder", skillsDir.getAbsolutePath());
        }

        File[] files = null;
        if (getSkillsDir() != null) {

            files = getSkillsDir().listFiles(SKILL_DIR_FILTER);

        } else {

            files = getInternalSkillsDir().listFiles(SKILL_DIR_FILTER);
        }

        String[] skillIds = null;
        if (files == null) {

            skillIds = new String[0];

        } else {

            skillIds = new String[files.length];
            for (int i = 0; i < files.length; i++) {

                // The skill id is the archive name without ".zip", so "weather.zip" gives
                // "weather".
                String fileName = files[i].getName().replace(".zip", "");
                skillIds[i] = fileName;
            }
        }

        List availableSkillList = preferences.contains("AVAILABLE_SKILL_LIST") ? preferences.getList("AVAILABLE_SKILL_LIST") : null;

        for (final String skillId : skillIds) {

            // An archive for a skill the backend no longer lists is deleted and its downloaded
            // revision reset to 0, unless validation is skipped or no list has been received yet.
            if (!skipValidation && availableSkillList != null && !availableSkillList.contains(skillId)) {

                File archive = getDownloadedZip(skillId);

                preferences.put(String.format("downloaded_%s_revision", skillId), Integer.valueOf(0));

                archive.delete();

                continue;
            }

            int skillRevision = getDownloadedRevision(skillId);

            if (skipValidation && skillRevision == 0) {

                // With validation skipped and no recorded download revision, a revision above the
                // installed one is made up: installed 2 gives 7, so the archive is still unpacked.
                skillRevision = getInstalledRevision(skillId) + 5;
            }

            boolean shouldInstall = true;
            // With validation on, a skill already installed at this exact revision is not
            // installed again.
            if (!skipValidation && isSkillInstalledAt(skillId, skillRevision)) {

                int currentRevision = getInstalledRevision(skillId);

                shouldInstall = skillRevision > currentRevision;
            }

            if (shouldInstall) {

                File archive = getDownloadedZip(skillId);

                boolean success = true;

                if (!isSkillInstalledAt(skillId, skillRevision)) {

                    File skillPath = getSkillFolder(skillId, skillRevision);

                    // A leftover folder with the same name is removed first, so the extraction
                    // does not mix old and new files.
                    if (skillPath.exists()) {

                        deleteRecursively(skillPath);
                    }

                    ZipExtractor extractor = new ZipExtractor();

                    final String localPath = String.format("%s_%d", skillId, skillRevision);
                    success = extractor.extract(archive.getAbsolutePath(), new File(skillsDir, localPath).getAbsolutePath());

                    if (success) {

                        String installationPath = getSkillFolder(skillId, skillRevision).getAbsolutePath();
                        // After a successful extraction the installed revision, the non-asset flag
                        // and the directory checksum are recorded; loadSkills later compares that
                        // checksum with the folder's current one.
                        preferences.put(String.format("installed_%s_revision", skillId), Integer.valueOf(skillRevision));
                        preferences.put(String.format("installed_%s_is_in_assets", skillId), Boolean.valueOf(false));

                        long checkSum = ChecksumUtil.getInstance().getDirChecksum(installationPath);
                        preferences.put(String.format("installed_%s_checksum", skillId), Long.valueOf(checkSum));
                    }
                }

                // The archive is deleted whether or not extraction succeeded, so a failed install
                // needs a new download.
                archive.delete();

                if (!success) {

                    downloadedAll = false;
                }
            }

            // Every processed archive resets its downloaded revision to 0; this may raise
            // revisionChanged again, which the assignment below then clears.
            setDownloadedRevision(skillId, 0);
        }

        revisionChanged = false;
        loaded = true;

        verifying = false;

        return downloadedAll;
    }

    public final boolean hasRevisionChanged() {
        return revisionChanged;
    }

    /**
     * Reads the bundled skills: each folder under "skills" in the asset index becomes a SkillMeta
     * keyed by the id from its service.json, with its revision taken from skills.properties by
     * folder name. Folders without a readable or parsable service.json are skipped.
     */
    private Map<String, SkillMeta> loadAssetSkills() {

        Map<String, SkillMeta> skillMap = new HashMap<>();
        Map<String, Integer> skillRevisions = loadSkillRevisions();

        AssetIndex nextSkillCollector = AssetIndex.getInstance(appContext);
        String[] paths = null;
        if (nextSkillCollector != null) {
            paths = nextSkillCollector.list("skills");
        }

        if (paths != null) {

            for (String name : paths) {

                // zip, properties and list entries in the assets skills folder are not skill
                // folders.
                if (name.endsWith(".zip") || name.endsWith(".properties") || name.endsWith(".list")) {
                    continue;
                }

                final String path = String.format(SKILL_PATH_FORMAT, name);
                final SkillMeta skillMeta = readAssetSkill(path, skillRevisions.get(name));

                if (skillMeta == null) {

                    continue;
                }

                skillMap.put(skillMeta.getId(), skillMeta);
            }
        }

        return skillMap;
    }

    /**
     * Reads <path>/META-INF/service.json from the assets as UTF-8 text in 1024-character chunks
     * and builds a SkillMeta from it; a missing file, a read error or invalid JSON gives null. The
     * revision may be null when skills.properties has no entry for the folder.
     */
    private SkillMeta readAssetSkill(String path, Integer revision) {

        String serviceDescriptionPath = path + File.separator + "META-INF" + File.separator + "service.json";
        InputStream serviceDescription = null;
        try {
            serviceDescription = appContext.getAssets().open(serviceDescriptionPath);
        } catch (IOException e) {

            return null;
        }

        String json = null;
        char[] buf = new char[1024];
        StringBuilder sb = new StringBuilder();
        InputStreamReader reader = null;

        try {

            reader = new InputStreamReader(serviceDescription, "UTF-8");
            for (int bytesRead; (bytesRead = reader.read(buf)) != -1; ) {

                sb.append(buf, 0, bytesRead);
            }

        } catch (UnsupportedEncodingException e) {

            return null;

        } catch (IOException e) {

            return null;

        } finally {
            // Both streams are closed only if the reader was created; the asset stream is left
            // open when creating the reader fails.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    // ignored
                }
                try {
                    serviceDescription.close();
                } catch (IOException ex) {
                    // ignored
                }
            }
        }

        json = sb.toString();

        SkillMeta bundledSkill = null;
        try {
            bundledSkill = SkillMeta.fromJson(json, revision);
        } catch (JSONException e) {
            return null;
        }

        return bundledSkill;
    }

    /**
     * A skill counts as installed at a revision only if that is the recorded installed revision
     * and it is either marked as an asset or has a directory on disk, versioned or fallback.
     */
    private boolean isSkillInstalledAt(String skillId, int revision) {

        boolean isInstalled = false;

        if (getInstalledRevision(skillId) != revision) {

            isInstalled = false;

        } else if (isInAssets(skillId)) {

            isInstalled = true;

        } else {

            File skillPath = getSkillFolder(skillId, revision);

            if (!skillPath.exists()) {

                skillPath = getSkillFileFallback(skillId);
            }

            isInstalled = skillPath.isDirectory();
        }

        return isInstalled;
    }

    /**
     * Versioned install folder <id>_<revision>, for example weather at revision 3 gives
     * "weather_3".
     */
    private File getSkillFolder(String skillId, int revision) {

        File skillFile;

        String fileName = String.format("%s_%d", skillId, revision);
        if (getSkillsDir() != null) {

            skillFile = new File(getSkillsDir(), fileName);

        } else {

            skillFile = new File(getInternalSkillsDir(), fileName);
        }

        return skillFile;
    }

    /**
     * Reads skills/skills.properties from the assets into id to revision pairs; entries whose
     * value is not an integer are dropped, and a missing or unreadable file gives an empty map.
     */
    private Map<String, Integer> loadSkillRevisions() {

        Map<String, Integer> revisions = new HashMap<>();
        Properties props = new Properties();
        InputStream resourceStream = null;

        try {
            if (appContext.getAssets() == null) {
                return Collections.emptyMap();
            }
            resourceStream = appContext.getAssets().open("skills/" + "skills" + ".properties");
        } catch (IOException ex) {

            return Collections.emptyMap();
        }
        try {
            props.load(resourceStream);
        } catch (IOException ex) {

            return Collections.emptyMap();
        } finally {
            try {
                resourceStream.close();
            } catch (IOException ex) {
                // ignored
            }
        }

        for (Map.Entry<Object, Object> entry : props.entrySet()) {

            String key = String.valueOf(entry.getKey());
            String value = String.valueOf(entry.getValue());

            Integer revision = null;
            try {
                revision = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                continue;
            }

            revisions.put(key, revision);
        }
        return revisions;
    }

    /**
     * Deletes depth-first: children go before their parent. A subdirectory that is already empty
     * is deleted at once, and the directory passed in is deleted last.
     */
    private static void deleteRecursively(File fileOrDirectory) {

        File[] fileOrSubDirs = fileOrDirectory.listFiles();
        if (fileOrSubDirs != null) {
            for (File fileOrSubDir : fileOrSubDirs) {
                if (fileOrSubDir.isDirectory()) {
                    String[] contents = fileOrSubDir.list();
                    if (contents == null || contents.length == 0) {
                        fileOrSubDir.delete();
                    } else {
                        deleteRecursively(fileOrSubDir);
                    }
                } else if (fileOrSubDir.isFile()) {
                    fileOrSubDir.delete();
                }
            }
        }
        fileOrDirectory.delete();
    }

    public static String getInformedKey(String skillId) {
        return VariableStore.buildKey(skillId, "informed");
    }

    /**
     * Collects tasks only from Skill instances, so map entries of other Skill2 types contribute
     * none.
     */
    public final List getAllTasks() {

        List<Task> tasks = new ArrayList<>();
        List<Skill> skills = getInstalledSkills();
        for (Skill skill : skills) {
            List<Task> skillTasks = skill.getTasks();

            if (!skillTasks.isEmpty()) {
                tasks.addAll(skillTasks);
            }
        }

        return tasks;
    }

    /**
     * Builds a variable definition; cache decides whether syncSkillValues may fill it from the old
     * configuration.
     */
    private static VariableDefinition createVariable(String id, VariableType type, String defaultValue, VariableScope scope, boolean cache) {

        VariableDefinition variable = new VariableDefinition();
        variable.setName(id);
        variable.setType(type);
        variable.setDefaultValue(defaultValue);
        variable.setScope(scope);
        variable.setCached(cache);

        return variable;
    }

    public final void resetTasks() {

        List<Skill> skills = getInstalledSkills();
        for (Skill skill : skills) {
            List<Task> taskList = skill.getTasks();

            for (Task task : taskList) {
                task.reset();
            }
        }
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /** Skills were downloaded, or installed and not loaded yet. */
    public final boolean isUpdateRequired() {
        return revisionChanged || loaded;
    }

    public final void addListener(SkillListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(SkillListener listener) {
        listeners.remove(listener);
    }

    /**
     * Installs before loading, so newly unpacked folders and recorded revisions are visible to the
     * load pass; both passes run even when the first one fails.
     */
    public final boolean reloadSkills(MAssistantService dialogProcessingService) {

        boolean installationSuccess = updateSkills();
        boolean loadingSuccess = loadSkills(dialogProcessingService);

        return installationSuccess && loadingSuccess;
    }

    /**
     * Keeps the backend's available-skill list in memory and persists a non-null list under
     * AVAILABLE_SKILL_LIST, which both passes read back. Passing null clears only the in-memory
     * copy and leaves the persisted list in place; passing the same list instance again changes
     * nothing.
     */
    public final void setAvailableSkills(List skillList) {

        if (skillList == null) {

            this.availableSkillNames = null;

        } else if (this.availableSkillNames == null) {

            this.availableSkillNames = skillList;
            preferences.put("AVAILABLE_SKILL_LIST", skillList);

        } else if (this.availableSkillNames != skillList) {

            if (this.availableSkillNames.size() != skillList.size()) {

                this.availableSkillNames = skillList;
                preferences.put("AVAILABLE_SKILL_LIST", skillList);

            } else {

                boolean equals = true;
                for (String skillId : this.availableSkillNames) {
                    if (!skillList.contains(skillId)) {

                        equals = false;
                        break;
                    }
                }

                this.availableSkillNames = skillList;
                preferences.put("AVAILABLE_SKILL_LIST", skillList);
            }
        }
    }

    public final void setStartIntent(Intent intent) {

        startIntent = intent;
    }

    /**
     * Deletes every entry of the skills directory that OrphanFolderFilter accepts, recursively; a
     * listing failure is treated as no entries.
     */
    public final void cleanUpOrphans() {

        File dir = getSkillsDir();
        if (dir == null) {
            dir = getInternalSkillsDir();
        }

        File[] installationFiles = dir.listFiles(new OrphanFolderFilter(this));

        List<File> installationFolders;
        if (installationFiles == null) {

            installationFolders = Collections.emptyList();

        } else {

            installationFolders = Arrays.asList(installationFiles);
        }

        for (File folder : installationFolders) {

            deleteRecursively(folder);
        }
    }

    public final void setRestartIntent(Intent intent) {

        this.restartIntent = intent;
    }

    /**
     * Resets the skill's informed variable to false in the variable store; nothing changes while
     * locking is disabled.
     */
    public final void markSkillNotInformed(Skill2 skill) {

        if (lockingDisabled) {
            return;
        }

        final String key = VariableStore.buildKey(skill.getId(), "informed");

        variableStore.setValue(key, Boolean.valueOf(false));
    }

    /**
     * Records the revision to disable from, preferring the revision of the loaded Skill over the
     * stored installed revision, and unloads the skill with removeDialog false. loadSkills keeps
     * it out until the installed revision differs from this value.
     */
    public final void disableSkill(String id) {

        int currentRevision = preferences.getInt(String.format("installed_%s_revision", id), 0);

        Skill2 skill = skillsById.get(id);
        if (skill != null && skill instanceof Skill) {

            currentRevision = ((Skill) skill).getRevision();
        }

        String key = String.format("disable_%s_from", id);
        preferences.put(key, Integer.valueOf(currentRevision));

        unloadSkill(id, false);
    }

    /**
     * Resets a skill's installed revision to 0 and its asset flag to false. Asset skills are
     * always reset; a downloaded skill is reset only while its versioned or fallback folder still
     * exists as a directory.
     */
    private void clearInstalledState(String id) {

        boolean clear = true;

        if (!isInAssets(id)) {

            File skillPath = getSkillFolder(id, getInstalledRevision(id));

            if (!skillPath.exists()) {

                skillPath = getSkillFileFallback(id);
            }

            if (!skillPath.exists()) {

                clear = false;

            } else if (!skillPath.isDirectory()) {

                clear = false;

            }
        }

        if (clear) {

            String assetKey = String.format("installed_%s_is_in_assets", id);
            preferences.put(assetKey, Boolean.valueOf(false));

            final String installKey = String.format("installed_%s_revision", id);
            preferences.put(installKey, Integer.valueOf(0));
        }
    }

    /**
     * Only Skill instances are unloaded: their tasks are stopped, they leave the map, listeners
     * learn whether the dialog should be removed, the feature flag is set false and their variable
     * definitions are removed. Other Skill2 entries stay in the map.
     */
    private void unloadSkill(String skillId, boolean removeDialog) {

        Skill2 skill = skillsById.get(skillId);
        if (skill != null) {

            if (skill instanceof Skill) {

                Skill instance = (Skill) skill;
                List<Task> tasks = instance.getTasks();

                for (final Task task : tasks) {
                    task.stop();
                }

                skillsById.remove(skillId);

                for (SkillListener listener : listeners) {
                    listener.onDialogRemoved(skillId, removeDialog);
                }

                if (!StringUtils.isEmpty(instance.getFeatureName())) {

                    preferences.put(String.format("%s_skill_available", instance.getFeatureName()), Boolean.valueOf(false));
                }

                List variables = instance.getVariables();
                VariableStore store = VariableStore.getInstance(appContext);
                store.removeDefinitions(variables);
            }
        }
    }

    /**
     * Unloads each Skill and empties its task list, then clears the whole map, which also drops
     * the non-Skill entries that unloadSkill leaves in place.
     */
    public final void unloadAllSkills() {

        List<Skill> skills = getInstalledSkills();
        for (Skill skill : skills) {
            unloadSkill(skill.getId(), true);
            skill.getTasks().clear();
        }
        skillsById.clear();
    }

    /**
     * Detaches the callback from each loaded skill's icon, so the drawables no longer hold a
     * reference to a view.
     */
    public final void clearDrawables() {

        List<Skill> skills = getInstalledSkills();
        for (Skill skill : skills) {

            Drawable drawable = skill.getIcon();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }

    public final boolean isLockingDisabled() {
        return lockingDisabled;
    }
}
