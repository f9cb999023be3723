/*
 * Chooses, connects and drives one camera's live or playback stream from up to three candidate
 * sessions. The candidates are a primary session picked from the camera type and preferences, a
 * hub session when the camera sits on an enabled NVR, and a WinHub session when remote config and
 * preferences allow it. All three are built and told to reconnect at construction. play() pushes a
 * PlayCommand into a BehaviorSubject, and its distinct values drive startPlayCommand, which races
 * the candidates or takes the hub for playback, then attaches and starts the winner. Sessions
 * report back through onSessionStateChanged and onStreamingEventChanged; a streaming error marks
 * that session type failed and replays the last command.
 */
package com.drarinex.drarinex.ui.player

import android.content.ContentResolver
import android.content.Context
import android.media.AudioRecord
import android.media.AudioTrack
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceView
import com.drarinex.drarinex.BuildConfig
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.tool.RemoteConfig
import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.ConnectionWinHub
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager
import com.drarinex.drarinex.tool.livestream.WinHubLiveViewConnectionService
import com.drarinex.drarinex.ui.player.LiveViewPresenter.CameraAbilities
import com.drarinex.drarinex.ui.player.LiveViewPresenter.CameraAbilities.Ability
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.data.repository.CameraCredRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.service.camera.CameraUtils
import com.google.android.exoplayer2.ui.PlayerView
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * audioTrack is handed to whichever session gets started, and winHubLiveViewConnectionService is
 * exposed to sessions through winHubService.
 */
class LiveViewPresenterImpl(override val camera: Camera, private val view: LiveViewPresenter.LiveViewPresenterView, private val hostFragment: InjectedFragment, private val audioTrack: AudioTrack?, private val winHubLiveViewConnectionService: WinHubLiveViewConnectionService) : LiveViewPresenter, Session.Presenter, Session.Provider {
    companion object {
        val TAG: String = LogUtils.makeLogTag(LiveViewPresenterImpl::class.java)
    }

    @Inject
    lateinit var remoteConfig: RemoteConfig
    @Inject
    override lateinit var dbAdapter: DBAdapter
    @Inject
    override lateinit var preferences: DrarinexPreferences
    @Inject
    lateinit var foscamAPIManager: FoscamAPIManager
    @Inject
    override lateinit var localLiveViewManager: LocalLiveViewManager
    @Inject
    override lateinit var peerConnectionClientManager: PeerConnectionClientManager
    @Inject
    override lateinit var onvifLiveViewConnectionManager: OnvifLiveViewConnectionManager
    @Inject
    override lateinit var fileAccessManager: FileAccessManager
    @Inject
    override lateinit var connectivityManager: ConnectivityManager
    @Inject
    lateinit var contentResolver: ContentResolver
    @Inject
    override lateinit var cameraCredRepository: CameraCredRepository

    /**
     * Gates both the playback check and attaching a session that wins a race; set by activate and
     * cleared by deactivate.
     */
    private var active = false
    /**
     * Subscription of the running startPlayCommand search; it is disposed before each new command
     * so only one search result can attach.
     */
    private var commandDisposable: Disposable? = null
    /**
     * Result of the last hub isPlaybackSupported check; it feeds the playback ability and is reset
     * on deactivate.
     */
    private var playbackAvailable = false
    private var playbackCheckDisposable: Disposable? = null
    /**
     * The only session whose messages and state changes reach the view; it stays null while a
     * search is racing.
     */
    private var attachedSession: Session? = null
    private var playDisposable: Disposable? = null
    private var nvrIgnored = false
    private var liveViewMessage: String? = null

    /**
     * Keeps the last command, so resume and the error retry in onStreamingEventChanged can replay
     * it through value.
     */
    private val playCommands = BehaviorSubject.create<PlayCommand>()
    /**
     * Time of construction, which is also when the sessions begin reconnecting; the hub delay in
     * findLiveSession is shortened by the time elapsed since then.
     */
    private var startTimeMillis = 0L
    private val primarySession: Session?
    private val hubSession: SessionHub?
    private val winHubSession: SessionWinHub?
    private var currentSession: Session? = null
    /**
     * Stores session classes rather than instances, so each failed kind of session is skipped as a
     * whole; adding the same class twice does no harm to the contains checks.
     */
    private val failedSessionTypes = ArrayList<Class<*>>()

