/*
 * Defines the contract between a live camera screen and the presenter that drives it. The
 * presenter takes commands for playing, pausing, stopping and releasing streams, recording, zoom,
 * snapshots, audio and activation. The nested view interface receives UI updates from it and hands
 * back the surfaces that streams render into. Camera abilities reach the view as one value per
 * capability, each either Ready with a flag, NotReady or None.
 */
package com.drarinex.drarinex.ui.player

import android.media.AudioRecord
import android.os.Bundle
import android.view.SurfaceView
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper
import com.drarinex.drarinex.tool.livestream.ConnectionWinHub
import com.drarinex.data.db.model.Camera
import com.google.android.exoplayer2.ui.PlayerView

interface LiveViewPresenter {

    interface LiveViewPresenterView {
        fun showControls()
        fun hideControls()
        fun showDialog(title: String, msg: String)
        fun showAbilities(cameraId: String, ability: CameraAbilities)
        fun showSessionState(cameraId: String, state: Session.SessionState?)
        fun showToast(title: String, msg: String?)
        fun showError(msg: String)
        fun showLoading()
        fun hideLoading()
        fun reset()
        fun showPlayer()
        fun hidePlayer()
        fun getSurfaceView2(): SurfaceView
        fun getPlayerView2(): PlayerView
        fun getRenderWrapper(): SurfaceViewRenderWrapper

    }

    // The audio ability is accepted but not kept.
    class CameraAbilities(cameraId: String, talk: Ability, audio: Ability, pan: Ability, zoom: Ability, playback: Ability) {
        val cameraId : String = cameraId
        val talk : Ability = talk
        val pan : Ability = pan
        val zoom : Ability = zoom
        val playback: Ability = playback

        sealed class Ability {
            /**
             * Ready() built without an argument reports isReady() as false, so being the Ready
             * variant alone does not mean the ability is usable.
             */
            class Ready(private val ready: Boolean = false) :Ability(){
                fun isReady(): Boolean{
                    return ready
                }
            }
            object NotReady : Ability()
            object None : Ability()
        }

    }

    fun setAudioRecord(audioRecord: AudioRecord)
    fun stop()
    fun release()
    fun pause()
    fun resume()
    fun play(mode: Session.StreamingMode, extras: Bundle)
    fun prepare()
    fun startRecording()
    fun stopRecording()
    fun zoomIn()
    fun zoomOut()
    fun takeSnapshot()
    fun unmute()
    fun mute()
    /**
     * Nullable, so callers must handle a presenter that has no camera to report.
     */
    val camera: Camera?
    fun activate()
    fun deactivate()
    fun getConnectionWinHub() : ConnectionWinHub?
}
