package com.jalrenix.app.api;

import android.content.Context;
import android.net.Uri;

import com.jalrenix.app.actions.ValueConsumer;
import com.jalrenix.app.json.BaseParser;
import com.jalrenix.app.protocol.ErrorCode;
import com.jalrenix.app.protocol.ErrorInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * A request to a path of the API host (e.g. "v3/dialog/weather?city=Moscow"), sent in the
 * background with the session token; its consumer gets the "data" value of the reply (text, number,
 * boolean or JSON), the ErrorInfo of an error the backend answers, or null when it fails.
 */
public final class BackendRequest {
    private final Context context;
    private final String method;
    private final String path;
    private final Map params;

    /**
     * @param method "POST" or GET (null)
     * @param params the JSON body of a POST, or null
     */
    public BackendRequest(Context context, String method, String path, Map params) {
        this.context = context;
        this.method = method;
        this.path = path;
        this.params = params;
    }

    public void send(Object tag, final ValueConsumer consumer) {
        new Thread("BackendRequest " + path) {
            public void run() {
                consumer.accept(call(true));
            }
        }.start();
    }

    private Object call(boolean mayLogIn) {
        try {
            ProfileApiClient api = ProfileApiClient.getInstance(context);
            AppSettings settings = AppSettings.getInstance(context);
            String token = settings.getSessionToken();
            // the path holds variable values (e.g. skills/news?query=about football): characters a URL can't hold are escaped
            String url = api.getApiBaseUrl() + Uri.encode(path, "/?&=%") + (path.indexOf('?') < 0 ? "?" : "&") + "token=" + java.net.URLEncoder.encode(token, "UTF-8");
            byte[] reply = "POST".equalsIgnoreCase(method)
                    ? api.postUrl(url, params == null ? null : new JSONObject(params).toString().getBytes("UTF-8"))
                    : api.getUrl(url);
            String text = reply == null ? null : new String(reply, "UTF-8");
            ErrorInfo error = ErrorInfo.parse(text);
            if (mayLogIn && error != null && error.getCode() == ErrorCode.UNAUTHORIZED) {
                // expired or unknown session: log in again (getSessionToken) and try once more
                settings.clearSession();
                return call(false);
            }
            if (error != null) {
                return error;
            }
            if (!BaseParser.isResult(text)) {
                return null;
            }
            Object data = new JSONObject(text).get("data");
            return data == JSONObject.NULL ? null : data;
        } catch (Exception e) {
            // ProfileApiClient throws its failures undeclared
            return null;
        }
    }
}
