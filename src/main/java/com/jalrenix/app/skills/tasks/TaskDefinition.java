package com.jalrenix.app.skills.tasks;

import com.jalrenix.app.push.PushConfig;
import com.jalrenix.app.statemachine.DialogMachine;

import java.util.List;

/**
 * A scheduled task of a skill: a push configuration (days, times, repeat) plus the dialog it
 * opens when it runs.
 */
public class TaskDefinition extends PushConfig {
    private String name;
    private DialogMachine dialogMachine;

    public String getName() { return name; }
    public void setName(String v) { name = v; }
    /** How many times a day it may run. */
    public int getCount() { return defaultCount; }
    /** The time ranges (push.TimeRange) it runs in. */
    public List getIntervals() { return getDays(); }
    public DialogMachine getDialogMachine() { return dialogMachine; }
    public void setDialogMachine(DialogMachine v) { dialogMachine = v; }
}
