/*
 * Cancel handler for the overlay PermissionDialog built in MainOfActivity. It closes the dialog it
 * was constructed with, not the one passed in, and opens nothing else.
 */
package org.solnevel.phonebookos10.activity;

import org.solnevel.phonebookos10.viewa.widgets.DialogListener;
import org.solnevel.phonebookos10.viewa.widgets.PermissionDialog;

class DismissListener implements DialogListener {
    final MainOfActivity activity;
    final PermissionDialog dialog;

    DismissListener(MainOfActivity mainOfActivity,PermissionDialog permissionDialog){
        this.activity = mainOfActivity;
        this.dialog = permissionDialog;
    }

    @Override
    public void onDialogAction(PermissionDialog dialog) {
        this.dialog.close();
    }
}
