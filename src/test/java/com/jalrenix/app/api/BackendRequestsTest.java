/*
 * Robolectric tests of the app's request stack against a BackendServer on loopback. Before each
 * test the server starts on a free port with stubs/backend/data.json and the app's assets, and
 * profile_api_host is pointed at its base URL. The tests go through AppSettings.execute, the
 * repository and wallet singletons, the animation and wardrobe loaders, the Downloader and
 * BackendRequest, and check what each gives back. stopServer ends the server after every test.
 */
package com.jalrenix.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import backend.BackendServer;

import com.jalrenix.app.account.billing.model.PaymentHistoryItem;
import com.jalrenix.app.account.billing.model.Provider;
import com.jalrenix.app.account.billing.model.RefillCard;
import com.jalrenix.app.account.billing.model.Wallet;
import com.jalrenix.app.actions.ValueConsumer;
import com.jalrenix.app.animation.config.AnimationData;
import com.jalrenix.app.animation.config.AnimationDescriptor;
import com.jalrenix.app.animation.config.AnimationItem;
import com.jalrenix.app.animation.config.AnimationLoader;
import com.jalrenix.app.animation.config.AnimationRequest;
import com.jalrenix.app.animation.config.ResourceInfo;
import com.jalrenix.app.json.JsonEncoder;
import com.jalrenix.app.protocol.ErrorCode;
import com.jalrenix.app.service.assistant.Assistant;
import com.jalrenix.app.service.assistant.AssistantListing;
import com.jalrenix.app.service.assistant.AssistantParser;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.ProductException;
import com.jalrenix.app.service.assistant.Suite;
import com.jalrenix.app.service.download.Downloader;
import com.jalrenix.app.service.statistics.StatisticsPayload;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.SkillsUpdater;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.wardrobe.WardrobeConfigs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

