/*
 * Base for a camera streaming session that turns connection-state changes into view models for a
 * SessionHost. subscribe2 creates two BehaviorSubjects. The first carries Connection states: it
 * starts the chosen mode once connected and publishes an error model on failure states. The second
 * carries SessionViewModels, drops repeated statuses and forwards the rest to the host. start2
 * stores the mode and extras and loads the mode; stop2 clears the flags and publishes a stopped
 * model. subscribe2 must run before observeConnected, onStateChanged, publishViewModel or
 * unsubscribe, because they use the subjects it creates.
 */
package com.drarinex.drarinex.livestream;

import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

/**
 * T is the owner's type; getOwnerClass reports its runtime class.
 */
public abstract class Session<T> implements Connection.ConnectionStateListener {

    private static final String logTag = LogUtils.makeLogTag(Session.class.getSimpleName());

    /**
     * These fields are set from resources by ButterKnife.bind in the constructor, through the
     * generated Session_ViewBinding.
     */
    @BindDrawable(R.drawable.legacy_ic_ban) Drawable iconBan;
    @BindDrawable(R.drawable.ic_lock) Drawable iconLock;
    @BindDrawable(R.drawable.ic_wifi_error) Drawable iconWifiError;

    @BindString(R.string.PLAYER_SUBTITLE_LIVE_VIEW) String liveViewStatus;
    @BindString(R.string.PLAYER_SUBTITLE_LOADING) String loadingStatus;
    @BindString(R.string.PLAYER_SUBTITLE_UNAVAILABLE) String noPermissionStatus;

    @BindString(R.string.PLAYER_ERR_LIVE_VIEW_NO_PERMISSION) String noLiveViewPermissionErrMsg;
    @BindString(R.string.PLAYER_ERR_LIVE_VIEW_UNAVAILABLE) String liveViewUnavailableErrMsg;
    @BindString(R.string.PLAYER_ERR_NO_CAMERA_CREDENTIALS) String liveViewWrongCredentialErrMsg;
    @BindString(R.string.PLAYER_ERR_NO_CAMERA_CREDENTIALS_RESHARE) String liveViewReshareCredentialErrMsg;
    @BindString(R.string.session_error_unexpected) String liveViewUnexpectedErrMsg;
    @BindString(R.string.PLAYER_ERR_STREAMING_FAILED) String liveViewUnknownConnectionStateErrMsg;

    protected final T owner;
    protected final Camera camera;
    protected final SessionHost host;
    protected final InjectedFragment fragment;
    protected final Handler handler;

    /**
     * These are set by Session_MembersInjector after construction and stay null until injection
     * runs.
     */
    @Inject DrarinexPreferences preferences;
    @Inject FileAccessManager fileAccessManager;
    @Inject ManifestSyncClient manifestSyncClient;
    @Inject DBAdapter dbAdapter;

    /**
     * When true, the next comparison in the view-model filter reports "different", so one model
     * gets through even if its status repeats. It is cleared on that first check.
     */
    private boolean skipNextUpdate;
    /**
     * A new subject is created in each subscribe2 and completed in unsubscribe. Before subscribe2
     * it is null, so onStateChanged would throw NullPointerException.
     */
    private BehaviorSubject<Connection.CONNECTION_STATE> connectionStates;

    private BehaviorSubject<SessionViewModel> viewModels;
    /**
     * viewModel is the last model that passed the filter. errorViewModel is the last passed model
     * with STATUS_ERROR, and it is kept after later models replace viewModel.
     */
    @Nullable private SessionViewModel viewModel, errorViewModel;

    private boolean streaming;
    private boolean muted = false;
    private boolean frozen = false;
    private boolean recording = false;
    private boolean buffering = false;

    protected AudioTrack audioTrack;
    protected boolean audioCapturing = false;

    /**
     * volatile so a write made on one thread, such as the background handler's, is seen by the
     * others.
     */
    protected volatile boolean running = true;
    protected boolean playbackRequested = false;

    protected int retryCount = 0;
    protected int errorCount = 0;

    protected float frameRate = 60f;

