package com.jalrenix.app.statemachine;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog: its states by name, the state it starts in and the variables it defines.
 */
public class DialogMachine {
    private String name;
    private String startState;
    private String category;
    private String skillId;
    private final Map states = new HashMap();
    private final Map variables = new HashMap();

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getStartState() { return startState; }
    public void setStartState(String v) { startState = v; }
    /** Statistics prefix of state events, or null for none. */
    public String getCategory() { return category; }
    public void setCategory(String v) { category = v; }
    public String getSkillId() { return skillId; }
    public void setSkillId(String v) { skillId = v; }
    /** DialogState by name. */
    public Map getStates() { return states; }
    /** VariableDefinition by short name. */
    public Map getVariables() { return variables; }
}
