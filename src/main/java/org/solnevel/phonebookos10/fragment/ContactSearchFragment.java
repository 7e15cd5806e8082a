/*
 * Shows a query field seeded with the number argument, and below it the loaded contacts whose name
 * or number contains the query, filtered again on each edit. Add to contact lets the user pick a
 * phone entry through the activity, which hands the result to onDataPicked. The query's number is
 * then inserted as a new mobile number of the picked raw contact. Back and the end of onDataPicked
 * both return through backToScreen with the resultCode argument.
 */
package org.solnevel.phonebookos10.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.solnevel.phonebookos10.base.BaseActivity;
import org.solnevel.phonebookos10.data.SessionData;
import org.solnevel.phonebookos10.model.ContactEntity;

/**
 * Finds the loaded contacts whose name or number holds the query, and adds a number to a contact.
 * resultCode is the backToScreen code of the screen it returns to.
 */
public class ContactSearchFragment extends Fragment {
    /**
     * Holds the current filter result in list order, so a tap's position selects the matching
     * contact.
     */
    private final List<ContactEntity> matches = new ArrayList<>();
    private EditText query;
    private ListView list;

    public static ContactSearchFragment newInstance(String number, int resultCode) {
        ContactSearchFragment fragment = new ContactSearchFragment();
        Bundle args = new Bundle();
        args.putString("number", number);
        args.putInt("resultCode", resultCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The phone entry picked with request code 4: the query's number becomes a new phone row of its
     * contact.
     */
    public void onDataPicked(Uri uri) {
        // Only the picked row's raw contact id is read, because a new data row must name the raw
        // contact it belongs to.
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{Phone.RAW_CONTACT_ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(Data.RAW_CONTACT_ID, cursor.getLong(0));
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, query.getText().toString());
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                getActivity().getContentResolver().insert(Data.CONTENT_URI, values);
            }
            cursor.close();
        }
        ((BaseActivity) getActivity()).backToScreen(getArguments().getInt("resultCode"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final BaseActivity activity = (BaseActivity) getActivity();
        final int resultCode = getArguments().getInt("resultCode");
        // The search reads SessionData, so it loads the contacts itself when the contacts tab has
        // not done so yet.
        if (!SessionData.loadingDone) {
            ContactListFragment.loadSessionContacts(activity);
        }
        LinearLayout layout = Screen.column(activity);
        // The field gets its text before the watcher is added below, so filter never runs before
        // list exists.
        query = Screen.field(layout, getArguments().getString("number"));
        Screen.button(layout, "Add to contact", v -> activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), 4));
        Screen.button(layout, "Back", v -> activity.backToScreen(resultCode));
        list = new ListView(activity);
        // A match opens in the detail screen with code 2, the contacts list's own tab code.
        list.setOnItemClickListener((parent, view, position, id) -> activity.showContactDetail(matches.get(position), 2));
        layout.addView(list);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        // The first filter runs here because setting the initial text fired no watcher; an empty
        // query matches every contact.
        filter();
        return layout;
    }

    private void filter() {
        String text = query.getText().toString().toLowerCase();
        matches.clear();
        for (ContactEntity contact : SessionData.loadedContacts) {
            // Names are compared lowercased against the lowercased query, numbers as they are:
            // "an" matches "Anna", and "555" matches "+1 555 0100". String.valueOf turns a null
            // name or number into text instead of throwing.
            if (String.valueOf(contact.getName()).toLowerCase().contains(text)
                    || String.valueOf(contact.getPhoneNumber()).contains(text)) {
                matches.add(contact);
            }
        }
        // A new adapter is built each time because names copies the labels, so an old adapter
        // would not show the new matches.
        list.setAdapter(Screen.names(getActivity(), matches));
    }
}
