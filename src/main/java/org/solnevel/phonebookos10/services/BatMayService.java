/*
 * Remembers the number of a ringing call, shows the caller screen when that call is answered and
 * removes it when the line goes idle. A static reference exposes the running instance and is null
 * otherwise.
 */
package org.solnevel.phonebookos10.services;

import android.telephony.TelephonyManager;

/**
 * Shows the caller screen once a ringing call is answered, until it ends.
 */
public class BatMayService extends CallScreenService {
    private static BatMayService instance;
    private String ringingNumber;

    public static BatMayService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    void onCallState(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            ringingNumber = phoneNumber;
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK && ringingNumber != null) {
            showCaller(ringingNumber);
            ringingNumber = null;
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            ringingNumber = null;
            removeCaller();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
