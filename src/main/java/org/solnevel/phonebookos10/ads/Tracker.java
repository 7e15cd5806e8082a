/*
 * Keeps one running count per event number in the private "tracker" preferences; an instance binds
 * a context and an event so callers need only track().
 */
package org.solnevel.phonebookos10.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts events in SharedPreferences, one count per event number.
 */
public class Tracker {
    private final Context context;
    private final int event;

    Tracker(Context context, int event) {
        this.context = context;
        this.event = event;
    }

    public static void track(Context context, int event) {
        SharedPreferences preferences = context.getSharedPreferences("tracker", Context.MODE_PRIVATE);
        // Reads the count, 0 if absent, and writes it back plus one under "event_<n>", so a third
        // call for event 1 stores event_1 = 3; commit writes synchronously.
        preferences.edit().putInt("event_" + event, preferences.getInt("event_" + event, 0) + 1).commit();
    }

    void track() {
        track(context, event);
    }
}
