package com.jalrenix.app.api;

import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.SkillManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One API request: its type, an optional JSON body and named parameters. It is compared by
 * identity, and a caller of AppSettings.execute waits on it.
 */
public final class Request {
    private final RequestType type;
    private final byte[] body;
    private final Map<RequestParam, Object> params = new EnumMap<RequestParam, Object>(RequestParam.class);
    private int retryCount;

    public Request(RequestType type) {
        this(type, null);
    }

    public Request(RequestType type, byte[] body) {
        this.type = type;
        this.body = body;
    }

    /**
     * A COMMAND_RECOGNIZE request whose body holds the recognised phrases, the skills the client
     * has (id and version) and the user's headers:
     * {"commands":[...],"skills":[{"id":..,"version":..}],"headers":{...}}.
     */
    public static Request create(ArrayList commands, SkillManager skillManager, Map headers) {
        JSONObject json = new JSONObject();
        try {
            json.put("commands", new JSONArray(commands == null ? new ArrayList() : commands));
            JSONArray skills = new JSONArray();
            if (skillManager != null) {
                for (Iterator i = skillManager.getAllSkills().iterator(); i.hasNext();) {
                    Skill2 skill = (Skill2) i.next();
                    skills.put(new JSONObject().put("id", skill.getId()).put("version", skill.getVersion()));
                }
            }
            json.put("skills", skills);
            json.put("headers", headers == null ? new JSONObject() : new JSONObject(headers));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new Request(RequestType.COMMAND_RECOGNIZE, json.toString().getBytes());
    }

    public void addParam(RequestParam param, Object value) {
        params.put(param, value);
    }

    public RequestType getType() {
        return type;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * The parameter as a number (a text value is parsed); 0 when it is absent.
     */
    public long getLongParam(RequestParam param) {
        Object value = params.get(param);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0L : Long.parseLong(value.toString().trim());
    }

    public String getStringParam(RequestParam param) {
        Object value = params.get(param);
        return value == null ? null : value.toString();
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void incrementRetryCount() {
        retryCount++;
    }

    @Override
    public String toString() {
        return "Request[" + type + " " + params + " retry=" + retryCount + "]";
    }
}
