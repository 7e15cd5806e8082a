/*
 * Handles Unity Ads callbacks for one AdSession. A failure is logged with the session's ad URL and
 * the error text. Completion logs the URL, records the event through the session's tracker and
 * removes overlays.
 */
package org.solnevel.phonebookos10.ads;

import android.app.Activity;

import com.unity3d.ads.a_2;
import com.unity3d.ads.e_2;
import com.unity3d.ads.g_2;

class UnityAdsEventListener implements a_2 {
    final AdSession session;
    private final Activity activity;

    UnityAdsEventListener(AdSession adSession, Activity activity) {
        this.session = adSession;
        this.activity = activity;
    }

    @Override
    public void a(g_2 error, String message) {
        if (AdSession.getListener() == null) return;
        AdSession.getListener().logTagged(AdSession.getAdUrl(session), error + message);
    }

    @Override
    public void a(String placementId, e_2 result) {
        if (AdSession.getListener() != null) {
            AdSession.getListener().logMessage(AdSession.getAdUrl(session));
        }
        // Tracking and overlay removal still run when no listener is set.
        session.tracker.track();
        OverlayHelper.removeOverlays();
    }
}
