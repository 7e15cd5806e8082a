/*
 * Builds a 3-by-4 grid of key buttons that append to a number label, plus Delete, Call and Add.
 * Call dials the label's number directly. Add opens the edit screen with code 4 for an entry that
 * has only that number.
 */
package org.solnevel.phonebookos10.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.solnevel.phonebookos10.base.BaseActivity;
import org.solnevel.phonebookos10.model.BaseContactEntity;

/**
 * The keypad tab: the keys build a number to call or to add to a contact.
 */
public class KeypadFragment extends Fragment {
    private TextView number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Screen.column(getActivity());
        number = Screen.text(layout, "");
        LinearLayout row = null;
        for (char key : "123456789*0#".toCharArray()) {
            // A new row starts whenever the current one holds three keys: 1 to 3 fill the first
            // row, 4 starts the second, and the last row is * 0 #.
            if (row == null || row.getChildCount() == 3) {
                row = new LinearLayout(getActivity());
                layout.addView(row);
            }
            Screen.button(row, String.valueOf(key), v -> number.append(String.valueOf(key)));
        }
        Screen.button(layout, "Delete", v -> {
            CharSequence text = number.getText();
            // Delete drops the last character and does nothing when the number is empty.
            if (text.length() > 0) {
                number.setText(text.subSequence(0, text.length() - 1));
            }
        });
        Screen.button(layout, "Call", v -> {
            // An empty number places no call.
            if (number.length() > 0) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number.getText().toString(), null)));
            }
        });
        Screen.button(layout, "Add", v -> ((BaseActivity) getActivity())
                .showContactEdit(new BaseContactEntity(null, null, number.getText().toString()), 4));
        return layout;
    }
}
