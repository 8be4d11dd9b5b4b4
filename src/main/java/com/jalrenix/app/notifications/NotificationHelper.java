/*
 * Keeps a queue of push notifications with their expiry times, shows the queue head under one
 * shared notification id and removes entries as they expire. add and cancelNotification change the
 * queue and lifetimeMap under the helper's lock. They then call scheduleKill, so the single
 * KillNotificationListener is due at the earliest expiry, and save, so NotificationStorage
 * rewrites its XML file. When that listener fires it removes the earliest entry and reschedules,
 * so expiries are handled one at a time in time order. The constructor restores state once, from a
 * legacy serialized file if present or else from the XML, and drops entries that are already past
 * their time.
 */
package com.jalrenix.app.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.TaskScheduler;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.service.listeners.ContentCheckListener;
import com.jalrenix.voice.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

public class NotificationHelper {
    static final String TAG = NotificationHelper.class.getSimpleName();
    /**
     * Shared id for the queue head, so a new push replaces the shown one instead of adding
     * another; showOngoing posts under the task's own id instead.
     */
    private static final int NID = 42;
    private static volatile NotificationHelper instance;
    /**
     * Held weakly: once the service is collected, buildNotification gets null and nothing is
     * posted until getInstance binds a live service.
     */
    private WeakReference serviceRef;
    private Comparator comparator = new NotificationTimeComparator(this);
    private ContentCheckListener killListener = new KillNotificationListener(this);
    /**
     * Kept sorted by NotificationTimeComparator after each add; the head is what the NID
     * notification shows.
     */
    private LinkedList notifications;
    /**
     * Expiry time in milliseconds mapped to task id, ascending, so firstKey is the next expiry. It
     * is package-private because KillNotificationListener edits it while holding the helper's
     * lock.
     */
    TreeMap lifetimeMap;
    private Context context;

    /**
     * Double-checked lazy creation; the instance keeps the application context, not the service,
     * and is made again for another application context.
     * Each call rebinds the weak service reference when a different service instance asks, so
     * notifications are built against the latest caller.
     */
    public static NotificationHelper getInstance(MAssistantService service) {
        if (instance == null || instance.context != service.getApplicationContext()) {
            synchronized (NotificationHelper.class) {
                if (instance == null || instance.context != service.getApplicationContext()) {
                    instance = new NotificationHelper(service.getApplicationContext());
                }
            }
        }

        if (instance.serviceRef == null || instance.serviceRef.get() != service) {
            synchronized (NotificationHelper.class) {
                if (instance.serviceRef == null || instance.serviceRef.get() != service) {
                    instance.serviceRef = new WeakReference(service);
                }
            }
        }
        return instance;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();

        if (notifications == null) {
            notifications = new LinkedList();
        }
        if (lifetimeMap == null) {
            lifetimeMap = new TreeMap();
        }

        // Legacy binary backup: the queue is read first, then the map, and each is taken only if
        // it has the expected type.
        File mapFile = new File(this.context.getFilesDir(), "notifications_file");
        if (mapFile.exists()) {
            InputStream mIStream = null;
            try {
                mIStream = this.context.openFileInput("notifications_file");
                ObjectInputStream mOIStream = new ObjectInputStream(mIStream);
                Object object = mOIStream.readObject();
                if ((object != null) && (object instanceof LinkedList)) {
                    notifications = (LinkedList) object;
                }
                object = mOIStream.readObject();
                if ((object != null) && (object instanceof TreeMap)) {
                    lifetimeMap = (TreeMap) object;
                }
            } catch (Exception e) {
                // an unreadable backup leaves the empty state in place
            } finally {
                try {
                    if (mIStream != null) mIStream.close();
                } catch (IOException e) {
                }
            }

            // Deleted even when reading failed, so later starts use the XML branch; the save in
            // cleanup writes the migrated state to XML.
            mapFile.delete();
        } else {
            try {
                NotificationStorage.restore(this.context, notifications, lifetimeMap);
            } catch (IOException e) {
                // nothing restored, start with the empty state
            } catch (NotificationRestoreException e) {
                // The constructor fails, so the RuntimeException reaches the caller of
                // getInstance.
                throw new RuntimeException("unable to restore notifications: value = " + e.getValue() + ", error = " + e.getMessage());
            }
        }

        // cleanup drops past keys first, so scheduleKill is due at the earliest expiry still
        // ahead.
        cleanup();
        scheduleKill();
    }

