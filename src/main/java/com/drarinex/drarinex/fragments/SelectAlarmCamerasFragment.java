/*
 * Lets the user choose which of their own cameras belong to one alarm, given by the "alarm_id"
 * argument. Each checkbox toggle reaches onCheckedChanged. For an alarm still being drafted it
 * only edits local camera–alarm links; for a saved alarm it asks AlarmRepository to add or remove
 * the camera and mirrors a true result into the database. refreshAlarmState runs on every resume
 * and after each remote change, reloading the alarm and camera list and setting up the continue
 * button. Continue either submits the draft directly or, after a fine location permission request,
 * opens SetAlarmLocationFragment.
 */
package com.drarinex.drarinex.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.adapter.AlarmCameraAdapter;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.ui.BaseFragment;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Passed to the adapter as its listener in onCreate, so camera rows report checkbox toggles back
 * to this fragment.
 */
public class SelectAlarmCamerasFragment extends InjectedFragment implements CompoundButton.OnCheckedChangeListener
{
    public static final String TAG = "SelectAlarmCamerasFragment";

    /**
     * Created on the thread that builds the fragment; used to defer navigation and the cleanup
     * that follows alarm creation.
     */
    private Handler handler = new Handler();

    // Keys
    private String alarmId;
    /**
     * Filled by refreshAlarmState with either the draft or the saved alarm; submitAlarm converts
     * it into the create request.
     */
    private Alarm alarm;
    /**
     * The same list handed to the adapter; onCheckedChanged indexes it by each row's position tag,
     * so it is replaced together with adapter.setCameras.
     */
    private List<Camera> cameras;

