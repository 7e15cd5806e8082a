/*
 * Reads the call log's cached names and numbers, newest first, into entries without a contact id
 * and lists them by name or number. A tap passes only the number on to the edit screen with code
 * 1.
 */
package org.solnevel.phonebookos10.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.solnevel.phonebookos10.base.BaseActivity;
import org.solnevel.phonebookos10.model.BaseContactEntity;

/**
 * The recents tab: the call log, newest first.
 */
public class RecentsFragment extends ListFragment {
    private final List<BaseContactEntity> calls = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared first so that a repeated onActivityCreated does not add the calls twice.
        calls.clear();
        Cursor cursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER}, null, null, CallLog.Calls.DATE + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The cached name is null for numbers without a contact, and names then shows the
                // number instead.
                calls.add(new BaseContactEntity(null, cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        setListAdapter(Screen.names(getActivity(), calls));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only the number goes on, so MainOfActivity opens the search screen for it
        String number = calls.get(position).getPhoneNumber();
        ((BaseActivity) getActivity()).showContactEdit(new BaseContactEntity(null, null, number), 1);
    }
}
