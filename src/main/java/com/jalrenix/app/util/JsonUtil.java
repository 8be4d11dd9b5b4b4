/*
 * Returns the first of the given keys, in argument order, that the object lacks. Returns null when
 * all keys are present or when no keys are given.
 */
package com.jalrenix.app.util;

import org.json.JSONObject;

public class JsonUtil
{
    private final static String TAG = JsonUtil.class.getSimpleName();

    public static String findMissingKey(JSONObject jsonObject, String... keys)
    {
        for (String key : keys)
        {
            if (!jsonObject.has(key))
            {
                return key;
            }
        }
        return null;
    }
}
