package org.solnevel.phonebookos10.ads;

import android.app.Activity;

class AdActionRunnable
        implements Runnable {
    private static final String tag;
    final AdSession session;
    private final String action;
    private final Activity activity;
    private final String placement;

    static {
        char[] arrc = "".toCharArray();
        for (int n = 0; arrc.length > n; n += 1) {
            int n2 = 45;
            switch (n % 7) {
                case 0: {
                    n2 = 64;
                    break;
                }
                case 1: {
                    n2 = 81;
                    break;
                }
                case 2: {
                    n2 = 49;
                    break;
                }
                case 3: {
                    n2 = 37;
                    break;
                }
                case 4: {
                    n2 = 78;
                    break;
                }
                case 5: {
                    n2 = 8;
                    break;
                }
            }
            arrc[n] = (char) (arrc[n] ^ n2);
        }
        tag = new String(arrc).intern();
    }

    AdActionRunnable(AdSession adSession, String action, String placement, Activity activity) {
        this.session = adSession;
        this.action = action;
        this.placement = placement;
        this.activity = activity;
    }

    @Override
    public void run() {
        int state = AdManager.pendingState;
        boolean matches = action.equalsIgnoreCase(ConfigKeys.lookup(ConfigKeys.INTERSTITIAL));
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
        if (matches) {
            AdSession.loadUnityAdFor(session, placement, activity);
        }
    }
}
