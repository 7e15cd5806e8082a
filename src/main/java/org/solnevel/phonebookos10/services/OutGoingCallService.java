/*
 * Shows an overlay with the dialled number when the platform's new-outgoing-call broadcast
 * arrives, and removes it once the phone goes idle. A static instance is set in onCreate and
 * cleared in onDestroy, so other code can reach the running service. release removes the receiver
 * that watch registers, so later dials show nothing until watch runs again.
 */
package org.solnevel.phonebookos10.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * Shows the dialled number's caller screen on an outgoing call, until the call ends.
 */
public class OutGoingCallService extends CallScreenService {
    /**
     * Null before onCreate and after onDestroy.
     */
    private static OutGoingCallService instance;
    private BroadcastReceiver receiver;

    public static OutGoingCallService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    void watch() {
        super.watch();
        // The null check keeps repeated watch calls from registering a second receiver for the
        // same broadcast.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    showCaller(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
                }
            };
            registerReceiver(receiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
        }
    }

    @Override
    void onCallState(int state, String phoneNumber) {
        // Only idle removes the screen; ringing and off-hook leave it up, because the screen is
        // shown by the broadcast and not by a call state.
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            removeCaller();
        }
    }

    @Override
    public void release() {
        super.release();
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Cleared so a later watch registers again, and a second release does not unregister
            // twice, which the platform rejects with an exception.
            receiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