    /**
     * Kept after stop2, so a later CONNECTED state seen in subscribe2 reloads the last mode and
     * extras that start2 stored.
     */
    private SESSION_MODE mode = SESSION_MODE.LIVE_VIEW;
    private Bundle extras = new Bundle();

    public enum SESSION_STATUS {
        STATUS_CONNECTING,
        STATUS_PAUSED,
        STATUS_RESUMING,
        STATUS_PLAYING,
        STATUS_ERROR,
        STATUS_STOPPED
    }

    public enum SESSION_MODE {
        LIVE_VIEW, PLAYBACK
    }

    public Session(Camera camera, SessionHost host, InjectedFragment fragment, Handler bgHandler, T owner) {
        this.owner = owner;
        this.camera = camera;
        this.host = host;
        this.fragment = fragment;
        this.handler = bgHandler;
        // Loads the @BindDrawable and @BindString fields, using the fragment's activity as the
        // resource source.
        ButterKnife.bind(this, this.fragment.getActivity());
    }

    @CallSuper protected void resetState() {
        playbackRequested = false;
    }

    @CallSuper public void disconnect() {
        getConnection();
    }

    @CallSuper
    public void subscribe2() {
        streaming = false;
        // A fresh subject is needed because unsubscribe completes the old one, and a completed
        // BehaviorSubject ignores any further onNext.
        connectionStates = BehaviorSubject.create();

        skipNextUpdate = false;
        viewModels = BehaviorSubject.create();

        // Seeding with the current state lets the subscriber below act on it at once, because a
        // BehaviorSubject replays its latest item. With no connection the subject starts empty and
        // nothing arrives until onStateChanged is called.
        final Connection connection = getConnection();
        if (connection != null) {
            connection.addListener(this);
            connectionStates.onNext(connection.getState());
        }

        connectionStates.hide()
                .subscribe(
                        state -> {
                            // The mode is reloaded only when streaming was started, the host is
                            // still attached and no playback request is pending. Example: after
                            // start2, the connection drops and then returns to CONNECTED, and
                            // loadMode runs again with the saved mode and extras.
                            if (!playbackRequested
                                    && state == Connection.CONNECTION_STATE.CONNECTED
                                    && isHostAttached() && isStreaming()) {
                                loadMode(mode, extras);
                            }

                            // The three failure states publish an error model with empty text and
                            // the subclass's createError(). Every other state only refreshes the
                            // connection model below.
                            switch(state) {
                                case DISCONNECTED:
                                    //fall down
                                case CONNECTINGEXTENDED:
                                    //fall down
                                case WRONGCREDENTIALS:
                                    publishViewModel(
                                            createViewModel(SESSION_STATUS.STATUS_ERROR, "", createError()));
                                    break;
                                default:
                                    break;
                            }

                            // This runs for every state, including those that just published an
                            // error.
                            host.onConnectionChanged(this, buildConnectionViewModel());
                        },

                        error -> LogUtils.logErrorWithCause(logTag, error.getMessage(), error)
                );

        // With this comparer, true means "same", so the incoming model is dropped and never
        // reaches the host.
        viewModels
                .distinctUntilChanged(
                        new BiPredicate<SessionViewModel, SessionViewModel>() {
                            @Override
                            public boolean test(SessionViewModel prev, SessionViewModel next)
                                    throws Exception {
                                // Set by start2, so the first model after starting is always
                                // delivered, even if its status equals the previous one.
                                if (Session.this.skipNextUpdate) {
                                    Session.this.skipNextUpdate = false;
                                    return false;
                                }

                                // Example: after an error model, stop2 publishes STATUS_STOPPED,
                                // the comparer reports them the same, and the host keeps showing
                                // the error.
                                if (prev.status == SESSION_STATUS.STATUS_ERROR
                                        && next.status == SESSION_STATUS.STATUS_STOPPED) {
                                    // ignore "stopped" events that are emitted after an error
                                    return true;
                                }

                                return prev.status == next.status;
                            }
                        })
                .subscribe(
                        model -> {
                            // The error model is remembered separately so it survives the later
                            // non-error models assigned to viewModel.
                            if (model.status == SESSION_STATUS.STATUS_ERROR) {
                                errorViewModel = model;
                            }

                            viewModel = model;

                            // The host gets the refreshed connection model before the new view
                            // model.
                            host.onConnectionChanged(this, buildConnectionViewModel());
                            host.onViewModelChanged(this, model);
                        },

                        error -> LogUtils.logErrorWithCause(logTag, error.getMessage(), error)
                );
    }

