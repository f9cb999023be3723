/*
 * Shows a camera's video from a hub peer connection, lets the user drag the video canvas away to
 * close the player, and exports a recorded time range to a video file. The lifecycle methods bind
 * the views and measure the free video height. onResume wires the gesture, scrub,
 * playback-control, status and hub subjects, and onPause clears them again. Subclasses supply the
 * player type, the preview bitmap and status handling, and override the empty hooks they need.
 * Outgoing control messages go through sendControlMessage, and each reply returns through
 * handleControlReply or handleControlError. An export goes requestVideoExport, then permission
 * code 3, downloadVideo, a StreamPrepare message, confirmLargeDownload, downloadStreamFile and
 * processDownloadedVideo, with exportInProgress and pendingExportRequest shared across those
 * steps.
 */
package com.drarinex.drarinex.ui.player;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;

import butterknife.BindFloat;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment;
import com.drarinex.drarinex.fragments.ProgressDialogFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.tool.VideoMaker;
import com.drarinex.drarinex.tool.livestream.Connection;
import com.drarinex.drarinex.tool.livestream.ConnectionHub;
import com.drarinex.drarinex.ui.BaseFragment;
import com.drarinex.drarinex.utils.DimensionUtils;
import com.drarinex.drarinex.utils.FileUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.VideoTransCoder;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.data.repository.EventRepository;
import com.drarinex.data.repository.IncidentRepository;
import com.drarinex.webrtc.ControlMessage;
import com.drarinex.webrtc.EventPayload;
import com.drarinex.webrtc.LegacyPlayPayload;
import com.drarinex.webrtc.PeerConnectionClient;
import com.drarinex.webrtc.StreamCancelPayload;
import com.drarinex.webrtc.StreamInfoPayload;
import com.drarinex.webrtc.StreamPlayPayload;
import com.drarinex.webrtc.util.MD5;
import com.google.gson.Gson;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.wheelpicker.widgets.WheeliOSLikeDateTimePicker;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;

/**
 * Abstract player base class. T is the player type that getPlayerTypeSubject pushes to the canvas,
 * the scrub view and the action bar. connectHub registers the fragment as the update listener for
 * a camera, so the hub state, busy, candidate pair and control message callbacks below arrive
 * here.
 */
public abstract class PlayerFragment<T extends PlayerType, PlaySignal> extends InjectedFragment implements PeerConnectionClientManager.HubConnectionUpdateListener {
    private static final String logTag = LogUtils.getClassTag(PlayerFragment.class);
    protected PlayerCanvasView.GetLimitedHeightInterface limitedHeightInterface;
    protected Handler mainHandler = new Handler();
    /**
     * Each of these handlers binds to the looper of the thread that constructs the fragment. The
     * stream download callbacks post dialog and toast updates through uiHandler instead of
     * touching views directly.
     */
    protected Handler uiHandler = new Handler();
    protected SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
    /**
     * sendControlMessage pushes each (camera id, message) pair here before sending it. Because
     * this is a BehaviorSubject, a late subscriber still receives the most recent pair.
     */
    protected BehaviorSubject<Pair<String, ControlMessage>> controlMessageSubject = BehaviorSubject.create();
    protected Disposable initialImageDisposable;
    /**
     * Set by applyLandscapeLayout on every orientation change. The drawer animations read it when
     * building their animator sets.
     */
    protected boolean landscape = false;
    /**
     * The hidePtzDrawer and hidePlaybackDrawer methods set these flags to true, and the matching
     * show methods set them back to false. onPause reads them to close any drawer that is still
     * open.
     */
    protected boolean ptzDrawerOpen = false;
    protected boolean playbackDrawerOpen = false;


    @BindView(R.id.player_background)
    View mBackgroundLayer;

    @BindView(R.id.nav_layout)
    RelativeLayout mNavigationBar;

    @BindView(R.id.player_playback_controller)
    PlayerPlaybackControl mPlayBackControl;

    @BindView(R.id.player_info_cover)
    RelativeLayout mInfoCover;


    @BindView(R.id.camera_name_layout)
    LinearLayout mCameraNameLayout;

    @BindView(R.id.name_label)
    TextView mCameraName;

    @BindView(R.id.dismiss_button)
    ImageView mDismissButton;

    @BindView(R.id.share_button)
    ImageView mShareButton;

    @BindView(R.id.option_button)
    ImageView mOptionsButton;

    @BindView(R.id.ptz_play_back_divider)
    View mPlaybackDivider;

    @BindView(R.id.ptz_drawer)
    View mPtzDrawer;

    @BindView(R.id.status_textview)
    TextView mStatusTextView;

    @BindView(R.id.ptz_drawer_divider)
    View mPtzDivider;

    @BindView(R.id.player_canvas_view)
    PlayerCanvasView<T> mCanvasView;

    @BindView(R.id.player_action_bar)
    PlayerActionBar<T> mActionBarView;

    @BindView(R.id.camera_list_view)
    PlayerCameraListView mCameraListContainer;

    @BindView(R.id.climate_click_wheel)
    PlayerClickWheel mClickWheelView;

    @BindView(R.id.player_root_layout)
    RelativeLayout mRootLayout;

    @BindView(R.id.playback_drawer)
    View mPlayBackDrawer;

    @BindView(R.id.player_scrub_view)
    PlayerScrubView<T> mScrubView;

    @BindView(R.id.datetime_picker)
    WheeliOSLikeDateTimePicker mDateAndTimePicker;

    @BindFloat(R.dimen.Alpha_disabled)
    float mDisableAlpha;

    @BindFloat(R.dimen.Alpha_enabled)
    float mEnableAlpha;

    @BindView(R.id.zoom_out_button)
    View mZoomOut;

    @BindView(R.id.zoom_in_button)
    View mZoomIn;
    TelephonyManager telephonyManager;
    AlarmRepository alarmRepository;
    EventRepository eventRepository;
    CameraRepository cameraRepository;
    IncidentRepository incidentRepository;
    ConnectivityManager connectivityManager;
    VideoMaker videoMaker;
    Picasso picasso;
    LruCache lruCache;

    VideoTransCoder videoTransCoder;
    PeerConnectionClientManager peerConnectionManager;
    DrarinexImageDownloader imageDownloader;
    RestSignalClient restSignalClient;
    HubAPIClient hubApiClient;
    Executor executor;

    Gson gson;
    DBAdapter dbAdapter;
    ContentResolver contentResolver;
    /**
     * Resting translation of the canvas, captured in onResume. Every drag and fling offset is
     * measured against this value, and restCanvas animates back to it.
     */
    private float restTranslationY;
    private Resources resources;

    private GestureDetectorCompat gestureDetector;
    private AnimatorSet animatorSet;
    private ProgressDialogFragment processingDialog;
    private ProgressDialogFragment preparingDialog;
    private AlertChoiceDialogFragment alertDialog;
    private ProgressDialogFragment downloadDialog;
    private Disposable fileDownloadDisposable;
    private Disposable controlMessageDisposable;
    /**
     * Stays empty until the first setStatus call, so getStatus returns null before then.
     */
    private BehaviorSubject<STATUS> statusSubject = BehaviorSubject.create();
    /**
     * Carries the (start, end) range emitted by emitDuration to the scrub view's duration
     * consumer. onDestroyView completes it, and onCreateView replaces it if completed.
     */
    private BehaviorSubject<Pair<Long, Long>> durationSubject = BehaviorSubject.create();
    /**
     * Set once any dismissal starts. The touch release path checks it, so a second offscreen or
     * snap-back animation is not started. onActivityCreated resets it.
     */
    private boolean dismissing = false;
    /**
     * Filled in onCreateView. alphaSetter and dimSetter fade these overlays together while the
     * canvas is dragged.
     */
    List<View> controlViews = new ArrayList<>();
    /**
     * Display height captured once in onActivityCreated. It is the reference for the drag, fling
     * and dimming thresholds, and while it is 0 onScroll skips dimming.
     */
    private int screenHeight = 0;
    /**
     * onPause clears this rather than disposing it, so onResume can add new subscriptions to the
     * same container.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the candidate pair subscription made in onResume. It is disposed in onPause,
     * separately from compositeDisposable.
     */
    private Disposable resumeDisposable = null;


    /**
     * Cancels the preparing, download and size-confirmation dialogs and stops the file download
     * stream, but only while an export is running. The flag is reset whatever its earlier value
     * was. Every export failure path, and onPause, funnels through here.
     */
    protected void cancelPendingExport() {
        if (exportInProgress) {
            if (preparingDialog != null && preparingDialog.getDialog() != null) {
                preparingDialog.getDialog().cancel();
            }

            if (downloadDialog != null && downloadDialog.getDialog() != null) {
                downloadDialog.getDialog().cancel();
            }

            if (alertDialog != null && alertDialog.getDialog() != null) {
                alertDialog.getDialog().cancel();
            }

            if (fileDownloadDisposable != null && !fileDownloadDisposable.isDisposed()) {
                fileDownloadDisposable.dispose();
            }
        }

        exportInProgress = false;
    }

