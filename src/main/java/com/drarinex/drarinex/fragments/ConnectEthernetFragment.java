/*
 * Shows the step that asks the user to connect the camera by cable, with a picture and text chosen
 * by the setup stage. On continue it moves to the next fragment in the stage's flow list, to
 * device selection, or into EzlinkSetupActivity with the shared CameraSetupArg. That activity's
 * result code then picks the next screen. A reset result posted on the host's Otto bus sets a
 * flag, and onResume turns it into a new setup launch with the factory-reset wait. onAttach casts
 * the host, so it must be an AddCameraActivity.
 */
package com.drarinex.drarinex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.activities.EzlinkSetupActivity;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ConnectEthernetFragment extends StoppableFragment {
    public static final String TAG = LogUtils.makeLogTag(ConnectEthernetFragment.class);

    DBAdapter mDBAdapter;
    DrarinexPreferences mPreferences;
    DrarinexAPIClient mAPIClient;
    TelephonyManager mTelephonyManager;

    @BindView(R.id.image)
    ImageView mImage;
    @BindView(androidx.work.R.id.title)
    TextView mTitleText;
    /**
     * Wait passed to EzlinkSetupActivity after a reset result; a plain continue passes 0.
     */
    @BindInt(R.integer.factory_reset_waiting)
    int mFactoryResetWaitingTime;

    private static final String ARG_CAMERA_SETUP_ARG = "cameraSetupArg";
    private CameraSetupArg mCameraSetupArg;

    /**
     * Copied from the argument's showCancel. When true, continuing past the end of the flow opens
     * SelectDeviceFragment instead of starting setup.
     */
    private boolean mNeedSelectCamera ;

    /**
     * Set by the bus event and consumed in onResume, so setup starts once per event and only when
     * the fragment resumes.
     */
    private boolean mResetCameraSuccessfully = false;

    /**
     * Taken from the host in onAttach. Registering in onAttach and unregistering in onDetach keep
     * the two calls paired.
     */
    private Bus mBus;

    /**
     * Puts the setup argument into the bundle as a Parcelable, and onCreate reads it back under
     * the same key.
     */
    public static ConnectEthernetFragment newInstance(CameraSetupArg setup) {
        ConnectEthernetFragment fragment = new ConnectEthernetFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CAMERA_SETUP_ARG, setup);
        fragment.setArguments(args);
        return fragment;
    }

    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mCameraSetupArg stays null and onActivityCreated would fail on it, so
        // the fragment must come from newInstance. ethernetRequired is set on the argument that
        // later steps receive.
        if (getArguments() != null) {
            mCameraSetupArg = getArguments().getParcelable(ARG_CAMERA_SETUP_ARG);
            mNeedSelectCamera = mCameraSetupArg.showCancel;
            mCameraSetupArg.ethernetRequired = true;
        }
        // Same rule as on the type list: furthestStep rises to at least CHOOSE_CAMERA_TYPE and
        // never moves back.
        if (getActivity() instanceof AddCameraActivity) {
            if (((AddCameraActivity) getActivity()).furthestStep == null ||
                    ((AddCameraActivity) getActivity()).furthestStep
                            .compareTo(AddCameraActivity.FURTHEST_STEP.CHOOSE_CAMERA_TYPE) <= 0) {
                ((AddCameraActivity) getActivity()).furthestStep =
                        AddCameraActivity.FURTHEST_STEP.CHOOSE_CAMERA_TYPE;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host throws ClassCastException here. A null bus is tolerated, but then no
        // reset events arrive.
        AddCameraActivity addCameraActivity = (AddCameraActivity) activity;
        mBus = addCameraActivity.bus;
        if (mBus != null) {
            mBus.register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mBus != null) {
            mBus.unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_connect_ethernet, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTitleText.setText(R.string.CAMERA_CABLE_SETUP_DESC);
        // Stages 0 and 5 show the indoor picture, 1 and 6 the outdoor one, and 3 its own picture.
        // Stages 2 and 4 also switch the text to the PoE description. Any other stage, such as -1,
        // keeps the cable text and the layout's own image.
        switch (mCameraSetupArg.getStage()) {
            case 0:
            case 5:
                mImage.setImageResource(R.drawable.connect_ethernet_indoor);
                break;

            case 1:
            case 6:
                mImage.setImageResource(R.drawable.connect_ethernet_outdoor);
                break;

            case 2:
                mTitleText.setText(R.string.CAMERA_POE_SETUP_DESC);
                mImage.setImageResource(R.drawable.connect_ethernet_nighthawk_poe);
                break;

            case 3:
                mImage.setImageResource(R.drawable.connect_ethernet_alien);
                break;

            case 4:
                mTitleText.setText(R.string.CAMERA_POE_SETUP_DESC);
                mImage.setImageResource(R.drawable.connect_ethernet_spider_poe);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        getActivity().setTitle(R.string.CAMERA_CABLE_SETUP_TITLE);
    }

    @OnClick(R.id.btn_continue)
    void onContinueClicked() {
        // shows the fragment that follows this one in the flow of the current stage, if any
        List<Class> fragments = CameraSetupArg.flowFragments.get(mCameraSetupArg.getStage());
        int index = fragments != null ? fragments.indexOf(getClass()) : -1;
        if (index != -1 && fragments.size() > index + 1) {
            Class fragment = fragments.get(index + 1);
            try {
                List<Class> paramTypes = new ArrayList<>();
                paramTypes.add(CameraSetupArg.class);
                Method getInst =
                        fragment.getMethod("newInstance", paramTypes.toArray(new Class[paramTypes.size()]));
                Object o =
                        getInst.invoke(null, mCameraSetupArg);
                // Only a StoppableFragment result returns here. Anything else falls through to the
                // select-or-setup choice below, as a missing or final flow entry does.
                if (o instanceof StoppableFragment) {
                    ((BaseActivity) getActivity()).showFragment(((StoppableFragment) o), "next step fragment");
                    return;
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
        if (mNeedSelectCamera) {
            SelectDeviceFragment fragment = SelectDeviceFragment.newInstance(mCameraSetupArg);
            ((BaseActivity) getActivity()).showFragment(fragment, SelectDeviceFragment.TAG);

        } else {
            startSettingUp(0);
        }
    }

    private void startSettingUp(int waitingTime) {
        // Marks the argument finished and starts EzlinkSetupActivity for a result with request
        // code 0; the wait and the whole argument travel as extras.
        mCameraSetupArg.finished = true;
        Intent intent = new Intent(getActivity(), EzlinkSetupActivity.class);
        intent.setAction("com.drarinex.drarinex.ACTION_EZLINK_SETUP");
        intent.putExtra("extraWaitingTime", waitingTime);
        intent.putExtra("cameraSetup", mCameraSetupArg);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handling is posted to mHandler, so any fragment change happens after this callback has
        // returned.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Intent result;
                // RESULT_OK with data copies the returned cameraId into the argument and moves on
                // to naming; RESULT_OK without data does nothing. Codes 100 to 103 are this flow's
                // own: 100 shows a failure toast, 101 the reset screen, and 102 and 103 the error
                // screen with type 0 or 1. Other codes do nothing.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // name the camera.
                        if (data != null) {
                            result = data;
                            String cameraId = result.getStringExtra("cameraId");
                            mCameraSetupArg.cameraId = cameraId; // update the camera id
                            NameCameraFragment fragment = NameCameraFragment.newInstance(mCameraSetupArg);
                            ((BaseActivity) getActivity()).showFragment(fragment);
                        }
                        break;
                    case Activity.RESULT_CANCELED: // setup is cancelled. show a toast
                        Toast.makeText(getActivity(), R.string.CAMERA_SETUP_CANCELLED_SMG_ANDROID,
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        switch (resultCode) {
                            case 100:
                                Toast.makeText(getActivity(), R.string.CAMERA_SETUP_FAILED_SMG_ANDROID,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 101:
                                ResetCameraFragment resetFragment = ResetCameraFragment.newInstance(mCameraSetupArg);
                                ((BaseActivity) getActivity()).showFragment(resetFragment, ResetCameraFragment.TAG);
                                break;
                            case 102:
                                AutoSetupErrorFragment fragment1 =
                                        AutoSetupErrorFragment.newInstance(0,
                                                mCameraSetupArg);
                                ((BaseActivity) getActivity()).showFragment(fragment1, AutoSetupErrorFragment.TAG);

                                break;
                            case 103:
                                AutoSetupErrorFragment fragment2 =
                                        AutoSetupErrorFragment.newInstance(1,
                                                mCameraSetupArg);
                                ((BaseActivity) getActivity()).showFragment(fragment2, AutoSetupErrorFragment.TAG);
                                break;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mResetCameraSuccessfully) {
            // Cleared before starting, so a later onResume does not launch setup a second time.
            mResetCameraSuccessfully = false;
            startSettingUp(mFactoryResetWaitingTime);
        }
    }

    @Subscribe
    public void onResetCameraResult(ResetCameraFragment.ResetResult resetResult) {
        mResetCameraSuccessfully = true;
    }
}
