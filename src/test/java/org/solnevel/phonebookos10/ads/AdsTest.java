/*
 * Robolectric tests of AdManager's per-placement config storage and showAd logging, and of
 * AdSession showing or queueing an ad. Shown ads are counted in event_1 of the tracker
 * preferences. Waiting sessions sit in the static AdManager.pendingAds list, which setUp empties
 * before each test. Logs are read back by tag through ShadowLog.
 */
package org.solnevel.phonebookos10.ads;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.*;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A plain Activity is enough to supply a context and preferences.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.pendingAds.clear();
    }

    /** The config's values, sorted: its keys are AdManager's hidden strings. */
    private static List<String> values(JSONObject object) throws Exception {
        List<String> values = new ArrayList<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            Object value = object.get(keys.next());
            // Nested objects are flattened, so the comparison ignores key names and nesting.
            values.addAll(value instanceof JSONObject ? values((JSONObject) value) : List.of(value.toString()));
        }
        // Sorting as strings puts digits before letters, so 2 through 7 come before fb and id1.
        Collections.sort(values);
        return values;
    }

    private int shown() {
        return activity.getSharedPreferences("tracker", 0).getInt("event_1", 0);
    }

    private AdSession session(String type, String id) throws Exception {
        return new AdSession(new JSONObject().put("ad_type", type).put("ad_id", id), activity, new AdDispatcher(activity, "p"));
    }

    @Test
    public void savedConfigIsReadBackPerPlacement() throws Exception {
        // The six numeric arguments come back as strings next to the type and the id.
        AdManager.saveConfig(activity, "p1", "fb", "id1", 2, 3, 4, 5, 6, 7);
        assertEquals(List.of("2", "3", "4", "5", "6", "7", "fb", "id1"), values(AdManager.loadConfigFor("p1", activity).getJSONObject("p1")));
        // An unsaved placement gives defaults: two empty strings, four zeros and two ones.
        assertEquals(List.of("", "", "0", "0", "0", "0", "1", "1"), values(AdManager.loadConfigFor("p9", activity).getJSONObject("p9")));
    }

    @Test
    public void showAdForTheStartPlacementLogsItsConfig() {
        AdManager.saveConfig(activity, "start_app", "fb", "YOUR_FB_PLACEMENT_ID", 1, 1, 50, 50, 50, 0);
        // For start_app the config is logged under AdManager, and nothing is logged under
        // AdNetwork.
        AdManager.showAd("start_app", activity);
        assertTrue(ShadowLog.getLogsForTag("AdManager").toString().contains("YOUR_FB_PLACEMENT_ID"));
        assertTrue(ShadowLog.getLogsForTag("AdNetwork").isEmpty());
    }

    @Test
    public void sessionShowsItsTypeOnItsNetwork() throws Exception {
        String[] types = {"fb", "interstitial", "startapp"};
        for (int i = 0; i < 3; i++) {
            // Each type logs shown <type> ad under AdNetwork, raises the counter by one and leaves
            // nothing pending.
            session(types[i], "ad").showAd(activity, types[i], "ad");
            assertEquals("shown " + types[i] + " ad", ShadowLog.getLogsForTag("AdNetwork").get(i).msg);
            assertEquals(i + 1, shown());
            assertTrue(AdManager.pendingAds.isEmpty());
        }
        // An empty id shows nothing: the counter stays at 3 and the session is queued in
        // pendingAds.
        session("fb", "").showAd(activity, "fb", "");
        assertEquals(3, shown());
        assertEquals(1, AdManager.pendingAds.size());
    }

    @Test
    public void unityListenerCountsFinishedAdsOnly() throws Exception {
        AdSession session = session("unity", "u1");
        AdManager.pendingAds.add(session);
        // An empty id neither counts the ad nor removes the pending session; the matching id u1
        // counts it and removes it.
        AdSession.loadUnityAdFor(session, "", activity);
        assertEquals(0, shown());
        assertEquals(1, AdManager.pendingAds.size());
        AdSession.loadUnityAdFor(session, "u1", activity);
        assertEquals(1, shown());
        assertTrue(AdManager.pendingAds.isEmpty());
    }
}
