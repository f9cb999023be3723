/*
 * Shows the camera reset step of camera setup. It reads a CameraSetupArg from its arguments, shows
 * that arg's title and an illustration chosen by its stage, and tints the action bar and status
 * bar with the warning colour while resumed. Pressing continue posts a ResetResult on the injected
 * Otto bus and then calls quit(). Injected fields come from inject(), and view fields and the
 * click handler come from ButterKnife binding in onCreateView. The views can only be used after
 * onCreateView has run.
 */
package com.drarinex.drarinex.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.ui.widgets.LoadingButton;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class ResetCameraFragment extends StoppableFragment {
    /**
     * Key under which newInstance stores the setup arg and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "cameraSetupArg";
    public static final String logTag = LogUtils.makeLogTag(ResetCameraFragment.class);

    // Injected modules
    @Inject
    DrarinexPreferences preferences;

    @Inject
    DrarinexAPIClient apiClient;

    @Inject
    DBAdapter dbAdapter;

    @Inject
    TelephonyManager telephonyManager;

    @Inject
    Bus bus;

    @BindView(R.id.image)
    ImageView mImage;

    @BindView(R.id.reset_position)
    TextView mResetPosition;

    @BindView(R.id.continue_button)
    LoadingButton mContinueBtn;

    @BindInt(R.integer.factory_reset_waiting)
    int mFactoryResetWaiting;

    /**
     * onActivityCreated reads title and stage from this without a null check, so the fragment must
     * be created through newInstance, which puts the arg in the arguments bundle.
     */
    private CameraSetupArg cameraSetupArg;

    /**
     * Allocate new instances of this fragment.
     *
     * @param arg the camera setup arg.
     * @return A new instance.
     */
    public static ResetCameraFragment newInstance(CameraSetupArg arg) {
        ResetCameraFragment fragment = new ResetCameraFragment();
        Bundle args = new Bundle();
        // Stored as a Parcelable in the arguments bundle, so Android can restore it when it
        // re-creates the fragment.
        args.putParcelable(ARG_PARAM1, arg);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay even though it is empty.
     */
    public ResetCameraFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cameraSetupArg = getArguments().getParcelable(ARG_PARAM1);
        }

        // Moves the host's furthestStep up to CHOOSE_CAMERA_TYPE only when it is null or not past
        // it by compareTo. A step that compares greater than CHOOSE_CAMERA_TYPE is left as it is.
        // The block runs only when the host is an AddCameraActivity.
        if (getActivity() instanceof AddCameraActivity) {
            if (((AddCameraActivity) getActivity()).furthestStep == null ||
                    ((AddCameraActivity) getActivity()).furthestStep.compareTo(AddCameraActivity.FURTHEST_STEP.CHOOSE_CAMERA_TYPE) <= 0) {
                ((AddCameraActivity) getActivity()).furthestStep = AddCameraActivity.FURTHEST_STEP.CHOOSE_CAMERA_TYPE;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_reset_camera, container, false);
        // Fills the @BindView fields, the factory_reset_waiting integer and the continue click
        // handler from this inflated layout. The views are null until this call.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mResetPosition.setText(cameraSetupArg.title);
        // Pick the reset illustration matching the camera model of this setup stage
        switch (cameraSetupArg.getStage()) {
            // Stages 0 and 5 share the penguin picture, and stages 1, 2 and 6 share the nighthawk
            // one. Any stage outside 0 to 6, for example 7, matches no case, so the image keeps
            // what the layout gives it.
            case 0:
            case 5:
                mImage.setImageResource(R.drawable.reset_penguin);
                break;
            case 1:
            case 2:
            case 6:
                mImage.setImageResource(R.drawable.reset_nighthawk);
                break;
            case 3:
                mImage.setImageResource(R.drawable.reset_alien);
                break;
            case 4:
                mImage.setImageResource(R.drawable.reset_spider_poe);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The warning colour is applied on resume and swapped back to PRIMARY in onPause, so the
        // two methods must stay paired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.WARNING)));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.WARNING));
        }
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.PRIMARY)));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.PRIMARY));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the title is set again after the fragment comes back from being
        // stopped.
        getActivity().setTitle(R.string.CAMERA_RESET_TITLE);
    }

    @OnClick(R.id.continue_button)
    @SuppressWarnings("unused")
    void onContinueClicked() {
        // The event carries no data; its type alone tells bus subscribers that the user pressed
        // continue. It is posted before quit() is called.
        bus.post(new ResetResult());
        quit();
    }

    /**
     * Empty event type used only as a bus signal. Because it is a non-static inner class, each
     * instance holds a reference to the fragment that created it.
     */
    class ResetResult {

    }
}
