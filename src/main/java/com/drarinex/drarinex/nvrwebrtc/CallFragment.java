/*
 * Call-control overlay fragment that shows the remote client id and a disconnect button, and
 * reports hang-ups to its host activity through OnCallEvents.
 */
package com.drarinex.drarinex.nvrwebrtc;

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
    private TextView contactNameText;
    private ImageButton disconnectButton;
    private OnCallEvents callEvents;

    /**
     * Call control interface for container activity.
     */
    public interface OnCallEvents {
        void onHangUp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_call, container, false);

        // Create UI controls.
        contactNameText = rootView.findViewById(R.id.contact_name_call);
        disconnectButton = rootView.findViewById(R.id.button_call_disconnect);

        // Add buttons click events.
        disconnectButton.setOnClickListener(view -> callEvents.onHangUp());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        // The arguments are the host intent's extras; without them the name text keeps whatever
        // the layout sets.
        if (args != null) {
            String clientId = args.getString("clientId");
            contactNameText.setText(clientId);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnCallEvents; any other host throws ClassCastException
        // here.
        callEvents = (OnCallEvents) activity;
    }
}
