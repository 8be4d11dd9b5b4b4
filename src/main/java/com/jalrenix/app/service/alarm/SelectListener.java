package com.jalrenix.app.service.alarm;

/**
 * This interface handles sound selection using listener pattern.
 * 
 * 
 */
public interface SelectListener {
    /**
     * Callback method. Will be invoked on sound selection action.
     * 
     * @param selectResult
     *            result selection action
     */
    void onSelected(SelectResult selectResult);
}
