/*
 * Holds the seven event fields of a shown state or item and serves them in two ways: through the
 * plain getters and setters, and through the TrackingEvent getters that statistics code reads.
 * Each TrackingEvent getter returns one field unchanged, so a setter changes what both ways
 * report.
 */
package com.jalrenix.app.statemachine;

import java.util.Map;

/**
 * Something the user sees (a state or an item); its event fields are reported to statistics.
 */
public abstract class VisibleItem implements TrackingEvent {
    /**
     * Every field starts null and nothing here fills it, so each getter returns null until its
     * setter is called.
     */
    private String eventName;
    private Map eventParameters;
    private String screenName;
    private String eventAction;
    private String eventCategory;
    private String eventLabel;
    private String eventValue;

    public String getEventName() { return eventName; }
    public void setEventName(String v) { eventName = v; }
    public Map getEventParameters() { return eventParameters; }
    public void setEventParameters(Map v) { eventParameters = v; }
    public String getScreenName() { return screenName; }
    public void setScreenName(String v) { screenName = v; }
    public String getEventAction() { return eventAction; }
    public void setEventAction(String v) { eventAction = v; }
    public String getEventCategory() { return eventCategory; }
    public void setEventCategory(String v) { eventCategory = v; }
    public String getEventLabel() { return eventLabel; }
    public void setEventLabel(String v) { eventLabel = v; }
    public String getEventValue() { return eventValue; }
    public void setEventValue(String v) { eventValue = v; }

    /**
     * Both statistics families read the same fields: the first pair takes name and parameters, and
     * the next four take category, action, label and value.
     */
    public String getFlurryEventName() { return eventName; }
    public Map getFlurryParams() { return eventParameters; }
    public String getGaCategory() { return eventCategory; }
    public String getGaAction() { return eventAction; }
    public String getGaLabel() { return eventLabel; }
    public String getGaValue() { return eventValue; }
    /** The screen name doubles as the key sent to the stat service. */
    public String getStatService() { return screenName; }
}
