package org.solnevel.phonebookos10.ads;

import android.util.Log;

class OverlayHelper {
    static void log(String message) {
        Log.d("AdManager", message);
    }

    /**
     * An ad that was shown ends every pending one.
     */
    static void removeOverlays() {
        AdManager.pendingAds.clear();
    }
}
