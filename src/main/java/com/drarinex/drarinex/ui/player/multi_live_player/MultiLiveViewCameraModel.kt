/*
 * Drives one camera tile of a multi-camera live view. It picks a stream for the camera from ONVIF
 * RTSP, Foscam P2P frames or WinHub HLS played through ExoPlayer, and supplies a stored preview
 * bitmap and cropped sprite thumbnails. The constructor builds only the connections that
 * preferences and device data allow, and their state listeners feed the connection subjects.
 * start() races the first element of each subject and posts a StartResult for the first one that
 * is CONNECTED. The selected WinHub, the background-streaming flag and player callbacks drive
 * exoPlayerStateMediator. start()/stop() reset `disposables` only, while release() also clears
 * `playlistDisposables` and frees the player.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.tool.RemoteConfig
import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.tool.livestream.ConnectionOnvif
import com.drarinex.drarinex.tool.livestream.ConnectionWinHub
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager
import com.drarinex.drarinex.tool.livestream.WinHubLiveViewConnectionService
import com.drarinex.drarinex.ui.CropTransformation
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.player.FosSdkJNIJava
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.CameraSnapshotSpriteEntity
import com.drarinex.service.camera.CameraUtils
import com.daltavia.sdk.FosSdkJNI
import com.daltavia.sdk.FrameData
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Implements Picasso's Target so loadSprite can load into this instance, with results arriving in
 * onBitmapLoaded.
 */
