/*
 * The favorites tab reuses the contact list with tab code 0 and a query for starred entries only,
 * and leaves SessionData untouched.
 */
package org.solnevel.phonebookos10.fragment;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.List;

import org.solnevel.phonebookos10.model.ContactEntity;

/**
 * The favorites tab: the starred contacts.
 */
public class ContactsFragment extends ContactListFragment {
    public ContactsFragment() {
        tabID = 0;
    }

    @Override
    List<ContactEntity> load() {
        return loadContacts(getActivity(), Phone.STARRED + "=1");
    }
}
