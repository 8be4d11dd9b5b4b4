package com.jalrenix.app.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Base of the parsers of backend replies. A result reply is a JSON object with a "data" key.
 */
public class BaseParser {

    /**
     * True when the text is a JSON object holding "data".
     */
    public static boolean isResult(String text) {
        if (text == null) {
            return false;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONObject && ((JSONObject) value).has("data");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The array the text holds: a JSON array, or the "data" array of a result reply.
     */
    protected static JSONArray parseArray(String text) throws JSONException {
        Object value = new JSONTokener(text).nextValue();
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).getJSONArray("data");
        }
        throw new JSONException("not a JSON array: " + text);
    }

    /**
     * The object the text holds: a JSON object, or the "data" object of a result reply.
     */
    protected static JSONObject parseObject(String text) throws JSONException {
        Object value = new JSONTokener(text).nextValue();
        if (!(value instanceof JSONObject)) {
            throw new JSONException("not a JSON object: " + text);
        }
        JSONObject object = (JSONObject) value;
        return object.optJSONObject("data") != null ? object.getJSONObject("data") : object;
    }
}
