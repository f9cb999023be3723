/*
 * Shows play, pause, replay, back and next buttons for a player and turns clicks on them into
 * PLAYBACK_CONTROL values emitted through a PublishSubject. The setters store status, part and
 * three visibility flags and call updateControls. updateControls recomputes every button's
 * visibility from all of that state together, so the final look does not depend on the order of
 * setter calls. initView inflates the layout into this view and binds it before any button field
 * is used, and reset returns all state to its starting values.
 */
package com.drarinex.drarinex.widgets.player;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fragments.PlayerFragment;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.subjects.PublishSubject;

public class PlayerPlaybackControl extends RelativeLayout {
    private static final String TAG = LogUtils.makeLogTag(PlayerPlaybackControl.class);

    /**
     * Null until setStatus is called; while null, only play (subject to hasPlay), back and next
     * can show.
     */
    private PlayerFragment.STATUS status;
    private boolean hasNext = false, hasBack = false;
    private boolean hasPlay = true;
    private PlayerFragment.PART part;
    @BindView(R.id.play) ImageView playView;
    @BindView(R.id.pause) ImageView pauseView;
    @BindView(R.id.replay) ImageView replayView;
    @BindView(R.id.back) ImageView backView;
    @BindView(R.id.next) ImageView nextView;
    /**
     * A PublishSubject delivers only clicks that happen after a subscriber has subscribed; earlier
     * clicks are not replayed.
     */
    private PublishSubject<PLAYBACK_CONTROL> controlSubject;

    public PlayerPlaybackControl(Context context) {
        this(context,null);
    }

    public PlayerPlaybackControl(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PlayerPlaybackControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /*************** inflate & init ***************/

    private void initView() {
        // Inflating with this as the root attaches the buttons to this view, which binding needs
        // in order to find them by id.
        LayoutInflater.from(getContext())
                .inflate(R.layout.player_playback_control, this);
        ButterKnife.bind(this);
        // Created before updateControls or any click can run, since the click handlers push into
        // it.
        controlSubject = PublishSubject.create();
        setFullScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // status is still null here, so the buttons start with play visible and pause and replay
        // hidden.
        updateControls();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void setFullScreen(@SuppressWarnings("unused") boolean fullScreen) {
    }

    /*************** setters ***************/

    public void setStatus(@NonNull PlayerFragment.STATUS status) {
        this.status = status;
        updateControls();
    }

    public void setPart(@NonNull PlayerFragment.PART part) {
        // Skips the refresh when the part has not changed.
        if (this.part != part){
            this.part = part;
            updateControls();
        }
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
        updateControls();
    }

    public void setHasBack(boolean hasBack) {
        this.hasBack = hasBack;
        updateControls();
    }

    public void setHasPlay(boolean hasPlay) {
        // Like the other setters, this one calls updateControls, so the new value shows at once.
        this.hasPlay = hasPlay;
        updateControls();
    }

    /*************** update view ***************/

    private void updateControls() {
        if (status != null) {
            // Example: PLAYING_VIDEO shows only pause, while COMPLETE shows only replay. The part
            // is checked only outside the three loading and playing statuses, and there an END
            // part shows replay even when hasPlay is true.
            switch (status) {
                case LOADING_VIDEO:
                case PLAYING_VIDEO:
                case PLAYING_SNAPSHOT:
                    playView.setVisibility(GONE);
                    replayView.setVisibility(GONE);
                    pauseView.setVisibility(VISIBLE);
                    break;
                default:
                    if (status == PlayerFragment.STATUS.COMPLETE || part == PlayerFragment.PART.END) {
                        playView.setVisibility(GONE);
                        replayView.setVisibility(VISIBLE);
                    }
                    else {
                        playView.setVisibility(hasPlay? VISIBLE : GONE);
                        replayView.setVisibility(GONE);
                    }
                    pauseView.setVisibility(GONE);
                    break;
            }
        }
        else {
            playView.setVisibility(hasPlay? VISIBLE : GONE);
            replayView.setVisibility(GONE);
            pauseView.setVisibility(GONE);
        }

        // back and next depend only on their flags, whatever the status.
        backView.setVisibility(hasBack? VISIBLE : GONE);
        nextView.setVisibility(hasNext? VISIBLE : GONE);
    }

    /*************** click listeners ***************/

    @OnClick(R.id.pause) void onPauseClicked(@SuppressWarnings("unused") View view) {
        controlSubject.onNext(PLAYBACK_CONTROL.PAUSE);
    }
    @OnClick(R.id.play) void onPlayClicked(@SuppressWarnings("unused") View view) {
        controlSubject.onNext(PLAYBACK_CONTROL.START);
    }
    @OnClick(R.id.back) void onBackClicked(@SuppressWarnings("unused") View view) {
        controlSubject.onNext(PLAYBACK_CONTROL.BACK);
    }
    @OnClick(R.id.next) void onNextClicked(@SuppressWarnings("unused") View view) {
        controlSubject.onNext(PLAYBACK_CONTROL.NEXT);
    }
    @OnClick(R.id.replay) void onReplayClicked(@SuppressWarnings("unused") View view) {
        controlSubject.onNext(PLAYBACK_CONTROL.RESTART);
    }

    /*************** events ***************/

    public enum PLAYBACK_CONTROL {
        START, RESTART, REWIND, PAUSE, NEXT, BACK;
    }

    /**
     * Subscribers get every click value from this one subject, which lasts as long as the view.
     */
    public PublishSubject<PLAYBACK_CONTROL> getControlEmitter() {
        return controlSubject;
    }

    /**
     * Puts back the same state the fields start with and refreshes, leaving play visible and every
     * other button hidden.
     */
    public void reset() {
        hasBack = false;
        hasNext = false;
        hasPlay = true;
        status = null;
        part = null;
        updateControls();
    }
}
