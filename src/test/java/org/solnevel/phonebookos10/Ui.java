/*
 * Static helpers shared by the tests. They serve fake cursors for content URIs, start
 * MainOfActivity, switch tabs and search the fragment that fills the contents frame. Every screen
 * lookup idles the main looper first, so pending fragment transactions have run before a view is
 * searched.
 */
package org.solnevel.phonebookos10;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import java.util.*;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLooper;
import org.solnevel.phonebookos10.activity.MainOfActivity;

/** Test helpers: the phone's data, the app's start and what its screen shows. */
final class Ui {
    /**
     * Indices used by the tests: 0 favorites, 1 recents, 2 contacts, 3 keypad, 4 settings.
     */
    static final int[] TABS = {R.id.rdb_activity_home_caller__favorite, R.id.rdb_activity_home_caller__recents,
            R.id.rdb_activity_home_caller__contacts, R.id.rdb_activity_home_caller__keypad, R.id.rdb_activity_home_caller__settings};

    static RoboCursor rows(Uri uri, Object[]... rows) {
        RoboCursor cursor = new RoboCursor();
        // Columns are named a, b and c and cut to the first row's width, so a row holds at most
        // three values and all rows need the same count; an empty rows array throws here.
        cursor.setColumnNames(Arrays.asList("a", "b", "c").subList(0, rows[0].length));
        cursor.setResults(rows);
        // The cursor is bound to this exact URI; a query on any other URI does not see it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);
        return cursor;
    }

    static MainOfActivity start() {
        return Robolectric.buildActivity(MainOfActivity.class).setup().get();
    }

    /**
     * Checking the radio button fires its change listener, as a user tap would.
     */
    static void tab(MainOfActivity activity, int tab) {
        ((RadioButton) activity.findViewById(TABS[tab])).setChecked(true);
    }

    static Fragment shown(MainOfActivity activity) {
        ShadowLooper.idleMainLooper();
        // Null when the frame holds no fragment; callers then fail on getView or on a cast.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frl_activity_home_caller__contents);
    }

    /** The view of the current screen that shows this text, or is of this class. */
    static View find(MainOfActivity activity, Object text) {
        return find(shown(activity).getView(), text);
    }

    private static View find(View root, Object text) {
        // Buttons and EditTexts are TextViews, so text matches them too; the search is depth-first
        // and returns the first match in child order.
        if (root.getClass() == text || root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void click(MainOfActivity activity, String text) {
        // Throws NullPointerException if no view shows the text.
        find(activity, text).performClick();
    }

    static List<Object> rows(MainOfActivity activity) {
        // Uses the first ListView found on the screen.
        Adapter adapter = ((ListView) find(activity, ListView.class)).getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getItem(i));
        return rows;
    }

    /**
     * The row is passed as both position and id, with no row view.
     */
    static void tap(MainOfActivity activity, int row) {
        ((ListView) find(activity, ListView.class)).performItemClick(null, row, row);
    }
}
