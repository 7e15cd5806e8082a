/*
 * Shows one contact from the "entity" and "tabID" arguments that Screen.withEntity stored, with
 * buttons to call, edit, star or go back. Edit and Back hand tabID to the activity so it can
 * return to the tab the contact came from. Favorite writes the star to the contacts provider
 * before switching to favorites.
 */
package org.solnevel.phonebookos10.fragment;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.solnevel.phonebookos10.base.BaseActivity;
import org.solnevel.phonebookos10.model.BaseContactEntity;
import org.solnevel.phonebookos10.model.ContactEntity;

/**
 * One contact's name and number, opened from the tab that tabID names.
 */
public class ContactDetailFragment extends Fragment {
    public static ContactDetailFragment newInstance(BaseContactEntity contactEntity, int tabID) {
        return Screen.withEntity(new ContactDetailFragment(), contactEntity, tabID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final BaseContactEntity entity = (BaseContactEntity) getArguments().getSerializable("entity");
        final int tabID = getArguments().getInt("tabID");
        final BaseActivity activity = (BaseActivity) getActivity();
        LinearLayout layout = Screen.column(activity);
        Screen.text(layout, entity.getName());
        Screen.text(layout, entity.getPhoneNumber());
        // ACTION_CALL dials at once, with no dialer confirmation, and needs the call-phone
        // permission.
        Screen.button(layout, "Call", v -> startActivity(
                new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", entity.getPhoneNumber(), null))));
        Screen.button(layout, "Edit", v -> activity.showContactEdit(entity, tabID));
        Screen.button(layout, "Favorite", v -> {
            ContentValues values = new ContentValues();
            // Starring is a provider update on the contact row whose _ID is contactId; the rebuilt
            // ContactEntity carries the same id, name and number to the favorites screen.
            values.put(Contacts.STARRED, 1);
            activity.getContentResolver().update(Contacts.CONTENT_URI, values, Contacts._ID + "=?",
                    new String[]{entity.getContactId()});
            activity.backToFavorites(new ContactEntity(entity.getContactId(), entity.getName(), entity.getPhoneNumber()));
        });
        Screen.button(layout, "Back", v -> activity.backToTab(tabID));
        return layout;
    }
}
