/*
 * Shows a camera's live HLS stream. Once the activity exists, it sets up the connection service,
 * the activity-scoped view model and an HTTP data source that carries the access-token cookie,
 * then watches the selected camera. Each camera change drops the current player, connects to that
 * camera's WinHub and, when the hub reports CONNECTED, starts an ExoPlayer on the hub address. The
 * player is released on pause and when the view is destroyed, but liveHlsUrl survives a pause so
 * onResume can rebuild playback. A progress bar shows while connecting and is hidden once the
 * player first reaches STATE_READY.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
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
import com.drarinex.drarinex.tool.livestream.ConnectionWinHub
import com.drarinex.drarinex.tool.livestream.WinHubLiveViewConnectionService
import com.drarinex.data.mapper.CameraEntityMapper
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.domain.entities.CameraEntity
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber

class CameraHLSLiveViewFragment : InjectedFragment() {


    /**
     * Null whenever no stream is playing; onResume uses null to decide whether to rebuild the
     * player.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Last address passed to startPlaying; cleared on a camera change so a resume does not replay
     * the previous camera's stream.
     */
    private var liveHlsUrl: String? = null
    private lateinit var mediaDataSourceFactory: DefaultDataSourceFactory
    /**
     * One meter is passed to both the HTTP and the default data-source factories, so both report
     * transfers to the same instance.
     */
    private lateinit var listener: DefaultBandwidthMeter

    @BindView(R.id.player_view)
    lateinit var playerView: PlayerView

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory
    @Inject
    lateinit var drarinexAPIClient: DrarinexAPIClient

    private lateinit var viewModel: CameraSettingViewModel
    private lateinit var winHubLiveViewConnectionService: WinHubLiveViewConnectionService


    private fun bindViewModel() {
        // Observing with the view lifecycle stops camera updates once the view is gone, the same
        // point at which onDestroyView releases the player.
        viewLifecycleOwner?.let {
            viewModel.getCameraEntityLiveData().observe(it, Observer<CameraEntity?> { cameraEntity ->
                player?.release()
                player = null
                liveHlsUrl = null

                // A null camera or a missing hub name leaves no player and no pending URL, so the
                // view stays empty.
                if (cameraEntity != null)
                    viewModel.getWinHubName()?.let { winHubName ->
                        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE

                        winHubLiveViewConnectionService.connect(
                                ConnectionWinHub(
                                        CameraEntityMapper.toCamera(cameraEntity),
                                        winHubName
                                )

                        )
                                .compose(bindMaybeUntilDestroy())
                                .toSingle()
                                .subscribeBy(onError = {
                                    context?.let {
                                        // Every connect error shows this message, including the
                                        // NoSuchElementException that toSingle raises when the
                                        // Maybe completes empty.
                                        Toast.makeText(it, "attempting to fetch playlist timed out", Toast.LENGTH_SHORT).show()
                                    }


                                }) { winHub ->
                                    winHubLiveViewConnectionService.pollGetPlaylist(winHub)
                                            .compose(bindCompletableUntilDestroy())
                                            .subscribe()
                                    // Playlist polling starts for every successful connection, but
                                    // playback starts only when the hub has an address and is
                                    // CONNECTED.
                                    winHub.hubAddress?.let { hubAddress ->
                                        if (winHub.connectionState == Connection.ConnectionState.CONNECTED)
                                            startPlaying(hubAddress)
                                    }
                                }
                    }


            })
        }

    }


    /**
     * Injects viewModelFactory and drarinexAPIClient from the application's component; both are
     * used in onActivityCreated. Throws when there is no activity or application.
     */
    override fun onFragmentReady() {
        this@CameraHLSLiveViewFragment.run {
            activity?.application?.let {
                (it as DrarinexApplication).drarinexComponent.inject(
                        this@CameraHLSLiveViewFragment
                )
            } ?: throw TypeCastException("null cannot be cast to non-null type com.drarinex.drarinex.injection.DrarinexApplication")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        winHubLiveViewConnectionService = WinHubLiveViewConnectionService(drarinexAPIClient)
        // Scoped to the activity, so this is the same instance that any other
        // ViewModelProviders.of call on this activity receives.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(
                CameraSettingViewModel::class.java)

        listener = DefaultBandwidthMeter()
        val userAgent = Util.getUserAgent(context!!, "mediaPlayerSample")
        val httpDataSourceFactory: HttpDataSource.BaseFactory = DefaultHttpDataSourceFactory(userAgent, listener)
        // Every playlist and segment request carries the access token as a cookie. The string is
        // built once here, so a later token change is not seen until onActivityCreated runs again.
        httpDataSourceFactory.defaultRequestProperties.set("cookie", "access_token=" + preferences.accessToken)
        mediaDataSourceFactory = DefaultDataSourceFactory(context!!, listener, httpDataSourceFactory)

        // Bound last because the observer can call startPlaying, which needs
        // mediaDataSourceFactory to be set.
        bindViewModel()

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_hls_player, container, false)
        ButterKnife.bind(this, rootView)
        // The live view shows no playback controls.
        playerView.useController = false
        return rootView

    }


    override fun onPause() {
        super.onPause()
        // Only the player is dropped; liveHlsUrl is kept so onResume can restart the same stream.
        player?.release()
        player = null
    }

    override fun onResume() {
        super.onResume()
        activity?.title = "HLS live view"
        // On the first resume liveHlsUrl is still null, so playback waits for the connect callback
        // instead.
        if (player == null) liveHlsUrl?.let { startPlaying(it) }
    }


    private fun startPlaying(hlsUrl: String) {
        // Recorded before the player is built so a later resume can replay this address.
        liveHlsUrl = hlsUrl
        val player = SimpleExoPlayer.Builder(context!!)
                .setTrackSelector(DefaultTrackSelector()).build()

        if (player != null) {
            playerView.player = player

            val source = HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(hlsUrl))

            player.addListener( object: Player.EventListener {
                override fun onPlayerError(error: ExoPlaybackException) {
                    context?.let {
                        Toast.makeText(it, "player encountered error", Toast.LENGTH_SHORT).show()
                    }

                    error?.cause?.let {
                        when (it) {
                            is HlsPlaylistTracker.PlaylistStuckException, is BehindLiveWindowException -> {
                                // Re-prepares the same source with resetPosition true and
                                // resetState false, which jumps back into the live window rather
                                // than stopping. Any other cause is only logged, and playback
                                // stays stopped.
                                player.prepare(source, true, false)
                            }
                            else -> {
                                Timber.e(error)
                            }
                        }
                    }
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        // Hides the bar that was shown while connecting; later READY transitions
                        // after rebuffering just hide it again.
                        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
                    }
                }
            })

            player.prepare(source)
            player.playWhenReady = true
        }
        // Stored so that onPause and onDestroyView release this instance.
        this.player = player
    }


    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null

    }

}
