/*
 * Drives live view and recorded playback for one camera over a hub connection owned by a shared
 * PeerConnectionClientManager, drawing frames on a SurfaceViewRenderWrapper. start subscribes to
 * the camera's connection and re-initialises the renderer with its EGL context. startLiveView and
 * startPlayback then send a stop command followed by the mode's request, and only an OK reply
 * wires the renderer to the connection. Accepted playback frame positions pass through
 * positionSubject, which throttles them into timestamp messages for the host. onPause and failed
 * replies call resetState, which sends a stop command, while playbackPhase, startMessage and the
 * connection state decide what isOnline, isActive, getIcon and createError report.
 */
package com.drarinex.drarinex.livestream;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindString;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper;
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper;
import com.drarinex.drarinex.utils.DateUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.webrtc.ControlMessage;
import com.drarinex.webrtc.PeerConnectionClient;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.webrtc.RendererCommon;

public class HubSession extends Session<SurfaceViewRenderWrapper> implements PeerConnectionClientManager.HubConnectionUpdateListener, SurfaceViewRenderWrapper.FrameReceivedListener {

    private static final String TAG = LogUtils.makeLogTag(HubSession.class.getSimpleName());

    /**
     * These fields are filled from string resources by the view binding; the connection, command
     * and video-not-found texts become SessionError messages.
     */
    @BindString(R.string.hub_disconnected_toast) String hubDisconnectedToast;
    @BindString(R.string.PLAYER_ERR_HUB_STREAM_COMMAND) String liveViewHubCommandErrMsg;
    @BindString(R.string.PLAYER_ERR_HUB_CONNECTION) String liveViewHubConnectionErrMsg;
    @BindString(R.string.PLAYER_ERR_HUB_VIDEO_NOT_FOUND) String liveViewHubVideoNotFoundErrMsg;

    /**
     * Shared manager that owns the per-camera hub connection; it stays null until the
     * constructor's inject call runs.
     */
    @Inject PeerConnectionClientManager connectionManager;

    /**
     * Receives each accepted playback frame position; initialize throttles these into on-screen
     * timestamps.
     */
    PublishSubject<Long> positionSubject = PublishSubject.create();
    /**
     * Last reply to the start request. It is set to an OK placeholder while the request is pending
     * and to null when sending fails, and isOnline reads it.
     */
    private ControlMessage startMessage;
    /**
     * Last reply to a stop command sent by resetState; null after a send error.
     */
    private ControlMessage stopMessage;
    /**
     * Start of the requested playback window, advanced by onFrameReceived so that onResume
     * restarts near the last accepted frame.
     */
    private long playbackStartTime;
    private long playbackEndTime;

    // 0 while streaming is requested, 1 once it has been stopped or paused
    private int playbackPhase = 0;

    @Override
    public Connection getConnection() {
        return getHubConnection();
    }

    private final TimeZone timeZone;

