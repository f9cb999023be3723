/*
 * Full-screen activity that streams video from a remote client over WebRTC and lets the user pick
 * live view or a recorded time range. onCreate sets up the window, views and the call and HUD
 * fragments, then calls connect, which opens the connection through PeerConnectionClient with
 * RestSignalClient for signalling; when an EglBase arrives, the remote renderer is initialised on
 * the main thread and the range dialog opens. Errors become a single blocking dialog, except a hub
 * JobInProgress error, which offers to cancel the job and reconnect. finishCall tears everything
 * down and sets the result from the connected and hasError flags.
 */
package com.drarinex.drarinex.nvrwebrtc;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fragments.NvrVideoRangeFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedActivity;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.HubError;
import com.drarinex.drarinex.net.nvr.responses.CancelJobResponse;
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

public class CallActivity extends InjectedActivity implements CallFragment.OnCallEvents,
        PeerConnectionClient.PeerConnectionEvents {
    private static final String logTag = "CallActivity";

    /**
     * Both injected fields are package-visible, which lets the generated
     * CallActivity_MembersInjector assign them when injectDependencies runs.
     */
    @Inject
    RestSignalClient restSignalClient;
    @Inject
    HubAPIClient hubAPIClient;

    private SurfaceViewRenderer remoteVideoView;
    private PeerConnectionClient peerConnectionClient = null;
    private PeerEventWrapper peerEventWrapper;
    /**
     * True while the call and HUD fragments are shown; tapping the video flips it.
     */
    private boolean videoVisible = true;
    /**
     * connected becomes true once the renderer is set up; hasError latches on the first reported
     * error and is never cleared, so it blocks further error dialogs, stats updates and a
     * RESULT_OK.
     */
    private boolean connected;
    private boolean hasError;
    /**
     * Holds whichever subscription is current, either the connect stream or a pending cancel-job
     * request, so finishCall can dispose it.
     */
    private Disposable connectionDisposable;
    private RendererCommon.ScalingType scalingType;
    private CallFragment callFragment;
    private HudFragment hudFragment;
    private CpuMonitor cpuMonitor;
    private Button videoButton;
    private TextView timeText;
    private String clientId;
    private String cameraId;

    /**
     * Wall-clock start of the latest connect attempt, used only for the connection delay log.
     */
    private long connectStartTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content is set, which Android enforces with
        // an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Set window styles for fullscreen-window size. Needs to be done before
        // adding content.
        Thread.setDefaultUncaughtExceptionHandler(
                new UnhandledExceptionHandler(this));

        // Keeps the screen on and lets the activity appear over and dismiss the lock screen, so a
        // stream can start on a locked device.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Immersive sticky hides the navigation and status bars; a swipe shows them only briefly.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_call);
        connected = false;
        scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
        timeText = findViewById(R.id.time_text);
        // Create UI controls.
        remoteVideoView = findViewById(R.id.remote_video_view);
        videoButton = findViewById(R.id.video_button);
        // Create UI fragments.
        callFragment = new CallFragment();
        hudFragment = new HudFragment();
        // Show/hide call control fragment on view click.
        View.OnClickListener listener = view -> toggleVideoVisibility();
        remoteVideoView.setOnClickListener(listener);
        // Add buttons click events.
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoRangeDialog();
            }
        });
        // Get Intent parameters.
        final Intent intent = getIntent();
        // clientId names the remote end for signalling and hub calls; the id extra is the camera
        // whose stream is requested in control messages.
        clientId = intent.getStringExtra("clientId");
        cameraId = intent.getStringExtra("id");


        // Activate call and HUD fragments and start the call.
        cpuMonitor = new CpuMonitor(this);
        hudFragment.setCpuMonitor(cpuMonitor);

        // The same extras feed both fragments; CallFragment reads clientId from them to show as
        // the contact name.
        callFragment.setArguments(intent.getExtras());
        hudFragment.setArguments(intent.getExtras());
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.call_fragment_container, callFragment);
        ft.add(R.id.hud_fragment_container, hudFragment);
        ft.commit();

        peerEventWrapper = new PeerEventWrapper(logTag, getApplicationContext(), this);
        peerConnectionClient = PeerConnectionClient.getInstance();

        // Timestamp callbacks may arrive off the main thread, so the text update is posted with
        // runOnUiThread and formatted in the device's default time zone.
        peerConnectionClient.setTimestampListener(timestamp -> runOnUiThread(() -> {
            timeText.setText(TimestampUtils.format(timestamp, TimeZone.getDefault()));
        }));

        // connect runs last, after the wrapper, client and views exist, because its callbacks use
        // them.
        connect();
    }

    /**
     * Can run more than once: onCreate calls it, and a successful job cancel calls it again, each
     * time resetting the start time and replacing connectionDisposable.
     */
    public void connect() {
        peerEventWrapper.reportStatus(getString(R.string.connecting_to, clientId));

        // For timing connection attempt
        connectStartTime = System.currentTimeMillis();
        peerEventWrapper.setConnectStartTime(connectStartTime);
        restSignalClient.setClientId(clientId);
        // openConnection emits an EglBase whose context the renderer needs; the flatMap moves the
        // view setup onto the main thread, where SurfaceViewRenderer and dialogs must be used.
        peerConnectionClient.openConnection(getApplicationContext(), peerEventWrapper, restSignalClient,
            clientId, 10000L).flatMap(new Function<EglBase, ObservableSource<EglBase>>() {
            @Override
            public ObservableSource<EglBase> apply(final EglBase eglBase) throws Exception {
                return Observable.create(new ObservableOnSubscribe<EglBase>() {
                    @Override
                    public void subscribe(ObservableEmitter<EglBase> emitter) throws Exception {
                        // From here on, taps on the video toggle the fragments.
                        connected = true;
                        onCallConnected();
                        // The renderer must be initialised with the connection's EGL context
                        // before it can draw; scaling settings are applied afterwards.
                        remoteVideoView.init(eglBase.getEglBaseContext(), null);
                        remoteVideoView.setEnableHardwareScaler(true);
                        applyRendererSettings();

                        showVideoRangeDialog();
                        // The inner Observable emits once and never completes, and the outer
                        // onNext and onComplete do nothing, so the stream matters only for its
                        // error path and its disposable.
                        emitter.onNext(eglBase);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EglBase>() {
            @Override
            public void onSubscribe(Disposable d) {
                connectionDisposable = d;
            }

            @Override
            public void onNext(EglBase eglBase) {
            }

            @Override
            public void onError(Throwable e) {
                // Only a hub error with code JobInProgress and a jobId gets special handling;
                // everything else, including errors without parsed info, goes to the generic error
                // dialog.
                HubError hubError = hubAPIClient.parseError(e);

                if (hubError.errorInfo != null && hubError.errorInfo.code != null) {
                    String code = hubError.errorInfo.code;
                    switch (code) {
                        case "JobInProgress":
                            if (hubError.errorInfo.info != null && hubError.errorInfo.info.jobId != null) {
                                showJobInProgressDialog(hubError.errorInfo.info.jobId);
                            } else {
                                reportError(e.getMessage(), e);
                            }
                            break;
                        default:
                            reportError(e.getMessage(), e);
                            break;
                    }
                } else {
                    reportError(e.getMessage(), e);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // Activity interfaces
    @Override
    public void onPause() {
        super.onPause();
        // CPU monitoring follows the activity lifecycle: paused here and resumed in onResume.
        cpuMonitor.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cpuMonitor.resume();
    }

    @Override
    protected void onDestroy() {
        // finishCall may already have run from a hang-up or the error dialog; its null checks make
        // a second pass skip the parts already released.
        finishCall();
        super.onDestroy();
    }

    // CallFragment.OnCallEvents interface implementation.
    @Override
    public void onHangUp() {
        finishCall();
    }

    // Helper functions.
    private void toggleVideoVisibility() {
        // Taps before the call connects, or before CallFragment is attached, do nothing.
        if (!connected || !callFragment.isAdded()) {
            return;
        }
        // Show/hide call control fragment
        videoVisible = !videoVisible;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Both fragments are always shown or hidden together, with a fade.
        if (videoVisible) {
            ft.show(callFragment);
            ft.show(hudFragment);
        } else {
            ft.hide(callFragment);
            ft.hide(hudFragment);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    private void applyRendererSettings() {
        remoteVideoView.setScalingType(scalingType);
        // Remote video is drawn unmirrored; requestLayout makes the new scaling type take effect.
        remoteVideoView.setMirror(false);
        remoteVideoView.requestLayout();
    }

    private void onCallConnected() {
        // Elapsed time since connect started, e.g. a start at 10000 ms and a connection at 12500
        // ms logs delay=2500ms.
        final long delta = System.currentTimeMillis() - connectStartTime;
        Log.i(logTag, "Call connected: delay=" + delta + "ms");
        // A connection that finishes after finishCall has cleared the client, or after an error,
        // does not turn on the once-a-second stats.
        if (peerConnectionClient == null || hasError) {
            Log.w(logTag, "Call is connected in closed or error state");
            return;
        }

        // Enable statistics callback.
        peerConnectionClient.enableStatsEvents(true, 1000);
    }

    /**
     * Tears down in a fixed order: hands the client a 5000 ms delayed close and drops the
     * reference, releases the renderer, disposes the current subscription, then reports RESULT_OK
     * only for a connected call without errors, and finishes.
     */
    private void finishCall() {
        if (peerConnectionClient != null) {
            peerConnectionClient.delayClose(5000L, TimeUnit.MILLISECONDS);
            peerConnectionClient = null;
        }
        if (remoteVideoView != null) {
            remoteVideoView.release();
            remoteVideoView = null;
        }
        if (connectionDisposable != null && !connectionDisposable.isDisposed()) {
            connectionDisposable.dispose();
            connectionDisposable = null;
        }
        if (connected && !hasError) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Non-cancelable, so the only way out is OK, which ends the call.
     */
    private void showErrorDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getText(R.string.channel_error_title))
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton(R.string.GENERIC_OK, (dialog, id) -> {
                    dialog.cancel();
                    finishCall();
                });
        builder.create().show();
    }

    /**
     * Can be called from any thread; the check and the dialog run on the UI thread, so only the
     * first error shows a dialog and later ones are dropped.
     */
    private void reportError(final String description, @Nullable final Throwable t) {
        runOnUiThread(() -> {
            if (!hasError) {
                hasError = true;
                showErrorDialog(description);
            }
        });
    }

    @Override
    public void onPeerConnectionStatsReady(StatsReport[] reports) {
        // Stats reports reach the HUD only while connected and free of errors.
        runOnUiThread(() -> {
            if (!hasError && connected) {
                hudFragment.updateStats(reports);
            }
        });
    }

    /**
     * These PeerConnectionEvents callbacks have no behaviour in this activity.
     */
    @Override
    public void onOfferReceived() {
    }

    @Override
    public void onAnswerSent() {

    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {

    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {

    }

    @Override
    public void onIceConnected() {

    }

    @Override
    public void onIceDisconnected() {

    }

    @Override
    public void onControlChannelOpen() {

    }

    @Override
    public void onSignalConnectionOpen() {

    }

    @Override
    public void onSignalConnectionClosed() {
    }

    @Override
    public void onSignalConnectionError(String description, @Nullable Throwable t) {

    }

    /**
     * Offers to cancel the hub job that blocks streaming; OK cancels it for this clientId and
     * jobId and then reconnects from scratch, while a failed cancel goes through reportError.
     */
    private void showJobInProgressDialog(String jobId) {
        final String description = "Would you like to stop current job and start streaming?";
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(CallActivity.this);
            builder.setTitle("Job In Progress")
                    .setMessage(description)
                    .setCancelable(false)
                    .setNeutralButton(R.string.GENERIC_OK, (dialog, id) -> {
                        dialog.cancel();
                        hubAPIClient.cancelJob(clientId, jobId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MaybeObserver<CancelJobResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Replaces connectionDisposable so finishCall can dispose
                                        // a pending cancel request; connect then overwrites it
                                        // again with the new stream.
                                        connectionDisposable = d;
                                    }

                                    @Override
                                    public void onSuccess(CancelJobResponse cancelJobResponse) {
                                        connect();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        reportError(e.getMessage(), e);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    });
            builder.create().show();
        });
    }

    @Override
    public void injectDependencies() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }


    /**
     * Shown after each successful connection and from the video button; each choice is sent to the
     * remote end as a control message through the peer connection client, and failures are only
     * logged.
     */
    public void showVideoRangeDialog() {

        NvrVideoRangeFragment fragment = NvrVideoRangeFragment.newInstance();
        NvrVideoRangeFragment.VideoRangeListener listener;
        listener = new NvrVideoRangeFragment.VideoRangeListener() {
            @Override
            public void onLiveSelected() {
                Gson gson = new Gson();
                ControlMessage controlMessage = peerConnectionClient.obtainMessage();
                controlMessage.type = ControlMessage.Type.Live;
                LivePayload livePayload = new LivePayload();
                // A live request carries only the camera id taken from the intent's id extra.
                livePayload.cameraId = cameraId;
                controlMessage.payload = gson.toJsonTree(livePayload);
                peerConnectionClient
                        .sendControlMessage(controlMessage)
                        .subscribe(
                                result -> {
                                },
                                error -> {
                                    // Make noise. Users won't see this
                                    Log.e(logTag, error.getMessage(), error);
                                }
                        );
            }

            @Override
            public void onRangeSelected(long startRange, Long endRange) {
                Gson gson = new Gson();
                ControlMessage controlMessage = peerConnectionClient.obtainMessage();
                controlMessage.type = ControlMessage.Type.PlayLegacy;
                LegacyPlayPayload legacyPlayPayload = new LegacyPlayPayload();
                legacyPlayPayload.cameraId = cameraId;
                legacyPlayPayload.startTimestamp = startRange;
                // endRange may be null; a default Gson leaves null fields out of toJsonTree, so
                // the payload then has no endTimestamp.
                legacyPlayPayload.endTimestamp = endRange;
                controlMessage.payload = gson.toJsonTree(legacyPlayPayload);
                peerConnectionClient
                        .sendControlMessage(controlMessage)
                        .subscribe(
                                result -> {
                                },
                                error -> {
                                    // Make noise. Users won't see this
                                    Log.e(logTag, error.getMessage(), error);
                                }
                        );
            }

        };
        fragment.setListener(listener);
        fragment.show(getSupportFragmentManager(), NvrVideoRangeFragment.TAG, isActivityResumed());

    }
}
