package com.jalrenix.app.statemachine;

import com.jalrenix.app.service.ProgressInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the screen gets for one shown state (or a request to open a dialog): the texts, the
 * answers and the input settings.
 */
public class EditItem {
    private String dialogName;
    private String stateName;
    private String question;
    private String answer;
    private EditType type;
    private Map items = new LinkedHashMap();
    private String hint;
    private String secondHint;
    private String defaultValue;
    private int limit;
    private String inputType;
    private String format;
    private String footerText;
    private String image;
    private boolean immediate;
    private boolean emptyAllowed;
    private ProgressInfo[] progress;

    public String getDialogName() { return dialogName; }
    public void setDialogName(String v) { dialogName = v; }
    public String getStateName() { return stateName; }
    public void setStateName(String v) { stateName = v; }

    /** The phrase shown in the bubble. */
    public String getText() { return question; }
    public void setQuestion(String v) { question = v; }
    public String getData() { return question; }
    public String getMessage() { return question; }
    /** The text to speak; null to speak the shown phrase. */
    public String getSpeech() { return answer; }
    public void setAnswer(String v) { answer = v; }

    public EditType getType() { return type; }
    public EditType getEditType() { return type; }
    public void setType(EditType v) { type = v; }
    /** AssistantListItem by id. */
    public Map getItems() { return items; }
    public void setItems(Map v) { items = v == null ? new LinkedHashMap() : v; }

    /** Label of the first field of a two-field input. */
    public String getFirstLabel() { return hint; }
    public void setHint(String v) { hint = v; }
    public String getSecondLabel() { return secondHint; }
    public String getSecondHint() { return secondHint; }
    public void setSecondHint(String v) { secondHint = v; }
    public String getDefaultValue() { return defaultValue; }
    public void setDefaultValue(String v) { defaultValue = v; }
    /** Maximum input length; 0 for none. */
    public int getLimit() { return limit; }
    public void setLimit(int v) { limit = v; }
    public String getInputType() { return inputType; }
    public void setInputType(String v) { inputType = v; }
    /** Text input taken as typed, without capitals or suggestions. */
    public boolean isRawInput() { return "raw".equals(inputType); }
    public String getFormat() { return format; }
    public void setFormat(String v) { format = v; }
    public String getFooterText() { return footerText; }
    public void setFooterText(String v) { footerText = v; }
    /** Shown under the phrase while an observer waits. */
    public String getWaitPhrase() { return footerText; }
    public String getImage() { return image; }
    public void setImage(String v) { image = v; }
    public boolean isImmediate() { return immediate; }
    public void setImmediate(boolean v) { immediate = v; }
    /** An empty answer is accepted; a date input then takes any date. */
    public boolean isNullable() { return emptyAllowed; }
    public boolean isAnyDateAllowed() { return emptyAllowed; }
    public void setEmptyAllowed(boolean v) { emptyAllowed = v; }
    /** Observer states show a progress bar. */
    public boolean isProgressVisible() { return type == EditType.OBSERVER; }
    public ProgressInfo[] getProgress() { return progress; }
    public void setProgress(ProgressInfo[] v) { progress = v; }
}
