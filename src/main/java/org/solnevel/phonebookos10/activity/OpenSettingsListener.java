/*
 * Confirm handler for the overlay PermissionDialog. It closes the dialog it was built with, then
 * asks MainOfActivity to open this app's system settings page, where overlay permission can be
 * granted.
 */
package org.solnevel.phonebookos10.activity;

import org.solnevel.phonebookos10.viewa.widgets.DialogListener;
import org.solnevel.phonebookos10.viewa.widgets.PermissionDialog;

class OpenSettingsListener implements DialogListener {
    final MainOfActivity activity;
    final PermissionDialog dialog;

    OpenSettingsListener(MainOfActivity mainOfActivity, PermissionDialog permissionDialog) {
        this.activity = mainOfActivity;
        this.dialog = permissionDialog;
    }

    @Override
    public void onDialogAction(PermissionDialog dialog) {
        this.dialog.close();
        activity.openAppSettings();
    }
}
