// Replacement of Trinea android-common (cn.trinea.android.common.util), not served by a registry:
// org.json look-ups that give the default instead of throwing.
package cn.trinea.android.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * The value under key as text (an object or array value gives its JSON text), or def when the
     * object is null, the key is missing or its value is JSON null.
     */
    public static String getString(JSONObject jsonObject, String key, String def) {
        if (jsonObject == null || key == null || jsonObject.isNull(key)) {
            return def;
        }
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return def;
        }
    }

    public static String getString(String json, String key, String def) {
        return getString(parse(json), key, def);
    }

    /** The value under key as an int (a number or a numeric string), or def. */
    public static Integer getInt(JSONObject jsonObject, String key, Integer def) {
        if (jsonObject == null || key == null) {
            return def;
        }
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            return def;
        }
    }

    public static Integer getInt(String json, String key, Integer def) {
        return getInt(parse(json), key, def);
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject def) {
        if (jsonObject == null || key == null) {
            return def;
        }
        try {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            return def;
        }
    }

    public static JSONObject getJSONObject(String json, String key, JSONObject def) {
        return getJSONObject(parse(json), key, def);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray def) {
        if (jsonObject == null || key == null) {
            return def;
        }
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            return def;
        }
    }

    public static JSONArray getJSONArray(String json, String key, JSONArray def) {
        return getJSONArray(parse(json), key, def);
    }

    /** The array under key with each element as text, or def. */
    public static String[] getStringArray(JSONObject jsonObject, String key, String[] def) {
        JSONArray array = getJSONArray(jsonObject, key, null);
        if (array == null) {
            return def;
        }
        try {
            String[] result = new String[array.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = array.getString(i);
            }
            return result;
        } catch (JSONException e) {
            return def;
        }
    }

    /** The JSON object in json, or null when json is empty or not an object. */
    private static JSONObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
