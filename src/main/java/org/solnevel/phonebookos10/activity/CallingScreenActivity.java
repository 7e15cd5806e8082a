/*
 * Routes a request taken from an integer intent extra, then closes itself. Values 2 and 3 set a
 * contacts or search flag in preferences and open MainOfActivity for a result, so this activity
 * stays alive until that result returns. Value 1 requests permissions, and any other value,
 * including a missing extra, only finishes. When a result arrives with request code 1 or 2 on
 * KitKat Watch or later, it starts the outgoing or BatMay service as the preferences allow, then
 * finishes.
 */
package org.solnevel.phonebookos10.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.solnevel.phonebookos10.control.ServiceController;
import org.solnevel.phonebookos10.util.PermissionHelper;
import org.solnevel.phonebookos10.util.PrefUtils;
import org.solnevel.phonebookos10.util.VersionUtils;

public class CallingScreenActivity extends AppCompatActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (VersionUtils.isAtLeast(Build.VERSION_CODES.KITKAT_WATCH)){
            if (requestCode == 1 || requestCode == 2){
                // Outgoing wins when both preferences are on. With neither on, no service starts,
                // but the activity still finishes.
                if (PrefUtils.isOutgoingEnabled(this))
                    ServiceController.getInstance(this).startOutgoingService();
                else if (PrefUtils.isBatMayEnabled(this))
                    ServiceController.getInstance(this).startBatMayService();
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int number = getIntent().getIntExtra("KEY_INPUT_PROGRESS", 0);
        if (number == 1) {
            PermissionHelper.requestPermissions(this);
        } else if (number == 3) {
            PrefUtils.setSearchRequested(this, true);
            Intent callerScreenActivityIntent = new Intent(this, MainOfActivity.class);
            // SINGLE_TOP reuses MainOfActivity if it already sits at the top of the task instead
            // of stacking a second copy.
            callerScreenActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(callerScreenActivityIntent, 2);
        } else if (number == 2) {
            PrefUtils.setContactsRequested(this, true);
            Intent callerScreenActivityIntent = new Intent(this, MainOfActivity.class);
            callerScreenActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(callerScreenActivityIntent, 2);
        }
        // The launches for a result wait for onActivityResult; every other value finishes here.
        if (number != 2 && number != 3) finish();
    }
}
