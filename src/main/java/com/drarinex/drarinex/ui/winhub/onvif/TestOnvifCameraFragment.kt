/*
 * Plays the RTSP stream from postCreateCameraViewModel in a TextureView through LibVLC, so the
 * user can see that the new camera works. Two BehaviorSubjects hold whether the surface is ready
 * and the latest stream URL. A player is built only once both are known. The player is released on
 * pause and built again after resume, and the Done button pops back to winHubListFragment.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.tool.FileAccessManager
import com.drarinex.drarinex.ui.widgets.LoadingButton
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlin.Pair
import org.videolan.libvlc.IVLCVout
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import timber.log.Timber
import java.util.ArrayList

class TestOnvifCameraFragment : PostCreateOnvifCameraFragment(), IVLCVout.Callback,
    TextureView.SurfaceTextureListener {

  @BindView(R.id.textureView)
  lateinit var textureView: TextureView
  @BindView(R.id.progress_bar)
  lateinit var mProgressBar: ProgressBar
  @BindView(R.id.winhub_onvif_test_title)
  lateinit var mTitleTestCamera: TextView
  @BindView(R.id.winhub_onvif_tet_subtitle)
  lateinit var mSubTitleTestCamera: TextView
  @BindView(R.id.winhub_onvif_done)
  lateinit var mContinueBtn: LoadingButton
  @Inject
  lateinit var fileAccessManager: FileAccessManager
  private var libVlc: LibVLC? = null
  private var mediaPlayer: MediaPlayer? = null
  /**
   * BehaviorSubjects keep their latest value, so whichever of the surface or the URL arrives first
   * waits for the other.
   */
  private val surfaceReady = BehaviorSubject.create<Boolean>()
  private val urlSubject = BehaviorSubject.create<String>()

  private fun observeViewModel() {
    // Sets only the step title, with one emoji appended, and the subtitle; nothing is observed
    // here.
    val s = getString(R.string.winhub_onvif_tet_step);
    // The code point is above 0xFFFF, so toChars returns a surrogate pair that String joins.
    val emojiString = String(Character.toChars(0x1F389));
    mTitleTestCamera.text = "$s  $emojiString"
    mSubTitleTestCamera.text = getString(R.string.winhub_onvif_test_subtitle);
  }

  /**
   * The player is stopped and its views detached before it and LibVLC are released.
   */
  private fun releasePlayer() {
    // Every step is null-safe and the fields are nulled, so this can be called again after a
    // release or when no player exists.
    mediaPlayer?.stop()
    val vout = mediaPlayer?.vlcVout
    vout?.removeCallback(this)
    vout?.detachViews()
    mediaPlayer?.release()
    mediaPlayer = null
    libVlc?.release()
    libVlc = null
  }

  override fun onSurfacesCreated(vout: IVLCVout) {
  }

  override fun onSurfacesDestroyed(vout: IVLCVout) {
  }

  private fun setProgressVisible(isVisible: Boolean) {
    if (isVisible) {
      // Visibility is written only when it changes.
      if (mProgressBar.visibility != View.VISIBLE) {
        mProgressBar.visibility = View.VISIBLE
      }
    } else {
      if (mProgressBar.visibility != View.GONE) {
        mProgressBar.visibility = View.GONE
      }
    }
  }

  private fun createPlayer(videoUrl: String?) {
    // Any previous player is torn down first, so only one LibVLC instance and player exist at a
    // time.
    releasePlayer()
    setProgressVisible(true)
    try {
      val args = ArrayList<String>()
      args.add("--aout=opensles")
      args.add("--audio-time-stretch")
      args.add("-vvv")
      // Without an activity, no LibVLC instance is built.
      val activity = activity ?: return
      libVlc = LibVLC(activity, args)
      mediaPlayer = MediaPlayer(libVlc)
      // Events that arrive after the fragment is detached are ignored; an error event is logged
      // and hides the progress bar.
      mediaPlayer?.setEventListener { event ->
        if (isAdded) {
          when (event.type) {
            260 -> setProgressVisible(false)
            MediaPlayer.Event.EncounteredError -> {
              Timber.e("failed! event.type " + event.type)
              setProgressVisible(false)
            }
          }
        }
      }
      val vout = mediaPlayer?.vlcVout
      vout?.setVideoSurface(textureView.surfaceTexture)
      val width = textureView.width
      val height = textureView.height
      // A width or height of zero means the view is not measured yet, so the window size is left
      // unset.
      if (width != 0 && height != 0) {
        vout?.setWindowSize(width, height)
      }
      vout?.addCallback(this)
      vout?.attachViews()
      val media = Media(libVlc, Uri.parse(videoUrl))
      media.setHWDecoderEnabled(true, false)
      mediaPlayer?.media = media
      // The local Media reference is released once it has been handed to the player.
      media.release()
      mediaPlayer?.play()
    } catch (e: Exception) {
      // A failure part way through releases whatever was built and hides the progress bar.
      Timber.e(e, "failed to create player")
      releasePlayer()
      setProgressVisible(false)
    }
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, as dagger-android requires for fragments.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.old_fragment_winhub_onvif_test_camera, container, false)
    ButterKnife.bind(this, view)
    // The surface callbacks below feed surfaceReady.
    textureView.surfaceTextureListener = this
    return view
  }

  @OnClick(R.id.winhub_onvif_done)
  internal fun onDoneClicked() {
    // Pops back to winHubListFragment and keeps it on the stack.
    findNavController().popBackStack(R.id.winHubListFragment, false)
  }

  override fun onPause() {
    super.onPause()
    // Playback stops whenever the fragment leaves the foreground; onResume starts it again.
    releasePlayer()
  }

  override fun onResume() {
    super.onResume()
    observeViewModel()
    // Playback starts once the surface is ready and a stream URL is known
    Observable.combineLatest(surfaceReady, urlSubject) { t1, t2 -> Pair(t1, t2) }
        .filter { it.first }.firstElement()
        .compose(bindMaybeUntilDestroy())
        .subscribe(Consumer { pair ->
          createPlayer(pair.second)
        })
    // Only non-null URLs are pushed. The observer follows the view lifecycle, so it stops when the
    // view is destroyed.
    viewLifecycleOwner?.let { owner ->
      postCreateCameraViewModel.getRTSPVideoStreamUri().observe(owner, Observer { url ->
        url?.let { urlSubject.onNext(it) }
      })
    }
  }

  override fun onStart() {
    super.onStart()
    activity?.setTitle(R.string.winhub_onvif_title)
  }

  override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
    surfaceReady.onNext(true)
  }

  override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
  }

  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    // Returning true lets the TextureView release the SurfaceTexture itself.
    surfaceReady.onNext(false)
    return true
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
