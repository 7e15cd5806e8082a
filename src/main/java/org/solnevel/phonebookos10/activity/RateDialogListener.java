/*
 * Handles the "yes" button of the rating prompt. It opens the store page, stores 1 under "check"
 * so onBackPressed stops showing the prompt, then dismisses the dialog and finishes
 * MainOfActivity.
 */
package org.solnevel.phonebookos10.activity;

import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;

class RateDialogListener implements SweetAlertDialog.OnSweetClickListener{
    final MainOfActivity activity;
    final SharedPreferences.Editor editor;
    final SweetAlertDialog dialog;

    RateDialogListener(MainOfActivity mainOfActivity, SharedPreferences.Editor editor, SweetAlertDialog dialog){
        this.activity = mainOfActivity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.openMarket();
        this.editor.putInt("check", 1);
        // commit writes synchronously, so the flag is saved before the activity finishes.
        this.editor.commit();
        this.dialog.dismiss();
        activity.finish();
    }
}
