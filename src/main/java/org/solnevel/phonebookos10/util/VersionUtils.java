/*
 * True when the device's API level is at least sdk; for example, SDK_INT 23 passes isAtLeast(23).
 */
package org.solnevel.phonebookos10.util;

import android.os.Build;

public class VersionUtils {
    public static boolean isAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
