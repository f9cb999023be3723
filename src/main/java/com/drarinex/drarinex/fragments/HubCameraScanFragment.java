/*
 * Shows a hub's cameras as a checkable list and pushes the user's choices to the hub. The mode
 * argument picks the behaviour: in mode 0 each toggle immediately adds a camera, or confirms and
 * then removes it, through HubAPIClient. In mode 1 toggles only mark rows, and the Continue button
 * adds every marked camera in one batch, names the hub and closes the activity. onResume starts
 * reloadCameras, which fetches through loadCameraList, retries on HTTP 503, replaces cameraResults
 * and redraws through refreshViews. Adding or removing a camera first disposes any running reload
 * held in loadDisposable, so a late reload cannot overwrite the change.
 */
package com.drarinex.drarinex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.adapter.CameraResultListAdapter;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.RetrofitException;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.ScannedCamera;
import com.drarinex.drarinex.models.nvr.NvrCamera;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.HubError;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

/**
 * The adapter is built with this fragment, and onCheckedChanged expects each toggled view to carry
 * its CameraResult as a tag under R.id.position_key.
 */
public class HubCameraScanFragment extends StoppableFragment implements SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener, RootFragment.RecyclerViewFragment {

    public static final String LOG_TAG = LogUtils.makeLogTag(HubCameraScanFragment.class);