    @CallSuper
    public void unsubscribe() {
        streaming = false;
        // Completing both subjects ends the subscriptions made in subscribe2. If subscribe2 never
        // ran, these fields are null and this throws.
        connectionStates.onComplete();
        viewModels.onComplete();

        final Connection connection = getConnection();
        if (connection != null) {
            // Removing the listener stops further onStateChanged calls from feeding the completed
            // subject.
            connection.removeListener(this);
        }
    }

    public Class getOwnerClass() {
        return owner.getClass();
    }

    @NonNull
    public final Maybe<Session> observeConnected() {
        // prepare runs as soon as observeConnected is called, while defer reads connectionStates
        // only when the Maybe is subscribed, so the current subject is used.
        prepare();
        return Maybe.defer(
                () ->
                        connectionStates
                                .filter((Predicate<Connection.CONNECTION_STATE>) state -> {
                                    switch (state) {
                                        case CONNECTED:
                                            //fall through
                                        case CONNECTINGRECONNECT:
                                            //fall through
                                        case DISCONNECTED:
                                            //fall down
                                        case CONNECTINGEXTENDED:
                                            //fall down
                                        case WRONGCREDENTIALS:
                                            return true;
                                    }
                                    return false;
                                })
                                .firstElement()
                                .flatMap((Function<Connection.CONNECTION_STATE, MaybeSource>) state -> {
                                    // CONNECTED or CONNECTINGRECONNECT yields this session.
                                    // DISCONNECTED, CONNECTINGEXTENDED and WRONGCREDENTIALS
                                    // complete empty. If the subject completes before any of the
                                    // five states arrives, the Maybe also completes empty.
                                    switch (state) {
                                        case CONNECTED:
                                            //fall through
                                        case CONNECTINGRECONNECT:
                                            return Maybe.just(this);
                                        default:
                                            return Maybe.empty();
                                    }
                                })
        );
    }

    @CallSuper
    public void start2(AudioTrack audioTrack,
             @NonNull Session.SESSION_MODE mode,
             @NonNull Bundle extras) {

        // When the host is detached, nothing is changed: the mode, extras and streaming flag keep
        // their old values.
        if (!isHostAttached()) return;

        // Lets the first model published after starting pass the filter even if its status matches
        // the last one.
        skipNextUpdate = true;
        streaming = true;
        this.audioTrack = audioTrack;
        audioCapturing = false;

        this.mode = mode;
        this.extras = extras;
        // The host sees the connection model before loadMode begins.
        host.onConnectionChanged(this, buildConnectionViewModel());

        loadMode(this.mode, this.extras);
    }

    @CallSuper
    public void stop2() {
        LogUtils.logDebug(logTag, "Stop streaming");

        playbackRequested = false;
        streaming = false;
        muted = false;
        frozen = false;
        recording = false;
        buffering = false;

        // If the previous model was an error, this stopped model is dropped by the filter in
        // subscribe2.
        publishViewModel(
                createViewModel(SESSION_STATUS.STATUS_STOPPED, "IGNORE_STATUS_LABEL", null));

        // resetState runs last; subclasses that override it must call super, which clears
        // playbackRequested.
        resetState();
    }

    public boolean isHostAttached() {
        return host.isAttached(this);
    }

    public boolean isStreaming() {
        return streaming;
    }

    @NonNull
    public SESSION_MODE getMode() {
        return mode;
    }

    @NonNull
    public Bundle getExtras() {
        return extras;
    }

    @CallSuper protected void onResume() {
        // Resuming shows the loading text; the paused model below carries null text.
        publishViewModel(createViewModel(SESSION_STATUS.STATUS_RESUMING, loadingStatus, null));
    }

    @CallSuper protected void onPause() {
        publishViewModel(createViewModel(SESSION_STATUS.STATUS_PAUSED, null, null));
    }

    protected abstract void loadMode(@NonNull Session.SESSION_MODE mode,
                                     @NonNull  final Bundle extras);

