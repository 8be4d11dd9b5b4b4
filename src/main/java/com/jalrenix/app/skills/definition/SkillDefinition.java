/*
 * Holds the parsed parts of one skill's definition as plain properties: its id, description,
 * dialog machine, task definitions and variable definitions.
 */
package com.jalrenix.app.skills.definition;

import com.jalrenix.app.skills.SkillDescription;
import com.jalrenix.app.skills.tasks.TaskDefinition;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.statemachine.DialogMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * What a skill's definition.xml declares: description, variables, the dialog and the tasks.
 */
public class SkillDefinition {
    private String skillId;
    private SkillDescription description;
    private DialogMachine dialogMachine;
    /**
     * Both lists are created once and have no setters. Callers fill them through the getters,
     * which return the live lists, so additions land in this definition.
     */
    private final List<TaskDefinition> taskDefinitions = new ArrayList<>();
    private final List<VariableDefinition> variables = new ArrayList<>();

    public String getSkillId() { return skillId; }
    public void setSkillId(String v) { skillId = v; }
    public SkillDescription getDescription() { return description; }
    public void setDescription(SkillDescription v) { description = v; }
    public DialogMachine getDialogMachine() { return dialogMachine; }
    public void setDialogMachine(DialogMachine v) { dialogMachine = v; }
    public List<TaskDefinition> getTaskDefinitions() { return taskDefinitions; }
    /** Full names "skill.var"; mutable. */
    public List<VariableDefinition> getVariables() { return variables; }
}
