/*
 * Turns widget broadcasts into app actions. Four of the recognised action strings each start the
 * Main activity with their own action and extras: a starting XML resource, a dialog name or a
 * state string. The fifth replies with a broadcast that carries the stored country, city, latitude
 * and longitude. Any other action, including a null one, matches no branch and is ignored.
 */
package com.jalrenix.app.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrenix.app.Main;
import com.jalrenix.app.service.preferences.AssistantPreferenceReader;
import com.jalrenix.voice.R;

public class WidgetBroadcastReceiver extends BroadcastReceiver
{
    private static final String TAG = WidgetBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The action may be null. Each check calls equals on the constant, so a null action
        // matches nothing instead of throwing.
        String action = intent.getAction();

        if("com.jalrenix.app.ACTION_OPEN_VOICE_RECOGNITION2".equals(action))
        {
            // The intent is built and started with the application context, so the launch does not
            // depend on the receiver's short-lived context.
            Intent assistantIntent = new Intent(context.getApplicationContext(), Main.class);
            assistantIntent.setAction("com.jalrenix.app.action.START_VOICE_RECOGNITION");
            assistantIntent.putExtra("EXTRA_START_XML_ID", R.xml.hello);
            assistantIntent.putExtra("com.jalrenix.app.extra.STATE", "HELLO_WIDGET");
            // This flag is needed because the activity is started from a non-Activity context. The
            // other three launch branches set it for the same reason.
            assistantIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(assistantIntent);
        }
        else if("com.jalrenix.app.ACTION_CITY_PICKER2".equals(action))
        {
            Intent assistantIntent = new Intent(context.getApplicationContext(), Main.class);
            assistantIntent.setAction("com.jalrenix.app.action.START_DIALOG");
            assistantIntent.putExtra("EXTRA_START_XML_ID", R.xml.widget_setup);
            assistantIntent.putExtra("com.jalrenix.app.extra.STATE","START");
            assistantIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(assistantIntent);
        }
        else if(("com.jalrenix.app.ACTION_ALARM_CLOCK2".equals(action)))
        {
            Intent assistantIntent = new Intent(context.getApplicationContext(), Main.class);
            assistantIntent.setAction("com.jalrenix.app.action.START_DIALOG");
            // No state extra is added here, unlike the voice and city branches, so Main receives
            // only the XML id.
            assistantIntent.putExtra("EXTRA_START_XML_ID", R.xml.alarm_clock);
            assistantIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(assistantIntent);
        }
        else if("com.jalrenix.app.ACTION_WEATHER2".equals(action))
        {
            Intent assistantIntent = new Intent(context.getApplicationContext(), Main.class);
            assistantIntent.setAction("com.jalrenix.app.action.START_DIALOG");
            // This branch names the dialog by a string instead of passing an XML resource id.
            assistantIntent.putExtra("com.jalrenix.app.extra.DIALOG_NAME", "weather");
            assistantIntent.putExtra("com.jalrenix.app.extra.STATE","CHECKTIME");
            assistantIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(assistantIntent);
        }

         else if ("com.jalrenix.app.ACTION_GET_WIDGET_SETTINGS2".equals(action)) {
             Intent widgetIntent = new Intent();
             widgetIntent.setAction("com.jalrenix.app.widget.ACTION_WIDGET_SETTINGS2");
             // Restricting the reply to this app's package keeps the settings broadcast away from
             // receivers in other apps.
             widgetIntent.setPackage(context.getPackageName());
             // The preferences are read when the request arrives, so the reply carries whatever
             // values are stored at that moment.
             AssistantPreferenceReader preferenceReader = AssistantPreferenceReader.from(context);
             widgetIntent.putExtra("EXTRA_COUNTRY", preferenceReader.getCountry());
             widgetIntent.putExtra("EXTRA_CITY", preferenceReader.getCity());
             widgetIntent.putExtra("EXTRA_LATITUDE", preferenceReader.getLatitude());
             widgetIntent.putExtra("EXTRA_LONGITUDE", preferenceReader.getLongitude());
             context.sendBroadcast(widgetIntent);
         }
    }

}
