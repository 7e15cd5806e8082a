/*
 * Runnable that passes one ad request to a network-specific loader on AdSession, chosen by
 * matching its action string against configured keys. It captures the session, action, placement
 * and activity when built, and reads the shared AdManager.pendingState only when it runs, so the
 * result depends on that static value at run time.
 */
package org.solnevel.phonebookos10.ads;

import android.app.Activity;

class AdActionRunnable
        implements Runnable {
    /**
     * Built once by the static block and compared case-insensitively with action as the last
     * fallback in run.
     */
    private static final String tag;
    final AdSession session;
    private final String action;
    private final Activity activity;
    private final String placement;

    static {
        char[] chars = "".toCharArray();
        // Each char is XORed with a key chosen by index modulo 7: 64, 81, 49, 37, 78, 8 for
        // remainders 0 to 5, and the initial 45 for remainder 6, which has no case.
        for (int index = 0; chars.length > index; index += 1) {
            int key = 45;
            switch (index % 7) {
                case 0: {
                    key = 64;
                    break;
                }
                case 1: {
                    key = 81;
                    break;
                }
                case 2: {
                    key = 49;
                    break;
                }
                case 3: {
                    key = 37;
                    break;
                }
                case 4: {
                    key = 78;
                    break;
                }
                case 5: {
                    key = 8;
                    break;
                }
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        tag = new String(chars).intern();
    }

    AdActionRunnable(AdSession adSession, String action, String placement, Activity activity) {
        this.session = adSession;
        this.action = action;
        this.placement = placement;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Copied once, so every check in this run sees the same value.
        int state = AdManager.pendingState;
        boolean matches = action.equalsIgnoreCase(ConfigKeys.lookup(ConfigKeys.INTERSTITIAL));
        // With state 0, action is tested against the interstitial, Facebook and StartApp keys in
        // that order; the first match loads that network and returns, so later keys are not
        // checked.
        if (state == 0) {
            if (matches) {
                AdSession.loadInterstitialFor(session, placement, activity);
                return;
            }
            matches = action.equalsIgnoreCase(ConfigKeys.lookup(ConfigKeys.FACEBOOK));
        }
        if (state == 0) {
            if (matches) {
                AdSession.loadFacebookAdFor(session, placement, activity);
                return;
            }
            matches = action.equalsIgnoreCase(ConfigKeys.lookup(ConfigKeys.STARTAPP));
        }
        if (state == 0) {
            if (matches) {
                AdSession.loadStartAppFor(session, placement, activity);
                return;
            }
            if (state != 0) {
                AdSession.loadUnityAdFor(session, placement, activity);
                return;
            }
            matches = action.equalsIgnoreCase(tag);
        }
        // Holds the tag comparison when state is 0, or the first interstitial comparison when
        // state is nonzero; in that second case a match loads a Unity ad.
        if (matches) {
            AdSession.loadUnityAdFor(session, placement, activity);
        }
    }
}
