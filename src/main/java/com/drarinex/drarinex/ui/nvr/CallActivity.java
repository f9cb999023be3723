/*
 * Runs a fullscreen video session with a remote recorder named by the clientId extra. onCreate
 * sets up the window, the renderer view and two overlay fragments, then connect opens a peer
 * connection through PeerConnectionClient using the injected RestSignalClient. When the connection
 * yields an EglBase, the view is bound to it on the main thread, stats events are enabled and the
 * range picker opens; the picker's choices go out as control messages tagged with the cameraId
 * extra. Failures are parsed as hub errors: a JobInProgress error carrying a jobId offers to
 * cancel that job and reconnect, and any other error shows a single dialog that ends the call.
 */
package com.drarinex.drarinex.ui.nvr;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.HubError;
import com.drarinex.drarinex.net.nvr.responses.CancelJobResponse;
import com.drarinex.drarinex.nvrwebrtc.CpuMonitor;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper;
import com.drarinex.drarinex.nvrwebrtc.RestSignalClient;
import com.drarinex.drarinex.nvrwebrtc.UnhandledExceptionHandler;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.nvrwebrtc.util.TimestampUtils;
import com.drarinex.webrtc.ControlMessage;
import com.drarinex.webrtc.LegacyPlayPayload;
import com.drarinex.webrtc.LivePayload;
import com.drarinex.webrtc.PeerConnectionClient;
import com.google.gson.Gson;

import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.RendererCommon;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;

/**
 * Receives peer-connection callbacks, most of which it leaves empty, and the hangup event from
 * CallFragment, whose onAttach casts this activity to OnCallEvents.
 */
