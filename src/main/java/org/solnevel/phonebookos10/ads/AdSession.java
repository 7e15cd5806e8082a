/*
 * Builds one ad request from a placement's JSON config and hands it to the UI thread. showAd first
 * records the session in AdManager.pendingAds, then the dispatcher posts an AdActionRunnable. The
 * static helpers pick a network by its ConfigKeys name and show the ad through AdNetwork, or
 * through UnityAds for Unity. When an AdNetwork ad is shown, the tracker counts it and all pending
 * sessions are dropped. Errors go to the AdManager callback only when one is set.
 */
package org.solnevel.phonebookos10.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

import org.json.JSONObject;

import adnetwork.AdNetwork;

/**
 * One ad request for a placement: its ad type and id come from the placement's config.
 */
class AdSession {
    /**
     * Counts shown ads in the tracker preferences; the AdNetwork listener in load reaches it
     * directly.
     */
    final Tracker tracker;
    private final String adType;
    private final String adId;
    private final AdDispatcher dispatcher;
    private String appId;
    private String adUrl;

    AdSession(JSONObject placementConfig, Activity activity, AdDispatcher dispatcher) {
        // optString returns a default instead of throwing, so a config without ad_type or ad_id
        // still builds a session.
        this.adType = placementConfig.optString(ConfigKeys.lookup(ConfigKeys.AD_TYPE));
        this.adId = placementConfig.optString(ConfigKeys.lookup(ConfigKeys.AD_ID));
        this.dispatcher = dispatcher;
        // Event 1 counts the ads shown
        this.tracker = new Tracker(activity, 1);
    }

    String getAdType() {
        return adType;
    }

    String getAdId() {
        return adId;
    }

    String getAppId() {
        return appId;
    }

    void setAppId(String appId) {
        this.appId = appId;
    }

    void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    void showAd(Activity activity, String type, String id) {
        // The session is added before the runnable is queued, so it is already pending when the
        // runnable runs on the UI thread.
        AdManager.pendingAds.add(this);
        dispatcher.dispatch(new AdActionRunnable(this, type, id, activity));
    }

    static AdCallback getListener() {
        return AdManager.getCallback();
    }

    static String getAdUrl(AdSession session) {
        return session.adUrl;
    }

    static void loadInterstitialFor(AdSession session, String adId, Activity activity) {
        load(session, ConfigKeys.lookup(ConfigKeys.INTERSTITIAL), adId, activity);
    }

    static void loadFacebookAdFor(AdSession session, String adId, Activity activity) {
        load(session, ConfigKeys.lookup(ConfigKeys.FACEBOOK), adId, activity);
    }

    static void loadStartAppFor(AdSession session, String adId, Activity activity) {
        load(session, ConfigKeys.lookup(ConfigKeys.STARTAPP), adId, activity);
    }

    static void loadUnityAdFor(AdSession session, String adId, Activity activity) {
        UnityAds.show(activity, adId, new UnityAdsEventListener(session, activity));
    }

    private static void load(final AdSession session, String network, String adId, Activity activity) {
        AdNetwork.show(activity, network, adId, new AdNetwork.Listener() {
            @Override
            public void onShown() {
                session.tracker.track();
                OverlayHelper.removeOverlays();
            }

            @Override
            public void onError(String error) {
                if (getListener() != null) {
                    getListener().logError(error);
                }
            }
        });
    }
}