    /**
     * Cancels the processing dialog and, on API 18 and above, the transcoder, but only while
     * processing is running. The processingInProgress flag is then reset whatever its earlier
     * value was.
     */
    protected void cancelProcessing() {
        if (processingInProgress) {
            if (processingDialog != null && processingDialog.getDialog() != null) {
                processingDialog.getDialog().cancel();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                videoTransCoder.cancel();
            }
        }

        processingInProgress = false;
    }


    /**
     * loadInitialPreview consumes this result. A NoSuchElementException from it makes the canvas
     * size reset to 0 by 0.
     */
    public abstract Single<Bitmap> loadPreviewBitmap();

    public abstract BehaviorSubject<T> getPlayerTypeSubject();

    public abstract boolean hasExtraPanel();

    /**
     * setStatus calls this before emitting on statusSubject, so the subclass reacts before the
     * canvas and the playback control do.
     */
    protected abstract void applyStatus(STATUS status);

    public abstract void initViews();

    /**
     * Called from the canvas touch listener whenever that listener consumes the event, which
     * includes every touch while the canvas is off its rest position.
     */
    protected abstract void onDragUpdated();

    protected void onPlaybackCommand(PlayerPlaybackControl.Command command) {

    }

    protected void onScrubSignal(PlayerScrubView.ScrubSignal command) {

    }

    protected void onCameraInfoRequested(String drarinexId) {

    }

    protected void onStreamStarted(String file) {

    }

    protected void onCameraSelected(String id) {

    }

