/*
 * Loads phone entries from the contacts provider into ContactEntity objects, sorts them by name
 * and shows their labels in a list. This contacts tab stores its result in SessionData for the
 * other screens; ContactsFragment reuses the class with its own query. A tap sends the entry at
 * that position and tabID to the activity's detail screen.
 */
package org.solnevel.phonebookos10.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.solnevel.phonebookos10.base.BaseActivity;
import org.solnevel.phonebookos10.compare.ComparerRegistry;
import org.solnevel.phonebookos10.data.SessionData;
import org.solnevel.phonebookos10.model.ContactEntity;

/**
 * The contacts tab: every phone entry of the phone's contacts, sorted by name.
 */
public class ContactListFragment extends ListFragment {
    List<ContactEntity> contacts;
    /**
     * The code the detail screen gets so it can return here; subclasses overwrite it.
     */
    int tabID = 2;

    /**
     * The phone entries that match the selection (all of them for null), sorted by name.
     */
    static List<ContactEntity> loadContacts(Context context, String selection) {
        List<ContactEntity> list = new ArrayList<>();
        // Each phone row becomes one entry, so a contact with two numbers appears twice; a null
        // cursor leaves the list empty.
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new ContactEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        }
        Collections.sort(list, (a, b) -> ComparerRegistry.getComparer().compare(a.getName(), b.getName()));
        return list;
    }

    /**
     * Loads every contact into SessionData for the screens that share them.
     */
    static void loadSessionContacts(Context context) {
        List<ContactEntity> list = loadContacts(context, null);
        // The shared list is cleared and refilled in place, so anyone already holding it, such as
        // contacts below, sees the new entries.
        SessionData.loadedContacts.clear();
        SessionData.loadedContacts.addAll(list);
        SessionData.loadingDone = true;
    }

    List<ContactEntity> load() {
        loadSessionContacts(getActivity());
        return SessionData.loadedContacts;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contacts = load();
        setListAdapter(Screen.names(getActivity(), contacts));
    }

    /**
     * The position indexes contacts directly because names built the adapter's labels from this
     * same list in the same order.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((BaseActivity) getActivity()).showContactDetail(contacts.get(position), tabID);
    }
}
