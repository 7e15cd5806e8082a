/*
 * Robolectric tests of the three call-screen services and of CallingScreenActivity, which acts on
 * an integer extra. setUp nulls the static field named instance in each listed class by
 * reflection, so those fields must keep that name. Call states are pushed through the shadow
 * TelephonyManager and dials through application broadcasts. overlay reads the first TextView
 * attached to the window manager, or null when none is attached. Each started or stopped service
 * is matched by its short class name.
 */
package org.solnevel.phonebookos10;

import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.solnevel.phonebookos10.activity.*;
import org.solnevel.phonebookos10.control.ServiceController;
import org.solnevel.phonebookos10.fragment.HomeFragment;
import org.solnevel.phonebookos10.services.*;
import org.solnevel.phonebookos10.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // These singletons keep the first context they are given; each test has a new application
        for (Class<?> single : new Class<?>[]{ServiceController.class, OutGoingCallService.class, BatMayService.class}) {
            // getDeclaredField throws NoSuchFieldException if a class renames its field, which
            // fails every test in setUp.
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private static CallingScreenActivity calling(int progress) {
        // A progress of 0 or less adds no extra at all, so calling(0) tests the activity with the
        // key absent rather than set to zero.
        Intent intent = progress > 0 ? new Intent().putExtra("KEY_INPUT_PROGRESS", progress) : new Intent();
        // setup runs create, start and resume, so whatever the activity does at launch has already
        // happened on return.
        return Robolectric.buildActivity(CallingScreenActivity.class, intent).setup().get();
    }

    private String started() {
        // getNextStartedService removes the oldest unread start, so each call consumes one; if
        // none is pending it returns null and this line throws.
        return shadowOf(app).getNextStartedService().getComponent().getShortClassName();
    }

    private void call(int state, String number) {
        // The shadow passes the new state and number to the registered phone-state listeners,
        // which is how the services see RINGING, OFFHOOK and IDLE.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, number);
    }

    private String overlay() {
        // Idling first runs any posted view additions or removals, so the result reflects the
        // latest call state.
        ShadowLooper.idleMainLooper();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            // Only the root views added to the window manager are checked, not their children.
            if (view instanceof TextView) return ((TextView) view).getText().toString();
        }
        return null;
    }

    @Test
    public void callingScreenActsOnItsExtra() {
        // Extra 1 requests permissions with code 1. Extra 2 starts an activity for result with
        // code 2 and also opens MainOfActivity with the contacts flag set. Extra 3 stays open and
        // sets the search flag.
        assertEquals(1, shadowOf(calling(1)).getLastRequestedPermission().requestCode);
        CallingScreenActivity contacts = calling(2);
        assertEquals(2, shadowOf(contacts).getNextStartedActivityForResult().requestCode);
        assertFalse(contacts.isFinishing());
        assertEquals(MainOfActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefUtils.isContactsRequested(app) && !PrefUtils.isSearchRequested(app));
        assertFalse(calling(3).isFinishing());
        assertTrue(PrefUtils.isSearchRequested(app));

        // Cleared so that the null check below sees only what calling(0) starts.
        shadowOf(app).clearNextStartedActivities();
        CallingScreenActivity none = calling(0);
        assertTrue(none.isFinishing());
        assertNull(shadowOf(none).getNextStartedActivity());
        // With no extra the activity finishes, yet its results still start a service when that
        // service's flag is on: code 1 starts BatMayService and code 2 starts OutGoingCallService.
        PrefUtils.setBatMayEnabled(app, true);
        shadowOf(none).callOnActivityResult(1, 0, null);
        assertEquals(".services.BatMayService", started());
        PrefUtils.setOutgoingEnabled(app, true);
        shadowOf(none).callOnActivityResult(2, 0, null);
        assertEquals(".services.OutGoingCallService", started());
    }

    @Test
    public void settingsTurnCallScreensOnAndOff() {
        // Index 4 is the settings tab in Ui.TABS.
        MainOfActivity activity = Ui.start();
        Ui.tab(activity, 4);
        String[] boxes = {"Incoming call screen", "Outgoing call screen", "Answered call screen"};
        String[] services = {".services.SerViceInComing", ".services.OutGoingCallService", ".services.BatMayService"};
        // Each box is clicked twice: the first click must start its service and the second must
        // stop it, which leaves all three flags false.
        for (int i = 0; i < 3; i++) {
            Ui.click(activity, boxes[i]);
            assertEquals(services[i], started());
            Ui.click(activity, boxes[i]);
            assertEquals(services[i], shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
        }
        assertFalse(PrefUtils.isIncomingEnabled(app) || PrefUtils.isOutgoingEnabled(app) || PrefUtils.isBatMayEnabled(app));
        Ui.click(activity, "Home");
        assertTrue(Ui.shown(activity) instanceof HomeFragment);
    }

    @Test
    public void incomingCallShowsCallerName() {
        // The lookup cursor for 555 returns one name, so that number shows as Ann; 777 has no row
        // and shows as the plain number.
        Ui.rows(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, "555"), new Object[]{"Ann"});
        // create and then startCommand bring the service up before the first call state arrives.
        Robolectric.buildService(SerViceInComing.class).create().startCommand(0, 1);
        call(CALL_STATE_RINGING, "555");
        assertEquals("Ann", overlay());
        // For this service any state other than ringing removes the overlay.
        call(CALL_STATE_IDLE, "");
        assertNull(overlay());
        call(CALL_STATE_RINGING, "777");
        assertEquals("777", overlay());
    }

    @Test
    public void outgoingCallShowsDialledNumberUntilReleased() {
        Robolectric.buildService(OutGoingCallService.class).create().startCommand(0, 1);
        // The dialled number travels as EXTRA_PHONE_NUMBER, which the receiver reads.
        Intent dial = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "123");
        app.sendBroadcast(dial);
        assertEquals("123", overlay());
        // After release the receiver is gone, so repeating the broadcast adds nothing.
        OutGoingCallService.getInstance().release();
        assertNull(overlay());
        app.sendBroadcast(dial);
        assertNull(overlay());
    }

    @Test
    public void answeredCallShowsCallerUntilHangUpOrRelease() {
        Robolectric.buildService(BatMayService.class).create().startCommand(0, 1);
        // Ringing alone shows nothing; at off-hook, whose own number is empty, the number from the
        // ring is shown.
        call(CALL_STATE_RINGING, "555");
        assertNull(overlay());
        call(CALL_STATE_OFFHOOK, "");
        assertEquals("555", overlay());
        call(CALL_STATE_IDLE, "");
        assertNull(overlay());
        // After release no state change reaches the service, so a full ring-and-answer shows
        // nothing.
        BatMayService.getInstance().release();
        call(CALL_STATE_RINGING, "555");
        call(CALL_STATE_OFFHOOK, "");
        assertNull(overlay());
    }
}
