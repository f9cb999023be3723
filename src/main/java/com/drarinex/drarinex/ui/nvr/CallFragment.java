/*
 * Overlay fragment that shows the clientId argument as a caption and forwards hangup button taps
 * to its host activity, which has to implement OnCallEvents.
 */
package com.drarinex.drarinex.ui.nvr;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarinex.drarinex.R;

public class CallFragment extends Fragment {
    private View rootView;
    private TextView clientIdText;
    private ImageButton hangupButton;
    private OnCallEvents callEvents;

    /**
     * Call control interface for container activity.
     */
    public interface OnCallEvents {
        void onHangup();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_call, container, false);

        // Create UI controls.
        clientIdText = rootView.findViewById(R.id.contact_name_call);
        hangupButton = rootView.findViewById(R.id.button_call_disconnect);

        // Add buttons click events.
        hangupButton.setOnClickListener((View view) -> {
            // callEvents is set in onAttach, which runs before the view is created, so it is
            // already set when a tap arrives.
            callEvents.onHangup();

        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Arguments are read in onStart, so the caption is set again on every start; without
        // arguments it keeps the layout's default text.
        Bundle args = getArguments();
        if (args != null) {
            String clientId = args.getString("clientId");
            clientIdText.setText(clientId);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement OnCallEvents.
        callEvents = (OnCallEvents) activity;
    }
}
