package org.solnevel.phonebookos10.ads;

import android.app.Activity;

/**
 * Runs a placement's ad request on the activity's UI thread.
 */
class AdDispatcher {
    private final Activity activity;
    private final String placement;

    AdDispatcher(Activity activity, String placement) {
        this.activity = activity;
        this.placement = placement;
    }

    void dispatch(AdActionRunnable runnable) {
        OverlayHelper.log("dispatch " + placement);
        activity.runOnUiThread(runnable);
    }
}