    /**
     * The order matters here: injection must come before the create calls. hostFragment.activity!!
     * throws if the fragment is not attached to an activity.
     */
    init {
        liveViewMessage = hostFragment.context?.getString(R.string.label_live_on)
        (hostFragment.activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
        startTimeMillis = System.currentTimeMillis()
        primarySession = createPrimarySession()
        hubSession = createHubSession()
        winHubSession = createWinHubSession()
        // currentSession starts on the primary, so the control calls have a target before any
        // search finishes.
        currentSession = primarySession
        // All sessions start reconnecting immediately, so they are warming up before play() asks
        // for one.
        primarySession?.reconnect()
        hubSession?.reconnect()
        winHubSession?.reconnect()
    }

    /**
     * Data class equality compares mode and extras. Bundle does not override equals, so two
     * commands count as equal only when they share the same Bundle instance.
     */
    data class PlayCommand(val mode: Session.StreamingMode, val extras: Bundle)

    /**
     * Used by distinctUntilChanged in play, so a repeated command is dropped instead of restarting
     * the stream.
     */
    private fun isSamePlayCommand(previous: PlayCommand, current: PlayCommand): Boolean {
        return previous == current
    }

    /**
     * Errors are only printed in debug builds. After this call the play subscription has ended,
     * and the next play() call subscribes again.
     */
    private fun playCommandError(throwable: Throwable) {
        if (BuildConfig.DEBUG) {
            throwable.printStackTrace()
        }
    }

    /**
     * Cancels any earlier check, then, only while active, asks the hub whether playback is
     * supported. Any failure, including having no hub, counts as false, and the abilities are then
     * pushed to the view.
     */
    private fun checkPlayBackAbility() {
        playbackCheckDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        if (isActive()) {
            playbackCheckDisposable = findPlaybackSession()
                    .map { it.isPlaybackSupported() }
                    .onErrorResumeNext { _: Throwable -> Single.just(false) }
                    .compose(hostFragment.bindSingleUntilEvent(FragmentEvent.PAUSE))
                    .subscribe({ isEnabled ->
                        playbackAvailable = isEnabled
                        notifyAbilitiesChanged()
                    }, {
                        if (BuildConfig.DEBUG) {
                            it.printStackTrace()
                        }
                    })
        }
    }

    /**
     * Returns null for an ONVIF camera when ONVIF live view is off. It also returns null for a
     * Foscam or Drarinex camera that has a p2pUid while Foscam P2P is off. Every other non-ONVIF
     * camera falls back to a local session.
     */
    private fun createPrimarySession(): Session? {
        // ONVIF is recognised by comparing the model string with the enum name.
        if (camera.model == CameraUtils.DEVICE_TYPE.ONVIF.name) {
            if (preferences.isOnvifLiveView) {
                return SessionOnvif(camera = camera, presenter = this, provider = this)
            }
        } else {
            // Type comes from manufacturer and MAC address; a null result or any other type falls
            // through to a local session.
            val device = CameraUtils.detectDeviceType(camera.manufacturer, camera.macAddress)
            if (device != null) {
                when (device) {
                    CameraUtils.DEVICE_TYPE.FOSCAM -> {
                        if (!TextUtils.isEmpty(camera.p2pUid)) {
                            if (preferences.isFoscamLiveView) {
                                return SessionFoscam(camera = camera, presenter = this, provider = this)
                            }
                            return null
                        } else {
                            return SessionLocal(camera = camera, presenter = this, provider = this)
                        }
                    }

                    CameraUtils.DEVICE_TYPE.DRARINEX -> {
                        if (!TextUtils.isEmpty(camera.p2pUid)) {
                            if (preferences.isFoscamLiveView) {
                                return SessionFoscam(camera = camera, presenter = this, provider = this)
                            }
                            return null
                        } else {
                            return SessionLocal(camera = camera, presenter = this, provider = this)
                        }
                    }

                    else -> {
                    }
                }
            }

            return SessionLocal(camera = camera, presenter = this, provider = this)
        }

        // Reached only for an ONVIF camera while ONVIF live view is off.
        return null
    }

    /**
     * Inside the inlined forEach, the return leaves createHubSession itself, so the first NVR
     * listing this camera id yields the session. It stays null when the hub preference is off or
     * nvrIgnored is set.
     */
    private fun createHubSession(): SessionHub? {
        val isNvrEnabled = preferences.isDrarinexHubLiveEnabled
        val nvrs = dbAdapter.getNvrs()
        if (isNvrEnabled && !nvrIgnored) {
            this@LiveViewPresenterImpl.let { presenterImpl ->
                nvrs.forEach { nvr ->
                    nvr.cameras.forEach { nvrCamera ->
                        if (nvrCamera?.cameraId == presenterImpl.camera.id) {
                            return SessionHub(camera = presenterImpl.camera, presenter = presenterImpl, provider = presenterImpl)
                        }
                    }
                }
            }
        }

        return null
    }

    private fun createWinHubSession(): SessionWinHub? {
        dbAdapter.readFirstWinHubCameraByCameraId(camera.id)?.winHub?.let {
            if (it.installationId != null) {
                if (remoteConfig.isWinhubLiveViewEnabled() && preferences.isWinhubLiveView) {
                    return SessionWinHub(camera = camera, presenter = this, provider = this)
                }
            }
        }

        return null
    }

    /**
     * Same NVR search as createHubSession, but it ignores nvrIgnored; buildCameraAbilities uses it
     * to report playback as NotReady.
     */
    private fun hasNvrCamera(): Boolean {
        val isNvrEnabled = preferences.isDrarinexHubLiveEnabled
        val nvrs = dbAdapter.getNvrs()
        if (isNvrEnabled) {
            this@LiveViewPresenterImpl.let { presenterImpl ->
                nvrs.forEach { nvr ->
                    nvr.cameras.forEach { nvrCamera ->
                        if (nvrCamera?.cameraId == presenterImpl.camera.id) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    // Fallback sessions are delayed so the preferred connection gets a head start in the race.
    private fun findLiveSession(): Single<Session> {
        // Session types in failedSessionTypes are left out of the race until play() or resume()
        // clears the list.
        if (primarySession is SessionFoscam) {
            // In the Foscam branch, p2p is the primary's connection, or an empty Maybe when that
            // session type has failed.
            val p2p = if (failedSessionTypes.contains(primarySession.javaClass)) {
                Maybe.empty<Session>()
            } else {
                primarySession.connectWhenReady()
            }

            // When available, WinHub gets the first 10 seconds on its own; a timeout or error
            // falls back to P2P, possibly raced against the hub.
            if (winHubSession != null && !failedSessionTypes.contains(winHubSession.javaClass)) {
                val winHub: Single<Session> = winHubSession.connectWhenReady()
                        .toSingle()
                        .timeout(10000, TimeUnit.MILLISECONDS)
                        .onErrorResumeNext { _: Throwable ->
                            val fallback = if (hubSession != null && !failedSessionTypes.contains(hubSession.javaClass)) {
                                // ambWith relays whichever source signals first. Example:
                                // hubLiveViewDelay 3000 ms with 1200 ms elapsed gives max(1800, 0)
                                // + 10 = 1810 ms; with 5000 ms elapsed the hub waits only 10 ms.
                                // onErrorComplete turns errors into an empty result.
                                p2p.ambWith(hubSession.connectWhenReady()
                                        .delay(Math.max(preferences.hubLiveViewDelay - (System.currentTimeMillis() - startTimeMillis), 0L) + 10L,
                                                TimeUnit.MILLISECONDS))
                                        .onErrorComplete()
                            } else {
                                p2p
                            }
                            // An empty result here makes toSingle fail with
                            // NoSuchElementException, which lands in startPlayCommand's error
                            // handler.
                            fallback.toSingle()
                        }
                return winHub
            } else if (hubSession != null && !failedSessionTypes.contains(hubSession.javaClass)) {
                // Without WinHub, P2P is raced at once against the hub after the same shortened
                // delay.
                return p2p.ambWith(hubSession.connectWhenReady()
                        .delay(Math.max(preferences.hubLiveViewDelay - (System.currentTimeMillis() - startTimeMillis), 0L) + 10L, TimeUnit.MILLISECONDS))
                        .onErrorComplete()
                        .toSingle()
            } else {
                // Only P2P is left; if it is empty, the returned Single fails.
                return p2p.toSingle()
            }
        } else {
            // For non-Foscam cameras the primary is tried first, unless its type has failed.
            val connecting = if (primarySession != null && !failedSessionTypes.contains(primarySession.javaClass)) {
                primarySession.connectWhenReady()
            } else {
                Maybe.empty<Session>()
            }

            if (winHubSession != null && !failedSessionTypes.contains(winHubSession.javaClass)) {
                // If the primary errors or is empty, WinHub is tried at once; WinHub also joins
                // the race after 5 s. The whole chain has a 10 s timeout that counts from
                // subscription. Example: primary connects at 2 s and wins; primary fails at 1 s
                // and WinHub is tried then; no result by 10 s hands over to the hub.
                val winHub: Single<Session> = connecting
                        .toSingle()
                        .onErrorResumeNext { _: Throwable -> winHubSession.connectWhenReady().toSingle() }
                        .ambWith(winHubSession.connectWhenReady()
                                .toSingle()
                                .delay(5000, TimeUnit.MILLISECONDS))
                        .toMaybe()
                        .toSingle()
                        .timeout(10000, TimeUnit.MILLISECONDS)
                        .onErrorResumeNext { _: Throwable ->
                            val hub = if (hubSession != null && !failedSessionTypes.contains(hubSession.javaClass)) {
                                hubSession.connectWhenReady()
                            } else {
                                Maybe.empty<Session>()
                            }
                            // If there is no usable hub, the empty Maybe turns into a failing
                            // Single.
                            hub.toSingle()
                        }
                return winHub
            } else if (hubSession != null && !failedSessionTypes.contains(hubSession.javaClass)) {
                // Same pattern with the hub in WinHub's place, but without the overall timeout.
                return connecting
                        .toSingle()
                        .onErrorResumeNext { _: Throwable -> hubSession.connectWhenReady().toSingle() }
                        .ambWith(hubSession.connectWhenReady()
                                .toSingle()
                                .delay(5000, TimeUnit.MILLISECONDS))
                        .toMaybe()
                        .toSingle()
            } else {
                // Only the primary remains, so an empty or failed primary fails the search.
                return connecting.toSingle()
            }
        }
    }

    /**
     * Playback always goes through the hub. Without one, this fails with NoSuchElementException,
     * which both checkPlayBackAbility and PLAYBACK mode handle as "not available".
     */
    private fun findPlaybackSession(): Single<Session> = hubSession?.connectWhenReady()?.toSingle()
            ?: Single.error(NoSuchElementException("no Play back session"))

    /**
     * Rebuilding abilities calls hasNvrCamera, which reads the NVR list from the database on every
     * call.
     */
    private fun notifyAbilitiesChanged() {
        view.showAbilities(camera.id, buildCameraAbilities())
    }

    /**
     * active has to be set first, because checkPlayBackAbility does nothing while inactive.
     */
    override fun activate() {
        active = true
        checkPlayBackAbility()
    }

    /**
     * Stops the attached session and cancels the check, play and command subscriptions, so the
     * next play() subscribes again. The sessions themselves are only disposed by release.
     */
    override fun deactivate() {
        active = false
        playbackAvailable = false
        attachSession(null)
        playbackCheckDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        playDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        commandDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        winHubSession?.stopSubscriptions()
    }

    override val context: Context?
        get() = hostFragment.context

    override fun takeSnapshot() {
        currentSession?.isSnapshotSupported()
    }

    override val winHubService: WinHubLiveViewConnectionService
        get() = winHubLiveViewConnectionService

    override fun mute() {
        currentSession?.onRecordingStopped()
    }

    /**
     * Only the primary session is prepared.
     */
    override fun prepare() {
        primarySession?.let { primarySession.prepare() }
    }

    override fun startRecording() {
        currentSession?.isRecordingSupported()
    }

    override fun stopRecording() {
        currentSession?.onRecordingStopped()
    }

    override fun unmute() {
        currentSession?.isAudioSupported()
    }

    // A Foscam session's isTwoWaySupported and isHdSupported send the camera's zoom in and zoom out.
    override fun zoomIn() {
        currentSession?.isTwoWaySupported()
    }

    override fun zoomOut() {
        currentSession?.isHdSupported()
    }

    override fun pause() {
        currentSession?.isHdSupported()
    }

    /**
     * Clears failures and replays the last command directly, bypassing the distinctUntilChanged
     * filter in play; does nothing if play was never called.
     */
    override fun resume() {
        failedSessionTypes.clear()
        playCommands.value?.let { startPlayCommand(it) }
    }

    /**
     * The current session is stopped before all three sessions are disposed.
     */
    override fun release() {
        currentSession?.stop()
        hubSession?.dispose()
        winHubSession?.dispose()
        primarySession?.dispose()
    }

    override fun stop() {
        currentSession?.stop()
    }

    /**
     * Null when no WinHub session was created.
     */
    override fun getConnectionWinHub(): ConnectionWinHub? {
        return winHubSession?.connection
    }

    /**
     * Views are read from the host view each time a session asks, not cached.
     */
    override val surfaceView: SurfaceView
        get() = view.getSurfaceView2()

    override val playerView: PlayerView
        get() = view.getPlayerView2()

    override val surfaceViewRenderer: com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper
        get() = view.getRenderWrapper()

    override val foscamApiManager: FoscamAPIManager
        get() = foscamAPIManager

    /**
     * Hands the microphone recorder to whichever session is current.
     */
    override fun setAudioRecord(audioRecord: AudioRecord) {
        currentSession?.startRecording(audioRecord)
    }

    override fun showMessage(message: String) {
        view.showDialog(camera.id, message)
    }

    /**
     * During a race attachedSession is null, so messages from sessions are dropped until one is
     * attached.
     */
    override fun onSessionMessage(session: Session, message: String) {
        if (attachedSession != null && attachedSession == session) {
            view.showToast(camera.id, message)
        }
    }

    override fun onSessionChanged(session: Session) {
        if (attachedSession != null && attachedSession == session) {
            notifyAbilitiesChanged()
        }
    }

    /**
     * When a session is attached, only its states reach the view. During a race, Connected from
     * any session is shown, and Connecting only while none of the three is Connected. Failed is
     * shown only once every existing session has failed, and then as the primary's state, which
     * may be null. Example: hub Failed while WinHub is still Connecting shows nothing.
     */
    override fun onSessionStateChanged(session: Session, state: Session.SessionState) {
        if (attachedSession != null) {
            if (attachedSession == session) {
                updateViewForState(session, state)
            }
        } else {
            val winHubState = winHubSession?.sessionState
            val hubState = hubSession?.sessionState
            val primaryState = primarySession?.sessionState
            if (state is Session.SessionState.Connected) {
                updateViewForState(session, state)
            } else if (state == Session.SessionState.Connecting) {
                if (winHubState !is Session.SessionState.Connected
                        && hubState !is Session.SessionState.Connected
                        && primaryState !is Session.SessionState.Connected) {
                    updateViewForState(session, state)
                }
            } else if (state is Session.SessionState.Failed) {
                if ((winHubState == null || winHubState is Session.SessionState.Failed)
                        && (hubState == null || hubState is Session.SessionState.Failed)
                        && (primaryState == null || primaryState is Session.SessionState.Failed)) {
                    updateViewForState(primarySession, primaryState)
                }
            }
        }

        // && binds tighter than ||, so this fires on Connected-with-error or on Failed, and
        // rechecks whether playback is available.
        if (state is Session.SessionState.Connected && state.streamingEvent is Session.StreamingEvent.Error || state is Session.SessionState.Failed) {
            checkPlayBackAbility()
        }
    }

    /**
     * Only errors from the current session count, and only while active. Its class is marked
     * failed and the last command is replayed, so the next search skips that type.
     */
    override fun onStreamingEventChanged(session: Session, event: Session.StreamingEvent) {
        if (session == currentSession && event is Session.StreamingEvent.Error && isActive()) {
            failedSessionTypes.add(session.javaClass)
            playCommands.value?.let { startPlayCommand(it) }
        }
    }

    /**
     * Sessions use this to learn whether they are the attached one while the presenter is active.
     */
    override fun isSessionReady(session: Session): Boolean {
        return isActive() && attachedSession == session
    }

    fun isActive(): Boolean {
        return active
    }

    /**
     * Each ability starts as None and becomes NotReady when its product-info field equals 1. While
     * the current session is Playing, a true session flag sets Ready even without product info:
     * audio from soundEnabled (carrying recording), recording from reconnecting, timeout from
     * paused, motion from buffering. Playback is Ready after a successful hub check, NotReady if
     * the camera is on an enabled NVR, else None.
     */
    fun buildCameraAbilities(): CameraAbilities {
        var audioAbility: Ability = Ability.None
        var recordingAbility: Ability = Ability.None
        var timeoutAbility: Ability = Ability.None
        var motionAbility: Ability = Ability.None

        camera.cameraProductAllInfo?.let {
            if (it.recordingLength == 1) {
                recordingAbility = Ability.NotReady
            }
        }

        camera.cameraProductAllInfo?.let {
            if (it.sleepTimeout == 1) {
                timeoutAbility = Ability.NotReady
            }
        }

        camera.cameraProductAllInfo?.let {
            if (it.audioLevel == 1) {
                audioAbility = Ability.NotReady
            }
        }

        camera.cameraProductAllInfo?.let {
            if (it.motionSensitivity == 1) {
                motionAbility = Ability.NotReady
            }
        }

        if (currentSession?.event is Session.StreamingEvent.Playing) {
            if (currentSession?.soundEnabled == true) {
                audioAbility = Ability.Ready(currentSession?.recording == true)
            }
            if (currentSession?.reconnecting == true) {
                recordingAbility = Ability.Ready()
            }
            if (currentSession?.paused == true) {
                timeoutAbility = Ability.Ready()
            }
            if (currentSession?.buffering == true) {
                motionAbility = Ability.Ready()
            }
        }

        val playbackAbility = if (playbackAvailable) {
            Ability.Ready()
        } else if (hasNvrCamera()) {
            Ability.NotReady
        } else {
            Ability.None
        }
        return CameraAbilities(camera.id, audioAbility, recordingAbility, timeoutAbility, motionAbility, playbackAbility)
    }

    /**
     * Does nothing if the session is already attached. Otherwise it stops the previous one, hides
     * the player for a WinHub session that is connected or connecting and shows it otherwise, and
     * resets the toast and error before recording the new session. Passing null just detaches.
     */
    private fun attachSession(session: Session?) {
        if (attachedSession != session) {
            attachedSession?.stop()
            if (session is SessionWinHub) {
                if (session.connection.connectionState == Connection.ConnectionState.CONNECTED
                        || session.isConnecting) {
                    view.hidePlayer()
                } else {
                    view.showPlayer()
                }
            } else {
                view.showPlayer()
            }
            view.showToast(camera.id, liveViewMessage)
            view.showError(camera.id)
            attachedSession = session
        }
    }

    /**
     * The state is always shown; the rest applies only while active. A null session, as in the
     * all-failed case, reports that live view is impossible.
     */
    private fun updateViewForState(session: Session?, state: Session.SessionState?) {
        view.showSessionState(camera.id, state)
        if (isActive()) {
            if (session != null) {
                view.showToast(camera.id, session.cameraName)
                if (state is Session.SessionState.Connected) {
                    val sessionEvent = state.streamingEvent

                    // Buffering resets the view and Error hides loading. Playing refreshes
                    // abilities and, by session type, hides controls for the hub, shows loading
                    // for WinHub, and shows controls otherwise.
                    if (sessionEvent == Session.StreamingEvent.Buffering) {
                        view.reset()
                    } else if (sessionEvent is Session.StreamingEvent.Error) {
                        view.hideLoading()
                    } else if (sessionEvent == Session.StreamingEvent.Playing) {
                        notifyAbilitiesChanged()
                        if (session is SessionHub) {
                            view.hideControls()
                        } else if (session is SessionWinHub) {
                            view.showLoading()
                        } else {
                            view.showControls()
                        }
                    }
                } else {
                    // A WinHub session still connecting keeps the player hidden; every other
                    // Connecting state shows it.
                    if (state == Session.SessionState.Connecting) {
                        if (session is SessionWinHub && session.isConnecting) {
                            view.hidePlayer()
                        } else {
                            view.showPlayer()
                        }
                    } else {
                        if (state is Session.SessionState.Failed) {
                            view.hideLoading()
                        }
                    }
                }
            } else {
                view.showToast(camera.id, "Live view impossible")
                view.hideLoading()
            }
        }
    }

    /**
     * Subscribes only when no live play subscription exists; the subscription ends on PAUSE. On a
     * new subscription the BehaviorSubject first replays its stored command, then the new one is
     * emitted, and distinctUntilChanged drops it if it equals the replayed one.
     */
    override fun play(streamingMode: Session.StreamingMode, extras: Bundle) {
        if (playDisposable == null || playDisposable!!.isDisposed) {
            playDisposable = playCommands
                    .distinctUntilChanged({ previous, current ->
                        isSamePlayCommand(previous, current)
                    })
                    .compose(hostFragment.bindObservableUntilEvent(FragmentEvent.PAUSE))
                    .doOnSubscribe({
                        // doOnSubscribe runs before any command arrives, so player visibility and
                        // abilities are set up front.
                        if (winHubSession != null && (winHubSession.connection.connectionState == Connection.ConnectionState.CONNECTED
                                        || winHubSession.isConnecting)
                        ) {
                            view.hidePlayer()
                        } else {
                            view.showPlayer()
                        }
                        notifyAbilitiesChanged()
                        view.showToast(camera.id, liveViewMessage)
                    })
                    .subscribe({ playCommand ->
                        startPlayCommand(playCommand)
                    }, {
                        playCommandError(it)
                    })
        }
        // Failures are cleared before emitting, so a new command gets a full search over all
        // session types.
        failedSessionTypes.clear()
        playCommands.onNext(PlayCommand(streamingMode, extras))
    }

    /**
     * Cancels the previous command's search first, so a late result from it cannot attach.
     */
    private fun startPlayCommand(c: PlayCommand) {
        commandDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        when (val mode = c.mode) {
            // LIVE resets currentSession to the primary and detaches everything while racing. The
            // winner is attached and started only if still active, with an empty Bundle rather
            // than the command's extras. On failure, WinHub's state is shown when it exists, else
            // the primary's.
            Session.StreamingMode.LIVE -> {
                val oldSession = primarySession
                currentSession = primarySession
                attachSession(null)
                commandDisposable = findLiveSession().compose(hostFragment.bindSingleUntilEvent(FragmentEvent.PAUSE))
                        .subscribe({ session ->
                            if (isActive()) {
                                currentSession = session
                                attachSession(session)
                                session.start(audioTrack = audioTrack, mode = mode, extras = Bundle())
                                notifyAbilitiesChanged()
                            }
                        }, {
                            winHubSession?.sessionState?.let {
                                updateViewForState(winHubSession, it)
                            } ?: run {
                                updateViewForState(oldSession, oldSession?.sessionState)
                            }
                        })
            }

            // PLAYBACK uses only the hub and passes the command's extras; currentSession is left
            // unchanged. On failure the hub's state is shown only if a hub exists and has a state.
            Session.StreamingMode.PLAYBACK -> {
                val oldSession = hubSession
                attachSession(null)
                commandDisposable = findPlaybackSession().compose(hostFragment.bindSingleUntilEvent(FragmentEvent.PAUSE))
                        .subscribe({ session ->
                            if (isActive()) {
                                attachSession(session)
                                session.start(audioTrack = audioTrack, mode = mode, extras = c.extras)
                                notifyAbilitiesChanged()
                            }
                        }, {
                            oldSession?.sessionState?.let {
                                updateViewForState(oldSession, it)
                            }
                        })
            }

            else -> {
            }
        }
    }
}