class MultiLiveViewCameraModel(
    private val foscamAPIManager: FoscamAPIManager,
    private val onvifLiveViewConnectionManager: OnvifLiveViewConnectionManager,
    private val winHubLiveViewConnectionService: WinHubLiveViewConnectionService,
    remoteConfig: RemoteConfig,
    dbAdapter: DBAdapter,
    internal val preferences: DrarinexPreferences,
    private val fileAccessManager: FileAccessManager,
    private val picasso: Picasso,
    private val dataSourceFactory: DefaultDataSourceFactory,
    private val player: DrarinexExoPlayer,
    private val camera: Camera,
    initialHubId: String?
) : Target {

    private val loading = MutableLiveData<Boolean>(false)
    internal val previewBitmap = MutableLiveData<Bitmap>()
    /**
     * Pairs each cropped sprite with the timestamp of the sprite entity that requested it, or 0
     * when none is stored.
     */
    private val spritePreview = MutableLiveData<Pair<Bitmap, Long>>()
    /**
     * Matched by findSelectedWinHub against each ConnectionWinHub's hubId; a null id matches only
     * a connection whose hubId is also null.
     */
    internal var selectedHubId: String? = initialHubId
    private var spriteEntity: CameraSnapshotSpriteEntity? = null
    /**
     * Starts false, so selectHub and setStreamInBackground can use `!!` on its value; while false,
     * updatePlaylistState removes the WinHub connection and stops playback.
     */
    internal val streamHlsInBackground = MutableLiveData<Boolean>().also {
        it.setValue(false)
    }
    /**
     * Starts at Stop. Values come from updatePlaylistState, the HLS listener in playHls and the
     * per-WinHub sources added in init.
     */
    internal val exoPlayerStateMediator = MediatorLiveData<ExoPlayerState>().also {
        it.setValue(ExoPlayerState.Stop)
    }
    internal val foscamFramePublisher = PublishSubject.create<FrameData>()
    /**
     * A BehaviorSubject replays its latest value, so the placeholder pushed in init still reaches
     * start()'s later firstElement subscription. The Foscam and WinHub subjects are
     * PublishSubjects, so start() subscribes before it pushes anything to them.
     */
    internal val onvifConnectionSubject = BehaviorSubject.create<Connection>()
    internal val foscamConnectionSubject = PublishSubject.create<Connection>()
    internal val winHubConnectionSubject = PublishSubject.create<Connection>()
    /**
     * Cleared on every start() and stop(); it holds the connection race and the reconnect/connect
     * calls.
     */
    private val disposables = CompositeDisposable()
    /**
     * Survives start/stop and is cleared only in release(); it holds the preview load and
     * background WinHub connections.
     */
    private val playlistDisposables = CompositeDisposable()
    /**
     * Remembers the listener added by the last playHls call so the next call can remove it;
     * without this, listeners would pile up and each error would trigger several retries.
     */
    private var hlsListener: Player.EventListener? = null
    private val startResult = SingleLiveData<StartResult>()

    /**
     * Null when ONVIF live view is off or the camera has no ONVIF URN.
     */
    internal val onvifConnection: ConnectionOnvif? = if (preferences.isOnvifLiveView) {
        camera.onvifUrn?.let {
            onvifLiveViewConnectionManager.getOrCreateConnection(camera.id, it)
        }
    } else {
        null
    }

    internal val foscamConnection: ConnectionFoscam?
    private val winHubConnections: List<Pair<ConnectionWinHub, MutableLiveData<Connection.ConnectionState>>>

    private val distinctExoPlayerState: LiveData<ExoPlayerState>

    init {

        // With no real ONVIF connection, a DISCONNECTED placeholder still gives start()'s race an
        // ONVIF element, which the filter then drops.
        if (onvifConnection == null) {
            val conn = ConnectionOnvif(camera, "")
            conn.updateState(Connection.ConnectionState.DISCONNECTED)
            onvifConnectionSubject.onNext(conn)
        }

        // Forwards only CONNECTED and DISCONNECTED. start() takes just the first element per
        // subject, so forwarding IDLE or CONNECTING would use up that slot with a state the filter
        // discards.
        onvifConnection?.addListener(object : Connection.ConnectionStateListener {
            override fun onStateChanged(connectionState: Connection.ConnectionState) = when (connectionState) {
                Connection.ConnectionState.IDLE -> {
                }
                Connection.ConnectionState.CONNECTING -> {
                }
                Connection.ConnectionState.CONNECTED -> {
                    onvifConnectionSubject.onNext(onvifConnection)
                }
                Connection.ConnectionState.DISCONNECTED -> {
                    onvifConnectionSubject.onNext(onvifConnection)
                }
                else -> {
                }
            }
        })

        val deviceType =
            CameraUtils.detectDeviceType(camera.manufacturer, camera.macAddress)
        // Foscam live view needs the preference on, a non-empty P2P UID and a device type of
        // FOSCAM or DRARINEX.
        foscamConnection = if (preferences.isFoscamLiveView && !TextUtils.isEmpty(camera.p2pUid) &&
            (deviceType == CameraUtils.DEVICE_TYPE.FOSCAM || deviceType == CameraUtils.DEVICE_TYPE.DRARINEX)
        ) {
            // device should be a foscam device and have uid information
            foscamAPIManager.getOrCreateConnection(camera.id)
        } else {
            null
        }
        // Same forwarding rule as the ONVIF listener: only settled states reach the subject.
        foscamConnection?.addListener(object : Connection.ConnectionStateListener {
            override fun onStateChanged(connectionState: Connection.ConnectionState) = when (connectionState) {
                Connection.ConnectionState.IDLE -> {
                }
                Connection.ConnectionState.CONNECTING -> {
                }
                Connection.ConnectionState.CONNECTED -> {
                    foscamConnectionSubject.onNext(foscamConnection)
                }
                Connection.ConnectionState.DISCONNECTED -> {
                    foscamConnectionSubject.onNext(foscamConnection)
                }
                else -> {
                }
            }
        })

        val winHubCameras =
            dbAdapter.readWinHubCameraByCameraIdThatWinHubOnlineAndCameraRecording(camera.id)
        // Builds one connection and one playlist-state LiveData for each WinHub camera. The list
        // is empty when either the remote config or the preference turns WinHub live view off.
        // Each mediator source is wrapped in distinctUntilChanged, so repeating an equal value
        // does not fire it again.
        winHubConnections = if (remoteConfig.isWinhubLiveViewEnabled() && preferences.isWinhubLiveView) {
            winHubCameras.map {
                val conn = ConnectionWinHub(camera, it.winHub?.installationId)
                val playlistStateLiveData = MutableLiveData<Connection.ConnectionState>()
                conn.addListener(MultiLiveViewCameraModelSpecialInlinedMapLambda1(playlistStateLiveData, conn, this))
                exoPlayerStateMediator.addSource(
                    Transformations.distinctUntilChanged(playlistStateLiveData),
                    MultiLiveViewCameraModelSpecialInlinedMapLambda2(conn, this)
                )
                exoPlayerStateMediator.addSource(
                    Transformations.distinctUntilChanged(streamHlsInBackground),
                    MultiLiveViewCameraModelSpecialInlinedMapLambda3(conn, this)
                )
                conn to playlistStateLiveData
            }
        } else {
            emptyList()
        }

        // Consumers see only changes of state. Because ExoPlayerState.Loading, Playing and Stop
        // are objects, setting Loading twice in a row emits once.
        distinctExoPlayerState = Transformations.distinctUntilChanged(exoPlayerStateMediator)
        distinctExoPlayerState.observeForever(Observer {
            Timber.d("exoPlayerState camera ${camera.name} winhub id $selectedHubId state ${it.javaClass.simpleName}")
        })

        loadPreview()
    }

    fun getCamera() = camera

    fun getExoPlayerStates() = distinctExoPlayerState

    fun getPlayer() = player

    fun getPreviewBitmap(): LiveData<Bitmap> = previewBitmap

    fun getSpritePreview(): LiveData<Pair<Bitmap, Long>> = spritePreview

    fun getStartResult(): SingleLiveData<StartResult> = startResult

    fun getLoading(): MutableLiveData<Boolean> = loading

    /**
     * Added to playlistDisposables so the load is not cancelled by start() or stop().
     */
    private fun loadPreview() {
        fileAccessManager.loadBitmap(camera.id).subscribeBy(
            onSuccess = {
                previewBitmap.postValue(it)
            }
        ).addTo(playlistDisposables)
    }

    private fun stopPlayer() {
        player.stop()
    }

    private fun findSelectedWinHub() =
        winHubConnections.find { it.first.hubId == selectedHubId }

    /**
     * Calling start() again cancels the previous race through disposables.clear(), then builds a
     * new one.
     */
    fun start() {
        Timber.d("${camera.name} start")
        startResult.setValue(StartResult.Loading)
        disposables.clear()
        // The WinHub element is taken at once, while the ONVIF and Foscam elements are delayed 10
        // ms, so a connected WinHub wins a tie. Each subject gives at most one element. For
        // example, a DISCONNECTED WinHub placeholder at 0 ms and a CONNECTED ONVIF at 10 ms yield
        // RTSP. If every source ends without a CONNECTED element, onComplete posts Failure.
        Maybe.merge(
            winHubConnectionSubject.firstElement(),
            onvifConnectionSubject.firstElement().delay(10, TimeUnit.MILLISECONDS)
        )
            .mergeWith(foscamConnectionSubject.firstElement().delay(10, TimeUnit.MILLISECONDS))
            .filter(Predicate<Connection> { it.connectionState == Connection.ConnectionState.CONNECTED })
            .firstElement()
            .subscribeBy(
                onSuccess = {
                    when (it) {
                        is ConnectionWinHub -> {
                            startResult.postValue(StartResult.HLS)
                        }
                        is ConnectionOnvif -> {
                            startResult.postValue(StartResult.RTSP(it.deviceAddress!!))
                        }
                        is ConnectionFoscam -> {
                            // Maps the P2P mode code to a label: 0 gives "P2P", 1 "RELAY", 2
                            // "LAN", and null or anything else "Unknown".
                            val modeName = when (it.p2pModeInfo?.mode) {
                                0 -> "P2P"
                                1 -> "RELAY"
                                2 -> "LAN"
                                else -> "Unknown"
                            }
                            startResult.postValue(
                                StartResult.Foscam(
                                    foscamRawFramePublisher = foscamFramePublisher,
                                    isHardwareDecode = preferences.hardwareDecode,
                                    mode = modeName
                                )
                            )
                        }
                        else -> {
                        }
                    }
                },
                onComplete = {
                    startResult.postValue(StartResult.Failure("Connnection failed"))
                }
            ).addTo(disposables)

        // An existing Foscam connection is reconnected and its listener later pushes the settled
        // state. Otherwise a DISCONNECTED placeholder makes the Foscam source finish with an
        // element the filter drops.
        foscamConnection?.let {
            foscamAPIManager.reconnect(camera.id)
                .subscribe()
                .addTo(disposables)
        } ?: run {
            val conn = ConnectionFoscam(camera)
            conn.updateState(Connection.ConnectionState.DISCONNECTED)
            foscamConnectionSubject.onNext(conn)
        }

        // IDLE starts discovery, and CONNECTED or DISCONNECTED is re-pushed at once. CONNECTING
        // pushes nothing here, because the listener forwards the state once it settles.
        onvifConnection?.also {
            if (it.connectionState == Connection.ConnectionState.IDLE) {
                onvifLiveViewConnectionManager.findConnection(it)
                    .subscribe()
                    .addTo(disposables)
            } else if (it.connectionState == Connection.ConnectionState.CONNECTED ||
                it.connectionState == Connection.ConnectionState.DISCONNECTED
            ) {
                onvifConnectionSubject.onNext(it)
            }
        }

        // A selected hub that is already connected is pushed at once, and connect() runs in every
        // case. With no selected hub, a DISCONNECTED placeholder lets the WinHub source finish.
        findSelectedWinHub()?.also {
            if (it.first.connectionState == Connection.ConnectionState.CONNECTED) {
                winHubConnectionSubject.onNext(it.first)
            }
            winHubLiveViewConnectionService.connect(it.first)
                .subscribe()
                .addTo(disposables)
        } ?: run {
            val conn = ConnectionWinHub(camera, null)
            conn.updateState(Connection.ConnectionState.DISCONNECTED)
            winHubConnectionSubject.onNext(conn)
        }
    }

    /**
     * Cancels only the race and connection calls; the player, the preview load and background
     * WinHub work keep running until release().
     */
    fun stop() {
        disposables.clear()
    }

    /**
     * With background streaming on, CONNECTED gives Ready with the hub address and throws if the
     * address is missing; IDLE starts a background connection and changes nothing yet; CONNECTING
     * gives Getting; any other state gives Gone. With it off, the connection is removed and Gone
     * follows. Uses setValue, so it must run on the main thread.
     */
    internal fun updatePlaylistState(winHub: ConnectionWinHub, streamBackground: Boolean) {
        val playlistState = if (streamBackground) {
            when (winHub.connectionState) {
                Connection.ConnectionState.CONNECTED -> {
                    val hubAddress = winHub.hubAddress
                        ?: throw IllegalStateException("winhub connection in connected state but missing playlist url")
                    HLSPlaylistState.Ready(
                        winHubId = winHub.hubId!!,
                        url = hubAddress
                    )
                }
                Connection.ConnectionState.IDLE -> {
                    winHubLiveViewConnectionService.connectionInBackground(winHub)
                        .subscribe()
                        .addTo(playlistDisposables)
                    // Null leaves the player and the mediator as they are until the connection
                    // state changes again.
                    null
                }
                Connection.ConnectionState.CONNECTING -> {
                    HLSPlaylistState.Getting(winHubId = winHub.hubId!!)
                }
                else -> {
                    HLSPlaylistState.Gone(winHubId = winHub.hubId!!)
                }
            }
        } else {
            winHubLiveViewConnectionService.removeConnection(winHub)
            HLSPlaylistState.Gone(winHubId = winHub.hubId!!)
        }

        when (playlistState) {
            is HLSPlaylistState.Ready -> {
                Timber.d("HLSPlaylistState camera ${camera.name} Ready")
                // Only Loading is set here; Playing is posted later by the HLS listener once
                // ExoPlayer reports STATE_READY.
                playHls(playlistState.url)
                exoPlayerStateMediator.setValue(ExoPlayerState.Loading)
            }
            is HLSPlaylistState.Getting -> {
                Timber.d("HLSPlaylistState camera ${camera.name} Getting")
                exoPlayerStateMediator.setValue(ExoPlayerState.Loading)
            }
            is HLSPlaylistState.Gone -> {
                Timber.d("HLSPlaylistState camera ${camera.name} Gone")
                stopPlayer()
                exoPlayerStateMediator.setValue(ExoPlayerState.Stop)
            }
            null -> {
            }
        }
    }

    /**
     * Sets the flag that the mediator sources observe, then nudges the selected hub. A
     * DISCONNECTED hub is moved back to IDLE. Otherwise, while the player is in Error, the
     * playlist state is re-applied directly, since an unchanged flag would not fire the distinct
     * source again.
     */
    fun setStreamInBackground(streaming: Boolean) {
        streamHlsInBackground.setValue(streaming)
        findSelectedWinHub()?.also {
            if (it.first.connectionState == Connection.ConnectionState.DISCONNECTED) {
                it.first.updateState(Connection.ConnectionState.IDLE)
            } else {
                if (distinctExoPlayerState.getValue() is ExoPlayerState.Error) {
                    updatePlaylistState(it.first, streamHlsInBackground.getValue()!!)
                }
            }
        }
    }

    private fun playHls(url: String) {

        // Stops the current stream before the new source is prepared, so two playlists never play
        // at once.
        player.stop()

        val hlsSource = HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(url))

        hlsListener?.let { player.removeListener(it) }
        player.addListener(
            object : Player.EventListener {
                // Stuck playlists and positions behind the live window are retried with the same
                // source, resetting the position to the live edge but keeping state. Every other
                // error is posted as Error, which setStreamInBackground later uses to trigger a
                // retry.
                override fun onPlayerError(error: ExoPlaybackException) {
                    // If we get a playlist gone or behind, just retry
                    when (error.cause) {
                        is HlsPlaylistTracker.PlaylistStuckException,
                        is BehindLiveWindowException -> {
                            // If we get a playlist gone or behind, just retry
                            player.prepare(hlsSource, true, false)
                        }
                        else -> {
                            exoPlayerStateMediator.postValue(ExoPlayerState.Error(error))
                        }
                    }
                }

                // Only STATE_READY is mapped, to Playing; buffering and ended leave the current
                // value.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            exoPlayerStateMediator.postValue(ExoPlayerState.Playing)
                        }
                    }
                }
            }.also { hlsListener = it }
        )
        player.prepare(hlsSource)
        player.setPlayWhenReady(true)
    }

    /**
     * Cancels any earlier load first, so a slow old sprite cannot overwrite the new one. The
     * sprite sheet is treated as a square grid. For example, noOfSprite 16 gives 4 columns; a
     * 640x360 sheet gives 160x90 cells; position 6 gives row 1, column 2, so the crop is 160x90 at
     * x=320, y=90.
     */
    fun loadSprite(snapshotEntity: CameraSnapshotSpriteEntity) {
        spriteEntity = snapshotEntity
        picasso.cancelRequest(this)
        val spriteCol = Math.round(Math.sqrt(snapshotEntity.noOfSprite.toDouble())).toInt()
        val snapshotWidth = snapshotEntity.spriteWidth / spriteCol
        val snapshotHeight = snapshotEntity.spriteHeight / spriteCol
        val row = Math.floor(snapshotEntity.spritePosition.toDouble() / spriteCol.toDouble()).toInt()
        val col = snapshotEntity.spritePosition % spriteCol
        picasso.load(snapshotEntity.imageUrl)
            .transform(
                CropTransformation(
                    col * snapshotWidth,
                    row * snapshotHeight,
                    snapshotWidth,
                    snapshotHeight
                )
            )
            .into(this)
    }

    /**
     * Null bitmaps are ignored; the timestamp comes from the entity stored by the latest
     * loadSprite.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        bitmap?.also {
            spritePreview.postValue(Pair(it, spriteEntity?.timeStamp ?: 0L))
        }
    }

    /**
     * A matching hub re-applies the current background flag through updatePlaylistState; no match
     * stops the player and sets Stop.
     */
    fun selectHub(hubId: String?) {
        selectedHubId = hubId
        findSelectedWinHub()?.also {
            updatePlaylistState(it.first, streamHlsInBackground.getValue()!!)
        } ?: run {
            stopPlayer()
            exoPlayerStateMediator.setValue(ExoPlayerState.Stop)
        }
    }

    /**
     * Clears both subscription sets before the player is released, so no callback reaches a
     * released player, then cancels any pending sprite load.
     */
    fun release() {
        playlistDisposables.clear()
        disposables.clear()
        player.release()
        player.releaseResources()
        picasso.cancelRequest(this)
    }

    /**
     * Reconnects, opens the Foscam video stream, then returns a Completable that reads one frame
     * per pass and publishes it on foscamFramePublisher.
     */
    fun foscamFrameProduction(rawData: Boolean): Completable {
        val ret = IntArray(1)
        return foscamAPIManager.reconnect(camera.id)
            .flatMapCompletable(Function<ConnectionFoscam, CompletableSource> { connection ->
                ret[0] = 1
                var videoOpenResult = 0
                // A connection already marked reconnecting skips OpenVideo, leaving
                // videoOpenResult at 0 so it is treated as opened. If the native library is
                // missing, the caught UnsatisfiedLinkError leaves it at 1, which takes the error
                // branch.
                if (!connection.isReconnecting) {
                    videoOpenResult = 1
                    try {
                        // The open-mode argument is 0 when the P2P mode is 0 or 2 and 1 otherwise,
                        // including when the mode info is null. It is passed to OpenVideo with a
                        // 3000 timeout.
                        ret[0] = if (connection.p2pModeInfo != null && (connection.p2pModeInfo!!.mode == 0 || connection.p2pModeInfo!!.mode == 2)) {
                            0
                        } else {
                            1
                        }
                        videoOpenResult = FosSdkJNI.OpenVideo(connection.status, ret[0], 3000)
                    } catch (error: UnsatisfiedLinkError) {
                    }

                }
                connection.isStreaming = false
                if (videoOpenResult == 0) {
                    // Marks the stream as opened so later calls on this connection skip OpenVideo.
                    connection.isReconnecting = true
                    val mode = ret[0]
                    val camName = connection.camera.name

                    Timber.d(
                        "Opened video stream " + mode
                                + " for camera " + camName + " on thread:" + Thread.currentThread().id
                    )
                    // Counts consecutive failed reads; it is reset by every valid frame and passed
                    // to the condition that decides when repeatUntil stops.
                    val errorCount = AtomicReference<Int?>()
                    errorCount.set(0)
                    // Each subscription reads one frame into a new 1048576-byte buffer, either raw
                    // or encoded depending on rawData. The frame is published only if its length,
                    // width and height are all positive.
                    Completable.create(
                        CompletableOnSubscribe { emitter ->
                            val startTime = System.currentTimeMillis()
                            val frameData = if (rawData) {
                                FrameData().apply {
                                    data = ByteArray(1048576)
                                }.also {
                                    FosSdkJNIJava.getRawData3Ex(connection.status, it, 0, 0)
                                }
                            } else {
                                FrameData().apply {
                                    data = ByteArray(1048576)
                                }.also {
                                    FosSdkJNIJava.getVideoData2(connection.status, it, 2, 0)
                                }
                            }

                            if (frameData.len > 0 && frameData.picHeight > 0 && frameData.picWidth > 0) {
                                errorCount.set(0)
                                foscamFramePublisher.onNext(frameData)
                            } else {
                                errorCount.set((errorCount.get() ?: 0) + 1)
                            }

                            // Despite its name, currentFPS holds milliseconds per frame. A
                            // frameRate of 25 gives 40 ms, so 15 ms of processing leads to a 25 ms
                            // sleep. A zero length or frameRate falls back to 1000/60, about 16.7
                            // ms.
                            val currentFPS =
                                if (frameData.len == 0 || frameData.frameRate == 0) 1000 / 60F
                                else 1000 / frameData.frameRate.toFloat()
                            val processingTime = System.currentTimeMillis() - startTime
                            if (processingTime < currentFPS) {
                                // only sleep if frame production speed is too fast
                                SystemClock.sleep(
                                    Math.max(
                                        currentFPS - processingTime.toFloat(),
                                        0F
                                    ).toLong()
                                )
                            }
                            // Completing lets repeatUntil subscribe again and read the next frame.
                            emitter.onComplete()
                        }
                    ).repeatUntil(MultiLiveViewCameraModelFoscamFrameProductionClosure1x2(errorCount))
                        .doFinally(MultiLiveViewCameraModelFoscamFrameProductionClosure1x3(connection))
                } else {
                    val msg = "Error opening video stream ${connection.camera.name} error code: $videoOpenResult"
                    Completable.error(Exception(msg))
                }
            })
            .subscribeOn(Schedulers.newThread())
    }

    override fun onBitmapFailed(errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }

    /**
     * What start() found: Loading while racing, then the stream kind of the first CONNECTED
     * connection, or Failure if none connected.
     */
    sealed class StartResult {
        object Loading : StartResult()
        object HLS : StartResult()
        data class RTSP(val url: String) : StartResult()
        data class Foscam(
            val foscamRawFramePublisher: PublishSubject<FrameData>,
            val isHardwareDecode: Boolean,
            val mode: String
        ) : StartResult()

        data class Failure(val msg: String) : StartResult()
    }

    /**
     * winHubId is a plain constructor parameter, not a property, so callers can read only Ready's
     * url.
     */
    sealed class HLSPlaylistState(winHubId: String) {
        class Ready(winHubId: String, val url: String) : HLSPlaylistState(winHubId)
        class Getting(winHubId: String) : HLSPlaylistState(winHubId)
        class Gone(winHubId: String) : HLSPlaylistState(winHubId)
    }

    /**
     * Player state exposed through getExoPlayerStates; only Error carries data, the ExoPlayer
     * exception that caused it.
     */
    sealed class ExoPlayerState {
        data class Error(val e: ExoPlaybackException) : ExoPlayerState()
        object Playing : ExoPlayerState()
        object Loading : ExoPlayerState()
        object Stop : ExoPlayerState()
    }

    companion object
}
