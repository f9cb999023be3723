/*
 * A compound view that lays out the player's play, pause, replay, back and next buttons and turns
 * each tap into a Command pushed on controlEmitter. The player reports its state through setStatus
 * and setPart, and the hasBack, hasNext and hasPlay flags are set directly. Every one of these
 * inputs funnels into updateViewVisibility, which recomputes all five buttons' visibility from the
 * stored status, part and flags. The views must be bound in init before the first recompute,
 * because they are lateinit.
 */
package com.drarinex.drarinex.ui.player

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import io.reactivex.subjects.PublishSubject

class PlayerPlaybackControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), PlayerFragment.StatusObserver, PlayerFragment.PartObserver {
    enum class Command {
        START, RESTART, REWIND, PAUSE,
        NEXT, BACK
    }

    /**
     * The custom setters of hasBack, hasNext and hasPlay each reapply visibility as soon as they
     * are assigned. Their initial values do not run the setters, so init makes the first call
     * itself.
     */
    var hasBack: Boolean = false
        set(value) {
            field = value

            updateViewVisibility()
        }
    var hasNext: Boolean = false
        set(value) {
            field = value

            updateViewVisibility()
        }
    var hasPlay: Boolean = true
        set(value) {
            field = value

            updateViewVisibility()
        }

    @BindView(R.id.play)
    internal lateinit var playView: ImageView
    @BindView(R.id.pause)
    internal lateinit var pauseView: ImageView
    @BindView(R.id.replay)
    internal lateinit var replayView: ImageView
    @BindView(R.id.back)
    internal lateinit var backView: ImageView
    @BindView(R.id.next)
    internal lateinit var nextView: ImageView

    /**
     * A PublishSubject replays nothing, so only subscribers present at the time of a tap receive
     * its Command.
     */
    val controlEmitter: PublishSubject<Command> = PublishSubject.create()

    /**
     * Null means no status has arrived yet or reset was called. Then only play, if hasPlay, and
     * back or next are shown.
     */
    private var status: PlayerFragment.STATUS? = null
    private var part: PlayerFragment.PART? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_player_playback_control, this)

        // Binding has to come before updateViewVisibility, because that method reads the lateinit
        // views and would throw if they were unbound.
        ButterKnife.bind(this)

        setFullScreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

        updateViewVisibility()
    }

    /**
     * Loading or playing shows only pause. Otherwise, COMPLETE or part END shows replay, and
     * anything else shows play if hasPlay. For example, status COMPLETE with hasPlay true shows
     * replay and hides play and pause.
     */
    private fun updateViewVisibility() {
        if (status != null) {
            when (status) {
                PlayerFragment.STATUS.LOADING_VIDEO, PlayerFragment.STATUS.PLAYING_VIDEO, PlayerFragment.STATUS.PLAYING_SNAPSHOT -> {
                    playView.visibility = View.GONE
                    replayView.visibility = View.GONE
                    pauseView.visibility = View.VISIBLE
                }
                else -> {
                    // Part END alone is enough to show replay, even when the status is not
                    // COMPLETE.
                    if (status == PlayerFragment.STATUS.COMPLETE || part == PlayerFragment.PART.END) {
                        playView.visibility = View.GONE
                        replayView.visibility = View.VISIBLE
                    } else {
                        playView.visibility = if (hasPlay) View.VISIBLE else View.GONE
                        replayView.visibility = View.GONE
                    }

                    pauseView.visibility = View.GONE
                }
            }
        } else {
            playView.visibility = if (hasPlay) View.VISIBLE else View.GONE
            replayView.visibility = View.GONE
            pauseView.visibility = View.GONE
        }

        backView.visibility = if (hasBack) View.VISIBLE else View.GONE
        nextView.visibility = if (hasNext) View.VISIBLE else View.GONE
    }

    /**
     * Unlike setPart, this refreshes on every call, even when the status has not changed.
     */
    fun setStatus(status: PlayerFragment.STATUS) {
        this.status = status

        updateViewVisibility()
    }

    fun setPart(part: PlayerFragment.PART) {
        // Setting the same part again is a no-op and skips the recompute.
        if (this.part != part) {
            this.part = part
            updateViewVisibility()
        }
    }

    fun reset() {
        hasBack = false
        hasNext = false
        hasPlay = true
        // Status and part are plain fields with no setter, so the final updateViewVisibility call
        // is what applies their cleared values.
        status = null
        part = null
        updateViewVisibility()
    }

    @OnClick(R.id.back)
    internal fun onBackClicked(view: View) {
        controlEmitter.onNext(Command.BACK)
    }

    /**
     * Rotation reapplies the mode, and landscape counts as full screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    @OnClick(R.id.next)
    internal fun onNextClicked(view: View) {
        controlEmitter.onNext(Command.NEXT)
    }

    @OnClick(R.id.pause)
    internal fun onPauseClicked(view: View) {
        controlEmitter.onNext(Command.PAUSE)
    }

    @OnClick(R.id.play)
    internal fun onPlayClicked(view: View) {
        // Play emits START, while replay below emits RESTART.
        controlEmitter.onNext(Command.START)
    }

    @OnClick(R.id.replay)
    internal fun onReplayClicked(view: View) {
        controlEmitter.onNext(Command.RESTART)
    }

    // No styling differs between inline and full-screen modes.
    private fun setFullScreen(isFullScreen: Boolean) {
    }

}
