/*
 * Callable base that holds the parameters execute stores before the task is submitted.
 */
package com.jalrenix.app.util;

import java.util.concurrent.Callable;

abstract class WorkerTask
        implements Callable
        {
Object[] params;
private WorkerTask()
{
        }

WorkerTask(byte b) {
        this();
        }
        }