    public final void cancel(int id) {
        getNotificationManager().cancel(id);
    }

    /**
     * Posted under the task's own id and neither queued nor saved, so remove and expiry do not
     * touch it; cancel(id) takes it down.
     */
    public final void showOngoing(MAssistantService service, TaskNotification info) {
        int id = info.getId();
        Notification notification = buildNotification(true, info, "com.jalrenix.app.ONGOING_NOTIFICATION");

        if (notification != null) {
            notification.flags = 34;
        }

        if (notification != null) {
            getNotificationManager().notify(id, notification);
        }
    }

    /** Shows a push: queued with the others, the head of the queue under NID. */
    public final void show(TaskNotification info) {
        add(info);
    }

    public final synchronized void add(TaskNotification info) {
        // A lifetime of zero or less falls back to the default number of seconds. For example,
        // lifetime 60 at now = 1000000 ms gives dieAt = 60 * 1000 + 1000000 = 1060000.
        long lifeTime = info.getLifeTime() > 0L ? info.getLifeTime() : 43200L;
        String log = "%s lifetime = %d sec";
        String.format(log, new Object[]{info.getAction(), lifeTime});
        long dieAt = lifeTime * 1000L + System.currentTimeMillis();

        // Two adds with the same dieAt share one key, and the later id replaces the earlier one.
        this.lifetimeMap.put(dieAt, info.getId());
        this.notifications.add(info);
        // Ascending priority with a stable sort, so equal priorities keep arrival order and the
        // new task may not be the head.
        Collections.sort(this.notifications, comparator);
        scheduleKill();

        // Must come before save: a record stored with dieAt 0 would be taken as expired by cleanup
        // on the next start.
        info.setDieAt(dieAt);
        save();

        // Shows the head, not necessarily the task just added; with more than one task queued,
        // buildNotification uses the generic many-topics texts.
        Notification notification = buildPushNotification((TaskNotification) this.notifications.getFirst());
        if (notification != null) {
            getNotificationManager().notify(NID, notification);
        }
    }

    public final void remove(int id) {
        cancelNotification(id, true);
    }

    /**
     * Removes every queued task with this id. With needCancel it also removes all its expiry
     * entries, reschedules and saves; without it, the caller updates lifetimeMap and saves. The
     * NID notification is refreshed or cancelled afterwards even if nothing matched.
     */
    void cancelNotification(int id, boolean needCancel) {
        synchronized (this) {
            Iterator iter = this.notifications.iterator();
            while (iter.hasNext()) {
                TaskNotification info = (TaskNotification) iter.next();
                if (info.getId() == id) {
                    iter.remove();
                    if (needCancel) {
                        // Values are scanned because the map is keyed by time; one id may hold
                        // several keys.
                        Iterator iterator = this.lifetimeMap.values().iterator();
                        while (iterator.hasNext()) {
                            int sid = ((Integer) iterator.next()).intValue();
                            if (id == sid) {
                                iterator.remove();
                            }
                        }
                        scheduleKill();
                        save();
                    }
                }
            }

            // An empty queue takes the shared notification down; otherwise the new head replaces
            // it.
            if (this.notifications.isEmpty()) {
                getNotificationManager().cancel(NID);
            } else {
                Notification notification = buildPushNotification((TaskNotification) this.notifications.getFirst());
                if (notification != null) {
                    getNotificationManager().notify(NID, notification);
                }
            }
        }
    }

