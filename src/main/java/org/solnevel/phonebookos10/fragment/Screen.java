/*
 * Static builders the fragments use instead of layout files. Each adds its view to the given
 * column and returns it, so the caller can keep it or attach listeners. withEntity packs the
 * arguments that the detail and edit screens read back, and names turns entries into list labels.
 */
package org.solnevel.phonebookos10.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.solnevel.phonebookos10.model.BaseContactEntity;

/**
 * Builds the screens' plain views: a column of texts, fields and buttons.
 */
final class Screen {
    /**
     * The fragment, given the contact it shows and the tab code it returns to.
     */
    static <T extends Fragment> T withEntity(T fragment, BaseContactEntity contactEntity, int tabID) {
        // The keys "entity" and "tabID" must match the ones the detail and edit screens read; the
        // entity travels as a Serializable.
        Bundle args = new Bundle();
        args.putSerializable("entity", contactEntity);
        args.putInt("tabID", tabID);
        fragment.setArguments(args);
        return fragment;
    }

    static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        // Vertical, so views stack in the order the builders add them.
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    static TextView text(LinearLayout parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        parent.addView(view);
        return view;
    }

    static EditText field(LinearLayout parent, String text) {
        EditText view = new EditText(parent.getContext());
        view.setText(text);
        parent.addView(view);
        return view;
    }

    static Button button(LinearLayout parent, String label, View.OnClickListener listener) {
        Button view = new Button(parent.getContext());
        view.setText(label);
        view.setOnClickListener(listener);
        parent.addView(view);
        return view;
    }

    /**
     * One row per entry: its name, or its number when it has none.
     */
    static ListAdapter names(Context context, List<? extends BaseContactEntity> entries) {
        // Labels are copied once, so the adapter shows a snapshot: a call with no cached name
        // shows its number, and callers build a new adapter when the entries change.
        List<String> labels = new ArrayList<>();
        for (BaseContactEntity entry : entries) {
            labels.add(entry.getName() != null ? entry.getName() : entry.getPhoneNumber());
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels);
    }
}
