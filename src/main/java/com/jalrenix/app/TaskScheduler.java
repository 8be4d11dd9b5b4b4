package com.jalrenix.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.jalrenix.app.service.listeners.ContentCheckListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks at given times. Each task holds one alarm, keyed by its action: the alarm starts
 * MAssistantService with the scheduler category, which hands the action back to handleAlarm, and
 * the task then runs on the scheduler's own thread. Scheduling a task again moves its alarm.
 */
public class TaskScheduler {

  private static TaskScheduler instance;

  private final Context context;
  private final Map<String, ContentCheckListener> tasks = new HashMap<String, ContentCheckListener>();
  private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "TaskScheduler");
    thread.setDaemon(true);
    return thread;
  });

  private TaskScheduler(Context context) {
    this.context = context;
  }

  /** One scheduler per application. */
  public static synchronized TaskScheduler getInstance(Context context) {
    Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
    if (instance == null || instance.context != app) {
      instance = new TaskScheduler(app);
    }
    return instance;
  }

  /** A task without an action cannot be scheduled. A null time means now. */
  public synchronized void schedule(ContentCheckListener task, Long when) {
    String action = task.getAction();
    if (action == null) {
      return;
    }
    long at = when == null ? System.currentTimeMillis() : when.longValue();
    tasks.put(action, task);
    PendingIntent intent = MAssistantService.createSchedulerIntent(context, action, Long.valueOf(at));
    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at, intent);
  }

  public void scheduleTask(ContentCheckListener task, Long when) {
    schedule(task, when);
  }

  public synchronized void cancel(ContentCheckListener task) {
    String action = task.getAction();
    if (action != null && tasks.get(action) == task) {
      tasks.remove(action);
      cancelAlarm(action);
    }
  }

  public void removeTask(ContentCheckListener task) {
    cancel(task);
  }

  public void unschedule(ContentCheckListener task) {
    cancel(task);
  }

  public synchronized void cancelAll() {
    for (String action : new ArrayList<String>(tasks.keySet())) {
      cancelAlarm(action);
    }
    tasks.clear();
  }

  /** The alarm for action went off: its task leaves the schedule and runs. Unknown actions are ignored. */
  public void handleAlarm(String action, Long when) {
    final ContentCheckListener task;
    synchronized (this) {
      task = tasks.remove(action);
    }
    if (task != null) {
      worker.execute(new Runnable() {
        @Override
        public void run() {
          task.runIfDue();
        }
      });
    }
  }

  private void cancelAlarm(String action) {
    PendingIntent intent = MAssistantService.createSchedulerIntent(context, action, null);
    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(intent);
  }
}
