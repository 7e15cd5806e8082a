// Stand-in for the Unity Ads network, which is not rebuilt: no ad is fetched or drawn.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    public static void show(Activity activity, String placementId, a_2 listener) {
        if (placementId == null || placementId.isEmpty()) {
            listener.a(g_2.INVALID_ARGUMENT, "no placement id");
            return;
        }
        Log.i("UnityAds", "shown " + placementId);
        listener.a(placementId, e_2.COMPLETED);
    }
}
