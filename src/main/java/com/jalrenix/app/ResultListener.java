/*
 * Callback that receives an action name together with a message text.
 */
package com.jalrenix.app;

public interface ResultListener {
    public abstract void onResult(String action, String message);
}
