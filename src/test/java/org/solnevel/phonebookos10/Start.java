/*
 * Prints what a launch shows and asserts nothing. Two phone rows are served, and the activity
 * named by the package's launch intent is loaded by reflection and set up. Its tab labels, the
 * shown fragment with its rows, and the latest dialog title then go to standard output.
 */
package org.solnevel.phonebookos10;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.RadioButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.solnevel.phonebookos10.activity.MainOfActivity;

/** The start: Robolectric hosts the app's launcher activity, with two contacts on the phone. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Ui.rows(Phone.CONTENT_URI, new Object[]{"2", "Bob", "555 0102"}, new Object[]{"1", "Alice", "555 0101"});
        // Resolving the class from the launch intent uses the manifest's launcher entry rather
        // than a fixed activity class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.solnevel.phonebookos10");
        MainOfActivity activity = (MainOfActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int tab : Ui.TABS) System.out.print("[" + ((RadioButton) activity.findViewById(tab)).getText() + "] ");
        System.out.println("\nShown: " + Ui.shown(activity).getClass().getSimpleName() + " " + Ui.rows(activity));
        // The cast and title read throw if start-up shows no SweetAlert dialog.
        System.out.println("Dialog: " + ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }
}
