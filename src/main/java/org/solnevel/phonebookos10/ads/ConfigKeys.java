/*
 * Maps each integer key constant to a JSON key or network name, which callers fetch through
 * lookup.
 */
package org.solnevel.phonebookos10.ads;

/**
 * Keys and ad types of the ad config's JSON format.
 */
class ConfigKeys {
    static final int CONFIG = 0;
    static final int FIRST_SHOW = 1;
    static final int SHOW_INTERVAL = 2;
    static final int PLACEMENT = 3;
    static final int SHOW_COUNTER = 4;
    static final int INTERSTITIAL = 5;
    static final int FACEBOOK = 6;
    static final int STARTAPP = 7;
    static final int AD_TYPE = 8;
    static final int AD_ID = 9;

    /**
     * Each constant indexes this array, so the order must match: lookup(AD_TYPE) reads KEYS[8],
     * "ad_type", and an index outside 0 to 9 throws.
     */
    private static final String[] KEYS = {"config", "first_show", "show_interval", "placement",
            "show_counter_", "interstitial", "fb", "startapp", "ad_type", "ad_id"};

    static String lookup(int key) {
        return KEYS[key];
    }
}
