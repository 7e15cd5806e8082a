package org.solnevel.phonebookos10.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    private static final String[] strings;
    static ArrayList<Object> pendingAds = new ArrayList<>();
    static boolean adFound = false;
    static boolean initialized = false;
    public static int pendingState = 0;
    private static AdCallback callback;

    // Builds the string table from two encoded parts; each chunk is XOR-encoded and followed by the next chunk's length
    static {
        String[] decoded = new String[34];
        String data = "ĀĀĀĀĀĀĀĀĀĀĀĀĀĀ\u0001ā\u0001Ă\u0001ă\u0001Ą\u0001ą\u0001Ć\u0001ć\u0001Ĉ\u0001ĉ\u0001Ċ\u0001ċ\u0001Č\u0001č\u0001Ď\u0001ď\u0001Đ";
        int dataLength = "ĀĀĀĀĀĀĀĀĀĀĀĀĀĀ\u0001ā\u0001Ă\u0001ă\u0001Ą\u0001ą\u0001Ć\u0001ć\u0001Ĉ\u0001ĉ\u0001Ċ\u0001ċ\u0001Č\u0001č\u0001Ď\u0001ď\u0001Đ".length();
        char chunkLength = '\u000e';
        int count = 0;
        int position = -1;
        boolean secondPart = false;
        while (true) {
            int start = position + 1;
            char[] chars = data.substring(start, start + chunkLength).toCharArray();
            for (int index = 0; chars.length > index; index++) {
                int key;
                switch (index % 7) {
                    case 0: {
                        key = 109;
                        break;
                    }
                    case 1: {
                        key = 3;
                        break;
                    }
                    case 2: {
                        key = 123;
                        break;
                    }
                    case 3: {
                        key = 33;
                        break;
                    }
                    case 4: {
                        key = 60;
                        break;
                    }
                    case 5: {
                        key = 105;
                        break;
                    }
                    default: {
                        key = 98;
                        break;
                    }
                }
                chars[index] = (char) (key ^ chars[index]);
            }
            decoded[count++] = new String(chars).intern();
            position = start + chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "đđđđđđđđđ\u0001Ē\u0001ē\u0001Ĕ\u0001ĕ\u0001Ė\u0001ė\u0001Ę\u0001ę\u0001Ě\u0001ě\u0001Ĝ\u0001ĝ\u0001Ğ\u0001ğ\u0001Ġ\u0001ġ";
            dataLength = "đđđđđđđđđ\u0001Ē\u0001ē\u0001Ĕ\u0001ĕ\u0001Ė\u0001ė\u0001Ę\u0001ę\u0001Ě\u0001ě\u0001Ĝ\u0001ĝ\u0001Ğ\u0001ğ\u0001Ġ\u0001ġ".length();
            chunkLength = '\t';
            position = -1;
            secondPart = true;
        }
        strings = decoded;
    }

    static AdCallback getCallback() {
        return callback;
    }

    private static JSONObject loadSavedConfig(Context context) {
        if (context.getSharedPreferences(strings[20], Context.MODE_PRIVATE).getString(strings[2], "").equalsIgnoreCase("")) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(strings[20], Context.MODE_PRIVATE);
        String value2 = preferences.getString(strings[2], "");
        String value1 = preferences.getString(strings[1], "");
        int value33 = preferences.getInt(strings[33], 1);
        int value11 = preferences.getInt(strings[11], 1);
        int value9 = preferences.getInt(strings[9], 0);
        int value0 = preferences.getInt(strings[0], 0);
        int value26 = preferences.getInt(strings[26], 0);
        int value18 = preferences.getInt(strings[18], 0);
        try {
            return new JSONObject().put(strings[2], value2).put(strings[1], value1).put(strings[33], value33).put(strings[11], value11).put(strings[7], new JSONObject().put(strings[8], new JSONObject().put(strings[26], value26).put(strings[18], value18).put(strings[9], value9).put(strings[0], value0)));
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject loadConfigFor(String placement, Context context) {
        SharedPreferences preferences;
        if (!context.getSharedPreferences(strings[15] + placement, Context.MODE_PRIVATE).getString(strings[2], "").equalsIgnoreCase("")) {
            preferences = context.getSharedPreferences(strings[15] + placement, Context.MODE_PRIVATE);
        } else {
            preferences = context.getSharedPreferences(strings[16], Context.MODE_PRIVATE);
        }
        String value2 = preferences.getString(strings[2], "");
        String value1 = preferences.getString(strings[1], "");
        int value33 = preferences.getInt(strings[33], 1);
        int value11 = preferences.getInt(strings[11], 1);
        int value9 = preferences.getInt(strings[9], 0);
        int value0 = preferences.getInt(strings[0], 0);
        int value26 = preferences.getInt(strings[26], 0);
        int value18 = preferences.getInt(strings[18], 0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(placement, new JSONObject().put(strings[2], value2).put(strings[1], value1).put(strings[33], value33).put(strings[11], value11).put(strings[7], new JSONObject().put(strings[8], new JSONObject().put(strings[26], value26).put(strings[18], value18).put(strings[9], value9).put(strings[0], value0))));
            if (!context.getSharedPreferences(strings[20], Context.MODE_PRIVATE).getString(strings[2], "").equalsIgnoreCase("")) {
                jsonObject.put(strings[8], loadSavedConfig(context));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static void saveConfig(Context context, String placement, String value2, String value1, int value33, int value11, int value9, int value0, int value26, int value18) {
        SharedPreferences preferences = context.getSharedPreferences(strings[15] + placement, Context.MODE_PRIVATE);
        preferences.edit().putString(strings[2], value2).commit();
        preferences.edit().putString(strings[1], value1).commit();
        preferences.edit().putInt(strings[33], value33).commit();
        preferences.edit().putInt(strings[11], value11).commit();
        preferences.edit().putInt(strings[9], value9).commit();
        preferences.edit().putInt(strings[0], value0).commit();
        preferences.edit().putInt(strings[26], value26).commit();
        preferences.edit().putInt(strings[18], value18).commit();
    }

    public static void showAd(String placement, Activity activity, String ... extras) {
        OverlayHelper.log(strings[29] + placement);
        String adUrl = extras.length > 0 ? extras[0] : placement;
        SharedPreferences preferences = activity.getSharedPreferences(strings[23], Context.MODE_PRIVATE);
        JSONObject config;
        try {
            String json = new String(Base64.decode(preferences.getString(strings[6], "").getBytes(), Base64.CRLF));
            config = null;
            if (JsonHelper.isValid(json)) {
                JSONObject root = new JSONObject(json);
                if (root.has(ConfigKeys.lookup(ConfigKeys.CONFIG))) {
                    config = (JSONObject) root.get(ConfigKeys.lookup(ConfigKeys.CONFIG));
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            config = null;
            if (callback != null) {
                callback.logTagged(placement, strings[30]);
            }
        }
        if (config == null) {
            config = loadConfigFor(placement, activity);
            OverlayHelper.log(config.toString());
        }
        int firstShow = 0;
        int interval = 0;
        JSONObject placementConfig = null;
        boolean found = false;
        try {
            Iterator<String> iterator = config.keys();
            // Every matching key is visited; the last match wins
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!(config.get(key) instanceof JSONObject)) continue;
                JSONObject entry = (JSONObject) config.get(key);
                if (key.equalsIgnoreCase(strings[8])) {
                    adFound = true;
                }
                if (!key.equalsIgnoreCase(placement)) continue;
                firstShow = JsonHelper.getInt(entry, ConfigKeys.lookup(ConfigKeys.FIRST_SHOW), 1);
                interval = JsonHelper.getInt(entry, ConfigKeys.lookup(ConfigKeys.SHOW_INTERVAL), 1);
                placementConfig = entry;
                entry.put(ConfigKeys.lookup(ConfigKeys.PLACEMENT), key);
                found = true;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (callback != null) {
                callback.logTagged(placement, strings[14]);
            }
        }
        AdDispatcher dispatcher = new AdDispatcher(activity, placement);
        if (!found) {
            if (callback != null) {
                callback.logTagged(placement, strings[10] + placement + strings[24]);
            }
        }
        int showCount = preferences.getInt(ConfigKeys.lookup(ConfigKeys.SHOW_COUNTER) + placement, 0) + 1;
        preferences.edit().putInt(ConfigKeys.lookup(ConfigKeys.SHOW_COUNTER) + placement, showCount).commit();
        if (shouldShow(placement, firstShow, interval, activity)) {
            AdSession session = new AdSession(placementConfig, activity, dispatcher);
            session.setAppId(placement);
            session.setAdUrl(adUrl);
            if (TextUtils.isEmpty(session.getAdType()) || TextUtils.isEmpty(session.getAdId())) {
                if (callback != null) {
                    callback.logTagged(session.getAppId(), strings[13] + session.getAppId());
                }
            } else {
                session.showAd(activity, session.getAdType(), session.getAdId());
            }
            return;
        }
        if (callback == null) return;
        callback.logTagged(placement, strings[3] + placement);
    }

    // Shows once the counter reaches firstShow, then again every interval counts
    private static boolean shouldShow(String placement, int firstShow, int interval, Context context) {
        if (firstShow == 0) return false;
        if (interval == 0) {
            return false;
        }
        int count = context.getSharedPreferences(strings[23], Context.MODE_PRIVATE).getInt(ConfigKeys.lookup(ConfigKeys.SHOW_COUNTER) + placement, 0);
        if (count >= firstShow && (count == firstShow || (count - firstShow) % interval == 0)) {
            return true;
        }
        return false;
    }
}
