/*
 * Robolectric tests of the launcher activity: its tabs and default fragment, what start-up stores,
 * the authorization dialog, and the rating prompt on back. press takes the latest SweetAlert
 * dialog, checks its custom image, clicks one button and returns the dialog so the caller can
 * check its state. Several tests start more than one activity and depend on what an earlier start
 * left in preferences.
 */
package org.solnevel.phonebookos10;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.*;

import cn.pedant.SweetAlert.R.id;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.solnevel.phonebookos10.activity.MainOfActivity;
import org.solnevel.phonebookos10.ads.AdManager;
import org.solnevel.phonebookos10.fragment.*;
import org.solnevel.phonebookos10.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static SweetAlertDialog press(int button) {
        // getLatestDialog is the dialog shown most recently, so press must follow the action that
        // opens one.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // Its image is a solid shape: opaque in the middle, clear in the corner
        Bitmap image = ((BitmapDrawable) ((ImageView) dialog.findViewById(id.custom_image)).getDrawable()).getBitmap();
        // The unsigned shift keeps only the alpha byte of the ARGB pixel; a signed shift would
        // turn 0xff into -1 and fail the comparison.
        assertTrue(image.getPixel(32, 32) >>> 24 == 0xff && image.getPixel(0, 0) == 0);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void launchShowsTabsContactsAndOverlayDialog() throws Exception {
        // The package's launch intent must resolve to MainOfActivity.
        assertEquals(MainOfActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        MainOfActivity activity = Ui.start();
        StringBuilder tabs = new StringBuilder();
        for (int tab : Ui.TABS) tabs.append(((RadioButton) activity.findViewById(tab)).getText()).append(' ');
        assertEquals("Favorites Recents Contacts Keypad Settings ", tabs.toString());
        assertTrue(Ui.shown(activity) instanceof ContactListFragment);
        assertTrue(AdManager.loadConfigFor("start_app", activity).getJSONObject("start_app").toString().contains("YOUR_FB_PLACEMENT_ID"));
        // One launch raises event_2 in the tracker preferences to exactly 1.
        assertEquals(1, app.getSharedPreferences("tracker", 0).getInt("event_2", 0));
        // Start-up also creates the iContact directory in external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "iContact").isDirectory());
        assertEquals("Authorization", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        // Cancel closes the dialog without finishing the activity or starting anything.
        assertFalse(press(id.cancel_button).isShowing() || activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Cancelling does not keep the next start from showing the dialog again.
        MainOfActivity second = Ui.start();
        press(id.confirm_button);
        // Confirm starts an activity for result with request code 50, aimed at this package
        // through a package: URI.
        ShadowActivity.IntentForResult settings = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(50, settings.requestCode);
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
    }

    @Test
    public void tabsShowTheirFragmentsUnlessSearchIsRequested() {
        MainOfActivity activity = Ui.start();
        Class<?>[] fragments = {ContactsFragment.class, RecentsFragment.class, ContactListFragment.class,
                KeypadFragment.class, SettingsFragment.class};
        for (int i = 0; i < 5; i++) {
            Ui.tab(activity, i);
            assertEquals(fragments[i], Ui.shown(activity).getClass());
        }
        PrefUtils.setSearchRequested(app, true);
        Ui.tab(activity, 2);
        assertTrue(Ui.shown(activity) instanceof ContactSearchFragment);
    }

    @Test
    public void requestFlagsAreOneShotAndBackThenFinishes() {
        // Each request flag chooses the first fragment at start and is cleared by it, and back
        // from such a start finishes the activity at once.
        PrefUtils.setSearchRequested(app, true);
        MainOfActivity search = Ui.start();
        assertTrue(Ui.shown(search) instanceof ContactSearchFragment);
        assertFalse(PrefUtils.isSearchRequested(app));
        search.onBackPressed();
        assertTrue(search.isFinishing());
        PrefUtils.setContactsRequested(app, true);
        MainOfActivity contacts = Ui.start();
        assertEquals(ContactListFragment.class, Ui.shown(contacts).getClass());
        assertFalse(PrefUtils.isContactsRequested(app));
        contacts.onBackPressed();
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void backPromptsForRatingUntilConfirmed() {
        // The first back shows a rating prompt and cancelling it finishes. Confirm opens the
        // market details URI for the package and finishes. From then on back finishes with no
        // prompt, so the confirmation lasts across starts.
        MainOfActivity later = Ui.start();
        later.onBackPressed();
        assertEquals(app.getString(R.string.str_please), press(id.cancel_button).getTitleText());
        assertTrue(later.isFinishing());
        MainOfActivity rate = Ui.start();
        rate.onBackPressed();
        press(id.confirm_button);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());
        MainOfActivity after = Ui.start();
        after.onBackPressed();
        assertTrue(after.isFinishing());
    }
}
