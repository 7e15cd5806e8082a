/*
 * Asks the user at once, from an activity, for the contacts, call-log, phone-state, calling,
 * outgoing-call and storage permissions.
 */
package org.solnevel.phonebookos10.util;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {
    /**
     * The manifest's runtime permissions, asked for with request code 1.
     */
    public static void requestPermissions(Activity activity) {
        // The grants come back asynchronously under request code 1, so they are not in place when
        // this returns.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
