/*
 * Turns a map of request values into the UTF-8 bytes of a JSON object's text; a null map and a
 * charset failure both surface as JSONException.
 */
package com.jalrenix.app.json;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes request payloads as UTF-8 JSON.
 */
public class JsonEncoder {

    public byte[] encode(Map values) throws JSONException {
        if (values == null) {
            throw new JSONException("nothing to encode");
        }
        try {
            return new JSONObject(values).toString().getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
