/*
 * Wraps a server JSON reply that has a "data" member and exposes that member as an object or an
 * array, depending on its JSON type. parse returns null instead of throwing on empty text, invalid
 * JSON or a missing "data" key.
 */
package com.jalrenix.app.api;

import com.jalrenix.app.common.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Result {
    private JSONObject jsonObject;
    private JSONObject dataObject;
    private JSONArray dataArray;

    private Result( JSONObject jsonObject) throws JSONException {
        if(jsonObject == null) {
            throw new IllegalArgumentException("jsonObject null");
        } else {
            this.jsonObject = jsonObject;
            Object data;
            // get cannot fail here, because parse checks has("data") first. A "data" that is
            // neither object nor array, such as a string or JSON null, leaves both dataObject and
            // dataArray null.
            data= jsonObject.get("data");
            if(data instanceof JSONObject) {
                this.dataObject = jsonObject.getJSONObject("data");
            } else if(data instanceof JSONArray) {
                this.dataArray = jsonObject.getJSONArray("data");
            }

        }
    }

    public static  Result parse( String jsonResult) {
        JSONObject jsonObject;
        if(!StringUtils.isEmpty(jsonResult)) {
            try {
                // For example, {"data":[1,2]} sets dataArray and leaves dataObject null, while
                // {"status":1} makes parse return null.
                jsonObject = new JSONObject(jsonResult);
                if(jsonObject.has("data")) {
                    return new Result(jsonObject);
                }
            } catch (JSONException e) {
                String logMessage = "unable to parse json " + jsonResult;
            }
        }
        return null;
    }

    public final String toJsonString() {
        return this.jsonObject.toString();
    }

    public final byte[] toBytes() {
        // Encodes with the platform default charset.
        return this.jsonObject.toString().getBytes();
    }

    public final JSONObject getDataObject() {
        return this.dataObject;
    }

    public final JSONArray getDataArray() {
        return this.dataArray;
    }

    public final JSONObject getJsonObject() {
        return this.jsonObject;
    }

    public final String getLastUpdate() {
        String dateString = null;
        if(this.jsonObject != null) {
            try {
                // A missing lastUpdate makes getString throw; the exception is swallowed and null
                // is returned.
                dateString = this.jsonObject.getString("lastUpdate");
            } catch (JSONException e) {
                ;
            }
        }
        return dateString;
    }
}
