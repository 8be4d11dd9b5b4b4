package com.jalrenix.app.skills;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jalrenix.app.skills.definition.SkillMeta;
import com.jalrenix.app.skills.tasks.Task;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.util.FeatureUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A skill read from a folder: META-INF/service.json, definition.xml (description, variables,
 * dialog, tasks), phrases[_lang].properties (texts the definition refers to as @id) and its
 * icon, sounds and pages.
 */
public abstract class Skill extends Skill2 {
    public static final int TYPE_BUNDLED = 0;
    public static final int TYPE_DOWNLOADED = 1;

    protected final Context context;
    private final SkillMeta meta;
    private SkillDescription description = new SkillDescription();
    private List variables = new ArrayList();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private Boolean lockedByFeatures;

    protected Skill(Context context, SkillMeta meta) {
        this.context = context.getApplicationContext();
        this.meta = meta;
    }

    /** Opens a file of the skill by its path inside the skill folder. */
    protected abstract InputStream openFile(String path) throws IOException;

    /** TYPE_BUNDLED or TYPE_DOWNLOADED; the verifier allows bundled skills more. */
    public abstract int getType();

    public String getId() { return meta.getId(); }

    public int getRevision() { return meta.getRevision(); }

    public boolean supportsLanguage(String language) {
        return meta.getLanguages().isEmpty() || meta.getLanguages().contains(language);
    }

    public InputStream openDefinition() {
        try {
            return openFile("definition.xml");
        } catch (IOException e) {
            return null;
        }
    }

    /** Phrase id to text, for the device language when the skill has it; empty when none. */
    public Map getPhrases(Context ctx) {
        Map phrases = new HashMap();
        String language = ctx.getResources().getConfiguration().locale.getLanguage();
        for (String name : new String[]{"phrases.properties", "phrases_" + language + ".properties"}) {
            try (InputStream in = openFile(name)) {
                Properties p = new Properties();
                p.load(new InputStreamReader(in, "UTF-8"));
                phrases.putAll(p);
            } catch (IOException e) {
                // the skill has no such file
            }
        }
        return phrases;
    }

    public void setDescription(SkillDescription d) { description = d; }

    public void setVariables(List v) { variables = v; }
    public List getVariables() { return variables; }

    public void addTask(Task task) { tasks.add(task); }
    public List<Task> getTasks() { return tasks; }

    public String getFeatureName() { return description.getFeature(); }

    public String getTitle() { return description.getTitle(); }
    public String getName() { return description.getName(); }
    public String getDescription() { return description.getDescription(); }
    public String getVersion() { return description.getVersion(); }
    public String getCategory() { return description.getCategory(); }

    public int getIconId() {
        String icon = description.getIcon();
        return icon == null || icon.indexOf('.') >= 0 ? 0
                : context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
    }

    /** The icon file of the skill, or null. */
    public Drawable getIcon() {
        String icon = description.getIcon();
        if (icon == null || icon.indexOf('.') < 0) {
            return null;
        }
        try (InputStream in = openFile(icon)) {
            return Drawable.createFromStream(in, icon);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean isInformed() {
        return ResponseFormatter.toBoolean(VariableStore.getInstance(context).getValue(SkillManager.getInformedKey(getId())));
    }

    public boolean isLearningAvailable() { return description.isLearning(); }

    /**
     * Locked while the skill needs a feature (service.json "requiredSkills") the app does not
     * have, unless the app config disables locking.
     */
    public boolean isLocked() {
        if (SkillManager.getInstance(context).isLockingDisabled()) {
            return false;
        }
        if (lockedByFeatures == null) {
            List<String> features = FeatureUtil.getExpandedFeatures(context);
            lockedByFeatures = !features.containsAll(meta.getRequiredSkills());
        }
        return lockedByFeatures;
    }

    /** A stateful skill resumes where it was left (see getSavedState). */
    public boolean isStateless() { return description.isStateless(); }

    /** The state a stateful skill resumes in: its variable "<id>.state", or null. */
    public String getSavedState() {
        Object state = VariableStore.getInstance(context).getValue(VariableStore.buildKey(getId(), "state"));
        return state == null ? null : state.toString();
    }

    /** Sets the skill's variable "<id>.launched" when the skill declares it. */
    public void markLaunched() {
        VariableStore.getInstance(context).setValue(VariableStore.buildKey(getId(), "launched"), Boolean.TRUE);
    }
}
