package com.jalrenix.app.skills.variables;

/**
 * A declared variable: full name ("skill.var" or "service.var"), type, default, scope, whether
 * its value is persisted, and the dialog ("dialog" or "dialog.state") that asks for its value.
 */
public class VariableDefinition {
    private String name;
    private VariableType type = VariableType.STRING;
    private String defaultValue;
    private VariableScope scope = VariableScope.NONE;
    private boolean cached;
    private String dialog;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public VariableType getType() { return type; }
    public void setType(VariableType v) { type = v; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String v) { defaultValue = v; }
    public VariableScope getScope() { return scope; }
    public void setScope(VariableScope v) { scope = v; }
    public boolean isCached() { return cached; }
    public void setCached(boolean v) { cached = v; }
    public String getDefiningDialog() { return dialog; }
    public void setDefiningDialog(String v) { dialog = v; }
}
