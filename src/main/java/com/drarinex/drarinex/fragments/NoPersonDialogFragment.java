/*
 * Dialog whose text and optional settings button depend on two boolean arguments. newInstance
 * stores the flags, onCreate reads them back, and onCreateDialog picks the label and the button
 * visibility from them. Both buttons share one listener that dismisses the dialog and then reports
 * the pressed button's id.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.InjectedDialogFragment;

public class NoPersonDialogFragment extends InjectedDialogFragment {

    /**
     * The two keys use different naming styles; newInstance and onCreate must use the same
     * constants.
     */
    private static final String ARG_HAS_FAST_CAMERAS_FLAG = "arg_has_fast_cameras";
    private static final String ARG_USER_IS_OWNER_FLAG = "ARG_IS_OWNER";

    private boolean hasFastCameras = false;
    private boolean isOwner = false;

    @BindView(R.id.no_person_OK_button)
    Button mOkGotItButton;

    @BindView(R.id.no_person_alarm_settings_button)
    Button mAlarmSettings;

    @BindView(R.id.disable_no_person_strategies_label)
    TextView mLabel;

    private View dialogView;

    public interface OnActionSelectedListener {
        void onActionSelected(int actionId);
    }

    private OnActionSelectedListener actionListener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses first, allowing state loss so the click still closes the dialog after the
            // host saved its state, then notifies the listener.
            dismissAllowingStateLoss();

            if (actionListener != null) {
                actionListener.onActionSelected(v.getId());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both flags keep false, which selects the plain label with the settings
        // button hidden.
        if (null != getArguments()) {
            hasFastCameras = getArguments().getBoolean(ARG_HAS_FAST_CAMERAS_FLAG, false);
            isOwner = getArguments().getBoolean(ARG_USER_IS_OWNER_FLAG, false);
        }
    }

    @Override
    protected void onActivityReady() {
    }

    public static NoPersonDialogFragment newInstance(boolean hasFastCameras, boolean isOwner) {
        NoPersonDialogFragment fragment = new NoPersonDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_HAS_FAST_CAMERAS_FLAG, hasFastCameras);
        args.putBoolean(ARG_USER_IS_OWNER_FLAG, isOwner);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_no_person_dialog, null);
        ButterKnife.bind(this, dialogView);

        // Three outcomes: fast cameras and owner shows the settings button with the advice text.
        // Fast cameras without owner hides it and uses the no-owner advice. No fast cameras hides
        // it and uses the default label.
        if (hasFastCameras) {
            if (isOwner) {
                mAlarmSettings.setVisibility(View.VISIBLE);
                mLabel.setText(R.string.text_additional_advice);
            } else {
                mAlarmSettings.setVisibility(View.GONE);
                mLabel.setText(R.string.text_additional_advice_no_owner);
            }
        } else {
            mAlarmSettings.setVisibility(View.GONE);
            mLabel.setText(R.string.disable_no_person_strategies_label);
        }

        mOkGotItButton.setOnClickListener(clickListener);
        // The settings button gets the listener even when hidden; a GONE view cannot be tapped, so
        // only the OK button reports then.
        mAlarmSettings.setOnClickListener(clickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);

        return builder.create();
    }

    public void setOnActionSelectedListener(OnActionSelectedListener actionListener) {
        this.actionListener = actionListener;
    }
}