    /**
     * Applies the activity's landscape helper only when the host is a PlayerActivity that is
     * currently in landscape. If the activity is missing or finishing, it does nothing.
     */
    protected void onOrientationChecked() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity instanceof PlayerActivity && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((PlayerActivity) activity).landscapeHelper.apply();
        }
    }

    /**
     * hide canvas overlays
     */
    private void hideOverlays() {
        // The alphaSetter with false fades every control view to 0 alpha over 50 ms.
        ViewCollections.set(controlViews, alphaSetter, false);
    }

    private void showOverlays() {
        ViewCollections.set(controlViews, alphaSetter, true);
    }

    /**
     * reset canvas location
     */
    private void restCanvas() {
        showOverlays();
        // The overlays fade back in over 200 ms, and the canvas glides back to restTranslationY
        // over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCanvasView, "translationY", restTranslationY);
        animator.setDuration(300L);
        animator.start();
    }

    /**
     * Called from onResume. Each subscription is bound until PAUSE, so each resume starts exactly
     * one fresh set and the subscriptions never pile up across pause and resume cycles.
     */
    private void subscribeToEmitters() {
        mScrubView.getScrubSignalEmitter().compose(bindObservableUntilEvent(FragmentEvent.PAUSE)).subscribe(this::onScrubSignal, e -> {
            LogUtils.logErrorWithCause(logTag, e.getMessage(), e);
        });

        // The event emitter is consumed as a raw Pair. Pairs whose second value is null are
        // dropped, and the first value is passed on as the earliest date-time string.
        mScrubView.getEventEmitter().compose(bindObservableUntilEvent(FragmentEvent.PAUSE)).subscribe((Consumer<Pair>) v -> {
            if (v.second != null) {
                onScrubEvent((String) v.first, (PlayerScrubView.EVENT) v.second);
            }
        }, e -> {
            LogUtils.logErrorWithCause(logTag, e.getMessage(), e);
        });

        mScrubView.getScrubTimeModelEmitter().compose(bindObservableUntilEvent(FragmentEvent.PAUSE)).subscribe(this::updatePlaybackPart, e -> {
            LogUtils.logErrorWithCause(logTag, e.getMessage(), e);
        });

        mPlayBackControl.getControlEmitter().compose(bindObservableUntilEvent(FragmentEvent.PAUSE)).subscribe(this::onPlaybackCommand, e -> {
            LogUtils.logErrorWithCause(logTag, e.getMessage(), e);
        });

        // statusSubject replays the latest status to this new subscription, so the canvas and the
        // playback control catch up right after a resume.
        statusSubject.compose(bindObservableUntilEvent(FragmentEvent.PAUSE)).subscribe(status -> {
            LogUtils.logDebug(logTag, "player ®status " + status);
            mCanvasView.onStatusChanged(status);
            mPlayBackControl.setStatus(status);

        }, e -> {
            LogUtils.logDebugWithCause(logTag, e.getMessage(), e);
        });

    }

    /**
     * Hides the playback drawer view with a fade-out, resets the date picker to the current time,
     * fades the camera list from 0 to full alpha, and records the drawer as closed. The previous
     * animator set is cancelled first, so only one drawer transition drives the camera list at a
     * time.
     */
    protected void showPlaybackDrawer() {

        if (animatorSet != null) {
            animatorSet.cancel();
        }

        mPlayBackDrawer.clearAnimation();
        animateHide(getActivity(), mPlayBackDrawer);
        mDateAndTimePicker.setSelectedDate(Calendar.getInstance().getTime(), true);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCameraListContainer, "alpha", 0f, 1f);

        animatorSet = new AnimatorSet();
        // The set holds only the camera-list fade. drawerShowListener restores the list's base
        // visibility as soon as the set starts.
        animatorSet.playTogether(landscape ? Arrays.asList(animator) : Arrays.asList(animator));
        animatorSet.addListener(drawerShowListener);
        animatorSet.start();
        playbackDrawerOpen = false;

    }

    /**
     * Marks the player as dismissing. If the host is a PlayerActivity it finishes that activity;
     * otherwise it goes through the dismiss button path, which pops the fragment.
     */
    void dismissPlayer() {
        dismissing = true;
        if (getActivity() instanceof PlayerActivity) {
            getActivity().finish();

        } else {
            onDismissButtonClicked();
        }
    }

    /**
     * Same sequence as showPlaybackDrawer, applied to the PTZ drawer, except that the date picker
     * is not touched.
     */
    protected void showPtzDrawer() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        mPtzDrawer.clearAnimation();
        animateHide(getActivity(), mPtzDrawer);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCameraListContainer, "alpha", 0f, 1f);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(landscape ? Arrays.asList(animator) : Arrays.asList(animator));
        animatorSet.addListener(drawerShowListener);
        animatorSet.start();
        ptzDrawerOpen = false;

    }

    // release the hardware rendering surface
    protected void releaseSurface() {
        // Detaches the renderer from the peer connection client before releasing it, so the client
        // stops handing frames to a released surface. connectHub later runs init on the same
        // renderer again.
        if (mCanvasView != null) {
            peerConnectionManager.getPeerConnectionClient().removeVideoSurface(mCanvasView.getSurfaceViewRenderer());
            mCanvasView.getSurfaceViewRenderer().release();
        }
    }

    /**
     * Requests the storage permission with request code 2. The callback given here and the code 2
     * branch of onRequestPermissionsResult both lead to onProcessingPermissionGranted.
     */
    protected void requestProcessingPermission() {
        String[] locationPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ArrayList<BaseFragment.PermissionRationale> rationales = new ArrayList<>();
        rationales.add(new BaseFragment.PermissionRationale(getString(R.string.app_name), getString(R.string.notice_storage_permission), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        requestPermissionsWithRationale(locationPermission, rationales, 2, new Runnable() {
            @Override
            public void run() {
                onProcessingPermissionGranted();
            }
        });
    }

    protected void onProcessingPermissionGranted() {

    }

    /**
     * Requests the storage permission with request code 1. The callback given here and the code 1
     * branch of onRequestPermissionsResult both lead to onDownloadPermissionGranted.
     */
    protected void requestDownloadPermission() {
        String[] locationPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ArrayList<BaseFragment.PermissionRationale> rationales = new ArrayList<>();
        rationales.add(new BaseFragment.PermissionRationale(getString(R.string.app_name), getString(R.string.notice_storage_permission), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        requestPermissionsWithRationale(locationPermission, rationales, 1, new Runnable() {
            @Override
            public void run() {
                onDownloadPermissionGranted();
            }
        });
    }

    protected void onDownloadPermissionGranted() {

    }

    /**
     * Fades the playback drawer in, fades the camera list from 1 to 0, and records the drawer as
     * open. When the fade ends, drawerHideListener restores the list's alpha to 1 and sets it to
     * GONE, which leaves the drawer in its place.
     */
    protected void hidePlaybackDrawer() {

        if (animatorSet != null) {
            animatorSet.cancel();
        }

        mPlayBackDrawer.clearAnimation();
        animateShow(getActivity(), mPlayBackDrawer);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCameraListContainer, "alpha", 1f, 0f);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(landscape ? Arrays.asList(animator) : Arrays.asList(animator));
        animatorSet.addListener(drawerHideListener);
        animatorSet.start();
        playbackDrawerOpen = true;

    }

    protected void hidePtzDrawer() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        mPtzDrawer.clearAnimation();
        animateShow(getActivity(), mPtzDrawer);

        ObjectAnimator animator = ObjectAnimator.ofFloat(mCameraListContainer, "alpha", 1f, 0f);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(landscape ? Arrays.asList(animator) : Arrays.asList(animator));
        animatorSet.addListener(drawerHideListener);
        animatorSet.start();
        ptzDrawerOpen = true;

    }

    // status bar height.
    public int getStatusBarHeight() {
        // Returns 0 before onActivityCreated has set resources, and also when the platform defines
        // no status_bar_height dimension (getIdentifier returns 0 in that case).
        if (resources == null) return 0;
        int result = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void dismissDownloadDialog() {
        // The isAdded guard and dismissAllowingStateLoss let this run from asynchronous callbacks
        // even after the fragment's state has been saved.
        if (!isAdded()) return;
        if (downloadDialog != null) {
            downloadDialog.dismissAllowingStateLoss();
        }
    }

    protected void dismissPreparingDialog() {
        if (!isAdded()) return;
        if (preparingDialog != null) {
            preparingDialog.dismissAllowingStateLoss();
        }
    }

    // dismiss the dialog shown while a downloaded video is processed
    protected void dismissProcessingDialog() {
        if (!isAdded()) return;
        if (processingDialog != null) {
            processingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns the last status passed to setStatus, or null if none has been set yet.
     */
    protected final STATUS getStatus() {
        return statusSubject.getValue();
    }

    /**
     * Replaces any earlier preparing dialog with a new one. Cancelling the dialog aborts the whole
     * export through cancelPendingExport.
     */
    protected void showPreparingDialog() {
        if (!isAdded()) {
            return;
        }
        dismissPreparingDialog();
        preparingDialog = ProgressDialogFragment.newInstance(0, getString(R.string.dialog_title_stream_video), getString(R.string.dialog_message_prepare_export), 0, 0);

        preparingDialog.show(getChildFragmentManager(), "prepare");
        preparingDialog.setCancelableOnTouch(false);
        preparingDialog.setCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelPendingExport();
            }
        });
    }

    protected void showProcessingDialog() {

        if (!isAdded()) {
            return;
        }

        dismissProcessingDialog();

        // The maximum is 100, so updateProcessingProgress values are read on a 0 to 100 scale. The
        // dialog starts at 0 below.
        processingDialog = ProgressDialogFragment.newInstance(0, getString(R.string.dialog_title_stream_video), getString(R.string.process_hub_video), 100, 0, false);

        processingDialog.show(getChildFragmentManager(), "prepare");
        processingDialog.setCancelableOnTouch(false);
        processingDialog.setCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelProcessing();
            }
        });
        processingDialog.setProgress(0);
    }

    /**
     * Flips the stored hub-live preference and emits a Toggle status, which onResume routes to the
     * canvas's hub connection consumer.
     */
    protected void toggleHubConnection() {
        preferences.setDrarinexHubLiveEnabled(!preferences.isDrarinexHubLiveEnabled());

        hubConnectionSubject.onNext(new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Toggle, null));
    }

    protected void loadInitialPreview() {
        // Any earlier preview load is disposed first, so only the newest bitmap reaches the
        // canvas.
        if (initialImageDisposable != null && !initialImageDisposable.isDisposed()) {
            initialImageDisposable.dispose();
        }
        initialImageDisposable = loadPreviewBitmap().compose(bindSingleUntilDestroy()).subscribe((Consumer<Bitmap>) bitmap -> {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            mCanvasView.onImageSizeChanged(width, height);
            mCanvasView.setInitialImage(bitmap);
        }, (Consumer<Throwable>) e -> {
            mCanvasView.setInitialImage(null);
            // For an empty preview source the canvas also resets its image size to 0 by 0. Other
            // errors only clear the image.
            if (e instanceof NoSuchElementException) {
                mCanvasView.onImageSizeChanged(0, 0);
            }
            LogUtils.logErrorWithCause(logTag, "can't load initial preview image", e);
        });
    }

    /**
     * Order matters here. Resources and screenHeight must be set before the height callback and
     * the touch thresholds use them. The child views are injected before initViews so that
     * subclass setup sees their dependencies.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // load window bounds into instance variables.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        resources = getResources();

        loadInitialPreview();
        // The canvas uses this callback, and onCreateView calls it on every global layout. It
        // returns the height left for video after the status bar, the navigation bar, the scrub
        // view, the action bar and the taller of the camera list or the extra panel, each counted
        // with its vertical margins.
        limitedHeightInterface = new PlayerCanvasView.GetLimitedHeightInterface() {
            @Override
            public int getLimitedHeight() {
                int videoDisplayHeight = 0;
                if (resources != null) {
                    // screen height
                    DisplayMetrics dm = resources.getDisplayMetrics();

                    int statusbarh = getStatusBarHeight();

                    // navigation bar height
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mNavigationBar.getLayoutParams();
                    int navh = mNavigationBar.getMeasuredHeight() + params.topMargin + params.bottomMargin;

                    // scrub view height
                    params = (ViewGroup.MarginLayoutParams) mScrubView.getLayoutParams();
                    int scrubh = mScrubView.getMeasuredHeight() + params.topMargin + params.bottomMargin;

                    // camera list height
                    params = (ViewGroup.MarginLayoutParams) mCameraListContainer.getLayoutParams();
                    int cameraListViewHeight = mCameraListContainer.getMeasuredHeight() + params.topMargin + params.bottomMargin;

                    // action bar height
                    params = (ViewGroup.MarginLayoutParams) mActionBarView.getLayoutParams();
                    int actionbarh = mActionBarView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                    // ptz view/extra panel height
                    int extraViewHeight = 0;
                    if (hasExtraPanel()) {
                        // The extra panel height is one PTZ arrow, plus its vertical margin above
                        // and below, plus 1 dp. With an arrow of 120 px, margins of 20 px and 1 dp
                        // equal to 3 px, that gives 163 px.
                        extraViewHeight = resources.getDimensionPixelSize(R.dimen.ptz_arrow_size) + resources.getDimensionPixelSize(R.dimen.ptz_arrow_margin_vertical) * 2 + DimensionUtils.dpToPx(1);
                    }
                    // maximum possible height
                    extraViewHeight = Math.max(cameraListViewHeight, extraViewHeight);

                    // the maximum height that video display height can be.
                    videoDisplayHeight = dm.heightPixels - navh - scrubh - actionbarh - statusbarh - extraViewHeight;


                }

                return videoDisplayHeight;
            }
        };
        mCanvasView.setGetLimitedHeightInterface(limitedHeightInterface);
        dismissing = false;
        // Only the four view types known to injectView receive dependencies.
        injectView(mScrubView);
        injectView(mActionBarView);
        injectView(mCanvasView);
        injectView(mCameraListContainer);
        initViews();

        // A fragment reached through the back stack shows a back arrow. A fragment with an empty
        // back stack shows a dismiss icon.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            mDismissButton.setImageResource(R.drawable.back_arrow_selector);
        } else {
            mDismissButton.setImageResource(R.drawable.dismiss_selector);

        }
        // Posted so that the layout is applied after the root has been attached and measured. The
        // isAdded check stops getResources from running on a fragment that was detached in the
        // meantime.
        mRootLayout.post(() -> {
            applyLandscapeLayout(isAdded() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        });

        // Long press is disabled, so a finger held still before moving still produces scroll
        // events for the drag.
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        // canvas touch dragging and animation on drop.
        mCanvasView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The gesture detector sees every event first. If the canvas is off its rest
                // position, the touch is consumed no matter what the detector returned.
                boolean gestureResult = gestureDetector.onTouchEvent(event);
                float y = mCanvasView.getTranslationY();
                // get height of viewable canvas region
                float height = mCanvasView.getMeasuredHeight();
                // a moved canvas always consumes the touch
                if (y != restTranslationY) {
                    gestureResult = true;
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // When the finger lifts, a canvas moved more than half the screen height away
                    // from rest is sent off screen. With screenHeight 2000 the cut-off is 1000 px,
                    // using integer division. Any smaller offset snaps back.
                    if ((restTranslationY - y) > screenHeight / 2) {
                        if (!dismissing) {
                            animateCanvasOffscreen(false);
                        }
                    } else if ((y - restTranslationY) > screenHeight / 2) {
                        if (!dismissing) {
                            animateCanvasOffscreen(true);
                        }
                    } else {
                        // restCanvas also brings the overlays back, undoing the dimming that
                        // onScroll applied during the drag.
                        if (!dismissing)
                            restCanvas();
                    }
                }

                if (gestureResult) {
                    onDragUpdated();
                }

                return gestureResult;
            }
        });

    }

    /**
     * Re-applies the portrait or landscape arrangement whenever the configuration changes while
     * the fragment is alive.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLandscapeLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Scrolls move the canvas and dim the controls. A fast enough fling sends the canvas off
     * screen. onDown returns false, so a plain tap is not consumed just for being a touch down.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // user invoked some action. hide UI.
            hideOverlays();

            // Y position of the drag gesture update the canvasview.
            float dragY = (e2.getRawY() - e1.getRawY());
            mCanvasView.setTranslationY(restTranslationY + dragY);

            // positive velocity means fling down. negative, fling up
            // check to see if animation will dismiss the fragment or snap back into place.
            if (velocityY > 300 && (mCanvasView.getTranslationY() >= restTranslationY) && (dragY > screenHeight / 15)) {
                animateCanvasOffscreen(true);
            } else if (velocityY < -300 && (mCanvasView.getTranslationY() <= restTranslationY) && (dragY < -screenHeight / 15)) {
                animateCanvasOffscreen(false);
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Guards against gesture events that come without a start event. In that case the drag
            // is not handled.
            if (e1 == null || e2 == null)
                return false;
            float dragY = (e2.getRawY() - e1.getRawY());
            // get Y position of the drag gesture.

            mCanvasView.setTranslationY(restTranslationY + dragY);

            if (screenHeight != 0) {
                // The controls fade 15 times faster than the drag. With screenHeight 2000, a 100
                // px drag gives alpha 1 − 1500/2000 = 0.25, and from about 133 px on the value is
                // negative and dimSetter clamps it to 0.
                setControlAlpha(1 - Math.abs(dragY) * 15 / screenHeight);
            }
            return true;
        }
    };


    /**
     * Binds the views, records which ones count as control overlays, and keeps the canvas height
     * limit current on every layout pass. It also reconnects the duration stream for this view
     * instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.player_layout, container, false);
        ButterKnife.bind(this, layout);

        controlViews.add(mBackgroundLayer);
        controlViews.add(mNavigationBar);
        controlViews.add(mPlayBackControl);
        controlViews.add(mActionBarView);
        controlViews.add(mScrubView);
        controlViews.add(mCameraListContainer);
        controlViews.add(mPtzDrawer);
        controlViews.add(mPlayBackDrawer);

        mCameraListContainer.setCameraClickListener(cameraClickListener);
        mCameraListContainer.setHostFragment(this);

        // This fires on every global layout, so a change in the size of the navigation bar, the
        // scrub view or the camera list updates the canvas's height limit.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (limitedHeightInterface != null) {
                mCanvasView.setLimitedHeight(limitedHeightInterface.getLimitedHeight());
            }
        });

        // A completed BehaviorSubject hands only the completion to new subscribers. After
        // onDestroyView has completed it, a fresh subject is needed for the recreated scrub view.
        if (durationSubject.hasComplete()) {
            durationSubject = BehaviorSubject.create();
        }

        // A BehaviorSubject replays its latest value, so a duration emitted before this point
        // still reaches the scrub view.
        durationSubject.subscribe(mScrubView.getDurationConsumer());

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Completing the subject ends the old scrub view's subscription, since that view is being
        // destroyed.
        durationSubject.onComplete();
    }

    /**
     * Only the four known player view types are passed to the application component. Any other
     * object is ignored.
     */
    private void injectView(Object view) {
        if (view instanceof PlayerCameraListView) {
            ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject((PlayerCameraListView) view);
        } else if (view instanceof PlayerCanvasView) {
            ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject((PlayerCanvasView) view);
        } else if (view instanceof PlayerActionBar) {
            ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject((PlayerActionBar) view);
        } else if (view instanceof PlayerScrubView) {
            ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject((PlayerScrubView) view);
        }
    }

    /**
     * The alpha is applied straight away through dimSetter, without animation, because it tracks
     * the finger on each scroll event.
     */
    private void setControlAlpha(float alpha) {
        ViewCollections.set(controlViews, dimSetter, alpha);
    }

    /**
     * Emits the (start, end) pair to the scrub view's duration consumer, and the subject keeps it
     * for the next view instance.
     */
    protected void emitDuration(long startTime, long endTime) {
        durationSubject.onNext(Pair.create(startTime, endTime));
    }

    /**
     * A null flag counts as false. Any running view animation is cleared before the property fade
     * starts. Views fade in over 200 ms and out over 50 ms.
     */
    final Setter<View, Boolean> alphaSetter = new Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean enable, int index) {
            view.clearAnimation();
            if (enable != null && enable) {
                view.animate().alpha(1f).setDuration(200).setListener(null).start();
            } else {
                view.animate().alpha(0f).setDuration(50).setListener(null).start();
            }
        }
    };

    /**
     * Negative alpha is clamped to 0 on both branches. onScroll never passes a value above 1.
     */
    final Setter<View, Float> dimSetter = new Setter<View, Float>() {
        @Override
        public void set(View view, Float dim, int index) {
            view.clearAnimation();
            float alpha = dim;

            if (view.getId() == R.id.background_layer) {
                // the background fades 15 times slower than the other controls
                alpha = 1 - (1 - alpha) / 15;
                if (alpha < 0) alpha = 0;
            } else {
                if (alpha < 0) alpha = 0;
            }

            view.setAlpha(alpha);
        }
    };

    /**
     * Marks the player as dismissing. The fragment pops itself only when hosted by a
     * PlayerActivity.
     */
    @OnClick(R.id.dismiss_button)
    void onDismissButtonClicked() {
        dismissing = true;
        if (getActivity() instanceof PlayerActivity) {
            ((PlayerActivity) getActivity()).popFragment();
        }

    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {

    }

    @OnClick(R.id.option_button)
    public void onOptionClicked() {
        // override to allow subclass do something

    }

    /**
     * A retry request on a camera selects that camera again, while a plain tap asks for its info.
     * Subclasses override the two hooks.
     */
    private PlayerCameraListView.CameraClickListener cameraClickListener = new PlayerCameraListView.CameraClickListener() {
        @Override
        public void onRetryRequested(String drarinexId) {
            onCameraSelected(drarinexId);
        }

        @Override
        public void onCameraClicked(String drarinexId) {
            onCameraInfoRequested(drarinexId);
        }


    };

    /**
     * Tears down what onResume and the export flow set up: hub readiness, the pending export and
     * processing, open drawers, subscriptions, the scrub view and the video surface.
     */
    @Override
    public void onPause() {
        super.onPause();
        mActionBarView.setHubReady(false);
        cancelPendingExport();
        cancelProcessing();
        // The show methods actually close the drawers and reset their flags, so the player never
        // resumes with a drawer left open.
        if (playbackDrawerOpen) {
            showPlaybackDrawer();
        }
        if (ptzDrawerOpen) {
            showPtzDrawer();
        }

        mCanvasView.hideView(mInfoCover);
        // clear disposes the current subscriptions but keeps the container usable for the next
        // onResume.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }

        if (resumeDisposable != null && !resumeDisposable.isDisposed()) {
            resumeDisposable.dispose();
        }

        resumeDisposable = null;

        // Rendering stops before the surface is released, so frames are not drawn into a renderer
        // that is already torn down.
        mScrubView.release();
        mCanvasView.stopRendering();
        releaseSurface();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onDownloadPermissionGranted();
                } else {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        Toast.makeText(activity, getString(R.string.permission_you_denied_the_permission, getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // On systems below API level 23 a code 2 result is ignored completely, whether the
                // permission was granted or denied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onProcessingPermissionGranted();

                    } else {
                        Activity activity = getActivity();
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        Toast.makeText(activity, getString(R.string.permission_you_denied_the_permission, getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // download video
                    ExportHubVideoRequestCommand command = pendingExportRequest.getValue();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && command != null) {
                        // downloadVideo runs on the main thread, because it shows dialogs and
                        // sends control messages.
                        Completable.fromRunnable(() -> {
                            downloadVideo(command.drarinexId, command.startTime, command.endTime, command.timeoutMs);
                        }).compose(bindSubscriptionUntil(FragmentEvent.RESUME)).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

                    }
                } else {
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    Toast.makeText(activity, getString(R.string.permission_you_denied_the_permission, getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Re-creates every subscription that onPause dropped. The canvas's current translation becomes
     * the rest position for the next drags.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRootLayout.requestFitSystemWindows();

        // Read once per resume, so any change to the canvas translation made elsewhere between
        // resumes becomes the new rest position.
        restTranslationY = mCanvasView.getTranslationY();

        onOrientationChecked();

        // these subscriptions are cleared again in onPause.
        compositeDisposable.add(getPlayerTypeSubject().subscribe(mCanvasView.getTypeConsumer()));
        compositeDisposable.add(getPlayerTypeSubject().subscribe(mScrubView.getTypeConsumer()));
        compositeDisposable.add(getPlayerTypeSubject().subscribe(mActionBarView.getTypeConsumer()));

        if (resumeDisposable != null && !resumeDisposable.isDisposed()) {
            resumeDisposable.dispose();
        }

        // The candidate pair stream is a PublishSubject, so pairs emitted while paused are not
        // replayed to this subscription.
        resumeDisposable = candidatePairSubject.subscribe(mCanvasView.getCandidatePairConsumer());
        compositeDisposable.add(hubConnectionSubject.subscribe(mCanvasView.getHubConnectionConsumer()));
        subscribeToEmitters();
    }

    /**
     * Moves the canvas a full display height away over 300 ms and then closes the player. Without
     * resources it does nothing, which stops a dismissal from starting before onActivityCreated.
     */
    private void animateCanvasOffscreen(boolean up) {
        if (resources == null) return;

        dismissing = true;
        hideOverlays();

        DisplayMetrics dm = resources.getDisplayMetrics();
        // With heightPixels 2000, the target is +2000 when the argument is true and −2000 when it
        // is false.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCanvasView, "translationY", up ? dm.heightPixels : -dm.heightPixels);
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismissPlayer();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }


    /**
     * Rearranges the drawers, the dividers and the navigation and action bars for the given
     * orientation, and stores it in landscape for the drawer animations.
     */
    protected void applyLandscapeLayout(boolean isLandscape) {

        RelativeLayout.LayoutParams naviLayoutParams = null;
        RelativeLayout.LayoutParams ptzLayoutParams = null;
        RelativeLayout.LayoutParams playbackLayoutParams = null;
        RelativeLayout.LayoutParams cameraListLayoutParams = null;
        landscape = isLandscape;
        naviLayoutParams = (RelativeLayout.LayoutParams) mNavigationBar.getLayoutParams();
        ptzLayoutParams = (RelativeLayout.LayoutParams) mPtzDrawer.getLayoutParams();
        playbackLayoutParams = (RelativeLayout.LayoutParams) mPlayBackDrawer.getLayoutParams();
        cameraListLayoutParams = (RelativeLayout.LayoutParams) mCameraListContainer.getLayoutParams();

        // Missing drawer layout params are replaced with full-size ones, so the addRule calls
        // below always have an object to change.
        if (ptzLayoutParams == null) {
            ptzLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mPtzDrawer.setLayoutParams(ptzLayoutParams);
        }
        if (playbackLayoutParams == null) {
            playbackLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mPlayBackDrawer.setLayoutParams(playbackLayoutParams);
        }

        if (landscape) {
            mPtzDivider.setVisibility(View.INVISIBLE);
            mPlaybackDivider.setVisibility(View.INVISIBLE);
            ptzLayoutParams.addRule(RelativeLayout.BELOW, R.id.layout_navigation_bar);
            playbackLayoutParams.addRule(RelativeLayout.BELOW, R.id.layout_navigation_bar);
            mPtzDrawer.setBackgroundResource(R.drawable.ptz_drawer_landscape_background);
            mPlayBackDrawer.setBackgroundResource(R.drawable.ptz_drawer_landscape_background);
            mDateAndTimePicker.setBackgroundResource(R.drawable.ptz_drawer_landscape_background);
            // bring nav bar to the front.
            mNavigationBar.bringToFront();
            mNavigationBar.getParent().requestLayout();
            ((View) mNavigationBar.getParent()).invalidate();
            mCanvasView.showView(mNavigationBar);
            mCanvasView.showView(mActionBarView);
            mCanvasView.showView(mPtzDrawer);
            mCanvasView.showView(mPlayBackDrawer);

            cameraListLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.action_bar_view);

        } else {

            mPtzDivider.setVisibility(View.VISIBLE);
            mPlaybackDivider.setVisibility(View.VISIBLE);
            ptzLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_view);
            playbackLayoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_view);
            mPtzDrawer.setBackgroundResource(R.drawable.ptz_drawer_background);
            mPlayBackDrawer.setBackgroundResource(R.drawable.ptz_drawer_background);
            mDateAndTimePicker.setBackgroundResource(R.drawable.ptz_drawer_background);
            mCanvasView.hideView(mNavigationBar);
            mCanvasView.hideView(mActionBarView);
            mCanvasView.hideView(mPtzDrawer);
            mCanvasView.hideView(mPlayBackDrawer);
            // Anchoring RIGHT_OF to id 0 removes the landscape rule that placed the camera list
            // beside the action bar.
            cameraListLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);

        }
    }

    /**
     * Goes through sendControlMessage, so it cancels any reply still pending from an earlier
     * control message.
     */
    protected void sendStopMessage(String drarinexId) {
        ControlMessage message = PeerConnectionClient.getInstance().obtainMessage();
        message.type = ControlMessage.Type.Stop;
        sendControlMessage(drarinexId, message);
    }

    /**
     * Assumes the host is a PlayerActivity, and returns early when the fragment has no activity.
     */
    protected void openLiveView(String drarinexId) {
        if (getActivity() == null) {
            return;
        }

        PlayerFragmentLiveView fragment = PlayerFragmentLiveView.newLiveInstance(drarinexId);

        ((PlayerActivity) getActivity()).showFragment(fragment, PlayerFragmentLiveView.TAG);
    }

    protected void openRecordingView(String drarinexId, long startTime) {
        if (getActivity() == null) {
            return;
        }

        // start 4 seconds before the given time
        PlayerFragmentLiveView fragment = PlayerFragmentLiveView.newRecordingInstance(drarinexId, startTime - 4000);

        ((PlayerActivity) getActivity()).showFragment(fragment, PlayerFragmentLiveView.TAG);
    }

    /**
     * On every CONNECTED emission, the renderer is detached and released, initialised with the
     * hub's EGL context, set to hardware scaling, aspect fit and no mirroring, then attached
     * again. A reconnect therefore always rebinds the surface to the current hub.
     */
    protected void connectHub(String drarinexId) {

        peerConnectionManager.setUpdateListener(drarinexId, this);
        peerConnectionManager.connectHub(drarinexId, true).compose(bindObservableUntilDestroy()).subscribe(hub -> {
            if (hub.getConnectionState().equals(Connection.ConnectionState.CONNECTED)) {
                mActionBarView.setHubReady(true);
                peerConnectionManager.getPeerConnectionClient().removeVideoSurface(mCanvasView.getSurfaceViewRenderer());
                mCanvasView.getSurfaceViewRenderer().release();
                mCanvasView.getSurfaceViewRenderer().init(hub.getEglBase().getEglBaseContext(), null);
                mCanvasView.getSurfaceViewRenderer().setEnableHardwareScaler(true);
                mCanvasView.getSurfaceViewRenderer().setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                mCanvasView.getSurfaceViewRenderer().setMirror(false);
                peerConnectionManager.getPeerConnectionClient().addVideoSurface(mCanvasView.getSurfaceViewRenderer());
            }
        }, e -> {
            Log.e(logTag, e.getMessage(), e);
        });
    }

    /**
     * Lets the subclass apply the status before the canvas and the playback control see it through
     * statusSubject.
     */
    protected final void setStatus(STATUS status) {
        applyStatus(status);
        statusSubject.onNext(status);
    }

    /**
     * Pauses live playback or stops a snapshot, marks the export as running, then picks the
     * cheapest path. If the finished mp4 already exists in Movies/Drarinex, it is used as is. A
     * raw download already in the cache is transcoded. Otherwise the hub is asked to prepare the
     * stream.
     */
    protected void downloadVideo(String drarinexId, long startTime, long endTime, long timeoutMs) {

        if (getStatus() == STATUS.LOADING_VIDEO || getStatus() == STATUS.PLAYING_VIDEO) {
            setStatus(STATUS.PAUSE_VIDEO);
        } else if (getStatus() == STATUS.PLAYING_SNAPSHOT) {
            setStatus(STATUS.STOP_SNAPSHOT);
        }

        exportInProgress = true;

        // Creating the folder once here means every later write into Movies/Drarinex has a folder to
        // land in.
        File drarinexFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Drarinex");
        if (!drarinexFolder.exists()) {
            drarinexFolder.mkdir();
        }

        Context context = getContext();
        // Without a context the method returns after the flag is set and the folder is created, so
        // exportInProgress stays true until cancelPendingExport runs.
        if (context == null) {
            return;
        }

        File videoCacheDir = getVideoCacheDir(context);

        // The finished file lives in the public Movies/Drarinex folder, while the raw download lives
        // in the cache dir. Both names come from the same three values.
        File finalFile = new File(drarinexFolder, buildFileName(drarinexId, startTime, endTime, "mp4"));
        File tempFile = new File(videoCacheDir, buildFileName(drarinexId, startTime, endTime, null));


        // Both files are named by buildFileName, so the same camera and range always map to the
        // same cache file and the same final file.
        if (!finalFile.exists()) {
            if (!tempFile.exists()) {
                showPreparingDialog();
                sendStreamPrepare(drarinexId, startTime, endTime, timeoutMs);
            } else {
                processDownloadedVideo(tempFile, drarinexId, startTime, endTime);
            }
        } else {
            onStreamStarted(finalFile.getPath());
        }
    }

    /**
     * Transcodes the raw file into the final mp4 name on the computation scheduler. The processing
     * dialog is dismissed on the main thread once the transcode call returns, or when it fails,
     * with a toast on failure.
     */
    protected void processDownloadedVideo(File file, String drarinexId, long startTime, long endTime) {
        processingInProgress = true;
        String finalFileName = buildFileName(drarinexId, startTime, endTime, "mp4");
        Completable.create((CompletableOnSubscribe) emitter -> {
            videoTransCoder.transcode(file.getPath(), finalFileName, new PlayerFragmentClosure12(this, file));

            emitter.onComplete();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dismissProcessingDialog, e -> {
                    dismissProcessingDialog();
                    if (isAdded()) {
                        Toast.makeText(getContext(), R.string.processing_error, Toast.LENGTH_SHORT).show();
                    }
                    LogUtils.logErrorWithCause(logTag, "processDownloadedHubVideo error", e);
                });
    }

    /**
     * The dialog is updated only while both fragments are attached. Values are on the dialog's 0
     * to 100 scale.
     */
    protected void updateProcessingProgress(int progress) {
        if (!isAdded()) {
            return;
        }
        if (processingDialog != null && processingDialog.isAdded()) {
            processingDialog.setProgress(progress);
        }
    }

    /**
     * received is the running byte total from downloadStreamFile, compared against the dialog's
     * maximum, which is the stream size.
     */
    protected void updateDownloadProgress(int received) {
        if (!isAdded()) {
            return;
        }
        if (downloadDialog != null && downloadDialog.isAdded()) {
            downloadDialog.setProgress(received);
        }
    }

    private void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Names are a hash of the three values joined without separators. For example, "cam" with 1000
     * and 2000 gives the key "cam10002000", and its hashCode in decimal, possibly with a minus
     * sign, becomes the name. A non-empty suffix adds a dot and the suffix.
     */
    public String buildFileName(String drarinexId, long startTime, long endTime, String suffix) {
        String key = drarinexId + String.valueOf(startTime) + String.valueOf(endTime);

        return String.valueOf(key.hashCode()) + ((suffix != null && !suffix.equals("")) ? ("." + suffix) : "");
    }


    /**
     * Uses external cache storage only while it is mounted, and the internal cache dir otherwise.
     */
    public File getVideoCacheDir(Context context) {
        boolean available = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (available) {
            return context.getExternalCacheDir();
        } else {
            return context.getCacheDir();
        }
    }

    /**
     * The dialog's maximum is the stream size in bytes. Cancelling it both stops the local export
     * and tells the hub to cancel the job at this path.
     */
    protected void showDownloadProgress(int totalCount, String drarinexId, String jobId, String path) {
        if (!isAdded()) {
            return;
        }
        dismissDownloadDialog();
        downloadDialog = ProgressDialogFragment.newInstance(0, getString(R.string.dialog_title_stream_video), getString(R.string.dialog_message_downloading_video), totalCount, 0, false);
        downloadDialog.show(getChildFragmentManager(), "progress");
        downloadDialog.setCancelableOnTouch(false);
        downloadDialog.setCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelPendingExport();
                sendStreamCancel(drarinexId, jobId, path);
            }
        });
        downloadDialog.setProgress(0);
    }

    /**
     * Streams the prepared file from the hub into a cache file through the peer connection's file
     * buffer listener. It tracks the byte count, then checks the MD5 and hands a valid file to
     * processDownloadedVideo.
     */
    protected void downloadStreamFile(StreamInfoPayload streamPayload, String drarinexId, File file, long startTime, long endTime) {
        try {
            // The old file is deleted first, so a fresh RandomAccessFile starts empty and no stale
            // bytes are left beyond the new data.
            deleteFile(file);
            // Mode "rws" makes every write reach storage together with the file metadata before
            // write returns.
            final RandomAccessFile raf = new RandomAccessFile(file, "rws");
            showDownloadProgress((int) streamPayload.streamSize, drarinexId, streamPayload.jobId, streamPayload.path);
            // The listener is installed only when the stream is subscribed. BUFFER keeps every
            // chunk the hub sends until the scan step has written it.
            fileDownloadDisposable = Flowable.create(new
                    FlowableOnSubscribe<ByteBuffer>() {
                        @Override
                        public void subscribe(FlowableEmitter<ByteBuffer> e) {
                            final PeerConnectionClient.FileBufferListener listener = e::onNext;

                            peerConnectionManager.getPeerConnectionClient().setFileBufferListener(listener);
                        }

                    }, BackpressureStrategy.BUFFER).scan(0, (last, player) -> {
                        // scan emits 0 first, then a running total. With 16384-byte chunks the
                        // totals run 0, 16384, 32768 and so on. Each chunk's full capacity is
                        // copied and written.
                        byte[] data = new byte[player.capacity()];
                        player.get(data);
                        raf.write(data);
                        return last + player.capacity();
                    }
            ).timeout(20, TimeUnit.SECONDS
            ).doFinally(() -> {
                        // Runs on completion, error or dispose. It closes the file and deletes it
                        // when the MD5 check fails; otherwise it starts processing. It then
                        // dismisses the dialog and detaches the buffer listener so later chunks
                        // have no target.
                        raf.close();
                        if (!isFileValid(file, streamPayload)) {
                            try {
                                FileUtils.deletePath(file.getPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // only valid for api 18 and above.
                                processDownloadedVideo(file, drarinexId, startTime, endTime);
                            }
                        }
                        uiHandler.post(() -> {
                            dismissDownloadDialog(); // dismiss on main thread.

                        });

                        peerConnectionManager.getPeerConnectionClient().setFileBufferListener(null);

                    }
            ).subscribe(total -> {

                        // After an export is cancelled, totals still arriving are ignored.
                        if (!exportInProgress) {
                            return;
                        }
                        Log.i(logTag, "Got file " + total + " remaining " + (streamPayload.streamSize - total));
                        uiHandler.post(() -> updateDownloadProgress(total));
                        // Once the total reaches the announced size, the file is synced and closed
                        // and its MD5 is checked. Disposing the stream then triggers the doFinally
                        // step above.
                        if (streamPayload.streamSize - total <= 0) { // we've completed the download
                            raf.getFD().sync(); // sync raf before reading
                            raf.close();
                            if (!isFileValid(file, streamPayload)) {
                                uiHandler.post(() -> Toast.makeText(getContext(), R.string.download_error_upload, Toast.LENGTH_SHORT).show());

                            }
                            if (fileDownloadDisposable != null && !fileDownloadDisposable.isDisposed()) {
                                fileDownloadDisposable.dispose();
                            }
                        }
                    },
                    e -> {
                        // Errors include the 20-second timeout between chunks. The user is told,
                        // the export is cancelled on the UI handler, and the hub job is cancelled.
                        uiHandler.post(() -> {
                            Toast.makeText(getContext(), R.string.download_error_upload, Toast.LENGTH_SHORT).show();
                            cancelPendingExport();
                        });
                        sendStreamCancel(drarinexId, streamPayload.jobId, streamPayload.path);
                        e.printStackTrace();

                    });

            // The upload request is sent only after the listener is installed, so the first chunks
            // cannot arrive before anything is listening.
            sendStreamUpload(drarinexId, streamPayload.path, streamPayload.jobId);

        } catch (FileNotFoundException e) {
            // Failing to open the cache file aborts the export locally and cancels the prepared
            // job on the hub.
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.download_error_upload, Toast.LENGTH_SHORT).show();
            cancelPendingExport();
            sendStreamCancel(drarinexId, streamPayload.jobId, streamPayload.path);
        }
    }

    /**
     * A file counts as valid only when it exists and its MD5 matches the checksum the hub
     * announced in the stream info.
     */
    private boolean isFileValid(File file, StreamInfoPayload streamInfoPayload) {
        Log.i(logTag, "md5 is " + streamInfoPayload.md5 + " file is " + file.getPath());
        return file.exists() && MD5.checkMD5(streamInfoPayload.md5, file);
    }

    @Override
    public void onTimestamp(long timestamp) {
    }

    /**
     * A busy hub is reported as Cancel_job to the canvas's hub connection consumer.
     */
    @Override
    public void onHubBusy(ConnectionHub hubConnectFragment) {
        hubConnectionSubject.onNext(new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Cancel_job, null));
    }

    /**
     * Forwarded to candidatePairSubject. The canvas receives these only while resumed.
     */
    @Override
    public void onCandidatePair(PeerEventWrapper.CandidatePair candidatePair) {

        candidatePairSubject.onNext(candidatePair);

    }

    /**
     * Points the renderer at this camera's hub, then sends a PlayLegacy request for the range.
     * sendControlMessage sends a Stop message first for this type.
     */
    protected void sendPlayLegacy(String drarinexId, long startTime, long endTime) {
        Gson gson = new Gson();
        ControlMessage controlMessage = PeerConnectionClient.getInstance().obtainMessage();
        controlMessage.type = ControlMessage.Type.PlayLegacy;

        LegacyPlayPayload legacyPlayPayload = new LegacyPlayPayload();
        legacyPlayPayload.cameraId = drarinexId;
        legacyPlayPayload.startTimestamp = startTime;
        legacyPlayPayload.endTimestamp = endTime;
        controlMessage.payload = gson.toJsonTree(legacyPlayPayload);

        mCanvasView.getSurfaceViewRenderer().setConnectionHub(peerConnectionManager.getHubByCameraId(drarinexId));

        sendControlMessage(drarinexId, controlMessage);
    }

    /**
     * Asks the hub to prepare a downloadable stream for the range, using the caller's timeout. An
     * OK reply is turned into a size confirmation by handleControlReply.
     */
    protected void sendStreamPrepare(String drarinexId, long startTime, long endTime, long timeoutMs) {
        Gson gson = new Gson();
        ControlMessage controlMessage = PeerConnectionClient.getInstance().obtainMessage();
        controlMessage.type = ControlMessage.Type.StreamPrepare;

        LegacyPlayPayload legacyPlayPayload = new LegacyPlayPayload();
        legacyPlayPayload.cameraId = drarinexId;
        legacyPlayPayload.startTimestamp = startTime;
        legacyPlayPayload.endTimestamp = endTime;
        controlMessage.payload = gson.toJsonTree(legacyPlayPayload);

        sendControlMessage(drarinexId, controlMessage, timeoutMs);
    }

    /**
     * Asks the hub to upload the prepared job at this path over the peer connection.
     * downloadStreamFile collects the resulting chunks.
     */
    protected void sendStreamUpload(String drarinexId, String path, String jobId) {
        ControlMessage controlMessage = PeerConnectionClient.getInstance().obtainMessage();
        controlMessage.type = ControlMessage.Type.StreamUpload;
        StreamPlayPayload streamUploadPayload = new StreamPlayPayload();
        streamUploadPayload.jobId = jobId;
        streamUploadPayload.uri = path;
        controlMessage.payload = gson.toJsonTree(streamUploadPayload);

        sendControlMessage(drarinexId, controlMessage);
    }

    /**
     * Tells the hub to drop a prepared or uploading job. It is sent on every export cancel and
     * failure path that knows the job id.
     */
    protected void sendStreamCancel(String drarinexId, String jobId, String path) {
        ControlMessage controlMessage = PeerConnectionClient.getInstance().obtainMessage();
        controlMessage.type = ControlMessage.Type.StreamCancel;
        StreamCancelPayload streamUploadPayload = new StreamCancelPayload();
        streamUploadPayload.jobId = jobId;
        streamUploadPayload.uri = path;
        controlMessage.payload = gson.toJsonTree(streamUploadPayload);
        sendControlMessage(drarinexId, controlMessage);

    }

    /**
     * A reply is acted on only when it answers this request's id. An OK reply to StreamPrepare
     * during an export leads to the size confirmation. An Error reply to StreamPrepare or
     * StreamUpload gives a toast and aborts the export.
     */
    protected void handleControlReply(String drarinexId, ControlMessage request, ControlMessage reply) {
        switch (reply.type) {
            case OK: {
                if (request.id == reply.replyTo) {
                    if (request.type == ControlMessage.Type.StreamPrepare && exportInProgress) {
                        dismissPreparingDialog();

                        // The camera and range for the confirmation come from the stored export
                        // request, not from this method's arguments.
                        ExportHubVideoRequestCommand command = pendingExportRequest.getValue();
                        if (command != null) {
                            confirmLargeDownload(gson.fromJson(reply.payload, StreamInfoPayload.class), command.drarinexId, command.startTime, command.endTime);

                        }
                    }
                }
            }
            break;
            case Error:
                if (request.id == reply.replyTo) {
                    if ((request.type == ControlMessage.Type.StreamPrepare || request.type == ControlMessage.Type.StreamUpload) && exportInProgress) {
                        if (request.type == ControlMessage.Type.StreamPrepare) {
                            Toast.makeText(getContext(), R.string.download_error_prepare, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), R.string.download_error_upload, Toast.LENGTH_SHORT).show();
                        }
                        cancelPendingExport();
                    }

                }
                break;
            default:

                break;
        }

    }

    /**
     * Maps hub connection states onto HUB_CONNECTION_STATUS for the canvas. A null state, a
     * disconnect and any other state are all reported as Error.
     */
    @Override
    public void onHubStateChanged(ConnectionHub hubConnectFragment) {

        if (hubConnectFragment.getConnectionState() == null) {
            hubConnectionSubject.onNext(new HubConnectionFragment(HUB_CONNECTION_STATUS.Error, null));

        } else {
            switch (hubConnectFragment.getConnectionState()) {
                case CONNECTING:
                    hubConnectionSubject.onNext(new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Connecting, null));
                    break;
                case CONNECTED:
                    hubConnectionSubject.onNext(new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Connected, null));
                    break;
                case DISCONNECTED:
                    // Any pending export is cancelled on disconnect. The toast appears only when
                    // an export was actually running.
                    if (exportInProgress) {
                        Toast.makeText(getContext(), R.string.download_error_hang_up, Toast.LENGTH_SHORT).show();
                    }
                    cancelPendingExport();
                    mActionBarView.setHubReady(false);
                    // falls through
                default:
                    hubConnectionSubject.onNext(new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Error, null));
                    break;
            }

        }
    }

    /**
     * Only Finished events are acted on: they stop the scrub view and mark it complete.
     */
    @Override
    public void onControlMessage(ControlMessage controlMessage) {
        switch (controlMessage.type) {
            case Event:
                EventPayload eventPayload = gson.fromJson(controlMessage.payload, EventPayload.class);

                if (eventPayload.type == EventPayload.Type.Finished) {
                    mScrubView.stopAndComplete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the request so the permission result handler can read it, then asks for storage
     * access with code 3. The whole export is skipped below API level 18, where processing is not
     * supported.
     */
    protected void requestVideoExport(String drarinexId, long startTime, long endTime, long timeoutMs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            pendingExportRequest.onNext(new ExportHubVideoRequestCommand(drarinexId, startTime, endTime, timeoutMs));
            String[] locationPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ArrayList<BaseFragment.PermissionRationale> rationales = new ArrayList<>();
            rationales.add(new BaseFragment.PermissionRationale(getString(R.string.app_name), getString(R.string.notice_storage_permission), Manifest.permission.WRITE_EXTERNAL_STORAGE));
            requestPermissionsWithRationale(locationPermission, rationales, 3, () -> {
                downloadVideo(drarinexId, startTime, endTime, timeoutMs);
            });
        }
    }

    /**
     * The default reply timeout is 10 seconds.
     */
    private void sendControlMessage(String drarinexId, ControlMessage controlMessage) {
        sendControlMessage(drarinexId, controlMessage, 10000L);
    }

    /**
     * PlayLegacy first sends a Stop and then the play request once the Stop is answered. Every
     * other type is sent directly. Replies are handled on the main thread.
     */
    private void sendControlMessage(String drarinexId, ControlMessage controlMessage, long timeoutMs) {
        controlMessageSubject.onNext(Pair.create(drarinexId, controlMessage));
        Single<ControlMessage> controlMessageSingle = null;
        if (controlMessage.type == ControlMessage.Type.PlayLegacy) {
            // stop the current stream before starting the new one
            controlMessageSingle = peerConnectionManager.sendControlMessage(drarinexId, peerConnectionManager.createStopMessage(), timeoutMs).observeOn(AndroidSchedulers.mainThread())
                    .flatMap(controlMessage2 -> peerConnectionManager.sendControlMessage(drarinexId, controlMessage, timeoutMs));

        } else {
            controlMessageSingle = peerConnectionManager.sendControlMessage(drarinexId, controlMessage, timeoutMs);
        }

        // Only one reply is tracked at a time. Sending a new message disposes the wait for the
        // previous reply, so that reply is never handled.
        if (controlMessageDisposable != null && !controlMessageDisposable.isDisposed()) {
            controlMessageDisposable.dispose();
        }
        controlMessageDisposable = controlMessageSingle.observeOn(AndroidSchedulers.mainThread()).flatMapCompletable(remoteReply -> {
            LogUtils.logDebug(logTag, "mControlMessageEmitter reply");
            // If the camera's hub is gone, the reply is turned into an error and routed to
            // handleControlError like a timeout.
            if (peerConnectionManager.getHubByCameraId(drarinexId) != null) {
                handleControlReply(drarinexId, controlMessage, remoteReply);
                return Completable.complete();
            }
            return Completable.error(new Exception("drarinex error, ConnectionHub object is null for some reason"));

        }).onErrorResumeNext(e -> {
            // Errors are logged and handed to handleControlError, then swallowed, so the
            // subscriber never sees a failure.
            LogUtils.logErrorWithCause(logTag, e.getMessage(), e);
            handleControlError(drarinexId, controlMessage, e);
            return Completable.complete();
        }).onErrorComplete().compose(bindCompletableUntilEvent(FragmentEvent.PAUSE)).compose(bindSubscriptionUntil(FragmentEvent.RESUME)).subscribe(() -> {

                }, e -> LogUtils.logErrorWithCause(logTag, e.getMessage(), e)
        );
    }

    /**
     * A PlayLegacy timeout sends a best-effort Stop. A StreamUpload timeout also cancels the hub
     * job. Upload and prepare failures always end the local export, with a toast only while it is
     * running.
     */
    protected void handleControlError(String drarinexId, ControlMessage controlMessage, Throwable e) {
        switch (controlMessage.type) {
            case PlayLegacy:
                if (e instanceof TimeoutException) {
                    peerConnectionManager.sendControlMessage(drarinexId, peerConnectionManager.createStopMessage(), 10000L).ignoreElement().onErrorComplete().subscribe();
                }
                break;
            case StreamUpload:
                if (e instanceof TimeoutException) {
                    StreamPlayPayload streamPlayPayload = gson.fromJson(controlMessage.payload, StreamPlayPayload.class);
                    // send cancel
                    sendStreamCancel(drarinexId, streamPlayPayload.jobId, streamPlayPayload.uri);
                    if (exportInProgress) {
                        Toast.makeText(getContext(), R.string.download_error_upload, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (exportInProgress) {
                        Toast.makeText(getContext(), R.string.download_error_upload, Toast.LENGTH_SHORT).show();
                    }
                }
                cancelPendingExport();
                break;
            case StreamPrepare:
                if (e instanceof TimeoutException) {
                    if (exportInProgress) {
                        Toast.makeText(getContext(), R.string.download_error_prepare, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (exportInProgress) {
                        Toast.makeText(getContext(), R.string.download_error_prepare, Toast.LENGTH_SHORT).show();
                    }
                }
                cancelPendingExport();
                break;
        }
    }

    /**
     * END is checked first, so a range shorter than one second always reports END. For example,
     * with start 0 and end 60000, current 59500 gives END, 500 gives START and 30000 gives MIDDLE.
     */
    protected void updatePlaybackPart(PlayerScrubView.TimeModel scrubTimeModel) {
        if ((scrubTimeModel.getEndTime() - scrubTimeModel.getCurrentTime()) < 1000) {
            mPlayBackControl.setPart(PART.END);
        } else if ((scrubTimeModel.getCurrentTime() - scrubTimeModel.getStartTime()) < 1000) {
            mPlayBackControl.setPart(PART.START);
        } else {
            mPlayBackControl.setPart(PART.MIDDLE);
        }
    }

    /**
     * Only in landscape: scrolling hides the scrub view, while a fling, scrolling up or a stopped
     * fling shows it again.
     */
    protected void onScrubEvent(String earliestDateTime, PlayerScrubView.EVENT event) {

        if (isAdded()) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                switch (event) {
                    case SCROLLING:
                        mCanvasView.hideView(mScrubView);
                        break;
                    case FLING:
                    case SCROLLING_UP:
                    case FLING_STOP:
                        mCanvasView.showView(mScrubView);
                        break;
                }

            }
        }
    }

    /**
     * Acts only on a VISIBLE view and returns whether it did. INVISIBLE and GONE views are left as
     * they are.
     */
    public static boolean animateHide(Context context, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            startViewAnimation(context, view, R.anim.fade_out);
            view.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Acts only on a GONE view, so an INVISIBLE view stays invisible and false is returned.
     */
    public static boolean animateShow(Context context, View view) {
        if (view.getVisibility() == View.GONE) {
            startViewAnimation(context, view, R.anim.fade_in);
            view.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Without a context no animation is played, but the callers still change the view's
     * visibility.
     */
    static void startViewAnimation(Context context, View view, int anim) {
        if (context == null) return;
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, anim);
        view.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * An empty stream name means the hub could not prepare the stream. In that case the export is
     * aborted and the job cancelled. Otherwise the user is asked to confirm the download size
     * before anything is fetched.
     */
    protected void confirmLargeDownload(StreamInfoPayload streamInfoPayload, String drarinexId, long startTime, long endTime) {
        // an empty file name means the stream could not be prepared.
        if (streamInfoPayload.name.isEmpty()) {
            Toast.makeText(getContext(), R.string.download_error_prepare, Toast.LENGTH_SHORT).show();
            cancelPendingExport();
            sendStreamCancel(drarinexId, streamInfoPayload.jobId, streamInfoPayload.path);
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }
        File cacheDir = getVideoCacheDir(context);

        // This cache file has the same name as the temporary file in downloadVideo. A completed
        // download is therefore found there later and goes straight to processing.
        File finalFile = new File(cacheDir, buildFileName(drarinexId, startTime, endTime, null));
        if (!isAdded()) {
            return;
        }

        // The size is shown in whole MiB. For example, 5,500,000 bytes gives 5 and the numbered
        // message, while 800,000 bytes gives 0 and the "under one" message.
        int mb = (int) (streamInfoPayload.streamSize / (1024 * 1024));
        alertDialog = AlertChoiceDialogFragment.newInstance(0, getString(R.string.dialog_title_stream_video), mb < 1 ? getString(R.string.need_larger_download_1) : getString(R.string.need_larger_download_xx, String.valueOf(mb)), getString(R.string.download_video), getString(R.string.cancel));
        alertDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (id == DialogInterface.BUTTON_POSITIVE) {
                    downloadStreamFile(streamInfoPayload, drarinexId, finalFile, startTime, endTime);
                }
            }
        });
        // Cancelling the confirmation aborts the export and cancels the job the hub has already
        // prepared.
        alertDialog.setCancelListener(dialog -> {
            cancelPendingExport();
            sendStreamCancel(drarinexId, streamInfoPayload.jobId, streamInfoPayload.path);
        });
        alertDialog.setCancelableOnTouch(false);
        alertDialog.show(getChildFragmentManager(), "4g alert");
    }

    public interface PartObserver {

    }

    /**
     * Where playback sits within the scrub range, computed by updatePlaybackPart with a one-second
     * margin at each end.
     */
    public enum PART {
        END, START, MIDDLE
    }

    /**
     * Connecting and Connected come from hub state changes, and Error from failures and
     * disconnects. Cancel_job comes from a busy hub, and Toggle from the live preference switch.
     */
    public enum HUB_CONNECTION_STATUS {
        Connecting,
        Connected,
        Error,
        Cancel_job,
        Toggle

    }

    /**
     * Message carrying a hub connection status to the canvas. The no-argument constructor defaults
     * the status to Connecting.
     */
    public static class HubConnectionFragment {
        public HUB_CONNECTION_STATUS status;

        public HubConnectionFragment() {
            status = HUB_CONNECTION_STATUS.Connecting;
        }

        public HubConnectionFragment(HUB_CONNECTION_STATUS status, EglBase eglBase) {
            this.status = status;

        }
    }

    // emit event when hub connection changes state
    private PublishSubject<HubConnectionFragment> hubConnectionSubject = PublishSubject.create();
    /**
     * Filled by onCandidatePair and consumed by the canvas while the fragment is resumed.
     */
    private PublishSubject<PeerEventWrapper.CandidatePair> candidatePairSubject = PublishSubject.create();

    /**
     * After a drawer opens, the camera list ends hidden with its alpha restored to 1. A cancel
     * only restores the alpha and leaves the visibility as it was.
     */
    Animator.AnimatorListener drawerHideListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mCameraListContainer.setAlpha(1);
            mCameraListContainer.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mCameraListContainer.setAlpha(1);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };
    /**
     * When a drawer starts closing, the camera list gets back the visibility stored in its
     * player_base_visibility tag, and becomes VISIBLE when the tag is missing.
     */
    Animator.AnimatorListener drawerShowListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            Integer baseVisibility = (Integer) mCameraListContainer.getTag(R.id.player_base_visibility);

            if (baseVisibility == null) {
                mCameraListContainer.setVisibility(View.VISIBLE);
            } else {
                if (baseVisibility.equals(View.VISIBLE)) {
                    mCameraListContainer.setVisibility(View.VISIBLE);
                } else if (baseVisibility.equals(View.INVISIBLE)) {
                    mCameraListContainer.setVisibility(View.INVISIBLE);
                } else {
                    mCameraListContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * The arguments of one export request, kept in pendingExportRequest between the permission
     * request and the hub's prepare reply.
     */
    class ExportHubVideoRequestCommand {
        final String drarinexId;
        final long startTime;
        final long endTime;
        final long timeoutMs;

        ExportHubVideoRequestCommand(String drarinexId, long startTime, long endTime, long timeoutMs) {
            this.drarinexId = drarinexId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.timeoutMs = timeoutMs;
        }
    }

    /**
     * Holds the latest export request. Permission code 3 and the StreamPrepare OK reply both read
     * the camera and range from it.
     */
    private BehaviorSubject<ExportHubVideoRequestCommand> pendingExportRequest = BehaviorSubject.create();
    /**
     * True from downloadVideo until cancelPendingExport. Replies, errors and progress updates for
     * an export are acted on only while it is set.
     */
    protected boolean exportInProgress = false;
    protected boolean processingInProgress = false;

    public interface StatusObserver {

    }

    public interface PlayerTypeObserver<T extends PlayerType> {

    }

    /**
     * A playback range with an enabled flag and a zoom level, which defaults to 10.
     */
    public static class PlaySection {

        public long startTime = 0;
        public long endTime = 0;
        public boolean enabled = false;
        public float zoomLevel = 10f;

        public PlaySection() {

        }

    }

    /**
     * Player states passed through setStatus. downloadVideo moves LOADING_VIDEO and PLAYING_VIDEO
     * to PAUSE_VIDEO, and PLAYING_SNAPSHOT to STOP_SNAPSHOT, before an export.
     */
    public enum STATUS {
        PLAYING_SNAPSHOT,
        STOP_SNAPSHOT,
        COMPLETE,
        SEEK,
        LOADING_VIDEO,
        PLAYING_VIDEO,
        PAUSE_VIDEO,
        STOP_VIDEO,

    }
}
