package com.jalrenix.app.statemachine;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One state of a dialog as read from its XML: what is shown and said, the answers and how input
 * is taken. For IF states the question holds the condition.
 */
public class DialogState extends VisibleItem {
    private String name;
    private EditType type = EditType.SELECT;
    private String question;
    private String sound;
    private String answer;
    private String layout;
    private String image;
    private Map items = new LinkedHashMap();
    private List animations;
    private String hint;
    private String secondHint;
    private String footerText;
    private String defaultValue;
    private int limit;
    private String inputType;
    private String format;
    private boolean immediate;
    private boolean emptyAllowed;
    private boolean restorable;
    private String serviceName;
    private String serviceParameters;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public EditType getType() { return type; }
    public void setType(EditType v) { type = v; }
    /** The question; texts are resolved when the dialog is parsed, so the context is unused. */
    public String getQuestion(Context context) { return question; }
    public String getRawQuestion() { return question; }
    public void setQuestion(String v) { question = v; }
    public String getSound() { return sound; }
    public void setSound(String v) { sound = v; }
    /** The text spoken for the state. */
    public String getAnswer() { return answer; }
    public void setAnswer(String v) { answer = v; }
    public String getLayout() { return layout; }
    public void setLayout(String v) { layout = v; }
    public String getImage() { return image; }
    public void setImage(String v) { image = v; }
    /** Items by id in document order; never null, empty for a state that ends the dialog. */
    public Map getItems() { return items; }
    public void setItems(Map v) { items = v == null ? new LinkedHashMap() : v; }
    public List getAnimations() { return animations; }
    public void setAnimations(List v) { animations = v; }
    public String getHint() { return hint; }
    public void setHint(String v) { hint = v; }
    public String getSecondHint() { return secondHint; }
    public void setSecondHint(String v) { secondHint = v; }
    public String getFooterText() { return footerText; }
    public void setFooterText(String v) { footerText = v; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String v) { defaultValue = v; }
    public int getLimit() { return limit; }
    public void setLimit(int v) { limit = v; }
    public String getInputType() { return inputType; }
    public void setInputType(String v) { inputType = v; }
    public String getFormat() { return format; }
    public void setFormat(String v) { format = v; }
    public boolean isImmediate() { return immediate; }
    public void setImmediate(boolean v) { immediate = v; }
    public boolean isEmptyAllowed() { return emptyAllowed; }
    public void setEmptyAllowed(boolean v) { emptyAllowed = v; }
    public boolean isRestorable() { return restorable; }
    public void setRestorable(boolean v) { restorable = v; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String v) { serviceName = v; }
    public String getServiceParameters() { return serviceParameters; }
    public void setServiceParameters(String v) { serviceParameters = v; }
}
