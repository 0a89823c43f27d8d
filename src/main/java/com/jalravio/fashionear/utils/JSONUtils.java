/*
 * Lookups on org.json objects that return a fallback instead of throwing JSONException when the
 * key is missing.
 */
package com.jalravio.fashionear.utils;

import org.json.JSONObject;

public class JSONUtils {

    /**
     * 取子对象，没有时返回 null
     */
    public static JSONObject getObject(JSONObject object, String key) {
        return object.optJSONObject(key);
    }

    /**
     * 取字符串，没有时返回 ""
     */
    public static String getString(JSONObject object, String key) {
        return object.optString(key, "");
    }
}
