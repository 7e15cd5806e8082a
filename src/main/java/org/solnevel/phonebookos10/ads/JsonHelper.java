/*
 * org.json helpers: isValid reports whether the text parses as a JSON object, and getInt returns
 * the fallback when the key is missing or not a number.
 */
package org.solnevel.phonebookos10.ads;

import org.json.JSONException;
import org.json.JSONObject;

class JsonHelper {
    static boolean isValid(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    static int getInt(JSONObject object, String key, int fallback) {
        return object.optInt(key, fallback);
    }
}
