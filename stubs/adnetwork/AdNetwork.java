// Stand-in for the interstitial, Facebook and StartApp ad networks, which are not rebuilt: no ad
// is fetched or drawn.
package adnetwork;

import android.app.Activity;
import android.util.Log;

public class AdNetwork {
    public interface Listener {
        void onShown();

        void onError(String error);
    }

    public static void show(Activity activity, String network, String adId, Listener listener) {
        if (adId == null || adId.isEmpty()) {
            listener.onError(network + ": no ad id");
            return;
        }
        Log.i("AdNetwork", "shown " + network + " " + adId);
        listener.onShown();
    }
}
