package com.jalrenix.app.support;

/**
 * The two actions an alarm screen offers.
 */
public interface ActionListener {
    void onSnooze();

    void onCancel();
}
