/*
 * Shows the contact from its arguments in two editable fields and saves them to the contacts
 * provider. The activity starts the ringtone pick and later calls onDataPicked, so the chosen uri
 * waits in a field until Save. Save writes the name, the number and, if one was picked, the
 * ringtone, then returns to the detail screen with the new values. Cancel returns with the old
 * entity.
 */
package org.solnevel.phonebookos10.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.solnevel.phonebookos10.base.BaseActivity;
import org.solnevel.phonebookos10.model.BaseContactEntity;
import org.solnevel.phonebookos10.model.ContactEntity;

/**
 * Edits a contact's name, number and ringtone.
 */
public class ContactEditFragment extends Fragment {
    /**
     * Null until a ringtone is picked; while it is null, save skips the ringtone update.
     */
    private Uri ringtone;

    public static ContactEditFragment newInstance(BaseContactEntity contactEntity, int tabID) {
        return Screen.withEntity(new ContactEditFragment(), contactEntity, tabID);
    }

    /**
     * The ringtone picked with request code 4; it is saved with the contact.
     */
    public void onDataPicked(Uri uri) {
        ringtone = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final BaseContactEntity entity = (BaseContactEntity) getArguments().getSerializable("entity");
        final int tabID = getArguments().getInt("tabID");
        final BaseActivity activity = (BaseActivity) getActivity();
        LinearLayout layout = Screen.column(activity);
        final EditText name = Screen.field(layout, entity.getName());
        final EditText number = Screen.field(layout, entity.getPhoneNumber());
        // The activity starts the pick, so its onActivityResult sees request code 4
        Screen.button(layout, "Ringtone", v -> activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), 4));
        Screen.button(layout, "Save", v -> {
            // The contact id comes from the old entity, because save finds the rows to change by
            // that id.
            ContactEntity updated = new ContactEntity(entity.getContactId(),
                    name.getText().toString(), number.getText().toString());
            save(activity.getContentResolver(), entity, updated);
            activity.backToContactDetail(updated, tabID);
        });
        Screen.button(layout, "Cancel", v -> activity.backToContactDetail(entity, tabID));
        return layout;
    }

    private void save(ContentResolver resolver, BaseContactEntity old, ContactEntity updated) {
        // Data rows are matched by contact id and MIME type, so the name update touches only this
        // contact's structured-name rows.
        String where = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?";
        ContentValues name = new ContentValues();
        name.put(StructuredName.DISPLAY_NAME, updated.getName());
        resolver.update(Data.CONTENT_URI, name, where,
                new String[]{old.getContactId(), StructuredName.CONTENT_ITEM_TYPE});
        ContentValues number = new ContentValues();
        number.put(Phone.NUMBER, updated.getPhoneNumber());
        // The old number is added to the filter so that only the phone row holding it changes. For
        // example, editing 555 to 556 leaves the contact's other numbers alone, and nothing
        // changes if no row holds 555.
        resolver.update(Data.CONTENT_URI, number, where + " AND " + Phone.NUMBER + "=?",
                new String[]{old.getContactId(), Phone.CONTENT_ITEM_TYPE, old.getPhoneNumber()});
        if (ringtone != null) {
            ContentValues values = new ContentValues();
            // The picked uri is stored as text in the contact's custom ringtone column.
            values.put(Contacts.CUSTOM_RINGTONE, ringtone.toString());
            resolver.update(Contacts.CONTENT_URI, values, Contacts._ID + "=?", new String[]{old.getContactId()});
        }
    }
}
