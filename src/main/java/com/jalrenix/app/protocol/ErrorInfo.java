package com.jalrenix.app.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A backend error: a JSON object whose "error" object holds the code (an ErrorCode name) and a
 * message, e.g. {"error":{"code":"NOT_FOUND","message":"no such card"}}.
 */
public final class ErrorInfo {
    private final ErrorCode code;
    private final String message;

    public ErrorInfo(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The error in the reply, or null when the reply is not an error with a known code.
     */
    public static ErrorInfo parse(String reply) {
        if (reply == null) {
            return null;
        }
        try {
            JSONObject error = new JSONObject(reply).getJSONObject("error");
            return new ErrorInfo(ErrorCode.valueOf(error.getString("code")), error.optString("message", null));
        } catch (JSONException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean isError(String reply) {
        return parse(reply) != null;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
