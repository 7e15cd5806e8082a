/*
 * Robolectric tests of the list, detail, edit, search and keypad screens inside MainOfActivity,
 * driven through the shadow content resolver. Rows come from Ui.rows cursors that must be set
 * before the screen queries them. Writes are checked in order through the resolver's recorded
 * update and insert statements. The shared contact ann feeds the detail and edit tests, and
 * helpers tap rows, type into fields and capture the intents started for results.
 */
package org.solnevel.phonebookos10;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.*;
import android.provider.ContactsContract.Contacts;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.solnevel.phonebookos10.activity.MainOfActivity;
import org.solnevel.phonebookos10.compare.*;
import org.solnevel.phonebookos10.data.SessionData;
import org.solnevel.phonebookos10.fragment.*;
import org.solnevel.phonebookos10.model.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The resolver records every update and insert in order, which the assertions below index
     * into.
     */
    private final ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    private final ContactEntity ann = new ContactEntity("7", "Ann", "555");

    private ContentValues updated(int index) {
        // The index counts updates from the start of the test, so 0 is the first write.
        return resolver.getUpdateStatements().get(index).getContentValues();
    }

    private static void tapShowsDetail(MainOfActivity activity, int row, String name, int tabID) {
        Ui.tap(activity, row);
        // The tabID argument of the detail fragment must equal the index of the tab the row was
        // tapped in.
        assertTrue(Ui.find(activity, name) != null && Ui.shown(activity).getArguments().getInt("tabID") == tabID);
    }

    /**
     * The EditText is found by its current text, so old must match exactly what the field shows.
     */
    private static void type(MainOfActivity activity, String old, String text) {
        ((EditText) Ui.find(activity, old)).setText(text);
    }

    private static Intent pick(MainOfActivity activity, String button) {
        Ui.click(activity, button);
        // Takes the next activity started for a result, which is the picker the button launches.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void contactsTabListsContactsByName() {
        // Each row is id, name and number in columns a, b and c; the list sorts names ignoring
        // case, giving al, Bea, carl.
        Ui.rows(Phone.CONTENT_URI, new Object[]{"3", "carl", "3"}, new Object[]{"1", "Bea", "1"}, new Object[]{"2", "al", "2"});
        MainOfActivity activity = Ui.start();
        assertEquals(List.of("al", "Bea", "carl"), Ui.rows(activity));
        // Loading also fills the static SessionData cache with all three contacts.
        assertTrue(SessionData.loadingDone && SessionData.loadedContacts.size() == 3);
        tapShowsDetail(activity, 1, "Bea", 2);
    }

    @Test
    public void favoritesTabListsStarredContacts() {
        MainOfActivity activity = Ui.start();
        // The cursor is set after start, so it is read only when the favorites tab opens; its
        // selection shows the query asks for starred rows.
        RoboCursor cursor = Ui.rows(Phone.CONTENT_URI, new Object[]{"5", "Star", "5"});
        Ui.tab(activity, 0);
        assertEquals(List.of("Star"), Ui.rows(activity));
        assertEquals(Phone.STARRED + "=1", cursor.selection);
        tapShowsDetail(activity, 0, "Star", 0);
    }

    @Test
    public void recentsTabOpensSearchForTheNumber() {
        // A null name falls back to the number in the list, as the 222 row shows.
        Ui.rows(CallLog.Calls.CONTENT_URI, new Object[]{"Ann", "111"}, new Object[]{null, "222"});
        MainOfActivity activity = Ui.start();
        Ui.tab(activity, 1);
        assertEquals(List.of("Ann", "222"), Ui.rows(activity));
        // Tapping a recent call opens search with its number in an EditText, and Back returns to
        // recents.
        Ui.tap(activity, 1);
        assertTrue(Ui.find(activity, "222") instanceof EditText);
        Ui.click(activity, "Back");
        assertTrue(Ui.shown(activity) instanceof RecentsFragment);
    }

    @Test
    public void keypadBuildsCallsAndAddsTheNumber() {
        MainOfActivity activity = Ui.start();
        Ui.tab(activity, 3);
        // Call with no digits typed starts nothing.
        Ui.click(activity, "Call");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Delete removes the 9, leaving 12#; in the tel URI # is percent-encoded as %23.
        for (String key : new String[]{"1", "2", "9", "Delete", "#"}) Ui.click(activity, key);
        Ui.click(activity, "Call");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12%23", call.getDataString());
        // Add opens an edit screen with the typed number in a field.
        Ui.click(activity, "Add");
        assertTrue(Ui.find(activity, "12#") instanceof EditText);
        Ui.click(activity, "Back");
        assertTrue(Ui.shown(activity) instanceof KeypadFragment);
    }

    @Test
    public void comparerOrdersIgnoringCase() {
        // alice sorts before Bob despite the capital letter, and ALICE equals alice.
        StringComparer comparer = ComparerRegistry.getComparer();
        assertTrue(comparer.compare("alice", "Bob") < 0 && comparer.compare("Bob", "alice") > 0);
        assertEquals(0, comparer.compare("ALICE", "alice"));
    }

    @Test
    public void detailCallsEditsStarsAndGoesBack() {
        MainOfActivity activity = Ui.start();
        // The second argument picks the screen Back returns to; with 1 it is RecentsFragment.
        activity.showContactDetail(ann, 1);
        Ui.click(activity, "Call");
        assertEquals("tel:555", shadowOf(activity).getNextStartedActivity().getDataString());
        Ui.click(activity, "Edit");
        assertTrue(Ui.shown(activity) instanceof ContactEditFragment);
        activity.showContactDetail(ann, 1);
        Ui.click(activity, "Favorite");
        // Favorite writes STARRED as 1 in the first update, and the screen moves to
        // ContactsFragment, the screen of tab 0.
        assertEquals(1, (int) updated(0).getAsInteger(Contacts.STARRED));
        assertEquals(ContactsFragment.class, Ui.shown(activity).getClass());
        activity.showContactDetail(ann, 1);
        Ui.click(activity, "Back");
        assertTrue(Ui.shown(activity) instanceof RecentsFragment);
    }

    @Test
    public void editSavesOrCancels() {
        MainOfActivity activity = Ui.start();
        activity.showContactEdit(ann, 0);
        type(activity, "Ann", "Anna");
        type(activity, "555", "556");
        Ui.click(activity, "Save");
        // Save writes the name in the first update and the number in the second, then shows the
        // detail with the new name.
        assertEquals("Anna", updated(0).getAsString(StructuredName.DISPLAY_NAME));
        assertEquals("556", updated(1).getAsString(Phone.NUMBER));
        assertNotNull(Ui.find(activity, "Anna"));
        activity.showContactEdit(ann, 0);
        // Cancel returns to the detail of the unchanged contact.
        Ui.click(activity, "Cancel");
        assertTrue(Ui.shown(activity) instanceof ContactDetailFragment && Ui.find(activity, "Ann") != null);
        // A contact with null id and name is not edited; the search screen for its number is shown
        // instead.
        activity.showContactEdit(new BaseContactEntity(null, null, "999"), 1);
        assertTrue(Ui.shown(activity) instanceof ContactSearchFragment);
    }

    @Test
    public void pickedDataReachesEditAndSearch() {
        MainOfActivity activity = Ui.start();
        // Opened with 2; the picked ringtone URI is saved in the third update, after the name and
        // the number.
        activity.showContactEdit(ann, 2);
        Uri sound = Uri.parse("content://media/external/audio/media/3");
        // -1 is Activity.RESULT_OK.
        shadowOf(activity).receiveResult(pick(activity, "Ringtone"), -1, new Intent().setData(sound));
        Ui.click(activity, "Save");
        assertEquals(sound.toString(), updated(2).getAsString(Contacts.CUSTOM_RINGTONE));

        activity.showContactSearch("999", 4);
        Intent contact = pick(activity, "Add to contact");
        Uri picked = Uri.withAppendedPath(Phone.CONTENT_URI, "12");
        // The picked phone row returns raw contact id 42.
        Ui.rows(picked, new Object[]{42L});
        shadowOf(activity).receiveResult(contact, -1, null);
        shadowOf(activity).callOnActivityResult(3, -1, new Intent().setData(picked));
        // Neither a result with no data nor a result under request code 3 inserts anything.
        assertTrue(resolver.getInsertStatements().isEmpty());
        shadowOf(activity).receiveResult(contact, -1, new Intent().setData(picked));
        // Only the real pick inserts a row adding 999 to raw contact 42, after which the keypad is
        // shown.
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("999", row.getAsString(Phone.NUMBER));
        assertEquals(42L, (long) row.getAsLong(Phone.RAW_CONTACT_ID));
        assertTrue(Ui.shown(activity) instanceof KeypadFragment);
    }

    @Test
    public void searchFiltersLoadedContactsAndGoesBack() {
        MainOfActivity activity = Ui.start();
        // Marks the cache as not loaded, so search reads the three rows set next.
        SessionData.loadingDone = false;
        Ui.rows(Phone.CONTENT_URI, new Object[]{"1", "Ann", "555"}, new Object[]{"2", "Bob", "666"}, new Object[]{"3", "Carol", "556"});
        // 55 matches the numbers 555 and 556, and typing bo then matches Bob's name ignoring case.
        activity.showContactSearch("55", 5);
        assertEquals(List.of("Ann", "Carol"), Ui.rows(activity));
        type(activity, "55", "bo");
        assertEquals(List.of("Bob"), Ui.rows(activity));
        Ui.tap(activity, 0);
        assertNotNull(Ui.find(activity, "666"));
        // An empty query still opens search; Back from it lands on ContactListFragment.
        activity.showContactSearch("", 5);
        Ui.click(activity, "Back");
        assertEquals(ContactListFragment.class, Ui.shown(activity).getClass());
    }

    @Test
    public void homeReturnsToContacts() {
        MainOfActivity activity = Ui.start();
        // The contact button on the home screen returns to ContactListFragment.
        activity.showHome();
        Ui.click(activity, activity.getString(R.string.contact));
        assertEquals(ContactListFragment.class, Ui.shown(activity).getClass());
    }
}
