/*
 * Shows the numbered preparation steps for adding a camera and moves to the next setup screen when
 * the user continues. onCreate reads the setup argument and its stage, and raises the host
 * AddCameraActivity's furthest step. onCreateView attaches the adapter to the list, and
 * onActivityCreated then picks string and image arrays by stage and fills the adapter. On
 * continue, the stage selects a list of fragment classes in CameraSetupArg.flowFragments. The
 * class after this one is built by reflection with the same setup argument and then shown.
 */
package com.drarinex.drarinex.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.adapter.CameraPrepareStepsAdapter;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.DimensionUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.ui.widgets.util.ScrollableDecoration;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class PrepareCameraFragment extends StoppableFragment {

    public static final String TAG = LogUtils.makeLogTag(PrepareCameraFragment.class);

    /**
     * Bundle key under which newInstance stores the setup argument and onCreate reads it back.
     */
    private static final String ARG_CAMERA_SETUP_ARG = "cameraSetupArg";

    /**
     * These fields are package-private so that the generated members injector can assign them when
     * inject() runs. None of the three is read in this class.
     */
    DrarinexPreferences mPreferences;
    DrarinexAPIClient mAPIClient;
    TelephonyManager mTelephonyManager;

    @BindView(android.R.id.list)
    RecyclerView mListView;

    private LinearLayoutManager mLayoutManager;
    private CameraPrepareStepsAdapter mListAdapter;
    private List<CameraPrepareStepsAdapter.PrepareStep> mCameraPrepareStepList;
    /**
     * Stays -1 when the fragment has no arguments. In that case -1 falls into the default branch
     * of the step switch, and it is also the key used to look up the flow on continue.
     */
    private int mCameraType = -1;
    private CameraSetupArg mCameraSetupArg;

    public static PrepareCameraFragment newInstance(CameraSetupArg arg) {
        PrepareCameraFragment fragment = new PrepareCameraFragment();
        Bundle args = new Bundle();

        args.putParcelable(ARG_CAMERA_SETUP_ARG, arg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListAdapter = new CameraPrepareStepsAdapter(getActivity());
        mCameraPrepareStepList = new ArrayList<>();
        mListAdapter.setItems(mCameraPrepareStepList);
        // The freshly built default CameraSetupArg is used only when there are no arguments.
        // Otherwise it is replaced by the parceled one.
        mCameraSetupArg = new CameraSetupArg();
        if (getArguments() != null) {
            mCameraSetupArg = getArguments().getParcelable(ARG_CAMERA_SETUP_ARG);
            mCameraType = mCameraSetupArg.getStage();
        }
        // furthestStep is only raised here, never lowered. If it is null or not past
        // CHOOSE_CAMERA_TYPE in enum order, it becomes CHOOSE_CAMERA_TYPE; a later step is left as
        // it is.
        if (getActivity() instanceof AddCameraActivity) {
            if (((AddCameraActivity) getActivity()).furthestStep == null ||
                    ((AddCameraActivity) getActivity()).furthestStep.compareTo(AddCameraActivity.FURTHEST_STEP.CHOOSE_CAMERA_TYPE) <= 0) {
                ((AddCameraActivity) getActivity()).furthestStep = AddCameraActivity.FURTHEST_STEP.CHOOSE_CAMERA_TYPE;
            }
        }
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind must run before mListView is used, since the binding is what fills that
        // field.
        final View view = inflater.inflate(R.layout.fragment_prepare_camera, container, false);
        ButterKnife.bind(this, view);

        mListView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mListAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView.addItemDecoration(new ScrollableDecoration(DimensionUtils.dpToPx(1), getActivity().getResources().getColor(R.color.QUIET_LIGHTER)));
        // Clearing the adapter first stops the steps from being added a second time if this runs
        // again for the same fragment instance. The adapter is created in onCreate, so it outlives
        // view recreation.
        mListAdapter.clear();

        // fill the data for the list

        String[] prepareDescription;
        TypedArray imageResources;

        // Stages 0, 1, 3, 5 and 6 each have their own step and image arrays. Any other value,
        // including the default -1, uses the generic arrays and also sets ethernetRequired on the
        // setup argument that is later passed to the next screen.
        switch (mCameraType) {
            case 0:
                prepareDescription = getResources().getStringArray(R.array.camera_prepare_penguin_steps);
                imageResources = getResources().obtainTypedArray(R.array.camera_prepare_penguin_imgs);
                break;

            case 3:
                prepareDescription = getResources().getStringArray(R.array.camera_prepare_alien_steps);
                imageResources = getResources().obtainTypedArray(R.array.camera_prepare_alien_imgs);
                break;

            case 5:
                prepareDescription = getResources().getStringArray(R.array.camera_prepare_darthvader_steps);
                imageResources = getResources().obtainTypedArray(R.array.camera_prepare_darthvader_imgs);
                break;

            case 1:
                prepareDescription = getResources().getStringArray(R.array.camera_prepare_nighthawk_steps);
                imageResources = getResources().obtainTypedArray(R.array.camera_prepare_nighthawk_imgs);
                break;

            case 6:
                prepareDescription = getResources().getStringArray(R.array.camera_prepare_whiteoutdoor_steps);
                imageResources = getResources().obtainTypedArray(R.array.camera_prepare_whiteoutdoor_imgs);
                break;

            default:
                mCameraSetupArg.ethernetRequired = true;
                prepareDescription = getResources().getStringArray(R.array.camera_prepare_steps);
                imageResources = getResources().obtainTypedArray(R.array.camera_prepare_imgs);
                break;

        }

        // Step numbers are 1-based, so three description strings give steps 1, 2 and 3.
        // getResourceId(i, 0) returns 0 when the image array has no resource at that index.
        for (int i = 0; i < prepareDescription.length; i++) {
            mListAdapter.addItem(new CameraPrepareStepsAdapter.PrepareStep(i + 1, prepareDescription[i], imageResources.getResourceId(i, 0)));
        }

        // recycle array unique to Drawable resources
        imageResources.recycle();
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.CAMERA_ADD_PREPARE_TITLE);
    }

    /**
     * Finds this class in the stage's flow list and builds the entry after it. For a flow [A,
     * PrepareCameraFragment, C], the index is 1 and the size 3 is greater than 2, so C is created.
     * If this class is last, is absent from the list, or the stage has no flow, nothing happens.
     */
    @OnClick(R.id.continue_button)
    void onContinueClicked() {
        StoppableFragment nextFragment = null;
        List<Class> fragmentTypeForCamera = CameraSetupArg.flowFragments.get(mCameraType);

        int currentFragmentIndex = -1;

        if (fragmentTypeForCamera != null) {
            currentFragmentIndex = fragmentTypeForCamera.indexOf(this.getClass());
        }

        if (currentFragmentIndex != -1 && fragmentTypeForCamera.size() > currentFragmentIndex + 1) {
            Class nextFragmentClass = fragmentTypeForCamera.get(currentFragmentIndex + 1);

            try {
                final List<Class> params = new ArrayList<>();
                params.add(CameraSetupArg.class);
                // getMethod finds only a public newInstance(CameraSetupArg), which is invoked with
                // a null receiver as a static method. A class without that exact signature ends up
                // in the catch, and the user stays on this screen.
                Object created = nextFragmentClass.getMethod("newInstance", params.toArray(new Class[params.size()])).
                        invoke(null, new Object[]{mCameraSetupArg});
                // A result that is not a StoppableFragment is dropped. nextFragment then stays
                // null and the screen does not change.
                if (created instanceof StoppableFragment) {
                    nextFragment = (StoppableFragment) created;
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // next step could not be created; stay on this screen
            }
        }

        // The cast requires the host to be a BaseActivity. Every next step is shown under the same
        // tag string.
        if (nextFragment != null) {
            ((BaseActivity) getActivity()).showFragment(nextFragment, "next step fragment");
        }
    }
}
