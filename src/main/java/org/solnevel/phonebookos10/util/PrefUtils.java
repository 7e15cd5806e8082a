/*
 * Stores the app's boolean flags in one private preferences file, each under its own key. Every
 * getter and setter goes through the two private helpers. A key that was never written reads as
 * false. Writes use commit, so a read that follows a setter in the same process sees the new
 * value.
 */
package org.solnevel.phonebookos10.util;

import android.content.Context;

/**
 * The app's flags in SharedPreferences.
 */
public class PrefUtils {
    /**
     * Every flag lives in this one file; renaming it would lose all stored values.
     */
    private static final String PREFS = "phonebook_prefs";

    private static boolean get(Context context, String key) {
        // False is the default for an unset key, so every flag starts off.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    private static void set(Context context, String key, boolean value) {
        // commit writes synchronously, unlike apply, so the value is stored before the setter
        // returns.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean isContactsRequested(Context context) {
        return get(context, "contacts_requested");
    }

    public static void setContactsRequested(Context context, boolean value) {
        set(context, "contacts_requested", value);
    }

    public static boolean isSearchRequested(Context context) {
        return get(context, "search_requested");
    }

    public static void setSearchRequested(Context context, boolean value) {
        set(context, "search_requested", value);
    }

    public static void setMainActive(Context context, boolean value) {
        set(context, "main_active", value);
    }

    public static boolean isIncomingEnabled(Context context) {
        return get(context, "incoming_enabled");
    }

    public static void setIncomingEnabled(Context context, boolean value) {
        set(context, "incoming_enabled", value);
    }

    public static boolean isOutgoingEnabled(Context context) {
        return get(context, "outgoing_enabled");
    }

    public static void setOutgoingEnabled(Context context, boolean value) {
        set(context, "outgoing_enabled", value);
    }

    public static boolean isBatMayEnabled(Context context) {
        return get(context, "batmay_enabled");
    }

    public static void setBatMayEnabled(Context context, boolean value) {
        set(context, "batmay_enabled", value);
    }
}
