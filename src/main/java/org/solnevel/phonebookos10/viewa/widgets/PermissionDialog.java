/*
 * Adapts the SweetAlert button callbacks to DialogListener and hands each listener this
 * PermissionDialog instead of the base dialog type. Each setter returns the dialog, so calls can
 * be chained.
 */
package org.solnevel.phonebookos10.viewa.widgets;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * A SweetAlertDialog whose buttons call DialogListeners.
 */
public class PermissionDialog extends SweetAlertDialog {
    public PermissionDialog(Context context, int alertType) {
        super(context, alertType);
    }

    public PermissionDialog setCancelClickListener(final DialogListener listener) {
        // The lambda ignores the dialog the library passes and captures this, so the listener gets
        // the subclass.
        setCancelClickListener((SweetAlertDialog dialog) -> listener.onDialogAction(this));
        return this;
    }

    public PermissionDialog setConfirmClickListener(final DialogListener listener) {
        setConfirmClickListener((SweetAlertDialog dialog) -> listener.onDialogAction(this));
        return this;
    }

    /**
     * close only calls dismiss.
     */
    public void close() {
        dismiss();
    }
}
