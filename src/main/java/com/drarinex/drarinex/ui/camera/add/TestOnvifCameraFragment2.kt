/*
 * Plays a camera's RTSP stream in a TextureView through LibVLC, with status texts above it. In
 * onResume the saved camera is looked up on the local network by its ONVIF URN. Its stream URI is
 * then fetched with the stored credentials and pushed into urlSubject, while the surface listener
 * feeds surfaceAvailableSubject. Once a true surface value and a URL both exist, createPlayer
 * builds the player, and onPause tears it down through releasePlayer. Injection has to run before
 * onActivityCreated, which needs viewModelFactory to get the view model.
 */
package com.drarinex.drarinex.ui.camera.add

import android.graphics.SurfaceTexture
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.data.db.DBAdapter
import com.drarinex.service.camera.onvif.OnvifCamera
import com.drarinex.service.scanners.OnvifScanClient
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import okhttp3.OkHttpClient
import org.videolan.libvlc.IVLCVout
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import timber.log.Timber

class TestOnvifCameraFragment2 : InjectedFragment(), IVLCVout.Callback,
    TextureView.SurfaceTextureListener {

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @Inject
    lateinit var dbAdapter: DBAdapter

    @Inject
    lateinit var wifiManager: WifiManager

    @Inject
    lateinit var onvifScanClient: OnvifScanClient

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var fileAccessManager: FileAccessManager

    @BindView(R.id.textureView)
    lateinit var textureView: TextureView

    @BindView(R.id.progressBar)
    lateinit var mProgressBar: ProgressBar

    private lateinit var viewModel: SetupCameraViewModel

    @BindView(R.id.textViewTitle)
    lateinit var mTitleTestCamera: TextView
    @BindView(R.id.textViewSubTitle)
    lateinit var mSubTitleTestCamera: TextView

    /**
     * BehaviorSubjects replay their latest value, so a subscription made in a later onResume still
     * sees a surface state or URL that arrived earlier.
     */
    private val surfaceAvailableSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val urlSubject: BehaviorSubject<String> = BehaviorSubject.create()

    private fun updateTexts() {
        // The suffix is a single code point above the 16-bit range, so Character.toChars returns a
        // two-char surrogate pair that String joins into one symbol.
        mTitleTestCamera.text = getString(R.string.camera_stream) +
                "  ${String(Character.toChars(0x1F389))}"


        if (viewModel.getWifiName() == null) {
            mSubTitleTestCamera.setText(R.string.this_is_what_your)
        } else {
            mSubTitleTestCamera.setText(R.string.camera_stream_is_ready)
        }

        // Runs after the Wi-Fi check, so for the listed camera types it overwrites whichever
        // subtitle that check chose; other types keep it.
        when (viewModel.getCameraType()) {
            SetupCameraViewModel.CameraType.NIGHTHAWK_POE, SetupCameraViewModel.CameraType.SPIDER_POE -> {
                mSubTitleTestCamera.setText(R.string.enter_live_stream_address)
            }
            SetupCameraViewModel.CameraType.DAHUA -> {
                mSubTitleTestCamera.text = getString(R.string.dahua_live_stream_address)
            }
            else -> {}
        }
    }

    private fun createPlayer(url: String) {
        // Any earlier player is released first, so libVlc and mediaPlayer never hold more than one
        // instance at a time.
        releasePlayer()

        setProgressVisible(true)

        try {
            val options = ArrayList<String>()
            options.add("--aout=opensles")
            options.add("--audio-time-stretch") // time stretching
            options.add("-vvv")

            // With no activity attached, the method returns here before any player object is
            // created.
            val localLibVlc = LibVLC(activity ?: return@createPlayer, options)
            libVlc = localLibVlc

            val localMediaPlayer = MediaPlayer(localLibVlc)
            mediaPlayer = localMediaPlayer

            // Events can arrive after the fragment is detached, and isAdded keeps them away from
            // the progress bar then. Only Playing hides the spinner; Paused and Stopped are just
            // logged.
            localMediaPlayer.setEventListener { event ->
                if (!isAdded) return@setEventListener

                when (event.type) {
                    MediaPlayer.Event.Playing -> {
                        setProgressVisible(false)
                    }
                    MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> {
                        Timber.e("failed! event.type ${event.type}")
                    }
                }
            }

            val vlcVout = localMediaPlayer.vlcVout
            vlcVout.setVideoSurface(textureView.surfaceTexture)
            val width = textureView.width
            val height = textureView.height
            // A TextureView that is not yet laid out reports 0 by 0, so the size is only set when
            // both sides are known: 1080 by 607 is passed, 0 by 607 is skipped.
            if (width != 0 && height != 0) {
                vlcVout.setWindowSize(width, height)
            }
            vlcVout.addCallback(this)
            vlcVout.attachViews()

            val media = Media(localLibVlc, Uri.parse(url))

            // Hardware decoding is enabled but not forced, per the second argument.
            media.setHWDecoderEnabled(true, false)

            localMediaPlayer.setMedia(media)
            localMediaPlayer.play()

        } catch (ex: Exception) {
            // A failure part-way can leave libVlc or mediaPlayer set, so they are released here
            // and the spinner is hidden.
            Timber.e(ex, "player setup failed")
            releasePlayer()
            setProgressVisible(false)
        }
    }

    private fun releasePlayer() {

        // The player is stopped and its views are detached before LibVLC itself is released, since
        // the output belongs to that LibVLC instance; the player is released before its LibVLC.
        mediaPlayer?.stop()
        mediaPlayer?.vlcVout?.apply {
            removeCallback(this@TestOnvifCameraFragment2)
            detachViews()
        }
        mediaPlayer?.release()
        mediaPlayer = null

        // Nulling the fields makes a second call, such as from onPause after a setup error, a
        // no-op.
        libVlc?.release()
        libVlc = null
    }


    private fun setProgressVisible(visible: Boolean) {

        if (visible) {
            // Visibility is only written when it differs from the wanted state.
            if (mProgressBar.visibility != View.VISIBLE) {
                mProgressBar.visibility = View.VISIBLE
            }
        } else {
            if (mProgressBar.visibility != View.GONE) {
                mProgressBar.visibility = View.GONE
            }
        }
    }

    override fun onSurfacesCreated(vlcVout: IVLCVout) {
    }

    override fun onSurfacesDestroyed(vlcVout: IVLCVout) {
    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the same instance is shared with anything else in that
        // activity that requests it with this factory.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(SetupCameraViewModel::class.java)

        updateTexts()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_test_onvif_camera, container, false)
        ButterKnife.bind(this, view)

        // Without this listener, surface availability would never reach surfaceAvailableSubject
        // and playback would not start.
        textureView.surfaceTextureListener = this


        return view
    }

    @OnClick(R.id.button_done)
    internal fun onDoneClicked() {
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hold the current player pair between createPlayer and releasePlayer; both are null when
     * nothing is playing.
     */
    private var libVlc: LibVLC? = null
    private var mediaPlayer: MediaPlayer? = null

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself; the false value is
     * dropped by the filter in onResume.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        surfaceAvailableSubject.onNext(false)
        return true
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        // Surface size is not sent here; createPlayer reads it from textureView instead.
        surfaceAvailableSubject.onNext(true)
    }

    override fun onPause() {
        super.onPause()

        // Playback stops whenever the fragment leaves the foreground, and the next onResume builds
        // a new player.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        updateTexts()

        // Start playback once the surface is available and a stream URL is known
        io.reactivex.Observable.combineLatest(
            surfaceAvailableSubject, urlSubject,
            BiFunction<Boolean, String, Pair<Boolean, String>> { isSurfaceAvailable, url -> Pair(isSurfaceAvailable, url) })
            .filter { it.first }
            .firstElement()
            .compose(bindMaybeUntilDestroy())
            .subscribe { createPlayer(it.second) }

        // Without a saved camera no URL is published here, so the subscription above waits unless
        // an earlier resume already pushed one.
        val cameraEntity = viewModel.getCameraEntity() ?: return

        val urn = cameraEntity.onvifUrn

        // The first device that matches the URN ends the scan, and an empty result becomes an
        // error through firstOrError. A null link throws inside flatMap and reaches onError, which
        // shows the toast. Absent credentials are sent as empty strings.
        OnvifScanClient.findNetworkDeviceByUrn(urn, wifiManager, onvifScanClient)
            .firstOrError()
            .doOnSuccess { onvifScanClient.stopScanning() }
            .flatMap { onvifDevice ->
                OnvifCamera.getInstance(okHttpClient, onvifDevice.link!!)
                    .getRTSPVideoStreamURI(cameraEntity.cameraUser ?: "", cameraEntity.cameraPass ?: "")
                    .toSingle()
            }
            .compose(bindSingleUntilDestroy())
            .subscribeBy(
                onError = {
                    Toast.makeText(context, "local stream failed", Toast.LENGTH_SHORT).show()
                },
                onSuccess = { urlSubject.onNext(it) }
            )

    }

    companion object {
        private val TAG = TestOnvifCameraFragment2::class.java.simpleName
    }
}
