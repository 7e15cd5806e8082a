/*
 * Forwards each call-state change from a PhoneStateListener to the subclass, which decides when to
 * call showCaller and removeCaller. The caller view is one text window at the top of the screen
 * that takes no input focus; its label comes from a contacts lookup of the number. release removes
 * the window and stops the listening, and onDestroy runs it.
 */
package org.solnevel.phonebookos10.services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * While it runs, watches the phone's call state; the subclass says when the caller screen shows.
 * The caller screen is a small overlay window with the contact's name, or else the number.
 */
abstract class CallScreenService extends Service {
    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            onCallState(state, phoneNumber);
        }
    };
    private TextView overlay;

    abstract void onCallState(int state, String phoneNumber);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null allows no binding; the service runs only when started.
        return null;
    }

    /**
     * Each start watches again, also after release().
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        watch();
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    void watch() {
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    void showCaller(String phoneNumber) {
        // Removing any earlier window first keeps at most one caller view on screen.
        removeCaller();
        overlay = new TextView(this);
        overlay.setText(callerName(phoneNumber));
        // Android O and later require TYPE_APPLICATION_OVERLAY for app windows drawn over others;
        // older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the window below the caller view.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(overlay, params);
    }

    void removeCaller() {
        if (overlay != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlay);
            overlay = null;
        }
    }

    private String callerName(String phoneNumber) {
        // A missing or empty number gives an empty label without a lookup.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            return "";
        }
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = getContentResolver().query(uri, new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        // Defaults to the number itself, so an unknown caller shows as 555 0100, while a match
        // replaces it with the first display name.
        String name = phoneNumber;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    /**
     * Removes the caller screen and stops watching calls.
     */
    public void release() {
        removeCaller();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
