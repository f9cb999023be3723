/*
 * Hosts a full-screen video player that subclasses specialise through abstract hooks: the preview
 * image, the model and player-type streams, status changes and data refresh. RxJava subjects wire
 * the child views together. Models and player types are multicast to the canvas, scrub view,
 * camera list and action bar, while the scrub, playback-control and status streams are re-bound on
 * each resume and released at pause. Control messages go through the connection manager, and their
 * replies or errors drive the export flow: prepare a stream, confirm its size, download it over
 * the peer connection into a cache file, check its MD5, then transcode it. Vertical drags and
 * flings on the canvas fade the controls and, past a threshold, slide the player away and close
 * it.
 */
package com.drarinex.drarinex.fragments;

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
import android.support.annotation.CallSuper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.UiThread;
import android.support.v4.view.GestureDetectorCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindFloat;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.PlayerActivity;
import com.drarinex.drarinex.cts.VideoMaker;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.data.repository.IncidentRepository;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.livestream.Connection;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.ui.BaseFragment;
import com.drarinex.drarinex.utils.DimensionUtils;
import com.drarinex.drarinex.utils.FileUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.VideoTransCoder;
import com.drarinex.drarinex.widgets.player.PlayerActionBar;
import com.drarinex.drarinex.widgets.player.PlayerCameraListView;
import com.drarinex.drarinex.widgets.player.PlayerCanvasView;
import com.drarinex.drarinex.widgets.player.PlayerClickWheel;
import com.drarinex.drarinex.widgets.player.PlayerPlaybackControl;
import com.drarinex.drarinex.widgets.player.PlayerScrubView;
import com.drarinex.drarinex.widgets.player.PlayerType;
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
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.wheelpicker.widgets.WheeliOSLikeDateTimePicker;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observables.ConnectableObservable;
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
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;

/**
 * The first type parameter is the model pushed to the child views. Registering as a hub-connection
 * listener in bindHubConnection lets the connection manager call onHubConnectionUpdate for that
 * stream.
 */
