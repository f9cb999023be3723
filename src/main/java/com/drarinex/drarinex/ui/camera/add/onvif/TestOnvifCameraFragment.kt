/*
 * Final screen of adding an ONVIF camera: it shows a success title and plays the camera's RTSP
 * stream, taken from the activity's PostCreateOnvifCameraViewModel, in a TextureView through
 * LibVLC. Playback needs both a stream URI and an available texture surface, and whichever arrives
 * second starts it: the URI observer registered in onResume or onSurfaceTextureAvailable. Each
 * start releases any earlier player first, and onPause releases it too, so at most one MediaPlayer
 * and LibVLC pair is held. The progress bar shows from the start of playback until VLC reports
 * playing, an error, or a setup failure. The continue button finishes the activity.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.file.FileAccessManager
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.ui.widgets.LoadingButton
import javax.inject.Inject
import org.videolan.libvlc.IVLCVout
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

/**
 * Listens for the texture surface so playback can begin once it exists, and registers as the VLC
 * output callback so the player can detach from it on release.
 */
class TestOnvifCameraFragment : InjectedFragment(), IVLCVout.Callback, TextureView.SurfaceTextureListener {

    @BindView(R.id.progress_bar)
    internal lateinit var mProgressBar: ProgressBar
    @BindView(R.id.continue_btn)
    internal lateinit var mContinueBtn: LoadingButton
    @BindView(R.id.subtitle_test_camera)
    internal lateinit var mSubTitleTestCamera: TextView
    @BindView(R.id.title_test_camera)
    internal lateinit var mTitleTestCamera: TextView
    @BindView(R.id.live_surface)
    internal lateinit var textureView: TextureView
    @Inject lateinit var fileAccessManager: FileAccessManager
    @Inject lateinit var drarinexApiClient: DrarinexAPIClient
    @Inject lateinit var viewModelFactory: DrarinexViewModelFactory
    private lateinit var viewModel: PostCreateOnvifCameraViewModel
    private var mediaPlayer: MediaPlayer? = null
    private var libVlc: LibVLC? = null
    /**
     * Last URI received, kept so that a surface arriving after the URI can still start playback.
     */
    private var streamUri: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_test_camera, container, false)
        ButterKnife.bind(this, view)
        // The listener is set before the view is returned so the first surface-available event
        // reaches this fragment.
        textureView.surfaceTextureListener = this
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to the activity, so this fragment gets the same instance that
        // other fragments of that activity get from the factory.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(PostCreateOnvifCameraViewModel::class.java)
    }

    override fun inject() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.CAMERA_TEST_TITLE)
    }

    override fun onResume() {
        super.onResume()
        updateTitles()
        // LiveData hands its current value to a new observer once the owner is started, so a URI
        // set earlier starts playback again after each resume.
        viewLifecycleOwner?.let {
            viewModel.rtspStreamUri.observe(it, object : Observer<String> {
                override fun onChanged(uri: String?) = showTitle(uri)
                private fun showTitle(uri: String?) {
                    // A null URI is ignored and the previous streamUri is kept.
                    uri?.apply {
                        streamUri = uri
                        // Without the texture's surface yet, onSurfaceTextureAvailable starts playback.
                        if (textureView.isAvailable) startPlayback(uri)
                    }
                }
            })
        }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    @OnClick(R.id.continue_btn)
    internal fun onDoneClicked() {
        activity?.finish()
    }

    private fun updateTitles() {
        // Character.toChars turns the code point into a surrogate pair of two chars, since it lies
        // above 0xFFFF.
        mTitleTestCamera.text = "${getString(R.string.CAMERA_TEST_HEADER)}  ${String(Character.toChars(0x1F389))}"
        mSubTitleTestCamera.text = getString(R.string.ONVIF_CAMERA_ADD_SUCCESS_MSG)
    }

    private fun startPlayback(uri: String) {
        // Releasing first keeps a single player alive when both start paths fire, such as a resume
        // followed by surface availability.
        releasePlayer()
        setProgressVisible(true)
        try {
            // Create LibVLC
            val options = ArrayList<String>()
            options.add("--aout=opensles")
            options.add("--audio-time-stretch") // time stretching
            options.add("-vvv") // verbosity
            libVlc = LibVLC(activity, options)
            mediaPlayer = MediaPlayer(libVlc)
            with(mediaPlayer!!) {

                // Prepare listening to events
                setEventListener(object : MediaPlayer.EventListener {
                    override fun onEvent(event: MediaPlayer.Event) = handleEvent(event)
                    private fun handleEvent(event: MediaPlayer.Event) {
                        // Events that arrive while the fragment is not added are ignored, so no
                        // view is touched then.
                        if (isAdded) {
                            when (event.type) {
                                MediaPlayer.Event.Playing -> setProgressVisible(false)
                                // An error is logged and ends the wait.
                                MediaPlayer.Event.EncounteredError -> {
                                    LogUtils.logDebug(TestOnvifCameraFragment.getTag(), "failed! event.type ${event.type}")
                                    setProgressVisible(false)
                                }
                            }
                        }
                    }
                })

                // Prepare video output
                vlcVout.run {
                    // Both callers run this only once the texture is available, so surfaceTexture
                    // is set at this point.
                    setVideoSurface(textureView.surfaceTexture)
                    addCallback(this@TestOnvifCameraFragment)
                    attachViews()
                }

                // Prepare the stream for playback
                Media(libVlc!!, Uri.parse(uri)).let { setMedia(it); it.release() }
                play()
            }
        } catch (e: Exception) {
            LogUtils.logErrorWithCause(TestOnvifCameraFragment.getTag(), "failed to create player", e)
            releasePlayer()
            setProgressVisible(false)
        }
    }

    private fun releasePlayer() {
        // The player is stopped and its views detached before it and LibVLC are released.
        mediaPlayer?.stop()
        // vlcVout is read before the player is released, and each step is null-safe, so a call
        // with no player does nothing.
        val vlcVout = mediaPlayer?.vlcVout
        vlcVout?.removeCallback(this@TestOnvifCameraFragment)
        vlcVout?.detachViews()
        mediaPlayer?.release()
        mediaPlayer = null
        libVlc?.release()
        libVlc = null
    }

    /**
     * A native crash or a hardware acceleration error only tears down the player; nothing restarts
     * playback until the next resume or surface event.
     */
    fun onNativeCrash() {
        releasePlayer()
    }

    override fun onSurfacesCreated(vlcVout: IVLCVout) {
    }

    fun onHardwareAccelerationError(vlcVout: IVLCVout) {
        releasePlayer()
    }

    override fun onSurfacesDestroyed(vlcVout: IVLCVout) {
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Playback starts here only while resumed, which matches onPause releasing the player.
        streamUri?.let { if (isResumed) startPlayback(it) }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself after this call.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    fun onNewLayout(vlcVout: IVLCVout, width: Int, height: Int, visibleWidth: Int, visibleHeight: Int, sarNum: Int, sarDen: Int) {
    }

    /**
     * Visibility is written only when it differs from the current value.
     */
    private fun setProgressVisible(b: Boolean) {
        if (b) {
            if (mProgressBar.visibility != View.VISIBLE) mProgressBar.visibility = View.VISIBLE
        } else {
            if (mProgressBar.visibility != View.GONE) mProgressBar.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Returns the companion's fixed string, which this fragment uses as its log tag.
         */
        fun getTag(): String = tag

        fun newInstance(): TestOnvifCameraFragment {
            // The fragment is created with an empty arguments bundle and reads no arguments.
            val args = Bundle()
            val fragment = TestOnvifCameraFragment()
            fragment.arguments = args
            return fragment
        }

        private var tag = "TestOnvifCameraFragment"
    }
}
