package com.jalrenix.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.jalrenix.app.offerwall.getjar.GetJarController;
import com.jalrenix.app.offerwall.getjar.GetJarPurchase;
import com.jalrenix.app.offerwall.getjar.TransactionStore;
import com.jalrenix.app.protocol.ErrorCode;
import com.jalrenix.app.service.assistant.Assistant;
import com.jalrenix.app.service.assistant.AssistantListing;
import com.jalrenix.app.service.assistant.AssistantRepository;
import com.jalrenix.app.service.assistant.ProductException;
import com.jalrenix.app.service.assistant.Suite;
import com.jalrenix.app.service.download.Downloader;
import com.jalrenix.app.service.statistics.StatisticsPayload;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.SkillsUpdater;
import com.jalrenix.app.skills.engine.SkillNotFoundException;
import com.jalrenix.app.skills.engine.SkillParser;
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
import java.util.HashMap;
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
        server = new BackendServer(0, new File("stubs/backend/data.json"), new File("src/main/assets"));
        server.start();
        context = RuntimeEnvironment.getApplication();
        store = PreferenceStore.getInstance(context);
        store.putString("profile_api_host", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Result execute(Request request) throws RequestException {
        return AppSettings.getInstance(context).execute(request);
    }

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
        store.putString("session.token", "stale");
        execute(new Request(RequestType.UPDATE_PROFILE, "{\"name\":\"Bob\",\"city\":\"London\"}".getBytes()));

        assertNotEquals("stale", store.getString("session.token"));
        JSONObject profile = execute(new Request(RequestType.RETRIEVE_PROFILE)).getDataObject();
        assertEquals("Bob", profile.getString("name"));
        assertEquals("London", profile.getString("city"));
    }

    @Test
    public void anEmailIsConfirmedOnlyWithTheMailedCode() throws Exception {
        execute(new Request(RequestType.UPDATE_PROFILE, "{\"eMail\":\"bob@example.com\"}".getBytes()));
        execute(new Request(RequestType.REQUEST_CONFIRMATION_CODE));
        String letter = server.getMail().get(0);
        String code = letter.substring(letter.indexOf("code=") + 5);

        assertEquals(ErrorCode.NOT_FOUND, errorOf(withParam(RequestType.CONFIRM_EMAIL, RequestParam.CONFIRMATION_CODE, "000000")));
        execute(withParam(RequestType.CONFIRM_EMAIL, RequestParam.CONFIRMATION_CODE, code));
        assertTrue(execute(new Request(RequestType.RETRIEVE_PROFILE)).getDataObject().getBoolean("emailConfirmed"));
    }

    @Test
    public void registryVariablesAndStatisticsAreKeptAndGivenBack() throws Exception {
        execute(new Request(RequestType.PUSH_REGISTRY_VARIALBES,
                new JsonEncoder().encode(Collections.singletonMap("statistics.referrer.app", "market"))));
        assertEquals("market", execute(new Request(RequestType.RETRIEVE_ALL_REGISTRY_VARIABLES)).getDataObject()
                .getString("statistics.referrer.app"));

        List counters = Collections.singletonList(new Object[] {"dialog.start", Integer.valueOf(2), Long.valueOf(1L)});
        execute(new Request(RequestType.UPDATE_STATISTICS, new StatisticsPayload(counters).toBytes()));
        Result totals = execute(new Request(RequestType.UPDATE_STATISTICS, new StatisticsPayload(counters).toBytes()));
        assertEquals(4, totals.getDataObject().getInt("dialog.start"));
    }

    @Test
    public void theVersionCheckComparesWithTheNewestVersion() throws Exception {
        execute(new Request(RequestType.RETRIEVE_PROFILE));
        Request older = new Request(RequestType.GET_VERSION);
        older.addParam(RequestParam.DOMAIN, "voice");
        older.addParam(RequestParam.MARKET, store.getString("CURRENT_AD_ID"));
        older.addParam(RequestParam.VERSION, "1.0.1");
        JSONObject update = execute(older).getDataObject();
        assertEquals("1.1.2", update.getString("version"));
        assertEquals("non-critical", update.getString("status"));

        Request newest = new Request(RequestType.GET_VERSION);
        newest.addParam(RequestParam.DOMAIN, "voice");
        newest.addParam(RequestParam.MARKET, store.getString("CURRENT_AD_ID"));
        newest.addParam(RequestParam.VERSION, "1.1.2");
        assertEquals(ErrorCode.NOT_MODIFIED, errorOf(newest));
    }

    @Test
    public void theCatalogServesAssistantsSuitsAndVoicesButNoLicence() throws Exception {
        AssistantRepository repository = AssistantRepository.getInstance(context);
        Assistant assistant = (Assistant) repository.getAssistants(null).get(0);
        assertEquals("default", assistant.getAlias());
        assertTrue(new File(assistant.getImagePath()).length() > 0);

        List suites = repository.getSuites(assistant.getId());
        assertEquals(102L, ((Suite) suites.get(1)).getConfigId());

        List voices = repository.getVoices();
        assertEquals("neospeech_paul", ((AssistantListing) voices.get(0)).getSdkName());
        try {
            repository.getVoiceLicense(((AssistantListing) voices.get(0)).getId());
            fail("a licence was granted");
        } catch (ErrorResult e) {
            assertEquals(ErrorCode.NOT_AVAILABLE, e.getError().getCode());
        }
        try {
            repository.getAssistantByAlias("nobody");
            fail("an unknown assistant was found");
        } catch (ProductException e) {
            assertEquals(ErrorCode.NOT_FOUND, e.getError().getCode());
        }
    }

    @Test
    public void animationsAreServedForWhatTheConfigLacks() throws Exception {
        AnimationData all = AnimationLoader.loadAnimations(context, new AnimationRequest(101L, new ArrayList(), new ResourceInfo(null)));
        AnimationItem idle = null;
        for (Object item : all.getAnimations()) {
            if (((AnimationItem) item).getName().equals("idle")) {
                idle = (AnimationItem) item;
            }
        }
        assertNotNull(all.getResource());
        File zip = new File(context.getCacheDir(), "idle.zip");
        Downloader.download(context, idle.getUrl(), zip.getPath(), null, 101L);
        assertEquals(idle.getSize(), zip.length());
        assertNotNull(new ZipFile(zip).getEntry("2/0.png"));

        List have = Collections.singletonList(new AnimationDescriptor("idle", idle.getVersionCode()));
        AnimationData rest = AnimationLoader.loadAnimations(context,
                new AnimationRequest(101L, have, new ResourceInfo(all.getResource().getVersionCode())));
        assertEquals(all.getAnimations().size() - 1, rest.getAnimations().size());
        assertNull(rest.getResource());

        JSONArray configs = WardrobeConfigs.loadConfigs(context, Arrays.asList(Long.valueOf(102L)), null);
        assertEquals(12L, configs.getJSONObject(0).getLong("suiteId"));
    }

    @Test
    public void theSkillsListLeadsToTheSkillZips() throws Exception {
        SkillsUpdater.getInstance(context).downloadUpdates(true);

        SkillManager manager = SkillManager.getInstance(context);
        assertEquals(1, manager.getDownloadedRevision("news"));
        assertNotNull(new ZipFile(manager.getDownloadedZip("news")).getEntry("definition.xml"));
    }

    @Test
    public void aCommandIsMatchedToASkillStateOrToNothing() throws Exception {
        JSONObject joke = execute(Request.create(new ArrayList(Arrays.asList("tell me a joke")), null, new HashMap()))
                .getDataArray().getJSONObject(0);
        assertEquals("joke", joke.getString("skill"));
        assertEquals("START", joke.getString("state"));
        assertEquals("tell me a", joke.getString("query"));

        JSONArray none = execute(Request.create(new ArrayList(Arrays.asList("good morning")), null, new HashMap())).getDataArray();
        try {
            SkillParser.getInstance(context).parse(none, null);
            fail("a skill was found");
        } catch (SkillNotFoundException expected) {
        }
    }

    @Test
    public void aDialogAsksForATextOfItsSkill() throws Exception {
        execute(new Request(RequestType.RETRIEVE_PROFILE));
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
    public void billingAnswersUnpaidUntilATestCredits() throws Exception {
        Wallet wallet = Wallet.getInstance(context);
        assertEquals("0", wallet.fetchBalance());
        RefillCard[] cards = wallet.fetchRefillCards();
        assertNotNull(cards[0].getPaypalInfo());
        assertFalse(wallet.registerPurchase(cards[0].getId(), Provider.GOOGLE).isEmpty());
        assertEquals("0", wallet.fetchBalance());

        AssistantRepository repository = AssistantRepository.getInstance(context);
        try {
            repository.buy(12L);
            fail("bought without money");
        } catch (ProductException e) {
            assertEquals(ErrorCode.NOT_ENOUGHT_MONEY, e.getError().getCode());
        }
        server.credit(store.getString("USER_ID"), 60);
        repository.buy(12L);
        assertEquals("10", wallet.fetchBalance());
        try {
            repository.buy(12L);
            fail("bought twice");
        } catch (ProductException e) {
            assertEquals(ErrorCode.ALREADY_BOUGHT, e.getError().getCode());
        }
        PaymentHistoryItem[] history = wallet.fetchPaymentHistory();
        assertTrue(history[0].isIncoming());
        assertEquals("50", history[1].getAmount());
    }

    @Test
    public void offerWallsRegisterButNeverReward() throws Exception {
        GetJarController getJar = new GetJarController(AppSettings.getInstance(context), context);
        assertTrue(getJar.checkGetJarEnabled());
        new TransactionStore(context).addTransaction(new GetJarPurchase("1", 100L, "tx1"));
        assertFalse(getJar.syncPendingPurchases(context));
        assertTrue(getJar.hasPendingTransactions());

        assertEquals(ErrorCode.NOT_FOUND, errorOf(new Request(RequestType.CHECK_TAPJOY_OFFERS)));
        assertNotNull(execute(new Request(RequestType.REGISTER_TAPJOY_OFFER)).getDataObject().getString("snUserId"));
        assertFalse(execute(new Request(RequestType.CHECK_TAPJOY_OFFERS)).getDataObject().getBoolean("result"));

        long purchase = execute(new Request(RequestType.REGISTER_REWARD, "{\"alias\":\"evening\"}".getBytes()))
                .getDataObject().getLong("purchaseId");
        JSONObject submitted = execute(new Request(RequestType.SUBMIT_REWARD,
                ("{\"purchaseId\":" + purchase + ",\"success\":true}").getBytes())).getDataObject();
        assertFalse(submitted.getBoolean("success"));
    }
}