public abstract class PlayerFragment<ModelType extends ModelTypeBundle, PlaySignal>
        extends InjectedFragment implements PeerConnectionClientManager.HubConnectionUpdateListener
{

    private static final String TAG = LogUtils.makeLogTag(PlayerFragment.class);

    @BindView(R.id.camera_name) TextView mCameraName;
    @BindView(R.id.date_time_picker) WheeliOSLikeDateTimePicker mDateAndTimePicker;
    @BindView(R.id.canvas_view) PlayerCanvasView<ModelType> mCanvasView;
    @BindView(R.id.action_bar_view) PlayerActionBar<ModelType> mActionBarView;
    @BindView(R.id.navigation_bar) RelativeLayout mNavigationBar;
    @BindView(R.id.background_layer) View mBackgroundLayer;
    @BindFloat(R.dimen.enable_alpha) float mEnableAlpha;
    @BindFloat(R.dimen.disable_alpha) float mDisableAlpha;
    @BindView(R.id.zoom_in) View mZoomIn;
    @BindView(R.id.zoom_out) View mZoomOut;
    @BindView(R.id.scrub_view) PlayerScrubView<ModelType> mScrubView;
    @BindView(R.id.playback_control) PlayerPlaybackControl mPlayBackControl;
    @BindView(R.id.root_layout) RelativeLayout mRootLayout;
    @BindView(R.id.status_label) TextView mStatusTextView;
    @BindView(R.id.click_wheel_view) PlayerClickWheel mClickWheelView;
    @BindView(R.id.list_container) PlayerCameraListView<ModelType> mCameraListContainer;
    @BindView(R.id.dismiss_button) ImageView mDismissButton;
    @BindView(R.id.options_button) ImageView mOptionsButton;
    @BindView(R.id.share_button) ImageView mShareButton;

    @BindView(R.id.ptz_drawer) View mPtzDrawer;
    @BindView(R.id.playback_drawer) View mPlayBackDrawer;
    @BindView(R.id.ptz_divider) View mPtzDivider;
    @BindView(R.id.playback_divider) View mPlaybackDivider;
    @BindView(R.id.info_cover) RelativeLayout mInfoCover;
    @BindView(R.id.camera_name_layout) LinearLayout mCameraNameLayout;

    TelephonyManager telephonyManager;

    AlarmRepository alarmRepository;
    IncidentRepository incidentRepository;
    Executor executor;
    /**
     * Shared parser for control-message and export payloads; startLegacyPlayback and prepareStream
     * build their own Gson instead.
     */
    Gson gson;
    DBAdapter dbAdapter;
    DrarinexAPIClient drarinexApiClient;
    ContentResolver contentResolver;
    ConnectivityManager connectivityManager;
    DrarinexImageDownloader imageDownloader;
    LruCache imageCache;
    VideoMaker videoMaker;
    VideoTransCoder videoTransCoder;
    HubAPIClient hubApiClient;
    Picasso picasso;
    /**
     * Owns the per-stream hub connections: every control message, video-surface attachment and
     * file-buffer listener in this class goes through it.
     */
    PeerConnectionClientManager connectionManager;
    RestSignalClient signalClient;

    protected Handler handler = new Handler();
    /**
     * Bound to the looper of the thread that constructs the fragment; download and transcode
     * callbacks, which may arrive on other threads, post through it before touching dialogs or
     * toasts.
     */
    protected Handler uiHandler = new Handler();

    /**
     * Computes the canvas's maximum height from the space the other bars leave. It is set in
     * onActivityCreated and also read by the global layout listener, which does nothing while it
     * is still null.
     */
    protected PlayerCanvasView.GetLimitedHeightInterface limitedHeightInterface;
    protected SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
    /**
     * Each control message sent by sendControlMessageWithTimeout is published here with its stream
     * id before it goes out; as a BehaviorSubject it hands a late subscriber the most recent one.
     */
    protected BehaviorSubject<Pair<String, ControlMessage>> controlMessageSubject = BehaviorSubject.create();

    /**
     * Holds the latest player status; getStatus reads its current value, which is null until
     * setStatus is first called, and bindScrubSignals pushes each status to the canvas and
     * playback control.
     */
    private BehaviorSubject<STATUS> statusSubject = BehaviorSubject.create();
    /**
     * Carries (start, end) pairs into the scrub view's duration consumer. onDestroyView completes
     * it, and a completed subject cannot emit again, so onCreateView replaces it before
     * subscribing the new view.
     */
    private BehaviorSubject<Pair<Long, Long>> scrubRangeSubject = BehaviorSubject.create();

    /**
     * Kept so that a second loadInitialPreview disposes the first load before starting another.
     */
    protected Disposable previewDisposable;

    /**
     * Set once a dismissal has begun, so a touch release during the slide-off animation neither
     * starts a second slide nor snaps the canvas back; onActivityCreated clears it for a recreated
     * view.
     */
    private boolean isDismissing = false;

    /**
     * Views faded together by showControls, hideControls and applyControlsAlpha; filled in
     * onCreateView.
     */
    List<View> animatedViews = new ArrayList<>();

    /**
     * Display height in pixels, captured in onActivityCreated; zero until then, which onScroll
     * checks before dividing by it.
     */
    private int screenHeight = 0;
    /**
     * Each connection below is disposed before it is replaced, so re-running onResume or
     * onActivityCreated never leaves two live connections feeding the same views.
     */
    private Disposable modelDisposable = null;
    private Disposable playerTypeDisposable = null;
    private Disposable candidatePairDisposable = null;
    /**
     * The drawer fade currently running; every show or hide drawer method cancels it first, so two
     * fades never fight over the camera list's alpha.
     */
    private AnimatorSet animatorSet;
    private GestureDetectorCompat gestureDetector;
    private Resources resources;
    private boolean isLandscape = false;
    /**
     * These flags record which drawer is open, so that onPause can close it.
     */
    protected boolean ptzDrawerShown = false;
    protected boolean playBackDrawerShown = false;
    /**
     * The canvas's translationY at rest, captured in onResume; drags are measured from it and
     * snapBackCanvas animates back to it.
     */
    private float restTranslationY;

    /**
     * Turns vertical drags and flings on the canvas into a translation that follows the finger
     * and, past a threshold, into a dismissal.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener()
    {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Either event may be missing, and the gesture is then left unhandled.
            if (e1 == null || e2 == null) return false;
            // dy is measured from the gesture's first down event, not the last scroll step, so the
            // canvas tracks the finger's total travel.
            final float dy = e2.getRawY() - e1.getRawY();
            mCanvasView.setTranslationY(restTranslationY + dy);
            if (screenHeight != 0)
            {
                // The controls fade fifteen times faster than the finger's travel relative to
                // screen height: with screenHeight 2000 and dy 100 the alpha is 1 - 1500/2000 =
                // 0.25, and from a dy of about 134 it goes below zero, which alphaSetter clamps to
                // 0.
                applyControlsAlpha(1f - (Math.abs(dy) * 15) / (float) screenHeight);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // The controls hide at once for any fling; if neither branch below dismisses, the
            // touch listener's release handling decides between snapping back and sliding off.
            hideControls();
            final float dy = e2.getRawY() - e1.getRawY();
            mCanvasView.setTranslationY(restTranslationY + dy);
            final float translationY = mCanvasView.getTranslationY();
            // A downward dismissal needs a velocity over 300 px/s, the canvas at or below rest,
            // and travel beyond a fifteenth of the screen: with screenHeight 1920 that is more
            // than 128 px, by integer division. The upward case mirrors it with the signs flipped.
            if ((velocityY > 300f) && (translationY >= restTranslationY)
                    && (dy > screenHeight / 15))
            {
                slideCanvasOff(true);
            }
            else if ((velocityY < -300f) && (translationY <= restTranslationY)
                    && (dy < -screenHeight / 15))
            {
                slideCanvasOff(false);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) { return false; }
    };

    //region ButterKnife

    final ButterKnife.Setter<View, Boolean> visibilitySetter = new ButterKnife.Setter<View, Boolean>() {
        // Fades each view in over 200 ms or out over 50 ms; a null flag counts as hidden.
        // clearAnimation stops any view Animation first, and setListener(null) drops a listener
        // that an earlier animate() call may have left on the view's shared ViewPropertyAnimator.
        @Override public void set(@NonNull View view, Boolean visible, int index) {
            view.clearAnimation();
            if (visible != null && visible) {
                view.animate().alpha(1f).setDuration(200)
                        .setListener(null)
                        .start();
            }
            else {
                view.animate().alpha(0f).setDuration(50)
                        .setListener(null)
                        .start();
            }
        }
    };

    final ButterKnife.Setter<View, Float> alphaSetter = new ButterKnife.Setter<View, Float>() {
        @Override
        public void set(View view, Float alpha, int i) {
            view.clearAnimation();
            if (view.getId() ==  R.id.background_layer) {
                // The background layer fades fifteen times more slowly than the other controls: an
                // alpha of 0.25 becomes 1 - 0.75/15 = 0.95, and it only reaches 0 when the input
                // falls to -14.
                float scaledAlpha = 1.0f - (1.0f - alpha) / 15.0f;
                view.setAlpha((scaledAlpha < 0) ? 0f : scaledAlpha) ;
            }
            else {
                // Negative alphas from long drags are clamped to 0; values above 1 are not
                // clamped.
                view.setAlpha((alpha < 0) ? 0f : alpha);
            }
        }
    };

    /**
     * Forwards taps in the camera list to onCameraSelected, which subclasses override.
     */
    private PlayerCameraListView.CameraClickListener cameraClickListener =
            new PlayerCameraListView.CameraClickListener() {
        @Override
        public void onCameraClicked(String id) {
            PlayerFragment.this.onCameraSelected(id);
        }
    };

    //endregion

    //region Lifecycle

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, v);
        animatedViews.add(mBackgroundLayer);
        animatedViews.add(mNavigationBar);
        animatedViews.add(mPlayBackControl);
        animatedViews.add(mActionBarView);
        animatedViews.add(mScrubView);
        animatedViews.add(mCameraListContainer);
        animatedViews.add(mPtzDrawer);
        animatedViews.add(mPlayBackDrawer);
        mCameraListContainer.setCameraClickListener(cameraClickListener);
        mCameraListContainer.setHostFragment(this);

        // Re-applies the height limit after every layout pass, because the limit depends on the
        // measured heights of the sibling bars; until onActivityCreated sets
        // limitedHeightInterface this does nothing.
        v.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (limitedHeightInterface != null) {
                        mCanvasView.setMaxHeight(limitedHeightInterface.getLimitedHeight());
                    }
                }
            });

        if (scrubRangeSubject.hasComplete()) {
            scrubRangeSubject = BehaviorSubject.create();
        }
        // A BehaviorSubject replays its latest range, so the new scrub view receives a range
        // emitted before it was bound, as long as the subject has not completed.
        scrubRangeSubject.subscribe(mScrubView.getDurationConsumer());

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // resources also serves as the guard for slideCanvasOff, getStatusBarHeight and the height
        // calculation, which all return early or 0 while it is null.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        resources = getResources();

        loadInitialPreview();

        limitedHeightInterface = new PlayerCanvasView.GetLimitedHeightInterface() {
            @Override
            public int getLimitedHeight() {
                Resources resource = PlayerFragment.this.resources;
                if (resource != null) {
                    DisplayMetrics metrics = PlayerFragment.this.resources.getDisplayMetrics();
                    int statusBarHeight = getStatusBarHeight();
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) mNavigationBar.getLayoutParams();
                    int navHeight = mNavigationBar.getMeasuredHeight() +
                            params.topMargin + params.bottomMargin;

                    params =
                            (ViewGroup.MarginLayoutParams) mScrubView.getLayoutParams();
                    int scrubHeight = mScrubView.getMeasuredHeight() +
                            params.topMargin + params.bottomMargin;

                    params =
                            (ViewGroup.MarginLayoutParams) mCameraListContainer.getLayoutParams();
                    int cameraListHeight = mCameraListContainer.getMeasuredHeight() +
                            params.topMargin + params.bottomMargin;

                    params =
                            (ViewGroup.MarginLayoutParams) mActionBarView.getLayoutParams();
                    int actionBarHeight = mActionBarView.getMeasuredHeight() +
                            params.topMargin + params.bottomMargin;

                    int viewHeight = 0;

                    if (isLiveStream()) {
                        viewHeight = PlayerFragment.this.resources
                                .getDimensionPixelSize(R.dimen.player_pan_wheel_diameter) +
                                PlayerFragment.this.resources
                                        .getDimensionPixelSize(R.dimen.player_drawer_top_bot_padding) *
                                2 + DimensionUtils.dpToPx(1);
                    }
                    viewHeight = Math.max(cameraListHeight, viewHeight);

                    return metrics.heightPixels - navHeight -
                            scrubHeight -  actionBarHeight -
                            statusBarHeight - viewHeight;
                }
                else {
                    return 0;
                }
            }
        };

        mCanvasView.setGetLimitedHeightInterface(limitedHeightInterface);

        // Cleared because the flag lives on the fragment instance, and a recreated view must
        // accept drags again even if the previous one was being dismissed.
        isDismissing = false;

        // The four child views are injected before initPlayer runs and before any model or
        // player-type item reaches them.
        attachToHostActivity(mScrubView);
        attachToHostActivity(mActionBarView);
        attachToHostActivity(mCanvasView);
        attachToHostActivity(mCameraListContainer);
        initPlayer();

        // Shows a back arrow when this fragment sits above other back-stack entries, and a close
        // icon when it is the first screen.
        int backStackCount =
            getActivity().getSupportFragmentManager().getBackStackEntryCount();

        if (backStackCount > 0) {
            mDismissButton.setImageResource(R.drawable.ic_back);
        }
        else {
            mDismissButton.setImageResource(R.drawable.ic_close);
        }

        // Disposes the previous connection so that a second onActivityCreated does not leave the
        // old views subscribed.
        if (playerTypeDisposable != null && !playerTypeDisposable.isDisposed()) {
            playerTypeDisposable.dispose();
        }

        // All four consumers subscribe before connect(), so each receives every player type
        // emitted after that. The source is a PublishSubject, so types emitted earlier are not
        // replayed.
        ConnectableObservable<PlayerType> obs = getPlayerTypeSubject().o();
        obs.subscribe(mCanvasView.getPlayerTypeConsumer());
        obs.subscribe(mScrubView.getPlayerTypeConsumer());
        obs.subscribe(mCameraListContainer.getPlayerTypeConsumer());
        obs.subscribe(mActionBarView.getPlayerTypeConsumer());

        playerTypeDisposable = obs.connect();
        // Posted so that the layout params exist and the first layout pass is queued; isAdded()
        // guards against a fragment removed before the runnable runs, in which case the portrait
        // layout is applied.
        mRootLayout.post(new Runnable() {
            @Override
            public void run() {
                applyOrientationLayout(PlayerFragment.this.isAdded() &&
                        PlayerFragment.this.getResources().getConfiguration().orientation ==
                                Configuration.ORIENTATION_LANDSCAPE);
            }
        });

        // Long-press is disabled so that holding still before dragging does not stop the detector
        // from delivering scroll callbacks.
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        mCanvasView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every event goes to the gesture detector first; the touch counts as handled if
                // the detector consumed it or the canvas has moved off its rest position.
                boolean consumed = gestureDetector.onTouchEvent(event);

                final float translationY = mCanvasView.getTranslationY();
                mCanvasView.getMeasuredHeight();

                consumed |= translationY != restTranslationY;

                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        // On release, more than half a screen of travel from rest dismisses in
                        // that direction, and anything less snaps back. With screenHeight 1920, a
                        // 1000 px drag down slides off downward, while a 900 px drag snaps back.
                        if ((restTranslationY - translationY) > (screenHeight / 2)) {
                            // User dragged mCanvasView up at least half the screen height.
                            if (!isDismissing)
                                slideCanvasOff(false);
                        }
                        else if ((translationY - restTranslationY) > (screenHeight / 2)) {
                            // User dragged mCanvasView down at least half the screen height.
                            if (!isDismissing)
                                slideCanvasOff(true);
                        }
                        else {
                            // The canvas view has not traversed half the screen height so snap
                            // back to the original position.
                            if (!isDismissing)
                                snapBackCanvas();
                        }
                        break;
                }

                // Every handled touch event, including each move during a drag, asks the subclass
                // to refresh its data.
                if (consumed) {
                    PlayerFragment.this.onDataRefresh();
                }

                return consumed;
            }
        });
    }

    /**
     * Injects the child view's dependencies from the application's component. The instanceof chain
     * picks the matching inject overload, and any other object is ignored.
     */
    private void attachToHostActivity(Object view) {
        if (view instanceof PlayerCameraListView) {
            ((DrarinexApplication)getActivity().getApplication())
                    .getDrarinexComponent()
                    .inject((PlayerCameraListView)view);
        }
        else if (view instanceof PlayerCanvasView) {
            ((DrarinexApplication)getActivity().getApplication())
                    .getDrarinexComponent()
                    .inject((PlayerCanvasView)view);
        }
        else if (view instanceof PlayerActionBar) {
            ((DrarinexApplication)getActivity().getApplication())
                    .getDrarinexComponent()
                    .inject((PlayerActionBar)view);
        }
        else if (view instanceof PlayerScrubView) {
            ((DrarinexApplication)getActivity().getApplication())
                    .getDrarinexComponent()
                    .inject((PlayerScrubView)view);
        }
    }

    /**
     * Subclass setup hook, called from onActivityCreated after the child views are injected and
     * before player types start flowing to them.
     */
    public abstract void initPlayer();

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        applyOrientationLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Landscape floats the navigation bar, action bar and both drawers over the canvas as
     * overlays, puts the drawers below the navigation bar with transparent backgrounds, and sets
     * the camera list right of the action bar. Portrait reverses each change: the drawers go below
     * the action bar on a dark background, the overlays are removed, and RIGHT_OF with anchor 0
     * clears that rule.
     */
    protected void applyOrientationLayout(boolean isLandscape)
    {
        this.isLandscape = isLandscape;
        RelativeLayout.LayoutParams navParams = (RelativeLayout.LayoutParams) mNavigationBar.getLayoutParams();
        RelativeLayout.LayoutParams ptzParams = (RelativeLayout.LayoutParams) mPtzDrawer.getLayoutParams();
        RelativeLayout.LayoutParams playbackParams = (RelativeLayout.LayoutParams) mPlayBackDrawer.getLayoutParams();
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) mCameraListContainer.getLayoutParams();

        // Missing params are replaced with match-parent ones so that the addRule calls below have
        // something to modify.
        if (ptzParams == null) {
            ptzParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mPtzDrawer.setLayoutParams(ptzParams);
        }

        if (playbackParams == null) {
            playbackParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mPlayBackDrawer.setLayoutParams(playbackParams);
        }

        if (isLandscape) {
            mPtzDivider.setVisibility(View.INVISIBLE);
            mPlaybackDivider.setVisibility(View.INVISIBLE);

            ptzParams.addRule(RelativeLayout.BELOW, R.id.navigation_bar);
            playbackParams.addRule(RelativeLayout.BELOW, R.id.navigation_bar);

            mPtzDrawer.setBackgroundResource(R.color.transparent);
            mPlayBackDrawer.setBackgroundResource(R.color.transparent);
            mDateAndTimePicker.setBackgroundResource(R.color.transparent);

            // Bringing the bar to the front changes the child order, so the parent is laid out and
            // redrawn again for the change to show.
            mNavigationBar.bringToFront();
            mNavigationBar.getParent().requestLayout();
            ((View)mNavigationBar.getParent()).invalidate();
            mCanvasView.addOverlayView(mNavigationBar);
            mCanvasView.addOverlayView(mActionBarView);
            mCanvasView.addOverlayView(mPtzDrawer);
            mCanvasView.addOverlayView(mPlayBackDrawer);

            listParams.addRule(RelativeLayout.RIGHT_OF, R.id.action_bar_view);
        }
        else {
            mPtzDivider.setVisibility(View.VISIBLE);
            mPlaybackDivider.setVisibility(View.VISIBLE);

            ptzParams.addRule(RelativeLayout.BELOW, R.id.action_bar_view);
            playbackParams.addRule(RelativeLayout.BELOW, R.id.action_bar_view);

            mPtzDrawer.setBackgroundResource(R.color.QUIET_DARKEST);
            mPlayBackDrawer.setBackgroundResource(R.color.QUIET_DARKEST);
            mDateAndTimePicker.setBackgroundResource(R.color.QUIET_DARKEST);

            mCanvasView.removeOverlayView(mNavigationBar);
            mCanvasView.removeOverlayView(mActionBarView);
            mCanvasView.removeOverlayView(mPtzDrawer);
            mCanvasView.removeOverlayView(mPlayBackDrawer);

            listParams.addRule(RelativeLayout.RIGHT_OF, 0);
        }
    }

    /**
     * Does nothing in portrait, when the host is not a PlayerActivity, or while the activity is
     * finishing; onResume calls it on every resume.
     */
    protected void updateFullscreen()
    {
        Activity act = getActivity();
        if(act != null && !act.isFinishing() && act instanceof PlayerActivity) {
            Configuration configuration = act.getResources().getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((PlayerActivity)act).systemUiHider.hide2();
            }
        }
    }

    /**
     * Animates the canvas a full display height down or up over 300 ms, then closes the player
     * when the animation ends. isDismissing is set first so that touch releases during the
     * animation are ignored; before onActivityCreated sets resources, nothing happens.
     */
    private void slideCanvasOff(boolean down)
    {
        if (resources == null) return;
        isDismissing = true;
        hideControls();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(mCanvasView, "translationY",
                        down ? metrics.heightPixels : -metrics.heightPixels);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishPlayer();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Finishes the host when it is a PlayerActivity; for any other host it defers to
     * onDismissButtonClicked.
     */
    void finishPlayer() {
        isDismissing = true;
        if (getActivity() instanceof PlayerActivity)
        {
            getActivity().finish();
        }
        else
        {
            onDismissButtonClicked();
        }
    }

    /**
     * Fades the controls back in and returns the canvas to its rest translation over 300 ms.
     */
    private void snapBackCanvas()
    {
        showControls();
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(mCanvasView, "translationY", restTranslationY);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    private void showControls() {
        ButterKnife.apply(animatedViews, visibilitySetter, true);
    }

    private void hideControls() {
        ButterKnife.apply(animatedViews, visibilitySetter, false);
    }

    private void applyControlsAlpha(float alpha) {
        ButterKnife.apply(animatedViews, alphaSetter, alpha);
    }

    /**
     * Asks a PlayerActivity host to dismiss; with any other host only isDismissing changes.
     */
    @OnClick(R.id.dismiss_button)
    void onDismissButtonClicked() {
        isDismissing = true;
        if (getActivity() instanceof PlayerActivity)
        {
            ((PlayerActivity)getActivity()).dismiss();
        }
    }

    /**
     * Shows a live view of the camera through the PlayerActivity host, and returns quietly once
     * the fragment is detached.
     */
    protected void openLiveView(@NonNull String camera_id)
    {
        if (getActivity() == null) return;
        LiveViewPlayerFragment fragment = LiveViewPlayerFragment.newInstance(camera_id);
        ((PlayerActivity)getActivity()).showFragment(fragment, LiveViewPlayerFragment.logTag);
    }

    protected void openLiveViewAt(@NonNull String camera_id, long time)
    {
        if (getActivity() == null) return;
        // The live view starts 4000 earlier, in the caller's time units, than the requested time:
        // a time of 1,000,000 opens it at 996,000.
        int pauseTime = 4000;
        LiveViewPlayerFragment fragment = LiveViewPlayerFragment.newInstanceAtTime(camera_id, time - pauseTime);
        ((PlayerActivity)getActivity()).showFragment(fragment, LiveViewPlayerFragment.logTag);
    }

    /**
     * Disposes any earlier load, then gives the subclass's preview bitmap to the canvas, setting
     * the video size from its width and height before the image. Errors are only logged.
     */
    protected void loadInitialPreview() {
        if (previewDisposable != null && !previewDisposable.isDisposed()) {
            previewDisposable.dispose();
        }

        previewDisposable =
                loadPreviewImage()
                .compose(bindSingleUntilDestroy())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            mCanvasView.setVideoSize(w, h);
                        }
                        mCanvasView.setInitialImage(bitmap);
                    }
                },
        new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.logErrorWithCause(TAG, "can't load initial preview image", throwable);
            }
        });
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. Returns 0 before
     * onActivityCreated sets resources, or when the lookup yields identifier 0.
     */
    public int getStatusBarHeight() {
        if (this.resources == null) return 0;

        int result = 0;
        int resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Re-creates every view subscription that onPause tears down: the model multicast, the
     * candidate-pair feed, the hub-connection feed and the scrub and status streams.
     * restTranslationY is read again so that drags measure from the canvas's current resting
     * offset.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        mRootLayout.requestFitSystemWindows();
        restTranslationY = mCanvasView.getTranslationY();

        updateFullscreen();
        if (modelDisposable != null && !modelDisposable.isDisposed()) {
            modelDisposable.dispose();
        }

        // As with player types, all four views subscribe before connect(), so none misses a model
        // emitted afterwards.
        ConnectableObservable<ModelType> modelTypeObservable = getModelSubject().o();
        modelTypeObservable.subscribe(mCanvasView.getModelConsumer());
        modelTypeObservable.subscribe(mScrubView.getModelConsumer());
        modelTypeObservable.subscribe(mCameraListContainer.getModelConsumer());
        modelTypeObservable.subscribe(mActionBarView.getModelConsumer());

        modelDisposable = modelTypeObservable.connect();

        if (candidatePairDisposable != null && !candidatePairDisposable.isDisposed()) {
            candidatePairDisposable.dispose();
        }
        candidatePairDisposable = candidatePairSubject.subscribe(mCanvasView.getCandidatePairConsumer());

        // Bound until pause, so each resume adds exactly one subscription instead of stacking
        // them.
        hubConnectionSubject
                .compose(bindToFragment(FragmentEvent.PAUSE))
                .subscribe(mCanvasView.getHubConnectionConsumer());

        bindScrubSignals();
    }

    //endregion

    private void bindScrubSignals() {

        // Each stream in this method is bound until PAUSE and subscribed again from onResume, so
        // the handlers run only while the fragment is resumed and never twice for one event.
        mScrubView.getScrubSignalEmitter()
        .compose(bindToFragment(FragmentEvent.PAUSE))
        .subscribe(new Consumer<PlayerScrubView.ScrubSignal>() {
            @Override
            public void accept(PlayerScrubView.ScrubSignal scrubSignal) throws Exception {
                PlayerFragment.this.onScrubSignal(scrubSignal);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
            }
        });

        mScrubView.getEventEmitter()
        .compose(bindToFragment(FragmentEvent.PAUSE))
        .subscribe(new Consumer<Pair<String, PlayerScrubView.EVENT>>() {
            @Override
            public void accept(Pair<String, PlayerScrubView.EVENT> ev) throws Exception {
                // Events with a null kind are dropped; a null stream id is passed through.
                if (ev.second != null) {
                    onScrubEvent(ev.first, ev.second);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
            }
        });

        mScrubView.getScrubTimeModelEmitter()
            .compose(bindToFragment(FragmentEvent.PAUSE))
            .subscribe(new Consumer<PlayerScrubView.TimeModel>() {
                @Override
                public void accept(PlayerScrubView.TimeModel model) throws Exception {
                    PlayerFragment.this.setTimeModelPart(model);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                }
            });

        mPlayBackControl.getControlEmitter()
                .compose(bindToFragment(FragmentEvent.PAUSE))
                .subscribe(new Consumer<PlayerPlaybackControl.PLAYBACK_CONTROL>() {
                    @Override
                    public void accept(PlayerPlaybackControl.PLAYBACK_CONTROL control) throws Exception {
                        PlayerFragment.this.onPlaybackControl(control);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                    }
                });

        // The BehaviorSubject replays the last status on subscription, so after a resume the
        // canvas and playback control are brought back to the current state at once.
        statusSubject
            .compose(bindToFragment(FragmentEvent.PAUSE))
            .subscribe(new Consumer<STATUS>() {
                @Override
                public void accept(STATUS status) throws Exception {
                    LogUtils.logDebug(TAG, "player status " + status);
                    PlayerFragment.this.mCanvasView.setStatus(status);
                    PlayerFragment.this.mPlayBackControl.setStatus(status);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtils.logDebugWithCause(TAG, throwable.getMessage(), throwable);
                }
            });
    }

    /**
     * Reaches a scrub view only while the subject is open; after onDestroyView, emissions are
     * ignored until onCreateView creates a new subject.
     */
    protected void emitScrubRange(long start, long end) {
        scrubRangeSubject.onNext(Pair.create(start, end));
    }

    /**
     * The subclass hook runs before the status is published, so onStatusChanged sees the new value
     * before the canvas and playback control do, while getStatus still returns the previous one.
     */
    protected final void setStatus(@NonNull STATUS status) {
        onStatusChanged(status);
        statusSubject.onNext(status);
    }

    protected final STATUS getStatus() {
        return statusSubject.getValue();
    }

    protected abstract void onStatusChanged(@NonNull STATUS status);

    /**
     * An OK reply to the StreamPrepare it answers, while exporting, closes the generation dialog
     * and offers the prepared stream's size for confirmation. An Error reply to a StreamPrepare or
     * StreamUpload while exporting shows the matching toast and cancels the export. Any other
     * reply, or any reply while not exporting, does nothing here.
     */
    @CallSuper
    protected void handleControlReply(
            @NonNull String streamId, @NonNull ControlMessage request, @NonNull ControlMessage reply)
    {
        switch (reply.type) {
            case OK:
                if (request.id == reply.replyTo
                        && request.type == ControlMessage.Type.StreamPrepare
                        && isExporting)
                {
                    dismissGenerationDialog();
                    ExportHubVideoRequestCommand exportRequest = exportRequestSubject.getValue();
                    if (exportRequest != null) {
                        showExportConfirmation(
                                gson.fromJson(reply.payload, StreamInfoPayload.class),
                                exportRequest.cameraId,
                                exportRequest.startTime,
                                exportRequest.endTime);
                    }
                }
                break;
            case Error:
                if (request.id == reply.replyTo
                        && (request.type == ControlMessage.Type.StreamPrepare
                        ||request.type == ControlMessage.Type.StreamUpload)
                        && isExporting)
                {
                    if (request.type == ControlMessage.Type.StreamPrepare) {
                        Toast.makeText(
                                getContext(), R.string.EXPORT_ERR_PREPARING, Toast.LENGTH_SHORT)
                                .show();
                    }
                    else {
                        Toast.makeText(
                                getContext(), R.string.EXPORT_ERR_DOWNLOADING, Toast.LENGTH_SHORT)
                                .show();
                    }
                    cancelExport();
                }
                break;
        }
    }

    /**
     * Attaches the stream's hub connection to the renderer, then sends a PlayLegacy request
     * carrying the camera and time range as JSON; sendControlMessageWithTimeout sends a stop
     * message first and sends the play request only after that reply arrives.
     */
    protected void startLegacyPlayback(
            @NonNull String streamId, long startTime, long endTime)
    {
        Gson gson = new Gson();
        ControlMessage message = PeerConnectionClient.getInstance().obtainMessage();
        message.type = ControlMessage.Type.PlayLegacy;

        LegacyPlayPayload payload = new LegacyPlayPayload();
        payload.cameraId = streamId;
        payload.startTimestamp = startTime;
        payload.endTimestamp = endTime;
        message.payload = gson.toJson(payload);

        mCanvasView.getSurfaceViewRenderer().setHubConnection(connectionManager.getHubConnection(streamId));
        sendControlMessage(streamId, message);
    }

    /**
     * Sends a bare Stop request with the default 10-second timeout.
     */
    protected void stopStream(@NonNull final String streamId)
    {
        ControlMessage request = PeerConnectionClient.getInstance().obtainMessage();
        request.type = ControlMessage.Type.Stop;
        sendControlMessage(streamId, request);
    }

    /**
     * Asks the hub to prepare the time range for export. Unlike the other senders, it takes the
     * timeout from the caller: startExport passes its extraTime argument here.
     */
    protected void prepareStream(
            @NonNull final String streamId, long startTime, long endTime, long timeout)
    {
        Gson gson = new Gson();
        ControlMessage message = PeerConnectionClient.getInstance().obtainMessage();
        message.type = ControlMessage.Type.StreamPrepare;
        LegacyPlayPayload payload = new LegacyPlayPayload();
        payload.cameraId = streamId;
        payload.startTimestamp = startTime;
        payload.endTimestamp = endTime;
        message.payload = gson.toJson(payload);

        sendControlMessageWithTimeout(streamId, message, timeout);
    }

    /**
     * Tells the hub to drop an export job; used on export failures and cancellations once a job id
     * is known.
     */
    protected void cancelStreamJob(@NonNull final String streamId, String jobId, String path)
    {
        ControlMessage request = PeerConnectionClient.getInstance().obtainMessage();
        request.type = ControlMessage.Type.StreamCancel;
        StreamCancelPayload cancelPayload = new StreamCancelPayload();
        cancelPayload.jobId = jobId;
        cancelPayload.uri = path;
        request.payload = gson.toJson(cancelPayload);
        sendControlMessage(streamId, request);
    }

    /**
     * Requests the prepared job's file; the bytes come back through the peer client's file-buffer
     * listener, which startDownload installs just before this call.
     */
    protected void uploadStream(@NonNull final String streamId, String path, String jobId)
    {
        ControlMessage request = PeerConnectionClient.getInstance().obtainMessage();
        request.type = ControlMessage.Type.StreamUpload;
        StreamPlayPayload playPayload = new StreamPlayPayload();
        playPayload.jobId = jobId;
        playPayload.uri = path;
        request.payload = gson.toJson(playPayload);
        sendControlMessage(streamId, request);
    }

    private void sendControlMessage(@NonNull final String streamId, @NonNull final ControlMessage controlMessage)
    {
        sendControlMessageWithTimeout(streamId, controlMessage, 10 * 1000L);
    }

    /**
     * Publishes the message, then sends it and handles the reply on the main thread. Only one
     * reply is tracked at a time: a newer message disposes the previous subscription, so an older
     * reply still in flight is never handled. Errors, including timeouts, are logged and passed to
     * handleControlError, then swallowed so that the chain completes; the subscription is also
     * bound to pause.
     */
    private void sendControlMessageWithTimeout(
            @NonNull final String streamId, @NonNull final ControlMessage controlMessage, long timeout)
    {
        controlMessageSubject.onNext(Pair.create(streamId, controlMessage));

        Single<ControlMessage> single;
        if (controlMessage.type == ControlMessage.Type.PlayLegacy) {
            // Legacy playback first sends the stop message, then the play request.
            single = connectionManager.sendControlMessage(streamId, connectionManager.createStopMessage(), timeout).observeOn(AndroidSchedulers.mainThread())
                    .flatMap(message ->
                            connectionManager.sendControlMessage(streamId, controlMessage, timeout));
        }
        else {
            single = connectionManager.sendControlMessage(streamId, controlMessage, timeout);
        }

        if ((messageDisposable != null) && (!messageDisposable.isDisposed())) {
            messageDisposable.dispose();
        }
        messageDisposable =
            single.observeOn(AndroidSchedulers.mainThread())
                    .flatMapCompletable(message -> {
                                LogUtils.logDebug(TAG, "mControlMessageEmitter reply");
                                // A reply counts only while the stream's hub connection still
                                // exists; otherwise it becomes an error and takes the
                                // handleControlError path.
                                if(connectionManager.getHubConnection(streamId) != null) {
                                    handleControlReply(streamId, controlMessage, message);
                                    return Completable.complete();
                                } else {
                                    return Completable.error(
                                            new Exception(
                                                    "lenscove error, HubConnection object is null for some reason"));
                                }
                            }
                    )
                    .onErrorResumeNext(new Function<Throwable, CompletableSource>() {
                        @Override
                        public CompletableSource apply(Throwable e) {
                            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                            PlayerFragment.this.handleControlError(streamId, controlMessage, e);
                            return Completable.complete();
                        }
                    })
                    .onErrorComplete().compose(bindCompletableToFragment(FragmentEvent.PAUSE))
                    .compose(bindSubscriptionUntil(FragmentEvent.RESUME))
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                        }
                    });
    }

    /**
     * A timed-out PlayLegacy gets a stop message whose outcome is ignored. For a failed
     * StreamUpload, the hub job is cancelled only on timeout. A failed StreamPrepare or
     * StreamUpload shows a toast only while exporting, and both then cancel the export. Other
     * message types are ignored here.
     */
    @CallSuper
    protected void handleControlError(
        @NonNull String streamId, @NonNull ControlMessage message, @NonNull Throwable t)
    {
        switch (message.type) {
            case PlayLegacy:
            {
                if (t instanceof TimeoutException)
                {
                    connectionManager.sendControlMessage(streamId, connectionManager.createStopMessage(), 10 * 1000L).ignoreElement().onErrorComplete().subscribe();
                }
                break;
            }

            case StreamUpload:
            {
                if (t instanceof TimeoutException) {
                    StreamPlayPayload uploadPayload = gson.fromJson(message.payload, StreamPlayPayload.class);
                    cancelStreamJob(streamId, uploadPayload.jobId, uploadPayload.uri);
                    if (isExporting) {
                        Toast.makeText(
                                getContext(), R.string.EXPORT_ERR_DOWNLOADING, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                else if (isExporting) {
                    Toast.makeText(
                            getContext(), R.string.EXPORT_ERR_DOWNLOADING, Toast.LENGTH_SHORT)
                            .show();
                }
                cancelExport();
                break;
            }

            case StreamPrepare:
                if (t instanceof TimeoutException) {
                    if (isExporting) {
                        Toast.makeText(
                                getContext(), R.string.EXPORT_ERR_PREPARING, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                else if (isExporting) {
                    Toast.makeText(
                            getContext(), R.string.EXPORT_ERR_PREPARING, Toast.LENGTH_SHORT)
                            .show();
                }
                cancelExport();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the progress-bar part with a 1000-unit margin, testing the end first. For start 0 and
     * end 60000: current 59500 leaves an end gap of 500, giving END; current 600 gives START;
     * current 30000 gives MIDDLE. In a range shorter than 1000, END wins whenever its test
     * matches.
     */
    @CallSuper
    protected void setTimeModelPart(@NonNull final PlayerScrubView.TimeModel model)
    {
        if (model.end - model.current < 1000) {
            mPlayBackControl.setPart(PART.END);
        }
        else if (model.current - model.start < 1000) {
            mPlayBackControl.setPart(PART.START);
        }
        else {
            mPlayBackControl.setPart(PART.MIDDLE);
        }
    }

    /**
     * Acts only in landscape, where the scrub view floats over the canvas: it is removed while
     * scrolling and put back on a fling, a fling stop or scrolling up. In portrait these events
     * are ignored here.
     */
    @CallSuper
    protected void onScrubEvent(@Nullable String streamId, @NonNull final PlayerScrubView.EVENT event)
    {
        if(isAdded() && getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            switch (event)
            {
                case SCROLLING:
                    mCanvasView.removeOverlayView(mScrubView);
                    break;

                case FLING_STOP:
                case FLING:
                case SCROLLING_UP:
                    mCanvasView.addOverlayView(mScrubView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both hooks are empty here; subclasses override them and still call super.
     */
    @CallSuper
    protected void onPlaybackControl(@NonNull final PlayerPlaybackControl.PLAYBACK_CONTROL control) {}

    @CallSuper
    protected void onScrubSignal(@NonNull final PlayerScrubView.ScrubSignal signal) {}

    //region Abstract
    public abstract Single<Bitmap> loadPreviewImage();
    /**
     * Subclasses supply these subjects; the ConnectableObservable obtained from each is
     * reconnected on every resume for models and on every activity creation for player types.
     */
    public abstract PublishSubject<ModelType> getModelSubject();
    public abstract PublishSubject<PlayerType> getPlayerTypeSubject();
    /**
     * Called for every touch event the canvas handles.
     */
    protected abstract void onDataRefresh();
    //endregion

    //region HubClient callbacks

    public enum HUB_CONNECTION_STATUS
    {
        Connecting,
        Connected,
        Error,
        Cancel_job,
        Toggle
    }

    /**
     * Pairs a connection status with an EGL context; every instance this class creates passes a
     * null EglBase.
     */
    public class HubConnectionFragment
    {
        public HUB_CONNECTION_STATUS status;
        public EglBase eglBase;
        public HubConnectionFragment(
                HUB_CONNECTION_STATUS status, EglBase eglBase) {
            this.status = status;
            this.eglBase = eglBase;
        }
    }

    /**
     * Hub status feed for the canvas, subscribed on each resume until pause; as a PublishSubject
     * it loses any update sent while paused.
     */
    private PublishSubject<HubConnectionFragment> hubConnectionSubject = PublishSubject.create();
    private PublishSubject<PeerEventWrapper.CandidatePair> candidatePairSubject = PublishSubject.create();

    /**
     * Maps the connection state to a status for the canvas, and reports a null state as Error.
     * DISCONNECTED also cancels any export, showing a toast if one was running, and marks the hub
     * not ready, then falls through to the default branch, so it too is reported as Error.
     */
    @Override
    public void onHubConnectionUpdate(PeerConnectionClientManager.HubConnection hubConnection)
    {
        if (hubConnection.getConnectionState() == null) {
            hubConnectionSubject.onNext(
                    new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Error, null));
            return;
        }

        switch (hubConnection.getConnectionState())
        {
            case CONNECTING:
                hubConnectionSubject
                        .onNext(new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Connecting, null));
                break;
            case CONNECTED:
                hubConnectionSubject
                        .onNext(new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Connected, null));
                break;
            case CANCELING_JOBS:
                hubConnectionSubject.onNext(new HubConnectionFragment(HUB_CONNECTION_STATUS.Cancel_job, null));
                break;
            case DISCONNECTED:
                if (isExporting) {
                    Toast.makeText(getContext(), R.string.EXPORT_ERR_HUB_DISCONNECTED, Toast.LENGTH_SHORT).show();
                }
                cancelExport();
                mActionBarView.setHubReady(false);
            default:
                hubConnectionSubject
                        .onNext(new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Error, null));
        }
    }

    @Override
    public void onCandidatePair(PeerEventWrapper.CandidatePair candidatePair)
    {
        candidatePairSubject.onNext(candidatePair);
    }

    /**
     * Only Event messages whose payload type is Finished are acted on: the scrub view is told that
     * playback finished. Other message or event types are ignored.
     */
    @Override
    public void onControlMessage(ControlMessage controlMessage) {
        switch (controlMessage.type) {
            case Event: {
                EventPayload eventPayload = gson.fromJson(controlMessage.payload, EventPayload.class);
                switch (eventPayload.type) {
                    case Finished:
                        mScrubView.finish();
                        break;
                }
            }
        }
    }

    /**
     * Flips the stored alternate-connection preference, saves it, and emits Toggle on the
     * hub-status feed that the canvas consumes.
     */
    protected void toggleConnectionMode()
    {
        getMPreferences().setAlternateConnectionMode(!getMPreferences().isAlternateConnectionMode());
        getMPreferences().save();
        hubConnectionSubject
                .onNext(new PlayerFragment.HubConnectionFragment(HUB_CONNECTION_STATUS.Toggle, null));
    }

    /**
     * Registers for state updates on the stream, then connects. On each CONNECTED result the
     * renderer is detached from the peer client, released and then initialised again with the
     * connection's EGL context. It is set to hardware scaling, aspect fit and no mirroring before
     * being reattached. Errors are only logged.
     */
    protected void bindHubConnection(@NonNull String streamId)
    {
        connectionManager.addHubConnectionUpdateListener(streamId, this);
        connectionManager.connect(streamId, true)
        .compose(bindToFragment())
        .subscribe(new Consumer<PeerConnectionClientManager.HubConnection>()
        {
            @Override
            public void accept(PeerConnectionClientManager.HubConnection hubConnection)
                    throws Exception
            {
                if(hubConnection.getConnectionState().equals(Connection.CONNECTION_STATE.CONNECTED))
                {
                    mActionBarView.setHubReady(true);
                    connectionManager.getPeerConnectionClient().removeVideoSurface(mCanvasView.getSurfaceViewRenderer());
                    mCanvasView.getSurfaceViewRenderer().release();
                    mCanvasView.getSurfaceViewRenderer().init(hubConnection.eglBase.getEglBaseContext(), null);
                    mCanvasView.getSurfaceViewRenderer().setEnableHardwareScaler(true);
                    mCanvasView.getSurfaceViewRenderer().setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    mCanvasView.getSurfaceViewRenderer().setMirror(false);
                    connectionManager.getPeerConnectionClient().addVideoSurface(mCanvasView.getSurfaceViewRenderer());
                }
            }
        },
        new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable e) throws Exception
            {
                Log.e(TAG, e.getMessage(), e);
            }
        });
    }

    /**
     * Detaches and releases the canvas renderer; onPause calls it last, after the canvas is
     * paused.
     */
    @CallSuper
    protected void releaseVideoSurface() {
        if(mCanvasView != null) {
            connectionManager.getPeerConnectionClient().removeVideoSurface(mCanvasView.getSurfaceViewRenderer());
            mCanvasView.getSurfaceViewRenderer().release();
        }
    }


    /**
     * Undoes what onResume and any active export set up: the hub is marked not ready, export and
     * processing are cancelled, open drawers close and the info cover is removed. The model and
     * candidate feeds are disposed, then the scrub view is released, the canvas paused and the
     * renderer released.
     */
    @Override
    public void onPause() {
        super.onPause();
        mActionBarView.setHubReady(false);
        cancelExport();
        cancelProcessing();
        if (playBackDrawerShown) {
            hidePlaybackDrawer();
        }
        if (ptzDrawerShown) {
            hidePtzDrawer();
        }
        mCanvasView.removeOverlayView(mInfoCover);
        if (modelDisposable != null && !modelDisposable.isDisposed()) {
            modelDisposable.dispose();
        }
        modelDisposable = null;
        if (candidatePairDisposable != null && !candidatePairDisposable.isDisposed()) {
            candidatePairDisposable.dispose();
        }
        candidatePairDisposable = null;
        mScrubView.release();
        mCanvasView.pause();
        releaseVideoSurface();
    }

    /**
     * Completing the range subject ends the old scrub view's subscription; onCreateView then sees
     * hasComplete and starts a new subject.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrubRangeSubject.onComplete();
    }

    @Override
    public void onPlaybackTime(long time) {}

    /**
     * Cancels any running drawer fade, slides the PTZ drawer in and fades the camera list out.
     * When the fade ends, hideAnimatorListener restores the list's alpha to 1 and sets it GONE, so
     * it no longer takes space.
     */
    protected void showPtzDrawer() {
        if (animatorSet != null) animatorSet.cancel();
        mPtzDrawer.clearAnimation();
        slideUpIn(getActivity(), mPtzDrawer);
        ObjectAnimator fade = ObjectAnimator
                .ofFloat(mCameraListContainer, "alpha",  1.0f, 0.0f);
        List<Animator> animations = new ArrayList<>();
        animatorSet = new AnimatorSet();
        if (isLandscape) {
            animations.add(fade);
        }
        else {
            animations.add(fade);
        }
        animatorSet.playTogether(animations);
        animatorSet.addListener(hideAnimatorListener);
        animatorSet.start();
        ptzDrawerShown = true;
    }

    /**
     * Slides the PTZ drawer out and fades the camera list back in; showAnimatorListener restores
     * the list's visibility as the fade starts, so the rising alpha can be seen.
     */
    protected void hidePtzDrawer() {
        if (animatorSet != null) animatorSet.cancel();
        mPtzDrawer.clearAnimation();
        slideDownOut(getActivity(), mPtzDrawer);
        ObjectAnimator fade = ObjectAnimator
                .ofFloat(mCameraListContainer, "alpha", 0.0f, 1.0f);
        List<Animator> animations = new ArrayList<>();
        animatorSet = new AnimatorSet();
        if (isLandscape) {
            animations.add(fade);
        }
        else {
            animations.add(fade);
        }
        animatorSet.playTogether(animations);
        animatorSet.addListener(showAnimatorListener);
        animatorSet.start();
        ptzDrawerShown = false;
    }

    /**
     * Works as showPtzDrawer does, but for the playback drawer.
     */
    protected void showPlaybackDrawer() {
        if (animatorSet != null) animatorSet.cancel();
        mPlayBackDrawer.clearAnimation();
        slideUpIn(getActivity(), mPlayBackDrawer);
        ObjectAnimator fade = ObjectAnimator
                .ofFloat(mCameraListContainer, "alpha",  1.0f, 0.0f);
        List<Animator> animations = new ArrayList<>();
        animatorSet = new AnimatorSet();
        if (isLandscape) {
            animations.add(fade);
        }
        else {
            animations.add(fade);
        }
        animatorSet.playTogether(animations);
        animatorSet.addListener(hideAnimatorListener);
        animatorSet.start();
        playBackDrawerShown = true;
    }

    /**
     * Also resets the date picker to the current time, so the next time the drawer opens it starts
     * at now.
     */
    protected void hidePlaybackDrawer() {
        if (animatorSet != null) animatorSet.cancel();
        mPlayBackDrawer.clearAnimation();
        slideDownOut(getActivity(), mPlayBackDrawer);
        mDateAndTimePicker.setSelectedDate(Calendar.getInstance().getTime(), true);
        ObjectAnimator fade = ObjectAnimator
                .ofFloat(mCameraListContainer, "alpha", 0.0f, 1.0f);
        List<Animator> animations = new ArrayList<>();
        animatorSet = new AnimatorSet();
        if (isLandscape) {
            animations.add(fade);
        }
        else {
            animations.add(fade);
        }
        animatorSet.playTogether(animations);
        animatorSet.addListener(showAnimatorListener);
        animatorSet.start();
        playBackDrawerShown = false;
    }

    /**
     * A cancelled fade also restores alpha 1, but then the list keeps whatever visibility it had.
     */
    Animator.AnimatorListener hideAnimatorListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {}
        @Override public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            mCameraListContainer.setAlpha(1f);
            mCameraListContainer.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mCameraListContainer.setAlpha(1f);
        }
    };

    /**
     * Restores the camera list's visibility from the tag under R.id.view_visibility, falling back
     * to VISIBLE when no tag is set; any tag other than VISIBLE or INVISIBLE means GONE.
     */
    Animator.AnimatorListener showAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            Integer visibility =
                    (Integer)mCameraListContainer.getTag(R.id.view_visibility);
            if (visibility == null) {
                mCameraListContainer.setVisibility(View.VISIBLE);
            } else if (visibility.equals(View.VISIBLE)) {
                mCameraListContainer.setVisibility(View.VISIBLE);
            } else if (visibility.equals(View.INVISIBLE)) {
                mCameraListContainer.setVisibility(View.INVISIBLE);
            } else {
                mCameraListContainer.setVisibility(View.GONE);
            }
        }
        @Override public void onAnimationEnd(Animator animation) {}
        @Override public void onAnimationCancel(Animator animation) {}
        @Override public void onAnimationRepeat(Animator animation) {}
    };

    /**
     * Animates and shows only a GONE view, and returns whether anything changed; with a null
     * context the view becomes visible without animation.
     */
    public static boolean slideUpIn(Context context, View view) {
        if (view.getVisibility() == View.GONE) {
            startSlideAnimation(context, view,
                    R.anim.slide_up_in_dece);
            view.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Animates out and hides only a VISIBLE view, and returns whether anything changed.
     */
    public static boolean slideDownOut(Context context, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            startSlideAnimation(context, view,
                    R.anim.slide_down_out_dece);
            view.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Skips the animation when the context is null, which is what getActivity returns once the
     * fragment is detached.
     */
    static void startSlideAnimation(Context context, View view, int animId) {
        if (context == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, animId);
        view.startAnimation(animation);
    }

    /**
     * Decides whether the height calculation reserves room for the pan wheel.
     */
    public abstract boolean isLiveStream();

    protected void onCameraSelected(String id) {}

    //endregion

    @OnClick(R.id.share_button)
    public void onShareClicked() {
    }

    @OnClick(R.id.options_button)
    public void onOptionClicked() {
    }

    //region Download

    public static class PlaySection {
        public long startTime = 0L;
        public long endTime = 0L;
        public boolean isSelected = false;
        public float scale = 10;
    }

    /**
     * handle the playback progress bar position
     */
    public enum PART {END, START, MIDDLE}

    /**
     * Player states published through setStatus. startExport moves LOADING_VIDEO or PLAYING_VIDEO
     * to PAUSE_VIDEO, and PLAYING_SNAPSHOT to STOP_SNAPSHOT.
     */
    public enum STATUS {
        PLAYING_SNAPSHOT,
        STOP_SNAPSHOT,
        COMPLETE,
        SEEK,
        LOADING_VIDEO,
        PLAYING_VIDEO,
        PAUSE_VIDEO,
        STOP_VIDEO
    }

    private ProgressDialogFragment processingDialog;
    private ProgressDialogFragment generationDialog;
    private AlertChoiceDialogFragment alertChoiceDialog;
    private ProgressDialogFragment downloadDialog;
    /**
     * True from startExport until cancelExport. Reply handlers, error toasts and the download
     * consumer check it, so replies arriving after a cancel show nothing.
     */
    protected boolean isExporting = false;
    /**
     * True while a transcode started by transcodeDownloadedVideo may be running; cancelProcessing
     * checks it before cancelling.
     */
    protected boolean isProcessing = false;

    /**
     * The running file download; disposing it clears the buffer listener and closes the file.
     */
    private Disposable downloadSubscription;

    /**
     * Subscription for the latest control-message reply, replaced on each send.
     */
    private Disposable messageDisposable;

    /**
     * Holds an export's arguments across the permission request, whose result arrives later
     * through onRequestPermissionsResult.
     */
    class ExportHubVideoRequestCommand
    {
        final String cameraId;
        final long startTime;
        final long endTime;
        final long extraTime;

        ExportHubVideoRequestCommand(String cameraId, long startTime, long endTime, long extraTime)
        {
            this.cameraId = cameraId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.extraTime = extraTime;
        }
    }

    /**
     * Latest export request, read by the permission result and by handleControlReply for the
     * confirmation dialog.
     */
    private BehaviorSubject<ExportHubVideoRequestCommand> exportRequestSubject = BehaviorSubject.create();

    /**
     * Requests storage write access with request code 1, passing onPermissionGranted as the
     * runnable to checkPermissions; onRequestPermissionsResult handles code 1 with the same hook.
     */
    protected void requestStoragePermission()
    {
        String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<BaseFragment.PermissionRationale> rationales = new ArrayList<>();
        rationales.add(new BaseFragment.PermissionRationale(
                getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_ANDROID),
                getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_DESC_ANDROID),
                Manifest.permission.WRITE_EXTERNAL_STORAGE));

        checkPermissions(
            permissions, rationales,
            1,
            new Runnable() {
                @Override
                public void run() {
                    PlayerFragment.this.onPermissionGranted();
                }
            });
    }

    protected void onPermissionGranted() {}

    /**
     * Same as requestStoragePermission, but with request code 2 and the API 18 hook.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void requestStoragePermissionApi18()
    {
        String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<BaseFragment.PermissionRationale> rationales = new ArrayList<>();
        rationales.add(new BaseFragment.PermissionRationale(
                getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_ANDROID),
                getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_DESC_ANDROID),
                Manifest.permission.WRITE_EXTERNAL_STORAGE));

        checkPermissions(
                permissions, rationales,
                2,
                new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void run() {
                        PlayerFragment.this.onPermissionGrantedApi18();
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void onPermissionGrantedApi18() {}

    /**
     * Stores the request, then asks for storage permission with request code 3 and starts the
     * export from the callback. Below API 18 nothing happens at all.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void exportHubVideo(@NonNull final String streamId,
            long startTime, long endTime, final long extraTime)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            exportRequestSubject
                    .onNext(new ExportHubVideoRequestCommand(streamId, startTime, endTime, extraTime));
            String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ArrayList<BaseFragment.PermissionRationale> rationales = new ArrayList<>();
            rationales.add(new BaseFragment.PermissionRationale(
                    getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_ANDROID),
                    getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_DESC_ANDROID),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));

            checkPermissions(
                    permissions,
                    rationales,
                    3,
                    new Runnable() {
                        @Override
                        public void run() {
                            PlayerFragment.this
                                    .startExport(streamId, startTime, endTime, extraTime);
                        }
                    });
        }
    }

    /**
     * Request codes match the three permission requests: 1 calls onPermissionGranted, 2 calls
     * onPermissionGrantedApi18 on API 18 and up, and 3 replays the stored export request. A denial
     * or an empty result shows a toast naming storage access, or returns silently if the activity
     * is gone or finishing.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Activity act;
        switch (requestCode)
        {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    onPermissionGranted();
                } else {
                    act = getActivity();
                    if(act != null && !act.isFinishing()) {
                        Toast.makeText(act,
                                getString(R.string.PERMISSION_DENIED_TOAST_ANDROID,
                                        getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_ANDROID)),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        return;
                    }
                }
                break;
            }
            case 2: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            onPermissionGrantedApi18();
                        }
                    } else {
                        act = getActivity();
                        if(act != null && !act.isFinishing()) {
                            Toast.makeText(act,
                                    getString(R.string.PERMISSION_DENIED_TOAST_ANDROID,
                                            getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_ANDROID)),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            return;
                        }
                    }
                }
                break;
            }
            case 3: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    final ExportHubVideoRequestCommand exportRequest = exportRequestSubject.getValue();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                            && exportRequest != null)
                    {
                        // The export starts from a Completable subscribed on the main thread and
                        // composed with bindSubscriptionUntil(RESUME), rather than directly inside
                        // the permission callback.
                        Completable.fromRunnable(new Runnable() {
                            @Override
                            public void run() {
                                PlayerFragment.this.startExport(
                                        exportRequest.cameraId,
                                        exportRequest.startTime,
                                        exportRequest.endTime,
                                        exportRequest.extraTime);
                            }
                        })
                        .compose(bindSubscriptionUntil(FragmentEvent.RESUME))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe();

                    }
                } else {
                    act = getActivity();
                    if(act != null && !act.isFinishing()) {
                        Toast.makeText(act,
                                getString(R.string.PERMISSION_DENIED_TOAST_ANDROID,
                                        getString(R.string.PERMISSION_RATIONALE_EXTERNAL_STORAGE_ANDROID)),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        return;
                    }
                }
                break;
            }
        }
    }

    /**
     * An empty stream name in the prepare reply cancels the export and drops the hub job.
     * Otherwise the size is shown in whole megabytes of 1048576 bytes: 5,242,880 bytes shows 5,
     * while 600,000 bytes gives 0 and so uses the under-1 MB message. Continue starts the download
     * to a cache file named from the camera and range; cancelling drops the job.
     */
    @MainThread
    protected void showExportConfirmation(
            final StreamInfoPayload payload,
            @NonNull final String cameraId,
            final long startTime,
            final long endTime)
    {
        String status = payload.name;
        if (status.isEmpty()) {
            Toast.makeText(getContext(), R.string.EXPORT_ERR_PREPARING, Toast.LENGTH_SHORT).show();
            cancelExport();
            cancelStreamJob(cameraId, payload.jobId, payload.path);
            return;
        }

        final Context context = getContext();
        if (context == null) return;

        File file = getExportCacheDir(context);

        final File path = new File(file, buildFileName(cameraId, startTime, endTime, null));
        // Checked before any dialog is built, since getString and the child fragment manager need
        // an attached fragment.
        if(!isAdded()) {
            return;
        }

        int sizeMb = (int)(payload.streamSize / 1048576);
        String alertTitle = getString(R.string.EXPORT_PROGRESS_TITLE);
        String alertMessage = sizeMb < 1 ?
                getString(R.string.EXPORT_ALERT_VIDEO_LESS_1_MB) :
                getString(R.string.EXPORT_ALERT_VIDEO, String.valueOf(sizeMb));

        alertChoiceDialog =
                AlertChoiceDialogFragment.newInstance(
                        0,
                        alertTitle,
                        alertMessage,
                        getString(R.string.GENERIC_CONTINUE),
                        getString(R.string.GENERIC_CANCEL));

        alertChoiceDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    PlayerFragment.this.startDownload(payload, cameraId, path, startTime, endTime);
                }
            }
        });

        alertChoiceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelExport();
                cancelStreamJob(cameraId, payload.jobId, payload.path);
            }
        });

        alertChoiceDialog.setDismissible(false);
        alertChoiceDialog.show(getChildFragmentManager(), "4g alert");
    }

    /**
     * Deletes any earlier download and opens the target in rws mode, so each write is synced to
     * storage, then shows a progress dialog whose maximum is the stream size. The file-buffer
     * stream is subscribed before the hub is asked to upload, so the listener is in place before
     * the first chunk. If the file cannot be opened, the export and hub job are cancelled.
     */
    @MainThread
    protected void startDownload(
            StreamInfoPayload payload,
            @NonNull String cameraId,
            @NonNull final File path,
            long startTime,
            long endTime)
    {
        try {
            deleteFile(path);
            final RandomAccessFile file = new RandomAccessFile(path, "rws");

            showDownloadDialog(
                    (int)payload.streamSize, cameraId, payload.jobId, payload.path);

            downloadSubscription =
                    Flowable.create(
                            new FlowableOnSubscribe<ByteBuffer>()
                            {
                                @Override
                                public void subscribe(final FlowableEmitter<ByteBuffer> emitter)
                                        throws Exception
                                {
                                    // Each chunk from the peer client is emitted as it arrives,
                                    // and BUFFER queues chunks without limit if writing falls
                                    // behind. Disposing the subscription unhooks the listener and
                                    // closes the file.
                                    PeerConnectionClient.FileBufferListener listener = emitter::onNext;
                                    connectionManager.getPeerConnectionClient().setFileBufferListener(listener);
                                    emitter.setCancellable(() -> {
                                        connectionManager.getPeerConnectionClient().setFileBufferListener(null);
                                        file.close();
                                    });
                                }
                            }, BackpressureStrategy.BUFFER)
                            // running total of bytes written to the file
                            .scan(0, new BiFunction<Integer, ByteBuffer, Integer>()
                            {
                                @Override
                                public Integer apply(Integer previousCount, ByteBuffer byteBuffer) throws Exception
                                {
                                    // The buffer's full capacity is copied out and written, and
                                    // the running total grows by that capacity. scan emits its
                                    // seed of 0 first, so progress starts at 0.
                                    byte[] buffer = new byte[byteBuffer.capacity()];
                                    byteBuffer.get(buffer);
                                    file.write(buffer);
                                    return byteBuffer.capacity() + previousCount;
                                }
                            })
                            .timeout(20L, TimeUnit.SECONDS)
                            .doFinally(new Action()
                            {
                                // Runs after completion, error or disposal, including the
                                // 20-second timeout above, which fails the stream if no chunk
                                // arrives within that gap; it hands the file to validation and
                                // transcoding.
                                @Override
                                public void run() throws Exception
                                {
                                    PlayerFragment.this.finishDownload(path, payload, cameraId, startTime, endTime);

                                }
                            })
                            .subscribe(new Consumer<Integer>()
                            {
                                @Override
                                public void accept(Integer size) throws Exception
                                {
                                    // Progress is skipped once the export has been cancelled; scan
                                    // still writes chunks to the file until the subscription is
                                    // disposed.
                                    if(!isExporting) return;
                                    Log.i(TAG, "Got file " + size + " remaining " + (payload.streamSize - size));
                                    uiHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            updateDownloadProgress(size);
                                        }
                                    });
                                    // When the running total reaches the advertised size, the file
                                    // is synced and closed before the MD5 check. The completion
                                    // work runs here, and disposing then ends the stream.
                                    if(payload.streamSize - size <= 0)
                                    {
                                        file.getFD().sync();
                                        file.close();
                                        // A checksum mismatch only shows a toast here;
                                        // finishDownload checks again and deletes the file.
                                        if(!isDownloadValid(path, payload))
                                        {
                                            uiHandler.post(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    Toast.makeText(getContext(), R.string.EXPORT_ERR_DOWNLOADING, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        PlayerFragment.this.finishDownload(path, payload, cameraId, startTime, endTime);
                                        if ((downloadSubscription != null) && !downloadSubscription.isDisposed()) {
                                            downloadSubscription.dispose();
                                        }
                                    }
                                }
                            },
                                    new Consumer<Throwable>()
                                    {
                                        @Override
                                        public void accept(final Throwable e)
                                                throws Exception
                                        {
                                            uiHandler.post(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    Toast.makeText(getContext(), R.string.EXPORT_ERR_DOWNLOADING, Toast.LENGTH_SHORT).show();
                                                    cancelExport();
                                                }
                                            });

                                            // Any failure, including the timeout, cancels the
                                            // export on the UI thread and drops the hub job.
                                            cancelStreamJob(cameraId, payload.jobId, payload.path);
                                            e.printStackTrace();
                                        }
                                    });

            uploadStream(cameraId, payload.path, payload.jobId);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            Toast.makeText(getContext(), R.string.EXPORT_ERR_DOWNLOADING, Toast.LENGTH_SHORT).show();
            cancelExport();
            cancelStreamJob(cameraId, payload.jobId, payload.path);
        }
    }

    /**
     * Deletes a download whose MD5 does not match, and otherwise transcodes it on API 18 and up.
     * Either way the download dialog is dismissed on the UI thread and the buffer listener is
     * cleared, so no further chunks are delivered.
     */
    final void finishDownload(
        @NonNull final File path,
        StreamInfoPayload payload,
        @NonNull String cameraId,
        long startTime,
        long endTime)
            throws Exception
    {
        if(!isDownloadValid(path, payload))
        {
            try {
                FileUtils.delete(path.getPath());
            }
            catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                transcodeDownloadedVideo(path, cameraId, startTime, endTime);
            }
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissDownloadDialog();
            }
        });
        connectionManager.getPeerConnectionClient().setFileBufferListener(null);
    }

    /**
     * Valid only when the file exists and its MD5 matches the value the hub sent.
     */
    private boolean isDownloadValid(File path, StreamInfoPayload payload)
    {
        Log.i(TAG, "md5 is " + payload.md5 + " file is " + path.getPath());
        return (path.exists() && MD5.checkMD5(payload.md5, path));
    }

    /**
     * Sets the processing flag and runs the transcoder on a computation thread, posting start,
     * progress and finish back to the UI. When an output path arrives, onVideoReady receives it
     * and the raw download is deleted. The Completable completes as soon as transcode returns;
     * completion or an error closes the processing dialog, and an error also shows a toast if the
     * fragment is still attached.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void transcodeDownloadedVideo(
            File path, @NonNull String cameraId, long startTime, long endTime)
    {
        isProcessing = true;
        String outputFileName = buildFileName(cameraId, startTime, endTime, "mp4");

        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(final CompletableEmitter completableEmitter) throws Exception {
                // The output uses the same base name as the download with an mp4 extension, which
                // is the name startExport checks for.
                videoTransCoder.transcode(path.getPath(), outputFileName, new VideoTransCoder.ProgressCallback() {
                    @Override
                    public void onProgress(final double progress) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PlayerFragment.this.updateProcessingProgress((int) progress);
                            }
                        });
                    }

                    @Override
                    public void onFinished(final String outputPath) {
                        if (outputPath != null) {
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    PlayerFragment.this.onVideoReady(outputPath);
                                }
                            });
                            if (path.exists()) {
                                path.delete();
                            }
                        }
                    }

                    @Override
                    public void onStarted() {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PlayerFragment.this.showProcessingDialog();
                            }
                        });
                    }
                });
                completableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissProcessingDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProcessingDialog();
                        if (isAdded()) {
                            Toast.makeText(getContext(), R.string.EXPORT_ERR_PROCESSING, Toast.LENGTH_SHORT).show();
                        }
                        LogUtils.logErrorWithCause(TAG, "processDownloadedHubVideo error", throwable);
                    }
                });
    }

    /**
     * Hook for the finished file; startExport also calls it directly when the mp4 already exists.
     */
    @MainThread
    protected void onVideoReady(@NonNull final String path) {}

    private void deleteFile(File path)
    {
        if (path.exists()) {
            path.delete();
        }
    }

    /**
     * The name is the decimal hashCode of the camera id, start and end concatenated, so the same
     * export always maps to the same file. The hash may be negative, giving a name like
     * -123456.mp4, and a null or empty extension adds no dot.
     */
    public String buildFileName(String cameraId, long startTime, long endTime, String extension)
    {
        String hashBase = cameraId + String.valueOf(startTime) + String.valueOf(endTime);
        return String.valueOf(hashBase.hashCode()) +
                (((extension != null) && !extension.equals("")) ? "." + extension : "");
    }

    /**
     * Prefers the external cache when external storage is mounted, and uses the internal cache
     * otherwise.
     */
    public File getExportCacheDir(@NonNull Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }

    /**
     * Replaces any earlier processing dialog with a 0–100 progress dialog marked not dismissible;
     * cancelling it cancels processing.
     */
    @UiThread
    protected void showProcessingDialog()
    {
        if (!isAdded()) {
            return;
        }
        dismissProcessingDialog();
        processingDialog = ProgressDialogFragment
                .newInstance(
                        0,
                        getString(R.string.EXPORT_PROGRESS_TITLE),
                        getString(R.string.EXPORT_PROGRESS_PROCESSING_VIDEO),
                        100, 0, false);

        processingDialog.show(getChildFragmentManager(), "prepare");
        processingDialog.setDismissible(false);
        processingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelProcessing();
            }
        });

        processingDialog.setProgress(0);
    }

    @UiThread
    protected void dismissProcessingDialog()
    {
        if (!isAdded()) {
            return;
        }
        if (processingDialog != null) {
            processingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Ignored once the fragment is detached, or while the dialog is not added.
     */
    @UiThread
    protected void updateProcessingProgress(int value)
    {
        if (!isAdded()) {
            return;
        }
        if (processingDialog != null && processingDialog.isAdded()) {
            processingDialog.setProgress(value);
        }
    }

    /**
     * Shown while the hub prepares the stream; cancelling it cancels the export.
     */
    @UiThread
    protected void showGenerationDialog()
    {
        if (!isAdded()) {
            return;
        }
        dismissGenerationDialog();
        generationDialog = ProgressDialogFragment
                .newInstance(
                        0,
                        getString(R.string.EXPORT_PROGRESS_TITLE),
                        getString(R.string.EXPORT_PROGRESS_GENERATION_VIDEO),
                        0, 0);
        generationDialog.show(getChildFragmentManager(), "prepare");
        generationDialog.setDismissible(false);
        generationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelExport();
            }
        });
    }

    @UiThread
    protected void dismissGenerationDialog()
    {
        if (!isAdded()) {
            return;
        }
        if (generationDialog != null) {
            generationDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The cancel listener cancels the export and drops the hub job using the ids captured here.
     */
    @UiThread
    protected void showDownloadDialog(
            int max,
            @NonNull final String cameraId,
            @NonNull final String jobId,
            @NonNull final String uri)
    {
        if (!isAdded()) {
            return;
        }
        dismissDownloadDialog();
        downloadDialog = ProgressDialogFragment
                .newInstance(
                        0,
                        getString(R.string.EXPORT_PROGRESS_TITLE),
                        getString(R.string.EXPORT_PROGRESS_DOWNLOADING_VIDEO),
                        max, 0, false);
        downloadDialog.show(getChildFragmentManager(), "progress");
        downloadDialog.setDismissible(false);
        downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelExport();
                cancelStreamJob(cameraId, jobId, uri);
            }
        });

        downloadDialog.setProgress(0);
    }

    @UiThread
    protected void dismissDownloadDialog()
    {
        if (!isAdded()) {
            return;
        }
        if (downloadDialog != null) {
            downloadDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Ignored once the fragment is detached, or while the dialog is not added; the value is the
     * running byte total.
     */
    @UiThread
    protected void updateDownloadProgress(int value)
    {
        if (!isAdded()) {
            return;
        }
        if (downloadDialog != null && downloadDialog.isAdded()) {
            downloadDialog.setProgress(value);
        }
    }

    /**
     * Pauses video or stops snapshot playback, marks the export as running, and creates the export
     * subfolder in the public movies directory if it is missing. An existing mp4 goes straight to
     * onVideoReady; a cached raw download is transcoded; otherwise the generation dialog opens and
     * the hub is asked to prepare the range, with extraTime as the timeout. Both file names come
     * from buildFileName, so repeating an export reuses earlier work.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected void startExport(
            @NonNull final String cameraId, final long startTime, final long endTime, long extraTime)
    {
        if (getStatus() == STATUS.LOADING_VIDEO || getStatus() == STATUS.PLAYING_VIDEO) {
            setStatus(STATUS.PAUSE_VIDEO);
        }
        else if (getStatus() == STATUS.PLAYING_SNAPSHOT) {
            setStatus(STATUS.STOP_SNAPSHOT);
        }
        isExporting = true;
        File folder = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Lenscove");
        if(!folder.exists()) {
            folder.mkdir();
        }

        final Context context = getContext();
        // If the fragment is detached it returns here with isExporting already set, until a later
        // cancelExport clears it.
        if (context == null) return;

        File file = getExportCacheDir(context);

        File outputFile = new File(folder, buildFileName(cameraId, startTime, endTime, "mp4"));
        File downloadFile = new File(file, buildFileName(cameraId, startTime, endTime, null));
        if (!outputFile.exists()) {
            if (!downloadFile.exists()) {
                showGenerationDialog();
                prepareStream(cameraId, startTime, endTime, extraTime);
            }
            else {
                transcodeDownloadedVideo(downloadFile, cameraId, startTime, endTime);
            }
        }
        else {
            onVideoReady(outputFile.getPath());
        }
    }

    /**
     * While an export runs, cancels whichever export dialogs are showing and disposes the
     * download; the flag is cleared in every case. The dialogs' own cancel listeners may call back
     * into this method.
     */
    @UiThread
    protected void cancelExport()
    {
        if (isExporting) {
            if (generationDialog != null && (generationDialog.getDialog() != null)) {
                generationDialog.getDialog().cancel();
            }
            if (downloadDialog != null && (downloadDialog.getDialog() != null)) {
                downloadDialog.getDialog().cancel();
            }
            if (alertChoiceDialog != null && (alertChoiceDialog.getDialog() != null)) {
                alertChoiceDialog.getDialog().cancel();
            }
            if ((downloadSubscription != null) && !downloadSubscription.isDisposed()) {
                downloadSubscription.dispose();
            }
        }
        isExporting = false;
    }

    /**
     * Only while processing, cancels the processing dialog and, on API 18 and up, the transcoder;
     * the flag is cleared in every case.
     */
    @UiThread
    protected void cancelProcessing()
    {
        if (isProcessing) {
            if (processingDialog != null && (processingDialog.getDialog() != null)) {
                processingDialog.getDialog().cancel();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                videoTransCoder.cancel();
            }
        }
        isProcessing = false;
    }
    //endregion
}
