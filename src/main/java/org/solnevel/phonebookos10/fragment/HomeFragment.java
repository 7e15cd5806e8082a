/*
 * Builds the start screen as a column with the app name, a short description and a contacts
 * button.
 */
package org.solnevel.phonebookos10.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.solnevel.phonebookos10.R;
import org.solnevel.phonebookos10.base.BaseActivity;

public class HomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Screen.column(getActivity());
        Screen.text(layout, getString(R.string.app_name));
        Screen.text(layout, "Your contacts, recent calls and keypad, with a caller screen for your calls.");
        // Code 2 is the tab code the contacts list uses for itself, so the button asks the
        // activity for that tab.
        Screen.button(layout, getString(R.string.contact), v -> ((BaseActivity) getActivity()).backToTab(2));
        return layout;
    }
}
