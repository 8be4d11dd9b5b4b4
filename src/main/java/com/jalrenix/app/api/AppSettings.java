package com.jalrenix.app.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.protocol.ErrorCode;
import com.jalrenix.app.protocol.ErrorInfo;
import com.jalrenix.app.statemachine.PreferenceStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request manager of the profile API. Requests wait in requestQueue and are sent one by one
 * on the request thread (FadeOutListener with RequestHandler). A request without a session token
 * first gets a LOGIN queued ahead of it; the token of the login reply is kept in sessionStore and
 * sent with every later request.
 */
public final class AppSettings implements ResponseListener {
    public static final String TAG = AppSettings.class.getSimpleName();

    /** How long requests are refused after the server said it is not available. */
    private static final long SERVER_RETRY_DELAY = 60000L;

    private static AppSettings instance;

    final Context context;
    final ProfileApiClient profileApi;
    final Queue requestQueue = new ConcurrentLinkedQueue();
    final Map pendingListeners = Collections.synchronizedMap(new HashMap());
    final SessionStore sessionStore;
    private final FadeOutListener worker;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile long serverUnavailableUntil;

    private AppSettings(Context context) {
        this.context = context;
        this.profileApi = ProfileApiClient.getInstance(context);
        this.sessionStore = new SessionStore(PreferenceStore.getInstance(context));
        this.worker = new FadeOutListener(this);
        worker.start();
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Queues the request; the listener (may be null) hears of its result or error.
     */
    public void send(Request request, ResponseListener listener) {
        pendingListeners.put(request, listener);
        requestQueue.add(request);
        worker.getHandler().obtainMessage().sendToTarget();
    }

    /**
     * Sends the request and waits for its outcome.
     *
     * @throws RequestException the error of the request (an ErrorResult for a server error)
     */
    public Result execute(Request request) throws RequestException {
        if (request == null) {
            throw new RequestException("request is null");
        }
        ResultWaiter waiter = new ResultWaiter(this, (byte) 0);
        synchronized (request) {
            send(request, waiter);
            try {
                while (waiter.getResult() == null && waiter.getError() == null) {
                    request.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RequestException(e);
            }
        }
        if (waiter.getError() != null) {
            throw waiter.getError();
        }
        return waiter.getResult();
    }

    /**
     * The session token; when there is none, logs in first and waits for it.
     */
    public String getSessionToken() throws RequestException {
        String token = sessionStore.getToken();
        if (StringUtils.isEmpty(token)) {
            Request login = new Request(RequestType.LOGIN, buildLoginBody());
            onResult(login, execute(login));
            token = sessionStore.getToken();
        }
        return token;
    }

    final boolean isServerAvailable() {
        return System.currentTimeMillis() >= serverUnavailableUntil;
    }

    /**
     * The server answered: it is available again.
     */
    final void resetState() {
        serverUnavailableUntil = 0L;
    }

    final void handleError(ErrorInfo error) {
        if (error.getCode() == ErrorCode.NOT_AVAILABLE_SERVER) {
            serverUnavailableUntil = System.currentTimeMillis() + SERVER_RETRY_DELAY;
        }
    }

    /**
     * Tells whether the failed request is to be tried again. An UNAUTHORIZED error drops the token
     * and, unless the last login is more recent than min_login_ts, queues a new LOGIN ahead of the
     * retry.
     */
    final boolean handleErrorResult(ErrorResult errorResult, Request request) {
        if (errorResult.getError().getCode() != ErrorCode.UNAUTHORIZED || request.getType() == RequestType.LOGIN) {
            return false;
        }
        clearSession();
        if (isLoginQueued()) {
            return true;
        }
        long sinceLogin = System.currentTimeMillis() - sessionStore.getLong("login_ts", 0L);
        if (sinceLogin < sessionStore.getLong("min_login_ts", 0L)) {
            return false;
        }
        sessionStore.put("login_ts", Long.valueOf(System.currentTimeMillis()));
        Request login = new Request(RequestType.LOGIN, buildLoginBody());
        pendingListeners.put(login, this);
        requestQueue.add(login);
        worker.getHandler().obtainMessage().sendToTarget();
        return true;
    }

    private boolean isLoginQueued() {
        for (Iterator i = requestQueue.iterator(); i.hasNext();) {
            if (((Request) i.next()).getType() == RequestType.LOGIN) {
                return true;
            }
        }
        return false;
    }

    /**
     * {"deviceId":..,"package":..,"version":..,"lang":"en-US"}
     */
    private byte[] buildLoginBody() {
        JSONObject body = new JSONObject();
        try {
            String version = null;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            } catch (Exception e) {
                // sent without a version
            }
            body.put("deviceId", getDeviceId());
            body.put("package", context.getPackageName());
            body.put("version", version);
            body.put("lang", Locale.getDefault().getCountry().isEmpty() ? Locale.getDefault().getLanguage()
                    : String.format("%s-%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body.toString().getBytes();
    }

    private String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(id)) {
            id = sessionStore.store.getString("session.device_id");
            if (StringUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                sessionStore.store.putString("session.device_id", id);
            }
        }
        return id;
    }

    final void clearSession() {
        sessionStore.store.remove("session.token");
    }

    /**
     * Shows a message of the server (e.g. that this client version is no longer supported).
     */
    final void handleErrorMessage(final String message) {
        if (!StringUtils.isEmpty(message)) {
            mainHandler.post(new Runnable() {
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * A login succeeded: the login throttle is lifted.
     */
    static void refreshSession(AppSettings settings) {
        settings.sessionStore.store.remove("session.min_login_ts");
    }

    /**
     * The alias the request names (PRODUCT_ALIAS), or null.
     */
    static String getAssistantAlias(AppSettings settings, Request request) {
        return request.getStringParam(RequestParam.PRODUCT_ALIAS);
    }

    /**
     * Reply of a LOGIN this manager queued: {"data":{"token":..,"userId":..,"marketId":..}}.
     * The token opens the session; userId and marketId are kept as USER_ID and AD_ID /
     * CURRENT_AD_ID.
     */
    public void onResult(Request request, Result result) {
        JSONObject data = result.getDataObject();
        String token = data == null ? null : data.optString("token", null);
        if (StringUtils.isEmpty(token)) {
            clearSession();
            return;
        }
        PreferenceStore store = sessionStore.store;
        store.putString("session.token", token);
        if (data.has("userId")) {
            store.putString("USER_ID", data.optString("userId"));
        }
        if (data.has("marketId")) {
            store.putString("AD_ID", data.optString("marketId"));
            store.putString("CURRENT_AD_ID", data.optString("marketId"));
        }
    }

    public void onError(Request request, RequestException error) {
        // the requests waiting behind the login fail or log in again on their own
    }

    /**
     * The session values, kept in PreferenceStore under "session.<key>".
     */
    static final class SessionStore {
        final PreferenceStore store;

        SessionStore(PreferenceStore store) {
            this.store = store;
        }

        String getToken() {
            return store.getString("session.token");
        }

        void put(String key, Long value) {
            store.put("session." + key, value);
        }

        long getLong(String key, long defaultValue) {
            return store.getLong("session." + key, defaultValue);
        }
    }
}
