/*
 * Lists the camera types the user can add and starts the setup flow for the chosen one. If the
 * device has a back-facing camera, onActivityCreated fills the adapter from two resource arrays,
 * one of labels and one of icons. The adapter calls back onItemClicked or
 * onCannotFindMyCameraClicked. Either one sets a stage number in the shared CameraSetupArg and
 * asks for runtime permissions, and prepareCamera then moves to the next fragment in that stage's
 * flow list. Choice 8 goes to hub setup instead. onActivityCreated and onItemClicked rely on
 * mDBAdapter having been filled through inject().
 */
package com.drarinex.drarinex.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.hardware.Camera.CameraInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.adapter.CameraOptionsAdapter;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.barcode.ui.camera.CameraSource;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.ui.BaseFragment;
import com.drarinex.drarinex.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself in onCreate as the adapter's listener for both row clicks and the
 * cannot-find-my-camera action.
 */
public class ChooseCameraTypeFragment extends StoppableFragment
        implements CameraOptionsAdapter.OnCameraTypeSelectedListener, CameraOptionsAdapter.OptionListener {
    public static final String TAG = LogUtils.makeLogTag(ChooseCameraTypeFragment.class);

    /**
     * Request codes passed to checkPermissions and matched in onRequestPermissionsResult. The
     * first is for location plus camera on a listed type, and the second is for location alone on
     * the cannot-find path.
     */
    private static final int PERMISSIONS_REQUEST_FOR_DRARINEX_CAMERA = 1;
    private static final int PERMISSIONS_REQUEST_FOR_LEGACY_CAMERA = 2;

    /**
     * Filled by ChooseCameraTypeFragment_MembersInjector through inject(). mDBAdapter is read in
     * onActivityCreated and onItemClicked.
     */
    DrarinexPreferences mPreferences;
    DrarinexAPIClient mAPIClient;
    TelephonyManager mTelephonyManager;
    DBAdapter mDBAdapter;

    @BindView(android.R.id.list)
    RecyclerView mListView;

    /**
     * Texts for the dialog shown when hub setup is chosen with no own cameras, set by the view
     * binding when onCreateView binds the layout.
     */
    @BindString(R.string.HUB_SETUP_NO_CAMERAS_TITLE)
    String mHubSetupNoCamerasTitle;
    @BindString(R.string.HUB_SETUP_NO_CAMERAS_DESC)
    String mHubSetupNoCamerasDesc;
    @BindString(R.string.HUB_SETUP_NO_CAMERAS_ACTION_POSITIVE)
    String mHubSetupNoCamerasPositive;

    private CameraOptionsAdapter mListAdapter;
    /**
     * Backing list handed to the adapter in onCreate. After that, rows change only through the
     * adapter's clear and addItem.
     */
    private List<CameraOptionsAdapter.CameraOption> mCameraOptionsList;
    private LinearLayoutManager mLayoutManager;


    /**
     * Setup state carried into the next step. Its stage picks the flow list in prepareCamera, and
     * the same instance is passed to that step's newInstance.
     */
    private CameraSetupArg mCameraSetupArg;
    /**
     * Lets a permission result defer prepareCamera into a later message on this handler's looper
     * instead of running it inside the callback.
     */
    private Handler mHandler = new Handler();

    /**
     * Creates the fragment with an empty argument bundle; the setup argument is built fresh in
     * onCreate instead of arriving here.
     */
    public static ChooseCameraTypeFragment newInstance() {
        ChooseCameraTypeFragment fragment = new ChooseCameraTypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built once per fragment instance, before any view exists, so onCreateView
        // only has to attach it.
        mListAdapter = new CameraOptionsAdapter(getActivity());
        mListAdapter.setOnCameraTypeSelectedListener(this);
        mListAdapter.setOptionListener(this);
        mCameraOptionsList = new ArrayList<>();
        mListAdapter.setItems(mCameraOptionsList);

        Bundle arguments = getArguments();
        mCameraSetupArg = new CameraSetupArg();
        // Raises the host's furthestStep to CHOOSE_CAMERA_TYPE when it is null, earlier or equal,
        // and keeps any later step already reached. A host at an earlier step moves to
        // CHOOSE_CAMERA_TYPE, while one already past it stays where it is.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_choose_camera, container, false);
        // Binds mListView and the three no-cameras strings from this view's resources, so they are
        // only set after the layout is inflated.
        ButterKnife.bind(this, v);

        // Fixed size lets the RecyclerView skip measuring itself again when items change; rows run
        // vertically and are not reversed.
        mListView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mListAdapter);

        return v;
    }

    /**
     * Asks the application's component to fill this fragment's injected fields, which ends in the
     * members injector's injectMembers.
     */
    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mDBAdapter.getCameraToBeCreated(true); // clean processing camera not finished setup up previously

        // Clears first so that a repeated onActivityCreated, as after the view is recreated, does
        // not duplicate rows.
        mListAdapter.clear();
        // With no back-facing camera found, the list stays empty and nothing can be chosen.
        if (CameraSource.findCamera(CameraInfo.CAMERA_FACING_BACK) != -1) {
            // Labels and icons are paired by index, so both arrays must be in the same order. An
            // icon missing at an index gives resource id 0, and the number of rows comes from the
            // label array.
            String[] option = getResources().getStringArray(R.array.camera_types);
            TypedArray icons = getResources().obtainTypedArray(R.array.camera_types_imgs);
            for (int index = 0; index < option.length; index++) {
                mListAdapter.addItem(new CameraOptionsAdapter.CameraOption(option[index],
                        icons.getResourceId(index, 0)));
            }
            icons.recycle();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set on every start, so the title comes back when the user returns to this step from a
        // later one.
        getActivity().setTitle(R.string.CAMERA_CHOOSE_DEVICE_TITLE);
    }

    @Override
    public void onItemClicked(int cameraType) {
        switch (cameraType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
                // maps the chosen option to its setup stage
                int stage = cameraType == 1 ? 0 :
                        cameraType == 2 ? 1 :
                                cameraType == 3 ? 2 :
                                        cameraType == 4 ? 3 :
                                                cameraType == 5 ? 4 :
                                                        cameraType == 6 ? 5 :
                                                                cameraType == 7 ? 6 : -1;
                mCameraSetupArg.setStage(stage);

                // Handed to checkPermissions to continue the flow. A system permission result
                // comes back under the request code below to onRequestPermissionsResult, which
                // calls prepareCamera itself.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        prepareCamera();
                    }
                };
                String[] permissions =
                        new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
                // One rationale per requested permission, each naming the permission it explains,
                // in the same order as the permissions array.
                ArrayList<BaseFragment.PermissionRationale> rationales = new ArrayList<>();
                rationales.add(new BaseFragment.PermissionRationale(getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID),
                        getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID),
                        Manifest.permission.ACCESS_FINE_LOCATION));
                rationales.add(new BaseFragment.PermissionRationale(getString(R.string.PERMISSION_RATIONALE_CAMERA_ANDROID),
                        getString(R.string.PERMISSION_RATIONALE_CAMERA_DESC_ANDROID),
                        Manifest.permission.CAMERA));
                checkPermissions(permissions, rationales,
                        PERMISSIONS_REQUEST_FOR_DRARINEX_CAMERA, runnable);
                break;
            case 8:
                // Hub setup needs at least one own camera in the database. With none, a dialog
                // built from the bound strings is shown, with the description also used as its
                // tag.
                if (mDBAdapter.getOwnCameras().size() > 0) {
                    PrepareHubFragment fragment = PrepareHubFragment.newInstance();
                    ((BaseActivity) getActivity()).showFragment(fragment, PrepareHubFragment.TAG);
                } else {
                    AlertDialogFragment.newInstance(0, mHubSetupNoCamerasTitle, mHubSetupNoCamerasDesc,
                            mHubSetupNoCamerasPositive)
                            .show(getChildFragmentManager(), mHubSetupNoCamerasDesc, getMStateWillLoss());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_FOR_DRARINEX_CAMERA: {
                // An empty result array, as from a cancelled request, counts as denied here,
                // unlike the legacy case below, which ignores it.
                boolean granted = grantResults.length > 0;
                // Every entry must be granted. For example, location granted and camera denied
                // gives true AND false, which is false.
                for (int grantResult : grantResults) {
                    granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            prepareCamera();
                        }
                    });

                } else {
                    // getActivity() is null once the fragment is detached, so no toast is shown
                    // then or while the activity is finishing.
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    Toast.makeText(activity,
                            getString(R.string.PERMISSION_DENIED_TOAST_ANDROID,
                                    getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID) +
                                            " and " + getString(R.string.PERMISSION_RATIONALE_CAMERA_ANDROID)),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case PERMISSIONS_REQUEST_FOR_LEGACY_CAMERA: {
                if (grantResults.length > 0) {
                    boolean granted = true;
                    for (int grantResult : grantResults) {
                        granted &= grantResult == PackageManager.PERMISSION_GRANTED;
                    }
                    if (granted) {
                        // Stage -1 is the key prepareCamera looks up for the cannot-find path.
                        mCameraSetupArg.setStage(-1);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                prepareCamera();
                            }
                        });
                    } else {
                        Activity activity = getActivity();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // Names only location, since that is the only permission this request
                        // asked for.
                        Toast.makeText(activity,
                                getString(R.string.PERMISSION_DENIED_TOAST_ANDROID,
                                        getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID)),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onCannotFindMyCameraClicked() {
        mCameraSetupArg.setStage(-1);
        BaseFragment.PermissionRationale rationale = new BaseFragment.PermissionRationale(getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID),
                getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID),
                Manifest.permission.ACCESS_FINE_LOCATION);
        checkPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                new ArrayList<>(Collections.singletonList(rationale)),
                PERMISSIONS_REQUEST_FOR_LEGACY_CAMERA, new Runnable() {
                    @Override
                    public void run() {
                        prepareCamera();
                    }
                });
    }

    // shows the fragment that follows this one in the flow of the current stage
    private void prepareCamera() {
        // A stage with no list gives null and so index -1. If this class is absent or is the last
        // entry, nothing is shown. For example, with this class at index 0 of a three-entry list,
        // entry 1 is created.
        List<Class> fragments = CameraSetupArg.flowFragments.get(mCameraSetupArg.getStage());
        int index = fragments != null ? fragments.indexOf(getClass()) : -1;
        if (index != -1 && fragments.size() > index + 1) {
            Class fragment = fragments.get(index + 1);
            try {
                List<Class> paramTypes = new ArrayList<>();
                paramTypes.add(CameraSetupArg.class);
                // The next class must declare a public static newInstance(CameraSetupArg).
                // getMethod finds only public methods, and invoke with a null receiver needs a
                // static one. If reflection fails or the result is not a StoppableFragment,
                // nothing is shown.
                Method getInst =
                        fragment.getMethod("newInstance", paramTypes.toArray(new Class[paramTypes.size()]));
                Object o =
                        getInst.invoke(null, mCameraSetupArg);
                if (o instanceof StoppableFragment) {
                    ((BaseActivity) getActivity()).showFragment(((StoppableFragment) o), "next step fragment");
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }

    }
}
