/*
 * Builds three checkboxes, each showing a preference saved through PrefUtils, and a Home button.
 * Ticking or clearing a box first saves the new state, then starts or stops the matching service
 * through the ServiceController instance, so the preference and the service change together.
 */
package org.solnevel.phonebookos10.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.solnevel.phonebookos10.base.BaseActivity;
import org.solnevel.phonebookos10.control.ServiceController;
import org.solnevel.phonebookos10.util.PrefUtils;

/**
 * The settings tab: turns the incoming, outgoing and answered call screens on and off.
 */
public class SettingsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        final ServiceController controller = ServiceController.getInstance(context);
        LinearLayout layout = Screen.column(context);
        // The listener is attached after check has set the saved state, so opening the screen
        // neither saves anything nor starts or stops a service.
        check(layout, "Incoming call screen", PrefUtils.isIncomingEnabled(context)).setOnCheckedChangeListener((v, on) -> {
            PrefUtils.setIncomingEnabled(context, on);
            if (on) controller.startIncomingService();
            else controller.stopIncomingService();
        });
        check(layout, "Outgoing call screen", PrefUtils.isOutgoingEnabled(context)).setOnCheckedChangeListener((v, on) -> {
            PrefUtils.setOutgoingEnabled(context, on);
            if (on) controller.startOutgoingService();
            else controller.stopOutgoingService();
        });
        // The answered-call box uses the BatMay preference and controller methods.
        check(layout, "Answered call screen", PrefUtils.isBatMayEnabled(context)).setOnCheckedChangeListener((v, on) -> {
            PrefUtils.setBatMayEnabled(context, on);
            if (on) controller.startBatMayService();
            else controller.stopBatMayService();
        });
        Screen.button(layout, "Home", v -> ((BaseActivity) getActivity()).showHome());
        return layout;
    }

    /**
     * Creates a labelled box in the column, already set to the given state, and returns it for the
     * caller to attach a listener.
     */
    private static CheckBox check(LinearLayout parent, String label, boolean checked) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setText(label);
        box.setChecked(checked);
        parent.addView(box);
        return box;
    }
}
