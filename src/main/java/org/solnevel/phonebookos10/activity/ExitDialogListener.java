/*
 * Handles the "later" button of the rating prompt shown on back press. It finishes MainOfActivity
 * without writing the "check" preference, so the prompt appears again on the next exit.
 */
package org.solnevel.phonebookos10.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ExitDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final MainOfActivity activity;
    final SweetAlertDialog dialog;

    ExitDialogListener(MainOfActivity mainOfActivity,SweetAlertDialog sweetAlertDialog){
        this.activity = mainOfActivity;
        this.dialog = sweetAlertDialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.finish();
        this.dialog.dismiss();
    }
}