    @Inject
    DBAdapter dbAdapter;
    @Inject
    DrarinexPreferences preferences;
    @Inject
    HubAPIClient hubApiClient;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    ViewGroup mEmptyLayout;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.nvr_camera_continue)
    LoadingButton mContinue;

    private CameraResultListAdapter adapter;

    /**
     * The rows now shown; a finished reload replaces the whole list, and toggles change the
     * selected flag of its entries in place.
     */
    private List<CameraResultListAdapter.CameraResult> cameraResults = new ArrayList<>();
    /**
     * Hub id read from the arguments; every hub API call and database lookup here is keyed by it.
     */
    private String nvrId;
    /**
     * 0 or 1 from the arguments; with any other value loadCameraList yields nothing and reloads
     * end in the offline error.
     */
    private int mode;
    /**
     * The running reload, or null when none is running; each reload callback sets it back to null.
     */
    private Disposable loadDisposable;

    private LinearLayoutManager layoutManager;

    /**
     * The bundle keys must match the ones read back in onCreate.
     */
    public static HubCameraScanFragment newInstance(final String nvrId, final int mode) {
        final HubCameraScanFragment fragment = new HubCameraScanFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("nvrId", nvrId);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses mode 0, the immediate add and remove mode.
     */
    public static HubCameraScanFragment newInstance(final String nvrId) {
        return HubCameraScanFragment.newInstance(nvrId, 0);
    }

    // Adds the selected cameras to the hub, then names the hub after an alarm related to one of them.
    @OnClick(R.id.nvr_camera_continue)
    void onContinueClicked() {
        // The loading state stays on until one of the subscribe callbacks below clears it.
        setLoading(true);

        final List<Camera> cameras = new ArrayList<>();
        // Single-element arrays let the anonymous classes below write these values, because
        // captured locals must be effectively final.
        final boolean[] hasCamera = {false};
        final Throwable[] addError = {null};
        // The map callbacks of the separate add requests run before flatMap merges their results,
        // so they may append at the same time; hence the synchronized list.
        final List<CameraResultListAdapter.CameraResult> addedResults = Collections.synchronizedList(new ArrayList<CameraResultListAdapter.CameraResult>());

        if (cameraResults != null) {
            // flatMap starts the add requests for all selected rows at once rather than one after
            // another, and toList waits until every one has ended; rows that are unselected or
            // have no stored Camera contribute nothing.
            Observable.fromIterable(cameraResults)
                    .flatMap(new Function<CameraResultListAdapter.CameraResult, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(CameraResultListAdapter.CameraResult cameraResult) throws Exception {
                            final Camera camera = dbAdapter.getCamera(cameraResult.cameraId);
                            if (camera != null && cameraResult.selected) {
                                hasCamera[0] |= true;
                                // If this Maybe completes without a value, nothing is recorded for
                                // the camera and the list simply gets no entry from it.
                                return hubApiClient.addCamera(nvrId, camera.getId(), camera.getCameraUser(), camera.getCameraPass())
                                        .map(new Function<Boolean, Boolean>() {
                                            @Override
                                            public Boolean apply(Boolean added) throws Exception {
                                                if (added) {
                                                    addedResults.add(cameraResult);
                                                }
                                                return added;
                                            }
                                        })
                                        .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends Boolean>>() {
                                            @Override
                                            public MaybeSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                                                // A failed add is recorded in cameras and turned
                                                // into false, so one failing camera does not end the
                                                // whole chain; the error is raised once all are done.
                                                cameras.add(camera);
                                                addError[0] = throwable;
                                                return Maybe.just(false);
                                            }
                                        }).toObservable();
                            }
                            return Observable.empty();
                        }
                    }).toList()
                    .flatMap(new Function<List<Boolean>, SingleSource<String>>() {
                        @Override
                        public SingleSource<String> apply(List<Boolean> booleans) throws Exception {
                            // Each failure overwrites addError, so when several adds fail only the
                            // last one reaches the error consumer; a Throwable that is not an
                            // Exception is wrapped because apply may only throw Exception.
                            if (addError[0] != null) {
                                throw addError[0] instanceof Exception ? (Exception) addError[0] : new Exception(addError[0]);
                            }
                            // addedResults holds only the cameras whose add succeeded.
                            final int min = addedResults.size();
                            // Rows sit in addedResults in the order their adds finished, so the
                            // first one with a related alarm wins: if A, B and C were added and
                            // only B and C have alarms, the hub takes the name of B's alarm.
                            Alarm alarm = null;
                            for (int i = 0; i < min; i++) {
                                {
                                    final CameraResultListAdapter.CameraResult camera = addedResults.get(i);
                                    alarm = dbAdapter.getAlarmRelatedToCamera(camera.cameraId);
                                    if (alarm != null) {
                                        break;
                                    }
                                }
                            }

                            if (alarm != null) {
                                // The rename's Boolean is ignored and mapped to nvrId; if the
                                // rename completes with no value, toSingle signals
                                // NoSuchElementException and the error consumer runs.
                                return hubApiClient.changeHubName(nvrId, alarm.getName())
                                        .map(new Function<Boolean, String>() {
                                            @Override
                                            public String apply(Boolean good) throws Exception {
                                                return nvrId;
                                            }
                                        }).toSingle();
                            } else {
                                return Single.just(nvrId);
                            }
                        }
                    }).compose(bindSingleUntilDestroy())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            setLoading(false);
                            // The result can arrive after the activity is gone or is already
                            // closing, so it is checked before finish.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().finish();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // parseError or showError may throw; catching here keeps the error
                            // consumer itself from throwing, and the failure is only logged.
                            try {
                                setLoading(false);
                                final HubError error = hubApiClient.parseError(e);
                                showError(error.message);

                            } catch (Throwable throwable) {
                                LogUtils.logErrorWithCause(LOG_TAG, throwable.getMessage(), throwable);
                            }
                        }
                    });
        } else {
            // With no list there is nothing to add, so setup just closes.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu runs and can show or hide the stop item.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            nvrId = getArguments().getString("nvrId");
            // A missing mode reads as 0.
            mode = getArguments().getInt("mode", 0);
        }

        // Created here so it exists before onCreateView attaches it to the RecyclerView.
        adapter = new CameraResultListAdapter(getActivity(), this, nvrId);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter takes its own dependencies from the application component, which is reached
        // through the attached activity.
        injectAdapter(adapter);

        // Seeds the list with the locally stored cameras of this hub, so onResume has something to
        // draw before the network reload ends.
        final List<NvrCamera> nvrCameras = dbAdapter.getNvrCamerasByNvrId(nvrId);
        cameraResults.clear();
        for (NvrCamera nvrCamera : nvrCameras) {
            cameraResults.add(new CameraResultListAdapter.CameraResult(nvrCamera));
        }
    }

    private void injectAdapter(final CameraResultListAdapter adapter) {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(adapter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_nvr_camera_scan, container, false);
        // Fills the @BindView fields and wires the Continue click through
        // HubCameraScanFragment_ViewBinding.
        ButterKnife.bind(this, view);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the whole load, including its retries.
        reloadCameras();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only mode 1 shows the Continue button that starts the batch add.
        if (mode == 1) {
            getActivity().setTitle(R.string.HUB_SETUP_CAMERA_LIST_TITLE);
            mContinue.setVisibility(View.VISIBLE);
        } else {
            getActivity().setTitle(R.string.HUB_CAMERAS_TITLE);
            mContinue.setVisibility(View.GONE);
        }

        // Draws the cached list at once; reloadCameras then replaces it when the fetch ends.
        refreshViews();

        reloadCameras();
    }

    @Override
    public void onStop() {
        // Keeps the refresh spinner from staying on while the fragment is stopped.
        mSwipeLayout.setRefreshing(false);
        super.onStop();
    }

    private void setLoading(boolean isLoading) {
        // Mode 0 uses the full-screen progress bar; mode 1 relies on the Continue button's own
        // loading state.
        if (mode == 0) {
            mProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }

        adapter.setLoading(isLoading);
        mContinue.setIsLoading(isLoading);
    }

    @Override
    public void refresh() {
        // The view may not exist yet or may already be gone, so the scroll to the top is skipped
        // then.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // mCloseMenu is kept across calls, so the item is looked up only until it has been found.
        if (mCloseMenu == null) {
            mCloseMenu = menu.findItem(R.id.action_stop);
        }

        if (mCloseMenu != null) {
            // The stop item is shown only in setup mode 1.
            if (mode != 1) {
                mCloseMenu.setVisible(false);
            } else {
                mCloseMenu.setVisible(true);
            }
        }
    }

    private void refreshViews() {
        // The adapter is emptied and refilled from cameraResults on every call; an empty list
        // shows the empty layout in place of the RecyclerView.
        adapter.clear();
        if (cameraResults != null && cameraResults.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);

            adapter.addResults(cameraResults);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

        updateCameraLimit();

        // Makes onPrepareOptionsMenu run again so the stop item matches the mode.
        getActivity().invalidateOptionsMenu();
    }

    private void updateCameraLimit() {
        // Counts the selected rows against the hub's stored maximum.
        final int maxCameras = dbAdapter.getNvr(nvrId).getMaxCameras();

        int cameraCount = 0;
        for (CameraResultListAdapter.CameraResult result : cameraResults) {
            cameraCount += result.selected ? 1 : 0;
        }

        // For example, with a maximum of 4 and 4 rows selected the adapter is told the limit is
        // reached; with 3 it is not.
        if (cameraCount >= maxCameras) {
            adapter.setLimitReached(true);
        } else {
            adapter.setLimitReached(false);
        }
    }

    private void addCamera(final CameraResultListAdapter.CameraResult result) {
        // Cancels a running reload so its result cannot replace the list while the add is in
        // flight; the dispose runs the reload's doOnDispose, which stops the spinner and redraws.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }

        final Camera camera = dbAdapter.getCamera(result.cameraId);
        if (camera != null) {
            setLoading(true);

            // Either way the row is re-bound through notifyItemChanged; on error the result's
            // selected flag is left unchanged, and the hub's message is shown.
            hubApiClient.addCamera(nvrId, result.cameraId, camera.getCameraUser(), camera.getCameraPass())
                    .compose(bindMaybeUntilDestroy())
                    .subscribe(success -> {
                        setLoading(false);
                        result.selected = true;
                        final int position = adapter.getPosition(result);
                        adapter.notifyItemChanged(position);
                        updateCameraLimit();
                    }, e -> {
                        setLoading(false);
                        final int position = adapter.getPosition(result);
                        adapter.notifyItemChanged(position);
                        updateCameraLimit();
                        LogUtils.logErrorWithCause(LOG_TAG, e.getMessage(), e);

                        try {
                            final HubError error = hubApiClient.parseError(e);
                            showError(error.message);
                        } catch (Throwable e1) {
                            LogUtils.logErrorWithCause(LOG_TAG, e1.getMessage(), e1);
                        }
                    });
        } else {
            // With no stored Camera there are no credentials to send, so the row is only re-bound.
            adapter.notifyItemChanged(adapter.getPosition(result));
        }
    }

    private void confirmRemove(final CameraResultListAdapter.CameraResult result) {
        // Removal asks first; the positive button removes, while the other button or cancelling
        // redraws the whole list from cameraResults, where the row is still selected.
        final AlertChoiceDialogFragment alert = AlertChoiceDialogFragment.newInstance(
                0,
                getString(R.string.HUB_CAMERAS_REMOVE_CONFIRMATION_ALERT_TITLE),
                getString(R.string.HUB_CAMERAS_REMOVE_CONFIRMATION_ALERT_DESC),
                getString(R.string.GENERIC_YES),
                getString(R.string.GENERIC_NO)
        );

        alert.setOnClickListener((di, button) -> {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                removeCamera(result);
            } else {
                refreshViews();
            }
        });
        alert.setOnCancelListener(di -> {
            refreshViews();
        });
        alert.show(getChildFragmentManager(), "confirm deletion", getMStateWillLoss());
    }

    private void removeCamera(final CameraResultListAdapter.CameraResult result) {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }

        dbAdapter.getCamera(result.cameraId);
        setLoading(true);

        // Same flow as addCamera, except that success clears the selected flag.
        hubApiClient.removeCamera(nvrId, result.cameraId)
                .compose(bindCompletableToFragment())
                .subscribe(() -> {
                    setLoading(false);
                    result.selected = false;
                    final int position = adapter.getPosition(result);
                    adapter.notifyItemChanged(position);
                    updateCameraLimit();
                }, e -> {
                    setLoading(false);
                    final int position = adapter.getPosition(result);
                    adapter.notifyItemChanged(position);
                    updateCameraLimit();
                    LogUtils.logErrorWithCause(LOG_TAG, e.getMessage(), e);

                    try {
                        final HubError error = hubApiClient.parseError(e);
                        showError(error.message);

                    } catch (Throwable e1) {
                        LogUtils.logErrorWithCause(LOG_TAG, e1.getMessage(), e1);
                    }
                });
    }

    /**
     * Mode 0: the id from getNvr looks up the stored cameras, and each scanned camera that equals
     * one of them, by CameraResult.equals, is merged into it, while the rest are appended. For
     * example, stored A, B and scanned B, C give A, a merged B, and C. If either Maybe ends
     * without a value, the zip ends empty too.
     */
    private Maybe<List<CameraResultListAdapter.CameraResult>> loadCameraList() {
        switch (mode) {
            case 0:
                // Cameras already on the hub, merged with the scanned ones
                return Maybe.zip(hubApiClient.getNvr(nvrId), hubApiClient.scanCameras(nvrId),
                        (s, scannedCameras) -> {
                            final List<CameraResultListAdapter.CameraResult> cameras = new ArrayList<>();
                            final List<NvrCamera> nvrCamerasByNvrId = dbAdapter.getNvrCamerasByNvrId(s);
                            for (NvrCamera camera : nvrCamerasByNvrId) {
                                cameras.add(new CameraResultListAdapter.CameraResult(camera));
                            }
                            for (ScannedCamera camera : scannedCameras) {
                                final CameraResultListAdapter.CameraResult result = new CameraResultListAdapter.CameraResult(camera);
                                final int index = cameras.indexOf(result);
                                if (index == -1) {
                                    cameras.add(result);
                                } else {
                                    cameras.get(index).merge(result);
                                }
                            }
                            return cameras;
                        });
            case 1:
                // Mode 1 lists only the cameras the hub scan finds.
                return hubApiClient.scanCameras(nvrId).map(new Function<List<ScannedCamera>, List<CameraResultListAdapter.CameraResult>>() {
                    @Override
                    public List<CameraResultListAdapter.CameraResult> apply(List<ScannedCamera> scannedCameras) throws Exception {
                        final List<CameraResultListAdapter.CameraResult> list = new ArrayList<>();
                        for (ScannedCamera camera : scannedCameras) {
                            list.add(new CameraResultListAdapter.CameraResult(camera));
                        }
                        return list;
                    }
                });
            default:
                // Any other mode ends with no value, which reloadCameras reports as the hub being
                // offline.
                return Maybe.empty();
        }
    }

    private void reloadCameras() {
        // Disposing runs the old load's doOnDispose at once, which sets loadDisposable to null
        // before the new subscription is stored.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        mSwipeLayout.setRefreshing(true);
        loadDisposable = loadCameraList()
                .map(cameraResults1 -> {
                    final List<CameraResultListAdapter.CameraResult> cameras = new ArrayList<>();
                    for (CameraResultListAdapter.CameraResult result : cameraResults1) {
                        final NvrCamera nvrCamera = dbAdapter.getNvrCamera(nvrId, result.cameraId);
                        final List<NvrCamera> allCameras = dbAdapter.getNvrCameras(result.cameraId);
                        final Camera camera = dbAdapter.getCamera(result.cameraId);
                        if (camera == null) {
                            cameras.add(result);
                        } else if (!camera.isUsingSeat()) {
                            cameras.add(result);
                        } else if (!camera.isOwner()) {
                            cameras.add(result);
                        } else if (nvrCamera == null && allCameras.size() > 0) {
                            cameras.add(result);
                        } else if (nvrCamera == null) {
                            cameras.add(result);
                        } else {
                            cameras.add(result);
                        }
                    }
                    return cameras;
                })
                .retryWhen(new Function<Flowable<Throwable>, Publisher<List<CameraResultListAdapter.CameraResult>>>() {
                    @Override
                    public Publisher<List<CameraResultListAdapter.CameraResult>> apply(Flowable<Throwable> throwableFlowable) throws Exception {

                        // Retry up to five times, waiting longer each time, while the hub answers HTTP 503
                        return throwableFlowable
                                .zipWith(Flowable.range(1, 5), (throwable, integer) -> {
                                    if (throwable instanceof RetrofitException) {
                                        RetrofitException exception = (RetrofitException) throwable;
                                        if (exception.getKind() == RetrofitException.Kind.HTTP && exception.getResponse() != null && exception.getResponse().code() == 503) {
                                            return new ExceptionWithRetry(integer, throwable);
                                        }
                                    }
                                    return new ExceptionWithRetry(-1, throwable);
                                })
                                .flatMap(new Function<ExceptionWithRetry, Publisher<List<CameraResultListAdapter.CameraResult>>>() {
                                    @Override
                                    public Publisher<List<CameraResultListAdapter.CameraResult>> apply(ExceptionWithRetry exceptionWithRetry) throws Exception {
                                        if (exceptionWithRetry.retryDelay > 0) {
                                            // The emitted empty list only signals retryWhen to
                                            // subscribe to loadCameraList again; its contents are
                                            // never used.
                                            return Flowable.timer(exceptionWithRetry.retryDelay, TimeUnit.SECONDS)
                                                    .flatMap(new Function<Long, Publisher<List<CameraResultListAdapter.CameraResult>>>() {
                                                        @Override
                                                        public Publisher<List<CameraResultListAdapter.CameraResult>> apply(Long aLong) throws Exception {
                                                            return Flowable.just(new ArrayList<CameraResultListAdapter.CameraResult>());
                                                        }
                                                    });
                                        } else {
                                            return Flowable.error(exceptionWithRetry.cause);
                                        }
                                    }
                                });
                    }
                })
                .doOnDispose(() -> {
                    // Runs only when the load is cancelled, as when it is superseded, cut by
                    // addCamera or removeCamera, or ended by the destroy binding; it stops the
                    // spinner and redraws the cached list.
                    loadDisposable = null;
                    mSwipeLayout.setRefreshing(false);
                    refreshViews();
                }).compose(bindMaybeUntilDestroy())
                .subscribe(new Consumer<List<CameraResultListAdapter.CameraResult>>() {
                    @Override
                    public void accept(List<CameraResultListAdapter.CameraResult> result) throws Exception {
                        loadDisposable = null;
                        mSwipeLayout.setRefreshing(false);
                        // The new list replaces the old one, so toggles made on the old rows do
                        // not carry over.
                        cameraResults = result;
                        refreshViews();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        loadDisposable = null;
                        mSwipeLayout.setRefreshing(false);
                        // The cached list is redrawn before the error is shown, so the screen
                        // keeps the last good results.
                        refreshViews();
                        try {
                            final HubError error = hubApiClient.parseError(e);
                            showError(error.message);
                        } catch (Throwable e1) {
                            LogUtils.logErrorWithCause(LOG_TAG, e1.getMessage(), e1);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Reached when the load ends with no value: an empty zip or scan, a mode
                        // other than 0 or 1, or, once the five retry slots run out, a finished
                        // retry handler.
                        loadDisposable = null;
                        mSwipeLayout.setRefreshing(false);
                        showError(R.string.HUB_DEVICE_OFFLINE_ERROR);
                        refreshViews();
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores toggles from views that carry no CameraResult tag.
        if (buttonView.getTag(R.id.position_key) == null) {
            return;
        }

        final CameraResultListAdapter.CameraResult result = (CameraResultListAdapter.CameraResult) buttonView.getTag(R.id.position_key);

        // Mode 0 acts on the hub at once; mode 1 only records the choice and updates the limit for
        // the later Continue batch.
        if (mode == 0) {
            if (isChecked) {
                addCamera(result);
            } else {
                confirmRemove(result);
            }
        } else {
            result.selected = isChecked;

            updateCameraLimit();
        }
    }

    // An error paired with the delay in seconds before the next retry; a non-positive delay means no retry.
    class ExceptionWithRetry {
        /**
         * The attempt number for an HTTP 503, or -1 for any other error.
         */
        int retryDelay;
        Throwable cause;

        public ExceptionWithRetry(int retryDelay, Throwable cause) {
            this.retryDelay = retryDelay;
            this.cause = cause;
        }
    }
}
