/*
 * Callback that receives an enabled or disabled state as a boolean.
 */
package com.jalrenix.app.service;

public interface BooleanCallback
{
    void setEnabled( boolean enabled );
}
