package com.jalrenix.app.service.apps;

import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.service.AppService;
import com.jalrenix.app.skills.tasks.Task;
import com.jalrenix.app.common.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A class that holds tasks {@link Task} for package install or removal which can be identified with a specific package
 * name.
 * 
 */
public class AppPackageTasks {

    /**
     * The service instance within which we are running.
     */
    private final MAssistantService service;

    /**
     * The tasks for every installed package to trigger in {@link #onPackageChanged(Intent)}.
     */
    private final Map installTasks = new ConcurrentHashMap();

    /**
     * The tasks for every deleted package to trigger in {@link #onPackageChanged(Intent)}.
     */
    private final Map removeTasks = new ConcurrentHashMap();

    public AppPackageTasks(MAssistantService service) {
        this.service = service;
    }

    /**
     * Adds a {@link Task} to the tasks map that will be triggered when a package with supplied name is installed.
     * 
     * @param task
     *            the {@link Task} to trigger.
     * @param packageName
     *            the package name that it should be associated with. If it is <code>null</code>, it applies to all packages.
     */
    public final void addInstallTask(Task task, String packageName) {
        addTaskForPackage(installTasks, task, packageName);
    }

    /**
     * Adds a {@link Task} to the tasks map that will be triggered when a package with supplied name is removed.
     * 
     * @param task
     *            the {@link Task} to trigger.
     * @param packageName
     *            the package name that it should be associated with. If it is <code>null</code>, it applies to all packages.
     */
    public final void addRemoveTask(Task task, String packageName) {
        addTaskForPackage(removeTasks, task, packageName);
    }

    /**
     * Removes a {@link Task} from the map of all tasks that will be triggered when a package with supplied name is
     * installed.
     * 
     * @param task
     *            the {@link Task} to trigger.
     * @param packageName
     *            the package name that it should be associated with. If it is <code>null</code>, it applies to all packages.
     */
    public final void removeInstallTask(Task task, String packageName) {
        // Pass the same package name used when adding; a blank name addresses the shared
        // all_packages list.
        removeTaskForPackage(installTasks, task, packageName);
    }

    /**
     * Removes a {@link Task} from the map of all tasks that will be triggered when a package with supplied name is
     * removed.
     * 
     * @param task
     *            the {@link Task} to trigger.
     * @param packageName
     *            the package name that it should be associated with. If it is <code>null</code>, it applies to all packages.
     */
    public final void removeRemoveTask(Task task, String packageName) {
        removeTaskForPackage(removeTasks, task, packageName);
    }
    
    /**
     * Use this method to associate a task with a package. Add to install tasks or remove tasks entries using
     * {@link #addInstallTask(Task, String)} or {@link #addRemoveTask(Task, String)}.
     * 
     * @param tasksMap
     *            one of the maps keeping tasks ({@link #installTasks}, {@link #removeTasks}) where the task must be
     *            added.
     * @param task
     *            the {@link Task} to add to the map.
     * @param packageName
     *            the package name that it should be associated with. If it is <code>null</code>, it applies to all packages.
     */
    private static void addTaskForPackage(final Map tasksMap, Task task, final String packageName) {
        // A null or blank name is stored under the shared "all_packages" key, whose tasks run for
        // every package change.
        String usePackage = packageName;
        if (StringUtils.isBlank(packageName)) {
            usePackage = "all_packages";
        }
        synchronized (tasksMap) {
            CopyOnWriteArrayList tasksForPackage = (CopyOnWriteArrayList) tasksMap.get(usePackage);
            if (tasksForPackage == null) {
                tasksForPackage = new CopyOnWriteArrayList();
            }
            // Lists allow duplicates: adding the same task twice makes it run twice per event.
            tasksForPackage.add(task);
            // The put matters only for a new list; an existing list was already changed in place.
            tasksMap.put(usePackage, tasksForPackage);
        }
    }
    
    /**
     * Use this method to disassociate a task with a package. Remove to install tasks or remove tasks entries using
     * {@link #removeInstallTask(Task, String)} or {@link #removeRemoveTask(Task, String)}.
     * 
     * @param tasksMap
     *            one of the maps keeping tasks ({@link #installTasks}, {@link #removeTasks}) from which a task must be
     *            removed.
     * @param task
     *            the {@link Task} to remove from the map.
     * @param packageName
     *            the package name that it should be disassociated with. Use the same value as provided to
     *            {@link #addTaskForPackage(Map, Task, String)}.
     */
    private static void removeTaskForPackage(final Map tasksMap, Task task, final String packageName) {
        String usePackage = packageName;
        if (StringUtils.isBlank(packageName)) {
            usePackage = "all_packages";
        }
        CopyOnWriteArrayList tasksForPackage = (CopyOnWriteArrayList) tasksMap.get(usePackage);
        if (tasksForPackage != null) {
            // remove drops only the first matching entry; an emptied list stays in the map and is
            // skipped when tasks run.
            tasksForPackage.remove(task);
            tasksMap.put(usePackage, tasksForPackage);
        }
    }

    /**
     * Handles package changes.
     * 
     * @param intent
     *            intent containing package name and change type.
     */
    public final synchronized void onPackageChanged(final Intent intent) {
        // Synchronized, so changes are handled one at a time. For a package broadcast the data URI
        // is "package:com.example.app", whose scheme-specific part is "com.example.app"; nothing
        // runs without it.
        String packagePart = null;
        if (intent.getData() != null) {
            packagePart = intent.getData().getSchemeSpecificPart();
        }
        if (StringUtils.isBlank(packagePart)) {
            return;
        }
        String action = intent.getAction();
        // EXTRA_REPLACING marks the removal and addition that make up an upgrade; both are
        // ignored, so tasks fire only for real installs and uninstalls.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

        if (replacing) {
            // Don't do necessarily anything when package is just upgraded.
            return;
        }

        // The name is stored before tasks run so they can read which package triggered them; other
        // actions also update it but run nothing.
        AppService appService = (AppService) service.getService("app");
        appService.setTriggeredPackageName(packagePart);

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            runTasksForPackage(installTasks, packagePart);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            runTasksForPackage(removeTasks, packagePart);
        }

    }

    /**
     * Loads all the tasks for a specific package from the supplied map and runs them.
     * 
     * @param tasksMap
     *            one of the maps keeping tasks ({@link #installTasks}, {@link #removeTasks}) that should be loaded.
     * @param packageName
     *            the name of the package for which this change should be handled.
     */
    private void runTasksForPackage(Map tasksMap, final String packageName) {
        // Get tasks assigned to be run for all packages from the map.
        CopyOnWriteArrayList tasks = (CopyOnWriteArrayList) tasksMap.get("all_packages");
        // Tasks registered for all packages run before those registered for this package.
        runAllTasks(tasks);
        // Get tasks assigned to be run for this package from the map.
        tasks = (CopyOnWriteArrayList) tasksMap.get(packageName);
        runAllTasks(tasks);
    }

    /**
     * Runs all task from the given tasks list.
     * 
     * @param tasks
     *            list of tasks to run.
     */
    @SuppressWarnings("unchecked")
    private static void runAllTasks(final CopyOnWriteArrayList tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            // Iteration works on a snapshot, so tasks added or removed during the run take effect
            // from the next change. An exception thrown by a task skips the remaining ones.
            for (final Task task : (CopyOnWriteArrayList<Task>) tasks) {
                task.execute();
            }
        }
    }
}
