/*
 * Declares a service that does no work when started and refuses binding by returning null from
 * onBind.
 */
package net.wellevo.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

public class DonateDataService extends Service {
    private static HashMap<String, String> mSessions = new HashMap<String, String>();

    public DonateDataService() {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }
}
