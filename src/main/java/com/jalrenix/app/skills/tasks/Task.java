/*
 * Links a skill's task definition to the push scheduling of BasePush and to the skill variable
 * store. The constructor stamps the definition's title with "<skill>.<task>". It then either
 * registers with the apps monitor (install and uninstall tasks) or schedules the task when it is
 * enabled. Scheduled runs go through onSchedule to execute, which opens the task's dialog. The
 * typed getters and setters read and write VariableStore entries, and reads fall back to the
 * declared default when no value is set.
 */
package com.jalrenix.app.skills.tasks;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.push.BasePush;
import com.jalrenix.app.push.PushType;
import com.jalrenix.app.skills.Skill;
import com.jalrenix.app.skills.variables.ValueFactory;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.statemachine.DialogMachine;
import com.jalrenix.app.statemachine.ResponseFormatter;

import java.util.Calendar;

/**
 * A skill's scheduled task: a push whose settings are the skill variables
 * "<skill>.<task>.{enabled,informed,count,lastRunTime,changedAt,...}". When it runs it opens its
 * dialog (registered as "<skill>_<task>"). App-install tasks run when their package (tag) is
 * installed or removed.
 */
public class Task extends BasePush implements VariableStore.VariableListener {
    private final TaskDefinition definition;
    private final DialogMachine dialog;

    public Task(MAssistantService service, Skill skill, TaskDefinition definition, DialogMachine dialog) {
        // titled runs while the super arguments are evaluated, so the title is already set when
        // BasePush receives the definition. For skill "news" and task "digest" the key is
        // "news.digest".
        super(buildKey(skill.getId(), definition.getName()), null, service, titled(definition, skill.getId()));
        this.definition = definition;
        this.dialog = dialog;
        // Package tasks are driven by install and removal events, not by the clock, so they are
        // never scheduled here, enabled or not.
        if (definition.getType() == PushType.APP_INSTALLED) {
            service.getAppsMonitor().addInstallTask(this, definition.getTag());
        } else if (definition.getType() == PushType.APP_UNINSTALLED) {
            service.getAppsMonitor().addRemoveTask(this, definition.getTag());
        } else if (isEnabled()) {
            doSchedule();
        }
    }

    /** The push title is "<skill>.<task>", so its settings keys are the task's variables. */
    private static TaskDefinition titled(TaskDefinition definition, String skillId) {
        definition.setTitle(buildKey(skillId, definition.getName()));
        return definition;
    }

    public static String buildKey(String owner, String name) {
        return VariableStore.buildKey(owner, name);
    }

    public String getAction() {
        return "com.jalrenix.app.ACTION_TASK." + getName2();
    }

    /** Skill tasks have no dialog resource. */
    public int getDialogId() {
        return 0;
    }

    public void onSchedule() {
        execute();
    }

    /** Opens the task's dialog when the task is enabled. */
    public void execute() {
        // Does nothing without a dialog or while disabled. Otherwise it registers the dialog under
        // its own name and starts it by that name.
        if (dialog != null && isEnabled()) {
            String name = dialog.getName();
            service.registerDialog(name, dialog);
            MAssistantService.startDialog(service, name, null);
        }
    }

    /** Schedules again from the current time (after the clock was changed). */
    public void reset() {
        reschedule();
    }

    public void stop() {
        // Unregisters from both monitor lists with the definition's tag, whatever the task type.
        cancelPush();
        service.getAppsMonitor().removeInstallTask(this, definition.getTag());
        service.getAppsMonitor().removeRemoveTask(this, definition.getTag());
    }

    public void setEnabled(boolean enabled) {
        // Writes a Boolean through the store. The store returns false, and nothing changes, when
        // the key is not a defined skill variable.
        VariableStore.getInstance(context).setValue(key("enabled"), Boolean.valueOf(enabled));
    }

    /** The "enabled" variable changed (from a dialog, or setEnabled). */
    public void onVariableChanged(String name, Object value) {
        onToggled(ResponseFormatter.toBoolean(value));
    }

    protected void setInt(String name, int value) {
        VariableStore.getInstance(context).setValue(name, Integer.valueOf(value));
    }

    protected void setLong(String name, long value) {
        VariableStore.getInstance(context).setValue(name, Long.valueOf(value));
    }

    protected void setString(String name, String value) {
        VariableStore.getInstance(context).setValue(name, value);
    }

    protected void setBoolean(String name, boolean value) {
        VariableStore.getInstance(context).setValue(name, Boolean.valueOf(value));
    }

    protected int getInt(String name, int fallback) {
        Object v = value(name);
        return v instanceof Number ? ((Number) v).intValue() : fallback;
    }

    protected long getLong(String name, long fallback) {
        Object v = value(name);
        // DATE and DATETIME variables hold Calendar values, which are read here as epoch
        // milliseconds.
        if (v instanceof Calendar) {
            return ((Calendar) v).getTimeInMillis();
        }
        return v instanceof Number ? ((Number) v).longValue() : fallback;
    }

    protected boolean getBoolean(String name, boolean fallback) {
        Object v = value(name);
        return v == null ? fallback : ResponseFormatter.toBoolean(v);
    }

    protected String getString(String name) {
        Object v = value(name);
        return v == null ? null : v.toString();
    }

    /** The variable's value, else its default. */
    private Object value(String name) {
        VariableStore store = VariableStore.getInstance(context);
        Object value = store.getValue(name);
        VariableDefinition d = store.getDefinition(name);
        // The default is used only when no value is set and the name has a definition. An INTEGER
        // variable with default "3" and no value yields Integer 3. One without a default yields
        // null, and the typed getters then return their fallback.
        return value != null || d == null ? value : ValueFactory.create(d.getType(), d.getDefaultValue());
    }
}
