package com.jalrenix.app.actions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.voice.R;

/**
 * Shows an ongoing notification from "type;message;title;duration;target": type tags it (and,
 * when it is "dialog.state", is the state the notification opens), the message and title are
 * its texts, duration (seconds, optional) ends it, target is where the media plays (shown as
 * sub-text).
 */
public class OngoingNotification extends StringListAction {
    static final String CHANNEL = "ongoing";

    public OngoingNotification(MAssistantService service) {
        super(service);
    }

    public void show(String description) {
        handleValue(description);
    }

    public void handle(String[] parts) {
        String type = part(parts, 0);
        NotificationManager manager = (NotificationManager) assistantService.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(assistantService, CHANNEL) : new Notification.Builder(assistantService);
        builder.setSmallIcon(R.drawable.notification_icon).setOngoing(true)
                .setContentText(part(parts, 1)).setContentTitle(part(parts, 2)).setSubText(part(parts, 4));
        if (type != null && type.indexOf('.') > 0) {
            Intent intent = new Intent(assistantService, Main.class);
            intent.addCategory("com.jalrenix.app.ONGOING_NOTIFICATION");
            intent.putExtra("com.jalrenix.app.extra.STATE", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(assistantService, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        String duration = part(parts, 3);
        if (duration != null && duration.matches("\\d+") && Build.VERSION.SDK_INT >= 26) {
            builder.setTimeoutAfter(Long.parseLong(duration) * 1000L);
        }
        manager.notify(type, 0, builder.build());
    }

    private static String part(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? parts[i] : null;
    }
}
