/*
 * States of the content-setup wizard; rollback stores SCKIP_ALL by name under WIZZARD_STATE.
 */
package com.jalrenix.app.wizzard;

public enum WizardState
{
  NO_CHECK, START_CHECK, NEED_INTERNET, NO_CONTENT, HAS_CONTENT, LICENSE_FAIL, START_MOVING, COMPLITE, DELETE_OLD, SCKIP_ALL, FINISHED;
}
