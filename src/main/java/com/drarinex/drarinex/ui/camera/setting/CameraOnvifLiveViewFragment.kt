/*
 * Plays an ONVIF camera's live stream into a TextureView with LibVLC. The camera comes from the
 * activity-scoped CameraSettingViewModel. For it, a connection is obtained from
 * OnvifLiveViewConnectionManager, and a state listener turns CONNECTED into a stream URL pushed
 * into urlSubject, while other states hide the progress bar and show a toast. Texture availability
 * feeds surfaceReadySubject, and onResume waits for both subjects before starting playback.
 * onPause releases the player and LibVLC, and ends the idle-connection subscription, which clears
 * the manager's connections.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.OnvifLiveViewConnectionManager
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import org.videolan.libvlc.IVLCVout
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import javax.inject.Inject

class CameraOnvifLiveViewFragment : InjectedFragment(), IVLCVout.Callback, TextureView.SurfaceTextureListener {

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @BindView(R.id.player_texture_view)
    lateinit var textureView: TextureView

    @BindView(R.id.progress_bar)
    lateinit var mProgressBar: ProgressBar

    /**
     * BehaviorSubjects replay their latest value, so a surface or URL that arrived before onResume
     * subscribed still reaches the combineLatest there.
     */
    private val surfaceReadySubject = BehaviorSubject.create<Boolean>()
    private val urlSubject = BehaviorSubject.create<String>()
    private var libVlc: LibVLC? = null
    private var mediaPlayer: MediaPlayer? = null

    @Inject
    lateinit var onvifLiveViewConnectionManager: OnvifLiveViewConnectionManager

    private lateinit var viewModel: CameraSettingViewModel

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this fragment shares the same CameraSettingViewModel instance
        // and camera LiveData with other users of that activity.
        viewModel = ViewModelProviders.of(
                activity!!,
                viewModelFactory
        )[CameraSettingViewModel::class.java]
        bindViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_rtsp_liveviewer, container, false)
        ButterKnife.bind(this, root)
        // Registered before the view is returned so the first onSurfaceTextureAvailable reaches
        // surfaceReadySubject.
        textureView.surfaceTextureListener = this
        return root
    }

    private fun bindViewModel() {
        // Observing with the view lifecycle stops updates once the view is destroyed.
        viewLifecycleOwner?.let {
            viewModel.getCameraEntityLiveData().observe(it, Observer { camera ->
                camera?.let {
                    // A camera with no onvifUrn only gets a toast; returning from the Observer
                    // lambda skips all connection setup.
                    val cameraId: String = it.onvifUrn ?: run {
                        context?.let {
                            Toast.makeText(it, "Missing onvif urn", Toast.LENGTH_SHORT).show()
                        }
                        return@Observer
                    }
                    // The connection is created from the entity id and urn, but looked up again by
                    // urn alone; if that lookup yields null, nothing further happens.
                    onvifLiveViewConnectionManager.getOrCreateConnection(it.id, cameraId)

                    val onvifConnection = onvifLiveViewConnectionManager.getConnection(cameraId)

                    onvifConnection?.let { onvifConnection ->
                        onvifConnection.addListener(object : Connection.ConnectionStateListener { override fun onStateChanged(newState: Connection.ConnectionState) {
                            when (newState) {
                                Connection.ConnectionState.CONNECTING -> {
                                    textureView.post {
                                        showProgress(true)
                                    }
                                }
                                Connection.ConnectionState.CONNECTED -> {
                                    // deviceAddress is used as the stream URL; the progress bar
                                    // stays visible until the player reports Playing.
                                    onvifConnection.deviceAddress?.let {
                                        urlSubject.onNext(it)
                                    } ?: textureView.post {
                                        showProgress(false)
                                        context?.let {
                                            Toast.makeText(it, "stream url missing", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                                Connection.ConnectionState.WRONG_CREDENTIALS -> {
                                    textureView.post {
                                        showProgress(false)
                                        context?.let {
                                            Toast.makeText(it, "Camera password or username are wrong", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                                else -> {
                                    textureView.post {
                                        showProgress(false)
                                        context?.let {
                                            Toast.makeText(it, "Can't find camera, make sure device is on the same network as camera",
                                                    Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            }

                        } })


                        // concatWith(Observable.never()) keeps the stream open after the idle
                        // lookup completes, so doFinally runs only when bindUntilEvent disposes it
                        // at PAUSE, or on error. Emitted items and errors are ignored.
                        onvifLiveViewConnectionManager.findAllIdleConnection().concatWith(Observable.never())
                                .compose(bindUntilEvent(FragmentEvent.PAUSE))
                                .doFinally {
                                    onvifLiveViewConnectionManager.clearConnections()
                                }.subscribe(
                                        Consumer { },
                                        Consumer { },
                                        Action { }
                                )
                    }

                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // The URL stays cached in urlSubject, so the next onResume can restart playback if the
        // surface is still reported ready.
        releasePlayer()
    }

    /**
     * Order matters: stop, unhook the vout callback and views, release the player, then LibVLC,
     * which the player was built from. Each step tolerates null, so repeated calls do nothing.
     */
    private fun releasePlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.vlcVout?.apply {
            removeCallback(this@CameraOnvifLiveViewFragment)
            detachViews()
        }
        mediaPlayer?.release()
        mediaPlayer = null

        libVlc?.release()
        libVlc = null
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle("Onvif live view")
        // combineLatest emits only once both subjects hold a value; filter drops pairs whose
        // surface flag is false, and firstElement takes one pair, so playback starts once per
        // resume. Example: surface true, then a URL arrives, giving (true, url) and starting
        // playback. A false followed by a URL emits nothing until true is seen again.
        Observable.combineLatest(
                surfaceReadySubject, urlSubject,
                BiFunction<Boolean, String, Pair<Boolean, String>> { isSurfaceReady, url ->
                    Pair(isSurfaceReady, url)
                }
        )
                .filter(Predicate<Pair<Boolean, String>> { it.first })
                .firstElement()
                .compose(bindMaybeUntilDestroy())
                .subscribe {
                    startPlayback(it.second)
                }
    }

    /**
     * Visibility is written only when it actually changes.
     */
    private fun showProgress(visible: Boolean) {
        if (visible) {
            if (mProgressBar.visibility != View.VISIBLE) {
                mProgressBar.visibility = View.VISIBLE
            }
        } else {
            if (mProgressBar.visibility != View.GONE) {
                mProgressBar.visibility = View.GONE
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
    }

    /**
     * Marks the surface unusable for the combine in onResume; returning true lets the TextureView
     * release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
        surfaceReadySubject.onNext(false)
        return true
    }

    override fun onSurfacesCreated(vout: IVLCVout?) {
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
        surfaceReadySubject.onNext(true)
    }


    override fun onSurfacesDestroyed(vout: IVLCVout?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun startPlayback(url: String) {
        // Tears down any earlier instance so only one LibVLC and MediaPlayer exist at a time.
        releasePlayer()
        try {
            val options = ArrayList<String>()
            options.add("--aout=opensles")
            options.add("--audio-time-stretch") // time stretching
            options.add("-vvv") // verbosity
            // Without an activity, setup stops here with no player, and the progress bar is left
            // as it was.
            val libVlc = activity?.let { LibVLC(it, options) } ?: return
            this.libVlc = libVlc
            val mediaPlayer = MediaPlayer(libVlc)
            this.mediaPlayer = mediaPlayer
            mediaPlayer.setEventListener(MediaPlayer.EventListener { event ->
                if (!isAdded) return@EventListener
                when (event.type) {
                    MediaPlayer.Event.Playing -> showProgress(false)
                    MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped,
                    MediaPlayer.Event.EndReached, MediaPlayer.Event.EncounteredError -> {
                        textureView.post {
                            showProgress(false)
                            context?.let {
                                Toast.makeText(it, "player stopped", Toast.LENGTH_SHORT).show()
                            }

                        }
                    }
                }
            })
            val vout: IVLCVout = mediaPlayer.vlcVout
            // Renders into the TextureView's SurfaceTexture. The window size is set only once the
            // view is measured: width 0 before layout skips it.
            vout.setVideoSurface(textureView.surfaceTexture)
            var winWidth = textureView.width
            val winHeight = textureView.height
            if (winWidth != 0 && winHeight != 0) vout.setWindowSize(winWidth, winHeight)
            // The callback is added here so releasePlayer's removeCallback has a matching
            // registration.
            vout.addCallback(this@CameraOnvifLiveViewFragment)
            vout.attachViews()
            val media = Media(libVlc, Uri.parse(url))
            // Enables hardware decoding without forcing it.
            media.setHWDecoderEnabled(true, false)
            mediaPlayer.setMedia(media)
            // The player keeps its own reference to the media after setMedia, so the local one is
            // released immediately.
            media.release()
            mediaPlayer.play()
        } catch (e: Exception) {
            // Any failure during setup discards the partly built player and LibVLC before
            // reporting it.
            releasePlayer()
            textureView.post {
                showProgress(false)
                context?.let {
                    Toast.makeText(it, "player setup failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