    public HubSession(Camera camera, SessionHost host, InjectedFragment fragment, Handler viewUpdateHandler, SurfaceViewRenderWrapper surfaceViewRender) {
        super(camera, host, fragment, viewUpdateHandler, surfaceViewRender);
        // Uses the camera's time zone ID when one is set, otherwise the device default; the zone
        // formats the playback timestamps.
        timeZone = (this.camera.getTimezone() != null && TimeZone.getTimeZone(this.camera.getTimezone()) != null)
                ? TimeZone.getTimeZone(this.camera.getTimezone()) : TimeZone.getDefault();
        ((DrarinexApplication)fragment.getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void initialize() {
        super.initialize();
        // throttleLast passes on only the newest position in each 500 ms window, so a 25 fps
        // stream yields about two timestamp updates a second. The subscription ends at fragment
        // pause, and errors are dropped.
        positionSubject
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .compose(fragment.bindToFragment(FragmentEvent.PAUSE))
                .subscribe(p -> {
                    // Positions are shown only while the hub reports that video is being received.
                    if (this.getHubConnection().isReceivingVideo()) {
                        host.onMessage(this, String.valueOf(DateUtils.formatTimestamp(p, timeZone)));
                    }
                }, err -> {});
    }

    public PeerConnectionClientManager.HubConnection getHubConnection() {
        return connectionManager.getConnection(camera);
    }

    /**
     * Null when the manager has no connection for the camera. For null, createError gives the
     * unknown-state error, getIcon gives no icon, isOnline gives false and isActive gives true.
     */
    public Connection.CONNECTION_STATE getConnectionState() {
        PeerConnectionClientManager.HubConnection hubConnection = this.connectionManager.getConnection(camera);
        return hubConnection == null ? null : hubConnection.getState();
    }

    @Override
    public void disconnect() {
        super.disconnect();
    }

    @Override
    protected void prepare() {
        this.connectionManager.observeConnection(camera.getId(), true)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToFragment(FragmentEvent.PAUSE))
                .subscribe(hubConnection -> {

                }, e -> {});
    }

    private Disposable connectionDisposable;

    /**
     * The guard keeps a single live subscription; a disposed one, after stop or a fragment pause,
     * is replaced on the next start.
     */
    private void subscribeToHubConnection() {
        if (connectionDisposable != null && !connectionDisposable.isDisposed()) {
            return;
        }
        connectionDisposable = this.connectionManager.observeConnection(camera.getId(), true)
                .compose(fragment.bindToFragment(FragmentEvent.PAUSE))
                .subscribe(hubConnection -> {
                    LogUtils.logDebug(TAG, "connection got");
                    // Each emitted connection that is CONNECTED and has an EGL context rebinds the
                    // renderer; any other emission publishes an error and resets.
                    if (hubConnection.getState() == Connection.CONNECTION_STATE.CONNECTED && hubConnection.eglBase != null) {
                        if (isHostAttached() && isStreaming()) {
                            // The surface is detached and released before init so it is set up
                            // again on this connection's EGL context, then re-attached once
                            // configured.
                            PeerConnectionClient.getInstance().removeVideoSurface(owner);
                            owner.release();
                            owner.init(hubConnection.eglBase.getEglBaseContext(), null);
                            owner.clearImage();
                            owner.setEnableHardwareScaler(true);
                            owner.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                            owner.setMirror(false);
                            PeerConnectionClient.getInstance().addVideoSurface(owner);
                        }
                    } else {
                        // createError picks the message and retry flag from the current connection
                        // state.
                        publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, "", createError()));
                        LogUtils.logInfo(TAG, "Hub connection failed");
                        resetState();
                    }
                }, e -> {
                    publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, "", new SessionError(e.getMessage(), false, e)));
                    LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                    resetState();
                });
    }

    @Override
    public void start(AudioTrack t, @NonNull SESSION_MODE mode, @NonNull Bundle extra) {
        // Reset before super.start, so the session counts as requesting a stream from the outset.
        playbackPhase = 0;
        super.start(t, mode, extra);
        subscribeToHubConnection();
        // Registers this session for manager callbacks; stop unregisters it by passing null.
        this.connectionManager.setUpdateListener(camera.getId(), this);
    }

    @Override
    public void loadMode(@NonNull SESSION_MODE mode, @NonNull Bundle extra) {
        LogUtils.logDebug(TAG, "Trying to start streaming");
        // Without live-view permission neither mode starts, and the error is published with the
        // no-permission status.
        if (!camera.isPermissionLiveview()) {
            publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, noPermissionStatus,
                    new SessionError(noLiveViewPermissionErrMsg, false)));
            return;
        }
        switch (mode) {
            case LIVE_VIEW:
                startLiveView();
                break;
            case PLAYBACK:
                // Missing window bounds in the extras default to 0.
                startPlayback(extra.getLong("PLAYBACK_START_TIME", 0L), extra.getLong("PLAYBACK_END_TIME", 0L));
                break;
        }
    }

    @Override
    public void stop() {
        // Marked stopped first, so isOnline reports false while teardown runs.
        playbackPhase = 1;
        PeerConnectionClientManager.HubConnection hubConnection = getHubConnection();
        if (hubConnection != null) {
            // The shared connection, when present, is told video is no longer wanted, and its
            // stored start and stop commands are cleared.
            hubConnection.setReceivingVideo(false);
            hubConnection.setStartMessage((ControlMessage)null);
            hubConnection.setStopMessage((ControlMessage) null);
        }
        PeerConnectionClient.getInstance().removeVideoSurface(owner);
        // Disposing lets the next start subscribe again, because subscribeToHubConnection skips
        // while a live subscription exists.
        if (connectionDisposable != null && !connectionDisposable.isDisposed()) {
            connectionDisposable.dispose();
        }
        this.connectionManager.setUpdateListener(camera.getId(), null);
        super.stop();
    }

    @Override
    protected void resetState() {
        super.resetState();

        // A stop command is sent only over a CONNECTED hub, with up to 10 s for its reply. A
        // non-OK reply publishes a retryable command error, and a send failure is only logged.
        if (this.getConnectionState() == Connection.CONNECTION_STATE.CONNECTED) {
            stopMessage = this.connectionManager.createControlMessage();
            stopMessage.type = ControlMessage.Type.OK;
            this.connectionManager.sendMessage(camera.getId(), this.connectionManager.createStopMessage(), 10 * 1000) // 10 seconds to stop the recording
                    .compose(fragment.bindSingleUntilDestroy())
                    .subscribe(d -> {
                        stopMessage = d;
                        if (!d.type.equals(ControlMessage.Type.OK)) {
                            publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, "", new SessionError(liveViewHubCommandErrMsg, true)));
                        }
                    }, d -> {
                        stopMessage = null;
                        LogUtils.logErrorWithCause(TAG, d.getMessage(), d);
                    });
        }
    }

    protected boolean startPlayback(long playbackStartTime, long playbackEndTime) {
        // Runs only when the hub is CONNECTED and the host is attached and streaming; otherwise it
        // returns false without sending anything, and onResume calls it again later.
        if (this.getConnectionState() == Connection.CONNECTION_STATE.CONNECTED && isHostAttached() && isStreaming()) {
            // While the new request is in flight, video is marked as not received and the request
            // as pending.
            getHubConnection().setReceivingVideo(false);
            playbackRequested = false;
            // OK placeholder, so isOnline treats the pending request as accepted until the real
            // reply replaces it.
            startMessage = this.connectionManager.createControlMessage();
            startMessage.type = ControlMessage.Type.OK;
            // prepare data for the recording start message
            this.playbackStartTime = playbackStartTime;
            this.playbackEndTime = playbackEndTime;
            publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_CONNECTING, loadingStatus, null));
            final ControlMessage recordingRequest = this.connectionManager.createPlaybackMessage(camera.getId(), playbackStartTime, playbackEndTime);
            // The stop command goes first, and flatMap sends the playback request only after its
            // reply, each with a 10 s limit. A failure at either step lands in the error handler.
            this.connectionManager.sendMessage(camera.getId(), this.connectionManager.createStopMessage(), 10 * 1000) // 10 seconds to stop the recording
                    .flatMap(d -> {
                        LogUtils.logDebug(TAG, "stop message sent before sending playback message");
                        return this.connectionManager.sendMessage(camera.getId(), recordingRequest, 10 * 1000); // 10 seconds to start the recording
                    })
                    .compose(fragment.bindSingleUntilDestroy())
                    .subscribe(d -> {
                        LogUtils.logDebug(TAG, "start recording playback reply = " + d.type);
                        startMessage = d;
                        // An OK reply points the renderer at the connection and at this session
                        // for frame callbacks.
                        if (d.type.equals(ControlMessage.Type.OK)) {
                            playbackRequested = true;
                            owner.resetFrameState();
                            owner.setHubConnection(this.getHubConnection());
                            owner.setFrameReceivedListener(this);
                        } else {
                            // An Error reply whose payload code is VideoNotFound, in any letter
                            // case, gives a non-retryable error, and every other non-OK reply
                            // gives a retryable command error. Both then reset, which sends a stop
                            // command.
                            if (d.type.equals(ControlMessage.Type.Error) &&
                                    d.payload != null &&
                                    d.payload.getAsJsonObject().get("code").getAsString().equalsIgnoreCase("VideoNotFound")) {
                                publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, "", new SessionError(liveViewHubVideoNotFoundErrMsg, false)));
                            } else {
                                publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, "", new SessionError(liveViewHubCommandErrMsg, true)));
                            }
                            resetState();
                        }
                    }, e -> {
                        // Clearing startMessage makes isOnline report false.
                        startMessage = null;

                        publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, "", new SessionError(liveViewHubCommandErrMsg, true)));
                        LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                        resetState();
                    });
            return true;
        }
        return false;
    }

    /**
     * Same flow as startPlayback, but requests the live stream and leaves the stored playback
     * window untouched.
     */
    protected boolean startLiveView() {
        if (this.getConnectionState() == Connection.CONNECTION_STATE.CONNECTED && isHostAttached() && isStreaming()) {
            getHubConnection().setReceivingVideo(false);
            playbackRequested = false;
            startMessage = this.connectionManager.createControlMessage();
            startMessage.type = ControlMessage.Type.OK;
            publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_CONNECTING, loadingStatus, null));
            final ControlMessage recordingRequest = this.connectionManager.createLiveViewMessage(camera.getId());
            this.connectionManager.sendMessage(camera.getId(), this.connectionManager.createStopMessage(), 10 * 1000) // 10 seconds to stop the recording
                    .flatMap(d -> {
                        LogUtils.logDebug(TAG, "stop message sent before sending live view message");
                        return this.connectionManager.sendMessage(camera.getId(), recordingRequest, 10 * 1000); // 10 seconds to start the live view
                    })
                    .compose(fragment.bindSingleUntilDestroy())
                    .subscribe(d -> {
                        LogUtils.logDebug(TAG, "start live view reply = " + d.type);
                        startMessage = d;
                        if (d.type.equals(ControlMessage.Type.OK)) {
                            playbackRequested = true;
                            owner.resetFrameState();
                            owner.setHubConnection(this.getHubConnection());
                            owner.setFrameReceivedListener(this);
                        } else {
                            if (d.type.equals(ControlMessage.Type.Error) &&
                                    d.payload != null &&
                                    d.payload.getAsJsonObject().get("code").getAsString().equalsIgnoreCase("VideoNotFound")) {
                                publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, "", new SessionError(liveViewHubVideoNotFoundErrMsg, false)));
                            } else {
                                publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, "", new SessionError(liveViewHubCommandErrMsg, true)));
                            }
                            resetState();
                        }
                    }, e -> {
                        startMessage = null;

                        publishViewModel(createViewModel(Session.SESSION_STATUS.STATUS_ERROR, "", new SessionError(liveViewHubCommandErrMsg, true)));
                        LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                        resetState();
                    });
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts whichever streaming mode was active; playback resumes from playbackStartTime as
        // advanced by received frames.
        switch (getMode()) {
            case PLAYBACK:
                playbackPhase = 0;
                startPlayback(playbackStartTime, playbackEndTime);
                break;
            case LIVE_VIEW:
                playbackPhase = 0;
                startLiveView();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both streaming modes mark the phase as stopped and send a stop command over the hub.
        switch (getMode()) {
            case PLAYBACK:
            case LIVE_VIEW:
                playbackPhase = 1;
                resetState();
                break;
        }
    }

    @Override
    public void onFrameReceived(long position) {
        // Example: with playbackStartTime 1,000,000, a frame at 1,015,000 differs by 15,000 <
        // 20,000, so the start moves to 1,015,000 and the position is published. A following frame
        // at 1,040,000 differs by 25,000 and is ignored, as are all frames in live view.
        if (this.getMode().equals(Session.SESSION_MODE.PLAYBACK)) {
            if (Math.abs(this.playbackStartTime - position) < 20*1000) {
                this.playbackStartTime = position;
                positionSubject.onNext(position);
            }
        }
    }

    @Override
    public void onSurfaceBroughtToTop() {
        LogUtils.logDebug(TAG, "bring surfaceview to top from hub live view session");
        PeerConnectionClientManager.HubConnection hubConnection = this.getHubConnection();
        // Playing is reported only once video is flowing; in playback mode the status text passed
        // is IGNORE_STATUS_LABEL instead of liveViewStatus.
        if (hubConnection != null && hubConnection.isReceivingVideo()) {
            publishViewModel(createViewModel(SESSION_STATUS.STATUS_PLAYING, this.getMode().equals(SESSION_MODE.PLAYBACK) ? "IGNORE_STATUS_LABEL" : liveViewStatus, null));
        }
    }

    @NonNull
    @Override
    public SessionError createError() {
        // An unknown state gives a non-retryable error. Only CONNECTED gives a retryable
        // unexpected error, DISCONNECTED gives the hub connection error, and every other state
        // gives a non-retryable unexpected error.
        if (this.getConnectionState() == null) {
            return new SessionError(liveViewUnknownConnectionStateErrMsg, false);
        }
        switch (this.getConnectionState()) {
            case CONNECTED:
                return new SessionError(liveViewUnexpectedErrMsg, true);
            case DISCONNECTED:
                return new SessionError(liveViewHubConnectionErrMsg, false);
            case CONNECTING:
            case CONNECTINGEXTENDED:
            case CONNECTINGRECONNECT:
            case CONNECTINGRECOVER:
            case IDLE:
                return new SessionError(liveViewUnexpectedErrMsg, false);
        }
        return new SessionError(liveViewUnexpectedErrMsg, false);
    }

    @Nullable
    @Override
    public Drawable getIcon() {
        // A ban icon appears when live view isn't permitted or the hub is DISCONNECTED; in any
        // other state, or with a detached fragment or unknown state, there is no icon.
        if (fragment.isAdded() && this.getConnectionState() != null) {
            if (!camera.isPermissionLiveview()) {
                return fragment.getResources().getDrawable(R.drawable.legacy_ic_ban);
            }
            switch (this.getConnectionState()) {
                case DISCONNECTED:
                    return fragment.getResources().getDrawable(R.drawable.legacy_ic_ban);
                case CONNECTING:
                case CONNECTINGEXTENDED:
                case CONNECTINGRECONNECT:
                case CONNECTINGRECOVER:
                case CONNECTED:
                case IDLE:
                    return null;
            }
        }
        return null;
    }

    @Override
    public boolean isOnline() {
        // Requires live-view permission. It is true for a CONNECTING hub, or for a CONNECTED,
        // attached, streaming session in phase 0 whose start reply or pending placeholder is OK
        // and whose video hasn't begun; every other case gives false.
        if (fragment.isAdded() && this.getConnectionState() != null) {
            if (!camera.isPermissionLiveview()) {
                return false;
            }
            switch (this.getConnectionState()) {
                case CONNECTED:
                    if (isHostAttached() && isStreaming()) {
                        switch (playbackPhase) {
                            case 0: // assume true before receving the OK
                                if (startMessage == null || !startMessage.type.equals(ControlMessage.Type.OK)) {
                                    return false;
                                }
                                return !this.getHubConnection().isReceivingVideo();
                            case 1:
                                return false;
                        }
                    }
                    return false;
                case CONNECTING:
                    return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean isActive() {
        // False only when live view is permitted and the hub is CONNECTED; any other state, a
        // detached fragment or an unknown state counts as active.
        if (fragment.isAdded() && this.getConnectionState() != null) {
            if (!camera.isPermissionLiveview()) {
                return true;
            }
            switch (this.getConnectionState()) {
                case CONNECTED:
                    return false;
            }
            return true;
        }
        return true;
    }

    /**
     * This check and the seven after it return true unconditionally for hub sessions.
     */
    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public boolean hasCredentials() {
        return true;
    }

    @Override
    public boolean isLocalNetwork() {
        return true;
    }

    @Override
    public boolean isStreamSupported() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean hasAudioPermission() {
        return true;
    }

    @Override
    public boolean isSoundEnabled() {
        return true;
    }

    @Override
    protected boolean isCameraReachable() {
        return true;
    }

    /**
     * Manager callbacks registered in start; the session reacts to connection changes through
     * subscribeToHubConnection, not here.
     */
    @Override
    public void onHubConnectionUpdated(PeerConnectionClientManager.HubConnection hubConnection) {

    }

    @Override
    public void onControlMessageReceived(ControlMessage message) {

    }

    @Override
    public void onCandidatePairSelected(PeerEventWrapper.CandidatePair candidatePair) {

    }

}
