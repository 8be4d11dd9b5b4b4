/*
 * Pairs a task with the values carried by a handler message; for message 1, args[0] is the result.
 */
package com.jalrenix.app.util;

class TaskMessage
        {
final BackgroundTask owner;
final Object[] args;

TaskMessage(BackgroundTask task, Object... data)
        {
        this.owner = task;
        this.args = data;
        }
        }
