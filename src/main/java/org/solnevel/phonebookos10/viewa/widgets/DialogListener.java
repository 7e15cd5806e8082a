/*
 * Callback given the PermissionDialog whose button was pressed.
 */
package org.solnevel.phonebookos10.viewa.widgets;

public interface DialogListener {
    void onDialogAction(PermissionDialog dialog);
}