/**
 * The app's requests, sent through its own request layer to the backend stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {
    private BackendServer server;
    private Context context;
    private PreferenceStore store;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which getBaseUrl then reports.
        server = new BackendServer(0, new File("stubs/backend/data.json"), new File("src/main/assets"));
        server.start();
        context = RuntimeEnvironment.getApplication();
        store = PreferenceStore.getInstance(context);
        // Set before any request, so login and every later call reach this server.
        store.putString("profile_api_host", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Result execute(Request request) throws RequestException {
        return AppSettings.getInstance(context).execute(request);
    }

    /**
     * Returns the code carried by an ErrorResult; any other RequestException is passed to the
     * caller, and a request that succeeds fails the test.
     */
    private ErrorCode errorOf(Request request) throws RequestException {
        try {
            execute(request);
        } catch (ErrorResult e) {
            return e.getError().getCode();
        }
        fail("no error for " + request);
        return null;
    }

    private Request withParam(RequestType type, RequestParam param, Object value) {
        Request request = new Request(type);
        request.addParam(param, value);
        return request;
    }

    @Test
    public void aStaleTokenLogsInAgainAndTheProfileIsKept() throws Exception {
        // A token the server does not know.
        store.putString("session.token", "stale");
        execute(new Request(RequestType.UPDATE_PROFILE, "{\"name\":\"Bob\",\"city\":\"London\"}".getBytes()));

        // The update went through only after a new login replaced the token.
        assertNotEquals("stale", store.getString("session.token"));
        // Reading the profile back shows the update was kept after the login again.
        JSONObject profile = execute(new Request(RequestType.RETRIEVE_PROFILE)).getDataObject();
        assertEquals("Bob", profile.getString("name"));
        assertEquals("London", profile.getString("city"));
    }

    @Test
    public void theCatalogIsReadIntoAssistantsSuitsAndVoicesAndAnUnknownOneIsAnError() throws Exception {
        AssistantRepository repository = AssistantRepository.getInstance(context);
        Assistant assistant = (Assistant) repository.getAssistants(null).get(0);
        assertEquals("default", assistant.getAlias());
        // The assistant's image was saved to a local file that is not empty.
        assertTrue(new File(assistant.getImagePath()).length() > 0);

        List suites = repository.getSuites(assistant.getId());
        assertEquals(102L, ((Suite) suites.get(2)).getConfigId());

        List voices = repository.getVoices();
        assertEquals("neospeech_paul", ((AssistantListing) voices.get(0)).getSdkName());
        // %d fills the id and %1$d reuses that first argument, so id 1 gives alias "v1"; %s adds
        // an optional assistants field.
        String voice = "{\"id\": %d, \"alias\": \"v%1$d\", \"title\": \"V\", \"size\": 1, \"price\": 0, \"sdk\": \"svox\","
                + " \"desc\": \"d\", \"downloadUrl\": \"u\", \"previewUrl\": \"p\"%s}";
        List parsed = AssistantParser.parseAssistantList("[" + String.format(voice, 1, ", \"assistants\": [1]")
                + ", " + String.format(voice, 2, "") + "]");
        // Both entries parse, the one with an assistants list and the one without.
        assertEquals(2, parsed.size());
        try {
            repository.getAssistantByAlias("nobody");
            fail("an unknown assistant was found");
        } catch (ProductException e) {
            assertEquals(ErrorCode.NOT_FOUND, e.getError().getCode());
        }
    }

    @Test
    public void animationsAreReadAndTheirZipsDownloaded() throws Exception {
        AnimationData all = AnimationLoader.loadAnimations(context, new AnimationRequest(101L, new ArrayList(), new ResourceInfo(null)));
        AnimationItem idle = null;
        // Keeps the last item named idle; if there is none, idle stays null and getUrl below
        // throws.
        for (Object item : all.getAnimations()) {
            if (((AnimationItem) item).getName().equals("idle")) {
                idle = (AnimationItem) item;
            }
        }
        assertNotNull(all.getResource());
        File zip = new File(context.getCacheDir(), "idle.zip");
        Downloader.download(context, idle.getUrl(), zip.getPath(), null, 101L);
        // The downloaded file is exactly as long as the size the listing gives.
        assertEquals(idle.getSize(), zip.length());
        // Inside the zip, frames are stored by code and frame number, with no type folder.
        assertNotNull(new ZipFile(zip).getEntry("2/0.png"));

        JSONArray configs = WardrobeConfigs.loadConfigs(context, Arrays.asList(Long.valueOf(102L)), null);
        assertEquals(12L, configs.getJSONObject(0).getLong("suiteId"));
    }

    @Test
    public void aDialogAsksForATextOfItsSkill() throws Exception {
        // Logs in first, so the skill request carries a session.
        execute(new Request(RequestType.RETRIEVE_PROFILE));
        // A one-element array and a latch carry the answer out of the callback thread; the wait
        // gives up after 20 s.
        final Object[] answer = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        new BackendRequest(context, null, "skills/weather?city=London", null).send(null, new ValueConsumer() {
            public void accept(Object value) {
                answer[0] = value;
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(String.valueOf(answer[0]).startsWith("Cloudy, "));
    }

    @Test
    public void aSecondPurchaseIsRefusedAndThePaymentsAreListed() throws Exception {
        AssistantRepository repository = AssistantRepository.getInstance(context);
        execute(new Request(RequestType.RETRIEVE_PROFILE));
        // The user id stored by the login names the account credited with 60.
        server.credit(store.getString("USER_ID"), 60);
        repository.buy(12L);
        try {
            // The second purchase of suite 12 has to be refused.
            repository.buy(12L);
            fail("bought twice");
        } catch (ProductException e) {
            assertEquals(ErrorCode.ALREADY_BOUGHT, e.getError().getCode());
        }
        PaymentHistoryItem[] history = Wallet.getInstance(context).fetchPaymentHistory();
        // The test expects the credit first and then the purchase, at 50.
        assertTrue(history[0].isIncoming());
        assertEquals("50", history[1].getAmount());
    }
}
