/*
 * Follows one referrer from the store's broadcast to the server. The broadcast value is stored,
 * and the statistics service then starts a session for a bare Activity. The test polls the backend
 * registry until both referrer variables appear. It checks that utm_source and utm_campaign were
 * split into app and campaign entries, and that locally the campaign is cleared while the
 * referring app is kept.
 */
package com.jalrenix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalrenix.app.Device;
import com.jalrenix.app.api.AppSettings;
import com.jalrenix.app.api.Request;
import com.jalrenix.app.api.RequestType;
import com.jalrenix.app.service.StatisticsService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The install referrer the store broadcasts is kept until a statistics session hands the referring
 * app and the campaign to the server's registry.
 */
@RunWith(RobolectricTestRunner.class)
public class RefererRecieverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theReferringAppAndCampaignReachTheRegistryInTheNextSession() throws Exception {
        Device device = new Device();
        device.startBackend();
        try {
            app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                    .putExtra("referrer", "utm_source=partner.app&utm_campaign=spring"));
            // idle(0) runs the pending broadcast delivery without waiting longer.
            device.idle(0);
            assertEquals("utm_source=partner.app&utm_campaign=spring", RefererReciever.getReferrer(app));

            StatisticsService statistics = (StatisticsService) device.startService().getService("statistics");
            // The session needs only an activity, so a plain Activity built by Robolectric is
            // enough.
            statistics.startSession(Robolectric.buildActivity(Activity.class).setup().get());

            final AppSettings settings = AppSettings.getInstance(app);
            final JSONObject[] registry = new JSONObject[1];
            device.idleUntil(() -> {
                try {
                    // Each poll fetches the whole registry again, and a failed request ends the
                    // test at once instead of being retried.
                    registry[0] = settings.execute(new Request(RequestType.RETRIEVE_ALL_REGISTRY_VARIABLES)).getDataObject();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // Both keys must be present, with up to 20 seconds of idling.
                return registry[0].has("statistics.referrer.campaign") && registry[0].has("statistics.referrer.app");
            }, 20000);
            assertEquals("partner.app", registry[0].getString("statistics.referrer.app"));
            assertEquals("spring", registry[0].getString("statistics.referrer.campaign"));
            // The campaign is cleared once it has been sent, while the referring app stays known.
            assertFalse(RefererReciever.hasCampaignData(app));
            assertTrue(RefererReciever.hasReferrerApp(app));
        } finally {
            device.stop();
        }
    }
}