    /**
     * Returns null when no service is bound, and every caller then skips notify.
     */
    private Notification buildNotification(boolean withoutEvent, TaskNotification info, String category) {
        Notification notification = null;
        MAssistantService service = this.serviceRef != null ? (MAssistantService) this.serviceRef.get() : null;
        if (service != null) {
            String str1;
            String str2;
            String str3;
            // With withoutEvent false and two or more tasks queued, the generic texts replace the
            // task's own, but the intent still carries this task's action, id, state and priority.
            if (withoutEvent || (this.notifications.size() <= 1)) {
                str1 = ResponseFormatter.format(service, info.getTicker());
                str2 = ResponseFormatter.format(service, info.getTitle());
                str3 = ResponseFormatter.format(service, info.getText());
            } else {
                str1 = ResponseFormatter.format(service, service.getString(R.string.notification_many_topics_ticker));
                str2 = ResponseFormatter.format(service, service.getString(R.string.notification_many_topics_title));
                str3 = ResponseFormatter.format(service, service.getString(R.string.notification_many_topics_text));
            }

            notification = new Notification(R.drawable.notification_icon, str1, System.currentTimeMillis());

            int priority = info.getPriority();
            String s1 = info.getAction();
            int sid = info.getId();
            String s3 = info.getDialogState();

            Intent i = new Intent(s1);
            i.setClass(service, com.jalrenix.app.MAssistantService.class);
            i.addCategory("MAssistantService.CATEGORY_MAIN");
            if (!StringUtils.isEmpty(category)) {
                i.addCategory(category);
            }
            i.putExtra("EXTRA_START_XML_ID", sid);
            i.putExtra("com.jalrenix.app.extra.STATE", s3);
            i.putExtra("EXTRA_NOTIFICATION_PRIORITY", priority);

            // PendingIntent identity ignores extras, so the task id is the request code and each
            // task keeps its own PendingIntent. FLAG_UPDATE_CURRENT makes it carry the latest extras.
            PendingIntent pi = PendingIntent.getService(service, sid, i, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(service, str2, str3, pi);
        }
        return notification;
    }


    private Notification buildPushNotification(TaskNotification info) {
        return buildNotification(false, info, "com.jalrenix.app.PUSH_NOTIFICATION");
    }

    /**
     * Re-posts the head under NID; it does nothing on an empty queue or while no service is bound.
     */
    public final synchronized void showFirst() {
        if (!this.notifications.isEmpty()) {
            Notification notification = buildPushNotification((TaskNotification) this.notifications.getFirst());
            if (notification != null) {
                getNotificationManager().notify(NID, notification);
            }
        }
    }

    /**
     * Write failures are dropped, so the file can lag behind memory until the next successful
     * save.
     */
    final void save() {
        try {
            NotificationStorage.store(this.context, this.notifications, this.lifetimeMap);
        } catch (IOException e) {
            // saving is best effort
        }
    }

    /**
     * Cancel before schedule keeps a single pending kill, due at the smallest dieAt. An empty map
     * leaves any earlier kill in place, and KillNotificationListener returns at once when that
     * kill finds the map empty.
     */
    final synchronized void scheduleKill() {
        if (!this.lifetimeMap.isEmpty()) {
            TaskScheduler scheduler = TaskScheduler.getInstance(this.context);
            scheduler.cancel(this.killListener);
            Long killAt = (Long) this.lifetimeMap.firstKey();
            scheduler.schedule(this.killListener, killAt);
        }
    }

    /**
     * Removes tasks and map keys whose time is already past, cancelling each removed task's own
     * notification id, and always saves.
     */
    private void cleanup() {
        synchronized (this) {

            try {
                Iterator iter = this.notifications.iterator();
                long morning = System.currentTimeMillis();
                TaskNotification info;
                while (iter.hasNext()) {
                    info = (TaskNotification) iter.next();
                    if (info.getDieAt() < morning) {
                        getNotificationManager().cancel(info.getId());
                        iter.remove();
                    }
                }

                Iterator iterator = this.lifetimeMap.keySet().iterator();
                while (iterator.hasNext()) {
                    if ((Long) iterator.next() < morning) {
                        iterator.remove();
                    }
                }
            } catch (ClassCastException e) {
                this.notifications.clear();
                this.lifetimeMap.clear();
            } finally {
                save();
            }
        }
    }

    /**
     * Walks keys in ascending time and stops at the first future one. For example, with keys 100,
     * 200 and 300 at now = 250, it removes 100 and 200 and keeps 300.
     */
    public final synchronized void expire() {
        if ((this.lifetimeMap == null) || (this.lifetimeMap.isEmpty())) {
            return;
        }
        Iterator iter = this.lifetimeMap.keySet().iterator();
        long now = System.currentTimeMillis();

        while (iter.hasNext()) {
            long dieAt = (Long) iter.next();
            if (dieAt <= now) {
                int sid = (Integer) this.lifetimeMap.get(dieAt);
                // False is required: with true, cancelNotification would remove map values during
                // this keySet iteration.
                cancelNotification(sid, false);
                iter.remove();
            } else {
                break;
            }
        }
        scheduleKill();
        save();
    }

    /**
     * Not synchronized, unlike peek.
     */
    public final Boolean hasNotifications() {
        return (this.notifications != null) && !(this.notifications.isEmpty());
    }

    public final synchronized TaskNotification peek() {
        return ((this.notifications != null) && !(this.notifications.isEmpty())) ? (TaskNotification) this.notifications.peek() : null;
    }
}
