/*
 * Plays a camera's stream over the local network with LibVLC into a SurfaceView, as the LAN
 * variant of Session. The constructor resolves a stream URL pattern from the camera's
 * LiveStreamConfig. disconnect and prepare start a LocalLiveViewManager scan that updates this
 * camera's LocalConnection state. loadMode reads that state and, once it is CONNECTED, fills the
 * pattern with credentials, host and port and starts the player. Player events drive retries after
 * the stream ends, and a player error marks the connection WRONGCREDENTIALS. The connection state
 * also decides the error message, icon and online and active flags reported to the host.
 */
package com.drarinex.drarinex.livestream;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import butterknife.BindString;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.scanners.DeviceScanClient;
import com.drarinex.drarinex.utils.LogUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class LocalSession extends com.drarinex.drarinex.livestream.Session<SurfaceView> implements IVLCVout.Callback {
    private static final String TAG = LogUtils.makeLogTag(LocalSession.class.getSimpleName());
    /**
     * Template whose {user}, {pass}, {host} and {port} tokens loadMode replaces; it is null when
     * the camera has no config.
     */
    private final String streamUrlPattern;
    @Inject
    LocalLiveViewManager liveViewManager;
    @Inject
    ConnectivityManager connectivityManager;
    @Inject
    List<? extends DeviceScanClient> deviceScanClients;
    @BindString(R.string.PLAYER_ERR_STREAMING_FAILED)
    String liveViewStreamUrlPatternNullErrMsg;
    @BindString(R.string.PLAYER_ERR_STREAMING_FAILED)
    String liveViewMediaPlayerCreateErrMsg;
    @BindString(R.string.PLAYER_ERR_STREAMING_FAILED)
    String liveViewMediaPlayerEndReachedErrMsg;
    @BindString(R.string.PLAYER_ERR_STREAMING_FAILED)
    String liveViewMediaPlayerEncounteredErrorErrMsg;
    @BindString(R.string.PLAYER_ERR_FAILED_LAN_CONNECTION)
    String liveViewNotSameWifiErrMsg;
    @BindString(R.string.PLAYER_ERR_STREAMING_FAILED)
    String liveViewIPNullErrMsg;
    @BindString(R.string.PLAYER_ERR_STREAMING_FAILED)
    String liveViewConnectionNullErrMsg;
    @BindString(R.string.tracker_empty_text)
    String mTrackerEmptyText;
    @BindString(R.string.tracker_category_live_view)
    String mTrackerCategoryLiveView;
    @BindString(R.string.tracker_error)
    String mTrackerError;
    @BindString(R.string.tracker_success)
    String mTrackerSuccess;
    @BindString(R.string.tracker_stopped)
    String mTrackerStopped;
    private LibVLC libVlc;
    private Disposable scanDisposable;
    /**
     * Counts EndReached retries for the current start. start2 and the Playing event reset it, and
     * it is separate from the inherited retryCount that releasePlayer clears.
     */
    private int retryCount2 = 0;
    private MediaPlayer mediaPlayer = null;
    private Disposable eventDisposable, pollDisposable;

    /**
     * Taken from the owner view once; startPlayer sets its pixel format and keep-screen-on flag on
     * every start.
     */
    private final SurfaceHolder surfaceHolder;


    public LocalSession(Camera camera,
                        SessionHost host,
                        InjectedFragment fragment,
                        Handler viewHandler,
                        SurfaceView owner) {
        super(camera, host, fragment, viewHandler, owner);
        // A separate config instance from the one LocalConnection builds; only its stream type is
        // used here.
        LiveStreamConfig config = LiveStreamConfigFactory.create(camera.getManufacturer(), camera.getModel(), camera.getMacAddress());
        this.streamUrlPattern = config != null ? fragment.getResources().getString(config.getStreamType()) : null;
        // liveViewManager and the other @Inject fields are only set by the component injection at
        // the end of this constructor.
        this.surfaceHolder = owner.getHolder();
        ((DrarinexApplication)fragment.getActivity().getApplication()).getDrarinexComponent().inject(this);

    }

    @Override
    public Connection getConnection() {
        return getLocalConnection();
    }

    /**
     * Creates the connection lazily through the manager. If creation throws, an error view model
     * is published and the method returns null, since the final lookup then finds nothing.
     */
    public LocalConnection getLocalConnection() {
        if(liveViewManager.getConnection(camera.getMacAddress()) == null) {
            try {
                liveViewManager.createConnection(camera.getId(), camera.getMacAddress());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logErrorWithCause(TAG, "failed! Exception catch when calling mLocalLiveViewManager.createConnection() ", e);
                publishViewModel(createViewModel(SESSION_STATUS.STATUS_ERROR, "", new Session.SessionError(e.getMessage(), false, e)));
            }
        }
        return liveViewManager.getConnection(camera.getMacAddress());
    }

    public Connection.CONNECTION_STATE getConnectionState() {
        String macAddress = camera.getMacAddress();
        return liveViewManager.getConnectionState(macAddress);
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // A scanDisposable that is still undisposed means a scan is in flight, so a second one is
        // not started.
        if(scanDisposable != null && !scanDisposable.isDisposed()) return;
        // The subscriber ignores every signal and errors are swallowed; what matters are the
        // connection-state changes made inside scanForDevices. The subscription is disposed when
        // the fragment pauses.
        scanDisposable = liveViewManager.scanForDevices()
                .onErrorResumeNext(Observable.empty())
                .compose(fragment.bindToFragment(FragmentEvent.PAUSE))
                .subscribe((Consumer<NetworkDevice>) device -> {

                }, (Consumer<Throwable>) e -> {

                }, () -> {

                });
    }

    @Override
    protected void prepare() {
        // Preparing therefore triggers the base disconnect plus a fresh LAN scan.
        disconnect();
    }

    @Override
    public void start2(AudioTrack audioTrack, @NonNull SESSION_MODE mode, @NonNull Bundle extras) {
        // Resets the EndReached retry budget before the base class starts the session.
        retryCount2 = 0;
        super.start2(audioTrack, mode, extras);
    }

    @Override
    public void stop2() {
        if(eventDisposable != null && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
        eventDisposable = null;
        if(pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
        pollDisposable = null;
        super.stop2();
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Resetting also tears down any LibVLC player.
        releasePlayer();
    }

    @Override
    public void loadMode(@NonNull SESSION_MODE mode, @NonNull Bundle extras) {
        // A missing permission or a missing pattern publishes an error and returns before any
        // connection is looked up or created.
        if(!camera.isPermissionLiveview()) {
            LogUtils.logInfo(TAG, "failed! camera " + camera.getId() + " live View permission off");
            publishViewModel(createViewModel(SESSION_STATUS.STATUS_ERROR,
                    "No LiveView Permission", new SessionError(noLiveViewPermissionErrMsg, false)));
            return;
        }

        if(streamUrlPattern == null) {
            LogUtils.logInfo(TAG, "failed! camera " + camera.getId() + " streamUrlPattern is null");
            publishViewModel(createViewModel(SESSION_STATUS.STATUS_ERROR, "",
                    new Session.SessionError(liveViewStreamUrlPatternNullErrMsg, false)));
            return;
        }

        LocalConnection connection = getLocalConnection();

        String host = connection != null && connection.camera != null && connection.camera.getLocalIp() != null ? connection.camera.getLocalIp() : "";
        String port = connection != null && connection.liveStreamConfig != null && connection.liveStreamConfig.getStreamId() != null ? connection.liveStreamConfig.getStreamId() :
                camera.getLocalPort() == null ? "" : camera.getLocalPort();

        // With no connection, host or port, the method returns without publishing anything, so the
        // previous view model stays in place.
        if(connection == null || TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) return;

        publishViewModel(createViewModel(SESSION_STATUS.STATUS_CONNECTING, loadingStatus, null));

        // Only CONNECTED starts playback. DISCONNECTED, WRONGCREDENTIALS and CONNECTINGEXTENDED
        // publish the error from createError, while IDLE and CONNECTING leave the CONNECTING
        // status shown.
        if(connection.getState() == Connection.CONNECTION_STATE.CONNECTED && streamUrlPattern != null) {
            String user = camera.getCameraUser() == null ? "" : camera.getCameraUser();
            String pass = camera.getCameraPass() == null ? "" : camera.getCameraPass();
            String streamUrl = streamUrlPattern.replace("{user}", user).replace("{pass}",pass).replace("{host}", host).replace("{port}", port);
            startPlayer(streamUrl);
        } else if(connection.getState() == Connection.CONNECTION_STATE.DISCONNECTED || connection.getState() == Connection.CONNECTION_STATE.WRONGCREDENTIALS || connection.getState() == Connection.CONNECTION_STATE.CONNECTINGEXTENDED){
            LogUtils.logInfo(TAG, "failed! localConnection.connectionState " + connection.getState());
            publishViewModel(createViewModel(SESSION_STATUS.STATUS_ERROR, "", createError()));
        }
    }

    private void startPlayer(final String streamUrl) {
        // Any previous player and LibVLC instance are released first, so a new start never leaves
        // an older pair running.
        releasePlayer();

        try {
            ArrayList<String> options = new ArrayList<>();
            options.add("--aout=opensles");
            options.add("--audio-time-stretch"); // time stretching
            options.add("-vvv"); // verbosity
            libVlc = new LibVLC(fragment.getActivity(), options);

            surfaceHolder.setFormat(PixelFormat.RGBX_8888);
            surfaceHolder.setKeepScreenOn(true);

            mediaPlayer = new MediaPlayer(libVlc);
            mediaPlayer.setEventListener((MediaPlayer.Event event) -> {
                // Events that arrive after the fragment is detached are ignored.
                if(!fragment.isAdded()) return;
                switch (event.type){
                    case MediaPlayer.Event.Playing:
                        publishViewModel(createViewModel(SESSION_STATUS.STATUS_PLAYING, liveViewStatus, null));
                        resetRetryCount();
                        break;
                    case MediaPlayer.Event.Paused:
                    case MediaPlayer.Event.Stopped:
                        LogUtils.logInfo(TAG, "failed! event.type " + event.type);
                        break;
                    case MediaPlayer.Event.EndReached:
                        Log.d(TAG, "MediaPlayerEndReached");
                        // EndReached retries by calling loadMode again. With retryCount2 starting
                        // at 0, the first three ends raise it to 1, 2 and 3 and retry; the fourth
                        // finds 3, resets the session and publishes an error.
                        if (getRetryCount() >= 3) {
                            this.resetState();
                            publishViewModel(createViewModel(SESSION_STATUS.STATUS_ERROR, "",
                                    new Session.SessionError(liveViewMediaPlayerEndReachedErrMsg, false)));
                        } else {
                            this.incrementRetryCount();
                            loadMode(getMode(), getExtras());
                        }
                        break;
                    case MediaPlayer.Event.EncounteredError:
                        // Resets the session and marks the connection WRONGCREDENTIALS, so later
                        // createError and getIcon calls report credentials. The message published
                        // here is still the streaming-error string.
                        onConnectionFailed();
                        LogUtils.logInfo(TAG, "failed! event.type EncounteredError");
                        publishViewModel(createViewModel(SESSION_STATUS.STATUS_ERROR, "",
                                new Session.SessionError(liveViewMediaPlayerEncounteredErrorErrMsg, false)));
                        break;
                    default:
                        break;
                }
            });

            final IVLCVout vlcVout = mediaPlayer.getVLCVout();
            // The output is attached to the owner view and this session is registered as a
            // callback before playback starts; releasePlayer undoes both.
            vlcVout.setVideoView(owner);

            vlcVout.addCallback(this);
            vlcVout.attachViews();

            Media media = new Media(libVlc, Uri.parse(streamUrl));

            mediaPlayer.setMedia(media);
            media.release();
            mediaPlayer.play();


            // The flag is inherited from Session and records that playback was requested.
            playbackRequested = true;

        } catch (Exception e) {
            // Any failure while building the player shows a toast if an activity is still present,
            // then resets the session and publishes an error.
            if(fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "Error creating player!", Toast.LENGTH_LONG).show();
            }
            resetState();
            publishViewModel(createViewModel(SESSION_STATUS.STATUS_ERROR, "", new Session.SessionError(liveViewMediaPlayerCreateErrMsg, false)));
        }
    }

    /**
     * Release vlc instance, if any
     */
    private void releasePlayer() {
        // libVlc is the guard for both instances. Teardown runs in reverse of setup: stop, unhook
        // the view output, then release the player before LibVLC.
        if (libVlc == null) return;
        mediaPlayer.stop();
        IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.removeCallback(this);
        vlcVout.detachViews();
        mediaPlayer.release();
        mediaPlayer = null;
        libVlc.release();
        libVlc = null;
        // Clears the inherited retry and error counters, but not retryCount2.
        retryCount = 0;
        errorCount = 0;

    }

    /**
     * Layout and surface callbacks are not acted on.
     */
    public void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {

    }

    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {

    }

    /**
     * A native crash or a hardware-acceleration error only logs and releases the player; no error
     * view model is published.
     */
    public void onNativeCrash() {
        Log.e(TAG, "Error with hardware acceleration");
        releasePlayer();
    }

    public void onHardwareAccelerationError(IVLCVout vlcVout) {
        Log.e(TAG, "Error with hardware acceleration");
        releasePlayer();
    }

    /**
     * getLocalConnection may create a connection if none is cached for this MAC.
     */
    private void onConnectionFailed(){
        resetState();
        LocalConnection connection = getLocalConnection();
        if(connection != null) {
            connection.setState(Connection.CONNECTION_STATE.WRONGCREDENTIALS);
        }
    }

    private void resetRetryCount(){
        this.retryCount2 = 0;
    }
    private void incrementRetryCount(){
        this.retryCount2++;
    }
    private int getRetryCount(){
        return this.retryCount2;
    }

    /**
     * Maps the current connection state to a message. A null state gives the unknown-state
     * message, and DISCONNECTED or CONNECTINGEXTENDED give the not-same-Wi-Fi message.
     * WRONGCREDENTIALS gives the wrong-credential message for owners and the reshare message
     * otherwise, and every other state gives the unexpected message.
     */
    @Override
    @NonNull
    public SessionError createError() {
        if(getConnectionState() == null) {
            return new SessionError(liveViewUnknownConnectionStateErrMsg, false);
        }
        switch (getConnectionState()) {
            case CONNECTINGEXTENDED:
            case DISCONNECTED:
                return new SessionError(liveViewNotSameWifiErrMsg, true);
            case WRONGCREDENTIALS:
                if(camera.isOwner()) {
                    return new SessionError(liveViewWrongCredentialErrMsg, true);
                } else {
                    return new SessionError(liveViewReshareCredentialErrMsg, true);
                }
            case CONNECTED:
            case CONNECTING:
            case IDLE:
            default:
                return new SessionError(liveViewUnexpectedErrMsg, false);
        }
    }

    @Nullable
    @Override
    public Drawable getIcon() {
        // Returns no icon when the fragment is detached or the state is unknown. Otherwise it
        // returns the ban icon without permission, the Wi-Fi error icon for DISCONNECTED or
        // CONNECTINGEXTENDED, the lock for WRONGCREDENTIALS, and none for other states.
        if(!fragment.isAdded() || getConnectionState() == null) return null;
        if(!camera.isPermissionLiveview()){
            return iconBan;
        } else {
            switch (getConnectionState()) {
                case DISCONNECTED:
                case CONNECTINGEXTENDED:
                    return iconWifiError;
                case WRONGCREDENTIALS:
                    return iconLock;
            }
        }
        return null;
    }

    @Override
    public boolean isOnline() {
        if(!fragment.isAdded() || getConnectionState() == null) return false;
        if(!camera.isPermissionLiveview()){
            return false;
        }
        // Online only when the state's ordinal is 1, so reordering the enum changes this result.
        switch (getConnectionState().ordinal()) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isActive() {
        // Unlike isOnline, an unknown state, a detached fragment or a missing permission counts as
        // active; only ordinal 5 yields false.
        if(!fragment.isAdded() || getConnectionState() == null) return true;
        if(!camera.isPermissionLiveview()){
            return true;
        }
        switch (getConnectionState().ordinal()) {
            case 5:
                return false;
            default:
                return true;
        }
    }

    /**
     * This method and every override below it return false regardless of camera or connection
     * state.
     */
    @Override
    public boolean hasPermission() {
        return false;
    }

    @Override
    public boolean hasCredentials() {
        return false;
    }

    @Override
    public boolean isLocalNetwork() {
        return false;
    }

    @Override
    public boolean isStreamSupported() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isSoundEnabled(){
        return false;
    }

    @Override
    public boolean hasAudioPermission() {
        return false;
    }

    @Override
    protected boolean isCameraReachable() {
        return false;
    }
}
