/*
 * Robolectric tests of AppSettings' session handling and failure paths. setUp starts a JDK
 * HttpServer on loopback. Its single handler strips the leading slash from each path, counts the
 * hit, and replies with the status, body and optional Location header from replies, or 404 with no
 * body for paths not listed. Each test fills replies, points profile_api_host or the ProfileApiUrl
 * preference at serverUrl, and checks the exception, error code, stored token, stored host and hit
 * counts. tearDown stops the server and undoes the changes to the singletons, since they outlive
 * the test.
 */
package com.jalrenix.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalrenix.app.Device;
import com.jalrenix.app.protocol.ErrorCode;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.util.Preferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The request layer's session and its failure paths: login, the API host a login redirect names,
 * and what a caller gets when the network, the server or its replies fail. A small server in the
 * test plays a backend in trouble (the backend stand-in always answers well).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private Context context;
    private PreferenceStore store;
    private HttpServer server;
    private String serverUrl;
    /**
     * Saved in setUp and put back in tearDown, since the store is shared across tests.
     */
    private String previousHost;
    /** path -> {status, body[, Location]} */
    private final Map<String, String[]> replies = new ConcurrentHashMap<String, String[]>();
    /**
     * Requests are counted per path on the server's threads and read on the test thread, hence a
     * concurrent map.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        store = PreferenceStore.getInstance(context);
        previousHost = store.getString("profile_api_host");
        // Each test starts with no session, so its first request has to log in unless the test
        // sets a token.
        store.remove("session.token");
        store.remove("session.min_login_ts");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // "/v3/profile" becomes "v3/profile", the form used as keys in replies and hits.
            String path = exchange.getRequestURI().getPath().substring(1);
            hits.merge(path, 1, Integer::sum);
            // A path with no reply gets 404 with an empty body.
            String[] reply = replies.getOrDefault(path, new String[] {"404", ""});
            if (reply.length > 2) {
                exchange.getResponseHeaders().add("Location", reply[2]);
            }
            byte[] body = reply[1].getBytes("UTF-8");
            // A length of -1 tells HttpExchange there is no body; otherwise the exact byte count
            // is sent.
            exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // the app's singletons outlive this test: what it changed is undone
        AppSettings.getInstance(context).resetState();
        store.putString("profile_api_host", previousHost);
        store.remove("session.token");
        profileApiUrl().edit().remove("ProfileApiUrl").commit();
    }

    /** The app settings ProfileApiClient reads the login URL from. */
    private SharedPreferences profileApiUrl() throws Exception {
        // Reads the private prefs field of the Preferences singleton by reflection; this breaks if
        // the field is renamed.
        Field prefs = Preferences.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        return (SharedPreferences) prefs.get(Preferences.getInstance(context));
    }

    private RequestException failureOf(RequestType type) {
        try {
            AppSettings.getInstance(context).execute(new Request(type));
        } catch (RequestException e) {
            return e;
        }
        // A request that succeeds ends the test with a failure; the return after it only satisfies
        // the compiler.
        fail(type + " did not fail");
        return null;
    }

    private int hitsOf(String path) {
        return hits.getOrDefault(path, 0);
    }

    @Test
    public void theFirstRequestLogsInAndLaterOnesKeepTheSession() throws Exception {
        Device device = new Device();
        device.startBackend();
        try {
            AppSettings settings = AppSettings.getInstance(context);
            // Asking for the token logs in, and the token is stored as session.token.
            String token = settings.getSessionToken();
            assertEquals(token, store.getString("session.token"));
            assertNotNull(store.getString("USER_ID"));
            assertEquals("default", store.getString("AD_ID"));
            assertEquals("default", store.getString("CURRENT_AD_ID"));

            final Result[] answer = new Result[1];
            final CountDownLatch done = new CountDownLatch(1);
            // onError counts down too, so a failed request does not wait out the 20 s; answer then
            // stays null, and the check below fails.
            settings.send(new Request(RequestType.RETRIEVE_PROFILE), new ResponseListener() {
                public void onResult(Request request, Result result) {
                    answer[0] = result;
                    done.countDown();
                }

                public void onError(Request request, RequestException error) {
                    done.countDown();
                }
            });
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertNotNull(answer[0].getDataObject());
            // The same token after the second request shows the session was reused, not renewed.
            assertEquals(token, store.getString("session.token"));
        } finally {
            device.stop();
        }
    }

    @Test
    public void aLoginRedirectNamesTheApiHostWhenNoneIsSet() throws Exception {
        // With no host stored, the login goes to the ProfileApiUrl preference, which here is the
        // local server.
        store.remove("profile_api_host");
        profileApiUrl().edit().putString("ProfileApiUrl", serverUrl).commit();
        // The login reply is a 301 that still carries a token in its body, and its Location names
        // the new host.
        replies.put("v3/profile/loginb", new String[] {"301", "{\"data\":{\"token\":\"t301\"}}", "http://127.0.0.1:1/moved"});

        try {
            // the host the redirect names is taken as https on its default port: nothing answers there
            AppSettings.getInstance(context).execute(new Request(RequestType.RETRIEVE_PROFILE));
        } catch (RequestException expected) {
        }
        assertEquals("https://127.0.0.1/", store.getString("profile_api_host"));
        // The token in the redirect's body is kept as the session.
        assertEquals("t301", store.getString("session.token"));
        // The redirect itself is not followed to the login again.
        assertEquals(1, hitsOf("v3/profile/loginb"));
    }

    @Test
    public void aRequestTheServerKeepsRefusingEndsAfterItsRetries() {
        store.putString("profile_api_host", serverUrl);
        // Login works, but the profile path always answers 200 with an UNAUTHORIZED error body.
        replies.put("v3/profile/loginb", new String[] {"200", "{\"data\":{\"token\":\"t1\"}}"});
        replies.put("v3/profile", new String[] {"200", "{\"error\":{\"code\":\"UNAUTHORIZED\"}}"});

        RequestException error = failureOf(RequestType.RETRIEVE_PROFILE);
        assertEquals(ErrorCode.UNAUTHORIZED, ((ErrorResult) error).getError().getCode());
        // Four hits: the first try and three more, after which the error reaches the caller.
        assertEquals(4, hitsOf("v3/profile"));
    }

    @Test
    public void failedRepliesReachTheCallerAndAnUnavailableServerIsLeftAloneForAWhile() {
        store.putString("profile_api_host", serverUrl);
        store.putString("session.token", "t1");
        // Three kinds of bad reply: a 500, a 200 that is not JSON, and a JSON error saying the
        // server is unavailable.
        replies.put("v3/billing/balance", new String[] {"500", "oops"});
        replies.put("v3/billing/history", new String[] {"200", "<html>maintenance</html>"});
        replies.put("v3/billing/cardlist", new String[] {"200", "{\"error\":{\"code\":\"NOT_AVAILABLE_SERVER\",\"message\":\"Back soon\"}}"});

        // An HTTP 500 fails with a plain RequestException, not an ErrorResult.
        assertFalse(failureOf(RequestType.GET_BALLANCE) instanceof ErrorResult);
        RequestException unknown = failureOf(RequestType.RETRIEVE_PAYMENT_HISTORY);
        assertEquals("unknown content", unknown.getMessage());

        RequestException down = failureOf(RequestType.RETRIEVE_REFILL_CARD_LIST);
        assertEquals(ErrorCode.NOT_AVAILABLE_SERVER, ((ErrorResult) down).getError().getCode());
        // The toast is posted to the main thread, so the looper must run before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Back soon", ShadowToast.getTextOfLatestToast());

        // A different request fails with the same code without reaching the server: no hits on its
        // path, and the token is kept.
        RequestException held = failureOf(RequestType.RETRIEVE_PROFILE);
        assertEquals(ErrorCode.NOT_AVAILABLE_SERVER, ((ErrorResult) held).getError().getCode());
        assertEquals(0, hitsOf("v3/profile"));
        assertEquals("t1", store.getString("session.token"));
    }

    @Test
    public void failedRepliesLeaveTheConnectionsFreeForLaterRequests() throws Exception {
        store.putString("profile_api_host", serverUrl);
        store.putString("session.token", "t1");
        replies.put("v3/profile", new String[] {"500", "oops"});
        // The requests run on a thread of their own, so that a request stuck waiting ends the test
        // by timeout instead of blocking it.
        FutureTask<Integer> requests = new FutureTask<Integer>(() -> {
            for (int i = 0; i < 3; i++) {
                failureOf(RequestType.RETRIEVE_PROFILE);
            }
            return hitsOf("v3/profile");
        });
        new Thread(requests).start();
        // each reply's connection went back to the pool: none waits for a free one
        assertEquals(3, (int) requests.get(30, TimeUnit.SECONDS));
    }

    @Test
    public void withoutANetworkOrAReachableServerARequestFails() {
        store.putString("profile_api_host", serverUrl);
        store.putString("session.token", "t1");
        // The context field of AppSettings is reachable because this test shares its package; the
        // connectivity shadow must be the one the app reads.
        ConnectivityManager connectivity = (ConnectivityManager) AppSettings.getInstance(context).context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Without an active network the request fails before any connection: no hits, and no
        // ErrorResult.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            RequestException offline = failureOf(RequestType.RETRIEVE_PROFILE);
            assertFalse(offline instanceof ErrorResult);
            assertEquals(0, hitsOf("v3/profile"));
        } finally {
            // The network is put back in finally, so the unreachable-server check that follows
            // runs with a network.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        // With the server stopped, the connection itself fails, and the RequestException's cause
        // is the IOException.
        server.stop(0);
        RequestException unreachable = failureOf(RequestType.RETRIEVE_PROFILE);
        assertTrue(unreachable.getCause() instanceof IOException);
    }
}
