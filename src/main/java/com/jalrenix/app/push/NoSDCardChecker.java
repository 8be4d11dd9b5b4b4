/*
 * Reacts to media mount changes for a NoSDCardPush by managing one notification with id 98765.
 * Mounting cancels it. Unmounting posts it only when at least a day has passed since the time
 * saved under "noCardLastTime" in PreferenceStore and animations or unmuted speech are enabled. It
 * then saves the current time and builds an auto-cancelling notification from the push's start,
 * end and repeat texts that opens Main with the no-card dialog.
 */
package com.jalrenix.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrenix.app.Main;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.service.SpeechService;
import com.jalrenix.app.util.MediaMountListener;
import com.jalrenix.voice.R;

import java.util.Calendar;

final class NoSDCardChecker implements MediaMountListener {
	private NoSDCardPush push;
	
	NoSDCardChecker(NoSDCardPush push) {
		this.push = push;
	}

	@Override
	public final void onMounted() {
		((NotificationManager)push.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(98765);
	}
	
	@Override
	public final void onUnmounted() {
        AnimationService animations = (AnimationService)push.service.getService("animations");
        SpeechService speech = (SpeechService)push.service.getService("speech");
		
        Calendar now = Calendar.getInstance();
        long lastTime = PreferenceStore.getInstance(push.context).getLong("noCardLastTime", 0L);
		
        // notify at most once a day
        long timeout = (now.getTimeInMillis() - lastTime);
        // Example: a last notice 12 hours ago gives 43200000, below 86400000, so the method
        // returns. The default 0 gives a huge difference and a negative one (the clock moved back)
        // fails the first test, so both go on to notify.
        if (timeout >= 0 && timeout < 86400000L) {
        	return;
        }
        
        boolean active = animations.isEnabled() || (!speech.isMuted() && speech.isEnabled());
        
        if (!active) {
            return;
        }
        // The time is saved only after both checks pass, so a skipped unmount does not restart the
        // one-day wait.
        PreferenceStore.getInstance(push.context).put("noCardLastTime", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        NotificationManager nm = (NotificationManager)push.context.getSystemService(Context.NOTIFICATION_SERVICE);

        String startText = ResponseFormatter.format(push.context, push.pushInfo.getStartText());
        String endText = ResponseFormatter.format(push.context, push.pushInfo.getEndText());
        String contentText = ResponseFormatter.format(push.context, push.pushInfo.getRepeatText());
        
        Notification notification = new Notification(R.drawable.notification_icon, startText, 0);
        
        Intent intent = new Intent(push.context, Main.class);
		intent.setAction("com.jalrenix.app.action.START_DIALOG");
		intent.putExtra("EXTRA_START_XML_ID", R.xml.nocard_push);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A data URI unique to each call makes each intent differ from earlier ones under
		// Intent.filterEquals, so getActivity with flags 0 builds a new PendingIntent.
		intent.setData(Uri.parse("custom://"+System.currentTimeMillis()));
		
		PendingIntent contentIntent = PendingIntent.getActivity(push.context, 0, intent, 0);
        
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(push.context, endText, contentText, contentIntent);
        nm.notify(98765, notification);
	}
}
