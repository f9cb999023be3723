/*
 * A camera setup step that attaches the camera being set up to an alarm. The CameraSetupArg from
 * newInstance supplies the camera id. onActivityCreated builds the list and loads the user's owned
 * alarms and the default alarm names. Continue picks the selected existing alarm, or creates an
 * intruder alarm from the selected default name when the user owns none, adds the camera to it
 * through AlarmRepository, and then opens TestCameraFragment. Skip opens TestCameraFragment
 * without adding the camera.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.adapter.AddCameraToAlarmListAdapter;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.ui.widgets.LoadingButton;
import com.squareup.otto.Bus;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class SelectAlarmFragment extends InjectedFragment implements AddCameraToAlarmListAdapter.OnItemSelectedInterface
{
    public static final String TAG = "SelectAlarmFragment";
    private Handler handler = new Handler();

    // Keys
    private String cameraId;
    private CameraSetupArg setupArg;

    private Camera camera;

    // Alarm Lists
    private List<String> defaultAlarmNames;
    /**
     * When null or empty, continue creates a new alarm from a default name instead of reusing an
     * existing one.
     */
    private List<Alarm> alarms;

    // List
    private AddCameraToAlarmListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.continue_button)
    LoadingButton mContinueButton;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @Inject
    Bus bus;
    @Inject
    DrarinexPreferences preferences;
    @Inject
    DBAdapter dbAdapter;
    @Inject
    DrarinexAPIClient apiClient;
    @Inject
    AlarmRepository alarmRepository;

    /**
     * The setup argument is stored in the arguments bundle under "cameraSetupArg", so it survives
     * fragment re-creation and is read back in onCreate.
     */
    public static SelectAlarmFragment newInstance(CameraSetupArg setupArg)
    {
        SelectAlarmFragment fragment = new SelectAlarmFragment();
        Bundle args = new Bundle();
        args.putParcelable("cameraSetupArg", setupArg);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        if (getArguments() != null)
        {
            setupArg = getArguments().getParcelable("cameraSetupArg");
            // A missing argument leaves cameraId null, and that null is later used both for the
            // database lookup and for addCameraToAlarm.
            if (setupArg != null)
            {
                cameraId = setupArg.cameraId;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_alarm, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Recycle view
        adapter = new AddCameraToAlarmListAdapter();
        adapter.setOnItemSelectedInterface(this);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Default alarm names
        defaultAlarmNames = Arrays.asList(getResources().getStringArray(R.array.default_alarms));

        // Alarms loading
        loadCameraAndAlarms();
    }

    public void loadCameraAndAlarms()
    {
        // Get from dbAdapter
        camera = dbAdapter.getCamera(cameraId);
        // Alarms are filtered by the email stored in preferences, so only alarms owned by the
        // signed-in user are offered.
        alarms = dbAdapter.getOwnedAlarms(preferences.getUserEmail());

        populateAdapter();
    }

    private void populateAdapter()
    {
        adapter.clear();
        adapter.setAlarms(alarms);
        adapter.setDefaultAlarmNames(defaultAlarmNames);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        getActivity().setTitle(R.string.CAMERA_SELECT_ALARM_TITLE);
    }

    @Override
    public void onStop()
    {
        // Leaving the screen clears the loading state, so the button and list are usable again if
        // the user comes back.
        super.onStop();

        setLoading(false);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        setLoading(false);
    }

    /**
     * true puts the button into its loading state and disables the list so the selection cannot
     * change during the request; false undoes both.
     */
    private void setLoading(boolean enabled)
    {
        mContinueButton.setIsLoading(enabled);
        mRecyclerView.setEnabled(!enabled);
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    protected void inject()
    {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        setLoading(false);
    }

    /**
     * Maybe.defer postpones the branch until subscription, so alarms and the selected position are
     * read when the chain starts. Example: with no owned alarms and position 1 selected,
     * defaultAlarmNames.get(1) names a new intruder alarm with scheduling on and location off. The
     * id emitted by createAlarm then feeds addCameraToAlarm. With alarms present, position 1
     * simply yields alarms.get(1).getId().
     */
    @OnClick(R.id.continue_button)
    void onContinueButtonClicked()
    {
        setLoading(true);

        Maybe.defer(new Callable<MaybeSource<String>>()
        {
            @Override
            public MaybeSource<String> call() throws Exception
            {
                if (alarms == null || alarms.size() == 0)
                {
                    return Maybe
                            .just(defaultAlarmNames.get(adapter.getSelectedPosition()))
                            .flatMap(new Function<String, MaybeSource<String>>()
                            {
                                @Override
                                public MaybeSource<String> apply(String name) throws Exception
                                {
                                    CreateAlarmRequest createAlarmRequest = new CreateAlarmRequest();
                                    createAlarmRequest.name = name;
                                    createAlarmRequest.alarmType = "intruder";
                                    createAlarmRequest.scheduleEnabled = true;
                                    createAlarmRequest.location = new CreateAlarmRequest.GeofenceRequest();
                                    createAlarmRequest.location.enabled = false;

                                    return alarmRepository.createAlarm(createAlarmRequest);
                                }
                            });
                }
                else
                {
                    Alarm alarm = alarms.get(adapter.getSelectedPosition());

                    return Maybe.just(alarm.getId());
                }
            }
        })
                .flatMap(new Function<String, MaybeSource<Boolean>>()
                {
                    @Override
                    public MaybeSource<Boolean> apply(String string) throws Exception
                    {
                        // Both branches meet here, so the camera is added through the same call
                        // whether the alarm is new or already existed.
                        return alarmRepository.addCameraToAlarm(cameraId, string);
                    }
                })
                .compose(bindMaybeUntilDestroy())
                .subscribe(new Consumer()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {

                        onCameraAdded((Boolean) o);
                    }

                    // The emitted Boolean is not checked; any success value moves on to
                    // TestCameraFragment.
                    public void onCameraAdded(Boolean cameraAdded)
                    {
                        setLoading(false);

                        TestCameraFragment testCameraFragment = TestCameraFragment.newInstance(setupArg);
                        ((BaseActivity) getActivity()).showFragment(testCameraFragment, TestCameraFragment.TAG);
                    }
                }, new Consumer()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        onLoadError((Throwable) o);
                    }

                    // An error only clears the loading state; no message is shown and the user
                    // stays on this screen.
                    public void onLoadError(Throwable e)
                    {
                        setLoading(false);
                    }
                }, new Action()
                {
                    @Override
                    public void run()
                    {
                        setLoading(false);
                    }
                });
    }

    /**
     * Passes on the same setupArg, so camera testing continues with no alarm attached.
     */
    @OnClick(R.id.skip_button)
    void onDontAddToAlarmClicked()
    {
        TestCameraFragment testCameraFragment = TestCameraFragment.newInstance(setupArg);
        ((BaseActivity) getActivity()).showFragment(testCameraFragment, TestCameraFragment.TAG);
    }

    @Override
    public void onItemSelected(int position)
    {

    }
}
