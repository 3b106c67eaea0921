// Replacement of Trinea android-common (cn.trinea.android.common.util), not served by a registry: a map as JSON.
package cn.trinea.android.common.util;

import org.json.JSONObject;

import java.util.Map;

public class MapUtils {

    /** The map as a JSON object text, for example {"openid":"x","unionid":"y"}; null for a null map. */
    public static String toJson(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        return new JSONObject(map).toString();
    }
}