    // List
    private AlarmCameraAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.camera_list)
    RecyclerView mCameraListView;
    @BindView(R.id.continue_button)
    Button mContinueButton;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Inject
    DBAdapter dbAdapter;
    @Inject
    AlarmRepository alarmRepository;
    @Inject
    DrarinexPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments alarmId stays null and is passed on as null to the adapter and to
        // every database call.
        if (getArguments() != null)
        {
            alarmId = getArguments().getString("alarm_id");
        }

        // The adapter is built before any view exists so it can receive the alarm id and this
        // listener; its own dependencies are injected later, in onActivityCreated.
        adapter = new AlarmCameraAdapter(alarmId, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_cameras, container, false);
        ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getActivity());
        mCameraListView.setLayoutManager(layoutManager);
        mCameraListView.setAdapter(adapter);

        return view;
    }

    @OnClick(R.id.continue_button)
    public void onClickSelectUsers()
    {
        // Only requires location for creating alarm
        if (dbAdapter.isToBeCreatedAlarm(alarmId))
        {
            // A draft with no linked cameras may not continue, so the alert is shown and the
            // method returns early.
            boolean needToShowCamerasAlert = dbAdapter.getCamerasRelatedToAlarm(alarmId).size() == 0;

            if (needToShowCamerasAlert)
            {
                showAlarmCamerasAlert();
                return;
            }

            if (getActivity() instanceof BaseActivity)
            {
                // Visitor and scheduled drafts skip the location step and are sent at once; every
                // other draft id goes through the location permission first.
                if ("to_be_create_visitor_alarm_id".equals(alarmId) || "to_be_create_scheduled_alarm_id".equals(alarmId))
                {
                    submitAlarm();
                }
                else
                {
                    String location = getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID);
                    String locationDesc = getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID);
                    BaseFragment.PermissionRationale locationRationale = new BaseFragment.PermissionRationale(location, locationDesc, "android.permission.ACCESS_FINE_LOCATION");

                    // Request code 1 matches the branch in onRequestPermissionsResult; the lambda
                    // opens SetAlarmLocationFragment for the same alarm id.
                    checkPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                            new ArrayList<>(Collections.singletonList(locationRationale)),
                            1,
                            () -> {
                                SetAlarmLocationFragment fragment = SetAlarmLocationFragment.newInstance(alarmId);
                                ((BaseActivity) getActivity()).showFragment(fragment, SetAlarmLocationFragment.TAG);
                            });
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only handle location permission
        if (requestCode == 1)
        {
            final Activity activity = getActivity();
            // Does nothing when the fragment has no activity or the activity is finishing, so
            // neither navigation nor a toast targets a closing screen.
            if (activity != null && !activity.isFinishing())
            {
                // An empty result array, which the platform delivers for an interrupted request,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Navigation is posted rather than run inline, so the fragment transaction
                    // happens after this callback has returned.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            SetAlarmLocationFragment fragment = SetAlarmLocationFragment.newInstance(alarmId);
                            ((BaseActivity) activity).showFragment(fragment, SetAlarmLocationFragment.TAG);
                        }
                    });
                }
                else
                {
                    String locationPermission = getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID);
                    String toastMessage = getString(R.string.PERMISSION_DENIED_TOAST_ANDROID, locationPermission);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();

                    // Still submit an alarm
                    submitAlarm();
                }
            }
        }
    }

    /**
     * Converts the draft in alarm into a CreateAlarmRequest through the alarm DAO and sends it.
     * The button is disabled and the progress bar shown while the request runs. On success the
     * draft is deleted and the activity finished a second later; on error the loading state is
     * cleared and a message is shown.
     */
    private void submitAlarm()
    {
        setLoading(true);

        try
        {
            // reverseParse can throw SQLException, which the catch at the end of this method only
            // prints.
            CreateAlarmRequest request = dbAdapter.getDBHelper().getAlarmDao().reverseParse(alarm, dbAdapter);
            alarmRepository.createAlarm(request)
                    .compose(bindMaybeUntilDestroy())
                    .subscribe(new MaybeObserver<String>()
                    {
                        @Override
                        public void onSubscribe(Disposable d)
                        {

                        }

                        @Override
                        public void onSuccess(String o)
                        {
                            onAlarmCreated(o);
                        }

                        // The temporary id returned by the server is not read; the local draft is
                        // removed by its draft alarmId instead.
                        public void onAlarmCreated(String tempId)
                        {
                            // After 1000 ms the draft row is deleted, and the activity is finished
                            // only if the fragment is still attached; the delete runs either way.
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    dbAdapter.deleteAlarm(alarmId);
                                    if (getActivity() != null)
                                    {
                                        finishActivity();
                                    }
                                }
                            }, 1000);
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            try
                            {
                                setLoading(false);

                                DrarinexError error = DrarinexErrorResponseAdapter.toDrarinexError(e);
                                // Any code other than -1 carries a server message to show; -1
                                // falls back to the no-internet text.
                                if (error.errorCode != -1)
                                {
                                    showError(error.message);
                                }
                                else
                                {
                                    showError(R.string.ERROR_NO_INTERNET_DESC);
                                }
                            }
                            catch (Throwable ex)
                            {
                                LogUtils.logErrorWithCause(TAG, ex.getMessage(), ex);
                            }
                        }

                        @Override
                        public void onComplete()
                        {

                        }
                    });
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Relies on getActivity() being non-null; its only caller checks this first.
     */
    private void finishActivity()
    {
        getActivity().finish();
    }

    @Override
    protected void inject()
    {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Adapter injection waits for onActivityCreated because it reaches the application
        // component through getActivity().
        injectAdapter(adapter);
    }

    private void injectAdapter(AlarmCameraAdapter adapter)
    {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(adapter);
    }

    private void showAlarmCamerasAlert()
    {
        String title = getString(R.string.ALARM_CAMERAS_ALERT_TITLE);
        String message = getString(R.string.ALARM_CAMERAS_ALERT_BODY);
        String ok = getString(R.string.alert_dialog_ok);

        // Shown through the child fragment manager under the tag "alert", so the dialog belongs to
        // this fragment.
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(
                0,
                title,
                message,
                ok);
        alertDialogFragment.show(getChildFragmentManager(), "alert", getMStateWillLoss());
    }

    /**
     * Drafts show the continue button. It reads Finish for visitor and scheduled drafts, which
     * submit directly, and Continue otherwise, because those go on to the location step. Saved
     * alarms hide the button, since each toggle is already sent to the server. Either way the
     * adapter is then cleared and refilled with the user's own cameras.
     */
    private void refreshAlarmState()
    {
        getActivity().setTitle(R.string.ALARM_CAMERAS_TITLE);

        if (dbAdapter.isToBeCreatedAlarm(alarmId))
        {
            mContinueButton.setVisibility(View.VISIBLE);
            alarm = dbAdapter.getAlarmToBeCreated(false, alarmId);

            if ("to_be_create_visitor_alarm_id".equals(alarmId) || "to_be_create_scheduled_alarm_id".equals(alarmId))
            {
                mContinueButton.setText(R.string.ALARM_CAMERAS_FINISH);
            }
            else
            {
                mContinueButton.setText(R.string.ALARM_CAMERAS_CONTINUE);
            }
        }
        else
        {
            alarm = dbAdapter.getAlarm(alarmId);
            mContinueButton.setVisibility(View.GONE);
        }

        adapter.clear();

        // Replacing cameras at the same time as the adapter's list keeps row positions and
        // onCheckedChanged lookups aligned.
        cameras = dbAdapter.getOwnCameras();
        adapter.setCameras(cameras);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reloading on every resume picks up changes to the alarm and its camera links made while
        // the fragment was not in front.
        refreshAlarmState();
    }

    @Override
    public void onStop()
    {
        super.onStop();

    }

    /**
     * true disables the continue button and shows the progress bar, false reverses both; it wraps
     * every network call in this fragment.
     */
    private void setLoading(boolean enabled)
    {
        mContinueButton.setEnabled(!enabled);

        if (enabled)
        {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the link on the server first. Only a true result deletes the local camera–alarm row,
     * and both outcomes end by redrawing the list from the database.
     */
    private void removeCameraFromAlarm(String cameraId, String alarmId)
    {
        setLoading(true);

        alarmRepository.removeCameraFromAlarm(cameraId, alarmId)
                .compose(bindMaybeUntilDestroy())
                .subscribe(new Consumer()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        // The raw Consumer receives Object; the value is the Boolean emitted by
                        // removeCameraFromAlarm.
                        onCameraRemoved((Boolean) o);
                    }

                    public void onCameraRemoved(Boolean removed)
                    {
                        if (removed)
                        {
                            dbAdapter.deleteCameraAlarm(cameraId, alarmId);
                        }

                        setLoading(false);
                        refreshAlarmState();
                    }
                }, new Consumer()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        onCameraError((Throwable) o);
                    }

                    public void onCameraError(Throwable e)
                    {
                        try
                        {
                            setLoading(false);

                            // The server message is shown as is; there is no -1 fallback here,
                            // unlike submitAlarm.
                            DrarinexError error = DrarinexErrorResponseAdapter.toDrarinexError(e);

                            showError(error.message);
                        }
                        catch (Throwable ex)
                        {
                            LogUtils.logErrorWithCause(TAG, ex.getMessage(), ex);
                        }
                    }
                });
    }

    /**
     * Mirrors removeCameraFromAlarm. The camera row read from the database is sent to the
     * repository, and only a true result creates the local link before the refresh.
     */
    private void addCameraToAlarm(String cameraId, String alarmId)
    {
        setLoading(true);

        CreateAlarmRequest.CameraRequest cameraRequest = new CreateAlarmRequest.CameraRequest();
        cameraRequest.id = cameraId;

        Camera camera = dbAdapter.getCamera(cameraId);
        alarmRepository.addCameraToAlarm(camera, alarmId)
                .compose(bindMaybeUntilDestroy())
                .subscribe(new Consumer()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        onCameraAdded((Boolean) o);
                    }

                    public void onCameraAdded(Boolean added)
                    {
                        if (added)
                        {
                            dbAdapter.createCameraAlarm(cameraId, alarmId);
                        }

                        setLoading(false);
                        refreshAlarmState();
                    }
                }, new Consumer()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        onCameraError((Throwable) o);
                    }

                    public void onCameraError(Throwable e)
                    {
                        try
                        {
                            setLoading(false);

                            DrarinexError error = DrarinexErrorResponseAdapter.toDrarinexError(e);
                            showError(error.message);
                        }
                        catch (Throwable ex)
                        {
                            LogUtils.logErrorWithCause(TAG, ex.getMessage(), ex);
                        }
                    }
                });

    }

    /**
     * The row position comes from the view tag under R.id.position_key and indexes cameras, so the
     * adapter's list must be this same list. Example: checking the third row of a saved alarm
     * calls addCameraToAlarm(cameras.get(2).getId(), alarmId).
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        int position = (int) compoundButton.getTag(R.id.position_key);
        Camera camera = cameras.get(position);

        // Handle to be created alarm
        if (dbAdapter.isToBeCreatedAlarm(alarmId))
        {
            // A draft exists only locally, so a toggle just adds or deletes the link row, and
            // nothing reaches the server until submitAlarm.
            if (isChecked)
            {
                dbAdapter.createCameraAlarm(camera.getId(), alarmId);
            }
            else
            {
                dbAdapter.deleteCameraAlarm(camera.getId(), alarmId);
            }
        }
        else
        {
            // A saved alarm is changed on the server right away, with one request per toggle.
            if (isChecked)
            {
                addCameraToAlarm(camera.getId(), alarmId);
            }
            else
            {
                removeCameraFromAlarm(camera.getId(), alarmId);
            }
        }
    }
}
