package org.solnevel.phonebookos10.services;

import android.telephony.TelephonyManager;

/**
 * Shows the caller screen while a call rings.
 */
public class SerViceInComing extends CallScreenService {
    @Override
    void onCallState(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            showCaller(phoneNumber);
        } else {
            removeCaller();
        }
    }
}