public class CallActivity extends DrarinexActivity implements
                                        PeerConnectionClient.PeerConnectionEvents,
                                        CallFragment.OnCallEvents {
    /**
     * Set through inject(); connect() points it at clientId before each attempt.
     */
    @Inject
    RestSignalClient restSignalClient;

    @Inject
    HubAPIClient hubApiClient;

    private static final String TAG = CallActivity.class.getSimpleName();

    /**
     * finishCall nulls this after handing over the close, and onCallConnected treats that null as
     * a call that is already closed.
     */
    private PeerConnectionClient peerConnectionClient = null;

    private PeerEventWrapper peerEventWrapper;
    /**
     * Holds the disposable of the latest connect or cancel-job request, whichever subscribed last;
     * finishCall disposes it so late callbacks on that chain stop.
     */
    private Disposable subscription;

    private RendererCommon.ScalingType scalingType;
    /**
     * Set once the connection emits its EglBase and never cleared; stats display, control toggling
     * and RESULT_OK all require it.
     */
    private boolean connected;
    /**
     * Set by the first handleError call and never cleared, so at most one error dialog appears,
     * stats stop updating and the result becomes RESULT_CANCELED.
     */
    private boolean hasError;
    private CpuMonitor cpuMonitor;
    private String clientId;
    private String cameraId;
    private CallFragment callFragment;
    private HudFragment hudFragment;
    private TextView timestampView;
    private Button rangeButton;

    private SurfaceViewRenderer videoView;

    // Controls
    private boolean controlsVisible = true;

    /**
     * Wall-clock millis of the latest connect() call, so a reconnect after a job cancel measures
     * its delay from the new attempt.
     */
    private long connectStartTime = 0;

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, and connect() runs last so the
        // views, fragments and listeners it touches already exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Set window styles for fullscreen-window size. Needs to be done before
        // adding content.
        Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler(this));
        // Keeps the screen on and lets the call show over the lock screen; the uncaught-exception
        // handler set just above is the process-wide default for every thread, not only this
        // activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Immersive sticky mode hides the navigation and status bars; a swipe shows them briefly,
        // after which they hide again without any code here.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_call);

        connected = false;
        // Aspect-fit keeps the whole frame visible, letterboxing as needed; configureRenderer
        // applies it once the view has been initialised.
        scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

        // Create UI controls.
        timestampView = findViewById(R.id.videoTimestamp);
        videoView = findViewById(R.id.videoView);
        rangeButton = findViewById(R.id.rangeButton);
        callFragment = new CallFragment();
        hudFragment = new HudFragment();

        // Show/hide call control fragment
        final View.OnClickListener listener = view -> {
            toggleControls();
        };

        // Tapping the video toggles the overlays, but toggleControls ignores taps until the
        // connection is up.
        videoView.setOnClickListener(listener);
        rangeButton.setOnClickListener(view -> {
            showVideoRange();
        });

        // Get Intent parameters.
        final Intent intent = getIntent();
        // clientId selects the signalling target and the job to cancel; cameraId goes into every
        // Live and PlayLegacy payload.
        clientId = intent.getStringExtra("clientId");
        cameraId = intent.getStringExtra("id");

        // The HUD reads CPU figures from this monitor, which onPause and onResume pause and resume
        // with the activity.
        cpuMonitor = new CpuMonitor(this);
        hudFragment.setCpuMonitor(cpuMonitor);

        // Send intent arguments to fragments.
        callFragment.setArguments(intent.getExtras());
        // Both fragments receive the same extras; CallFragment shows the clientId entry from them
        // as its caption.
        hudFragment.setArguments(intent.getExtras());
        // Activate call and HUD fragments and start the call.
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.root_layout, callFragment);
        ft.add(R.id.hud_fragment_container, hudFragment);
        ft.commit();

        peerEventWrapper = new PeerEventWrapper(TAG, getApplicationContext(), this);

        peerConnectionClient = PeerConnectionClient.getInstance();
        // The text update is posted with runOnUiThread because views may only be touched on the
        // main thread; times are formatted in the device's default time zone.
        peerConnectionClient.setTimestampListener(timestamp -> {
            runOnUiThread(() -> {
                timestampView.setText(TimestampUtils.formatTime(timestamp, TimeZone.getDefault()));
            });

        });

        connect();
    }

    @Override
    protected void onDestroy() {
        // finishCall may already have run from hangup or the error dialog; its null checks skip
        // whatever was released the first time.
        finishCall();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        cpuMonitor.pause();
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        // Posted to the main thread, where hasError is written, so a batch that lands after an
        // error is dropped.
        runOnUiThread(() -> {
            if (!hasError && connected) {
                hudFragment.updateStats(reports);

            }
        });
    }

    /**
     * Needs videoView.init to have run; it applies the stored scaling type with mirroring off and
     * requests a new layout pass for it.
     */
    private void configureRenderer() {
        videoView.setScalingType(scalingType);
        videoView.setMirror(false);
        videoView.requestLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        cpuMonitor.resume();
    }

    /**
     * Opens the range picker and turns its choices into control messages on the current
     * peerConnectionClient; responses are ignored and failures are only logged. It runs once
     * automatically when connected and again on each rangeButton tap.
     */
    public void showVideoRange() {
        final NvrVideoRangeFragment dialog = NvrVideoRangeFragment.Companion.newInstance();
        dialog.setListener(new NvrVideoRangeFragment.VideoRangeListener() {
            @Override
            public void onLiveClick() {
                Gson gson = new Gson();
                ControlMessage msg = peerConnectionClient.obtainMessage();
                msg.type = ControlMessage.Type.Live;

                LivePayload livePayload = new LivePayload();
                livePayload.cameraId = cameraId;

                // The payload is embedded as a Gson JSON tree, so the field names of LivePayload
                // become its JSON keys.
                msg.payload = gson.toJsonTree(livePayload);

               peerConnectionClient.sendControlMessage(msg)
                    .subscribe(m -> {
                        // ignore all responses
                    }, t-> {
                        Log.e(TAG, t.getMessage(), t);
                    });
            }

            @Override
            public void onPlayRange(long startTimestamp, Long endTimestamp) {
                Gson gson = new Gson();
                ControlMessage msg = peerConnectionClient.obtainMessage();
                msg.type = ControlMessage.Type.PlayLegacy;

                LegacyPlayPayload playPayload = new LegacyPlayPayload();
                playPayload.cameraId = cameraId;
                playPayload.startTimestamp = startTimestamp;
                // endTimestamp is a boxed Long and may be null, which Gson leaves out of the tree
                // by default, so the key is simply absent.
                playPayload.endTimestamp = endTimestamp;

                msg.payload = gson.toJsonTree(playPayload);
                peerConnectionClient.sendControlMessage(msg)
                    .subscribe(m -> {
                        // ignore all responses
                    }, t -> {
                        Log.e(TAG, t.getMessage(), t);
                    });
            }
        });
        dialog.showSafely(getSupportFragmentManager(), NvrVideoRangeFragment.Companion.getTag(), getPaused());
    }

    /**
    * Creates a EglBase and and tries to connect to specified clientId
    */
    public void connect() {
        peerEventWrapper.logDebug(getString(R.string.establishing_connection, clientId));

        connectStartTime = System.currentTimeMillis();
        peerEventWrapper.setStartTime(connectStartTime);

        // The signal client is pointed at this clientId before the connection opens, so every
        // attempt, including a retry after a job cancel, signals the same recorder.
        restSignalClient.setNvrId(clientId);

        // openConnection emits an EglBase; flatMap turns it into a main-thread step that binds the
        // view, and the outer observeOn keeps onError on the main thread as well.
        peerConnectionClient.openConnection(getApplicationContext(), peerEventWrapper, restSignalClient, clientId, 10000)
            .flatMap(new Function<EglBase, ObservableSource<EglBase>>() {
                @Override
                public ObservableSource<EglBase> apply(EglBase egl) throws Exception {
                     return Observable.create(new ObservableOnSubscribe<EglBase>() {
                        @Override
                        public void subscribe(ObservableEmitter<EglBase> emitter) throws Exception {
                            // Set before onCallConnected and before any stats can arrive, so the
                            // HUD updates and the tap toggle start working from here on.
                            connected = true;

                            onCallConnected();
                            // init must precede setEnableHardwareScaler, configureRenderer and
                            // addVideoSurface, since the renderer needs the shared EGL context
                            // before it can draw frames.
                            videoView.init(egl.getEglBaseContext(), null);
                            videoView.setEnableHardwareScaler(true);
                            configureRenderer();
                            peerConnectionClient.addVideoSurface(videoView);
                            // Opens the range picker at once, so the user chooses live or a past
                            // range straight after connecting.
                            showVideoRange();
                            // Passes the EglBase on to the outer observer, whose onNext does
                            // nothing with it.
                            emitter.onNext(egl);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread());
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<EglBase>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so finishCall can dispose the connection chain.
                    subscription = d;
                }

                @Override
                public void onNext(EglBase eglBase) {
                }

                @Override
                public void onError(Throwable e) {
                    // Only a parsed JobInProgress code that carries a jobId leads to the cancel
                    // dialog; every other outcome, including an error with no parsed code, goes to
                    // handleError with the raw exception message.
                    HubError hubError = hubApiClient.parseError(e);

                    if(hubError.errorInfo != null && hubError.errorInfo.code != null) {
                        switch (hubError.errorInfo.code) {
                            case "JobInProgress": {
                                // A JobInProgress error without a jobId goes to the error dialog.
                                if (hubError.errorInfo.info != null && hubError.errorInfo.info.jobId != null)
                                    showJobInProgressDialog(hubError.errorInfo.info.jobId);
                                else
                                    handleError(e.getMessage(), e);
                                break;
                            }
                            default:
                                handleError(e.getMessage(), e);
                                break;
                        }
                    } else {
                        handleError(e.getMessage(), e);
                    }
                }

                @Override
                public void onComplete() {
                }
            });

    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside; its one button cancels the job
     * on the hub, after which success restarts connect() from the start with a new start time and
     * failure goes to handleError.
     */
    private void showJobInProgressDialog(String jobId) {
        runOnUiThread(() -> {
            new AlertDialog.Builder(this)
                .setTitle("Job In Progress")
                .setMessage("Would you like to stop current job and start streaming?")
                .setCancelable(false)
                .setNeutralButton(R.string.finish, (dialog, id) -> {
                    dialog.cancel();
                    hubApiClient.cancelJob(clientId, jobId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MaybeObserver<CancelJobResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Replaces the connection disposable, so finishCall now disposes
                                // this cancel request instead.
                                subscription = d;
                            }

                            @Override
                            public void onSuccess(CancelJobResponse response) {
                                connect();
                            }

                            @Override
                            public void onError(Throwable t) {
                                handleError(t.getMessage(), t);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                })
                .create()
                .show();
        });
    }

    // Disconnect from remote resources, dispose of local resources, and exit.
    private void finishCall() {

        // Each block nulls what it releases, so a second call skips that block.
        if(peerConnectionClient != null) {
            // The close is handed to the client with a 5000 ms delay instead of happening at once.
            peerConnectionClient.delayClose(5000, TimeUnit.MILLISECONDS);
            peerConnectionClient = null;
        }

        if (videoView != null) {
            videoView.release();
            videoView = null;
        }

        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }

        // RESULT_OK only when the connection came up and no error was shown; for example, hanging
        // up before connecting yields RESULT_CANCELED.
        if (connected && !hasError) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    private void toggleControls() {
        // Ignored until connected and while CallFragment is not added; otherwise both fragments
        // are shown or hidden together with a fade.
        if(!connected || !callFragment.isAdded()) {
            return;
        }

        controlsVisible = !controlsVisible;
        final FragmentTransaction ft = getFragmentManager().beginTransaction();

        if (controlsVisible) {
            ft.show(callFragment);
            ft.show(hudFragment);

        } else {
            ft.hide(callFragment);
            ft.hide(hudFragment);
        }

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    /**
     * Among these callbacks only stats are acted on; connection progress comes from the
     * openConnection result instead.
     */
    @Override
    public void onSignalConnectionOpen() {
        // do nothing
    }

    @Override
    public void onSignalConnectionClosed() {
        // do nothing
    }

    @Override
    public void onSignalConnectionError(String reason, Throwable e) {
        // do nothing
    }

    @Override
    public void onControlChannelOpen() {
        // do nothing
    }

    @Override
    public void onOfferReceived() {
        // do nothing
    }

    @Override
    public void onAnswerSent() {
        // do nothing
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        // do nothing
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        // do nothing
    }

    @Override
    public void onIceConnected() {
        // do nothing
    }

    @Override
    public void onIceDisconnected() {
        // do nothing
    }

    private void onCallConnected() {
        // delta is the wall time since connect(); for example, a start at 1000 and a current time
        // of 3500 logs delay=2500ms. Stats are not enabled once finishCall has dropped the client
        // or an error was shown.
        final long delta = System.currentTimeMillis() - connectStartTime;
        Log.i(TAG, "Call connected: delay=" + delta + "ms");
        if (peerConnectionClient == null || hasError) {
            Log.w(TAG, "Call is connected in closed or error state");
            return;
        }
        // Enable statistics callback.
        peerConnectionClient.enableStatsEvents(true, 1000);
    }

    /**
     * Called from CallFragment's hangup button.
     */
    @Override
    public void onHangup() {
        finishCall();
    }

    // -----Helper functions.
    private void showErrorDialog(final String errorMessage) {
        // With cancel turned off, the only way out is the finish button, which ends the call
        // through finishCall.
        new AlertDialog.Builder(this)
                .setTitle(getText(R.string.channel_error_title))
                .setMessage(errorMessage)
                .setCancelable(false)
                .setNeutralButton(R.string.finish, (dialog, id) -> {
                    dialog.cancel();
                    finishCall();
                })
                .create()
                .show();
    }

    /**
     * Shows an error dialog once; later errors are ignored.
     * @param errorMessage
     * @param throwable
     */

    private void handleError(String errorMessage, Throwable throwable) {
        // hasError is read and set only on the main thread, so two errors arriving close together
        // still produce one dialog.
        runOnUiThread(() -> {
            if (!hasError) {
                hasError = true;
                showErrorDialog(errorMessage);
            }
        });
    }
}