    protected abstract void prepare();

    protected abstract boolean hasPermission();

    protected abstract boolean hasCredentials();

    protected abstract boolean isLocalNetwork();

    protected abstract boolean isStreamSupported();

    protected abstract boolean isEnabled();

    protected abstract boolean hasAudioPermission();

    protected abstract boolean isSoundEnabled();

    protected abstract boolean isCameraReachable();

    @NonNull protected abstract SessionError createError();

    @Nullable public abstract Drawable getIcon();

    public abstract boolean isOnline();

    public abstract boolean isActive();

    public abstract Connection getConnection();

    public boolean isMuted() {
        return muted;
    }

    /**
     * The host is told on every call, even when the value has not changed; the other flag setters
     * do the same.
     */
    protected void setMuted(boolean muted) {
        this.muted = muted;
        host.onFlagsChanged(this);
    }

    public boolean isFrozen() {
        return frozen;
    }

    protected void setFrozen(boolean frozen) {
        this.frozen = frozen;
        host.onFlagsChanged(this);
    }

    public boolean isRecording() {
        return recording;
    }

    protected void setRecording(boolean recording) {
        this.recording = recording;
        host.onFlagsChanged(this);
    }

    public boolean isBuffering() {
        return buffering;
    }

    protected void setBuffering(boolean buffering) {
        this.buffering = buffering;
        host.onFlagsChanged(this);
    }

    public boolean isAudioCapturing() {
        return audioCapturing;
    }

    /**
     * A change in audio capture is reported to the host through onPlaybackChanged.
     */
    @CallSuper public void onAudioRecordStarted(AudioRecord audioRecord) {
        audioCapturing = true;
        host.onPlaybackChanged(this);
    }

    @CallSuper public void onAudioRecordStopped() {
        audioCapturing = false;
        host.onPlaybackChanged(this);
    }

    @Nullable public SESSION_STATUS getStatus() {
        // Null until the first model has passed the filter in subscribe2.
        return viewModel == null ? null : viewModel.status;
    }

    @Nullable public SessionViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Called by the Connection that subscribe2 registered this session with; it feeds the state
     * subject.
     */
    @Override public void onStateChanged(Connection.CONNECTION_STATE state) {
        connectionStates.onNext(state);
    }

    public void publishViewModel(@NonNull SessionViewModel viewModel) {
        viewModels.onNext(viewModel);
    }

    protected SessionViewModel createViewModel(@NonNull SESSION_STATUS status, String text, SessionError error) {
        return new SessionViewModel(status, text, error);
    }

    @NonNull
    protected ConnectionViewModel buildConnectionViewModel() {
        // isActive() fills the connected slot and isOnline() fills the connecting slot.
        return new ConnectionViewModel(isActive(), getIcon(), isOnline());
    }

    public static class SessionViewModel {

        public  final SESSION_STATUS status;
        public  final String text;
        public final SessionError error;

        public SessionViewModel(SESSION_STATUS status, String text, SessionError error) {
            this.status = status;
            this.text = text;
            this.error = error;
        }
    }

    public static class ConnectionViewModel {

        final boolean connected;
        final Drawable icon;
        final boolean connecting;

        public ConnectionViewModel(boolean connected, Drawable icon, boolean connecting) {
            this.connected = connected;
            this.icon = icon;
            this.connecting = connecting;
        }
    }

    public static class SessionError {

        public final String message;
        public final boolean recoverable;
        public final Throwable cause;

        /**
         * Leaves cause null.
         */
        public SessionError(String message, boolean recoverable) {
            this.message = message;
            this.recoverable = recoverable;
            cause = null;
        }

        public SessionError(String message, boolean recoverable, Throwable cause) {
            this.message = message;
            this.recoverable = recoverable;
            this.cause = cause;
        }
    }

    public interface SessionHost {

        void onConnectionChanged(Session session, ConnectionViewModel vm);

        void onFlagsChanged(Session session);

        void onPlaybackChanged(Session session);

        void onViewModelChanged(Session session,
                                @NonNull Session.SessionViewModel viewModel);

        void onMessage(Session session, String message);

        void showError(@NonNull String message);

        boolean isAttached(Session session);
    }
}
