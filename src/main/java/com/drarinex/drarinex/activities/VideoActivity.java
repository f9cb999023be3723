/*
 * Plays one video full screen from a URL passed as an intent string extra, with a custom
 * controller, a close button and a buffering overlay. onCreate binds the views and builds a
 * controller subclass whose show and hide also reveal and hide the system bars through
 * systemUiHider. It also wires the prepared, info and completion listeners on the video view.
 * onPause captures the position and play state, the prepared listener reapplies them, and onResume
 * reshows the controller once the player is prepared. Controller and close-button margins are
 * recomputed from the cached bar sizes on each controller show and configuration change.
 */
package com.drarinex.drarinex.activities;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.ui.widgets.VideoControllerView;
import com.drarinex.drarinex.ui.widgets.VideoView;
import com.drarinex.drarinex.ui.widgets.util.SystemUiHider;
import com.drarinex.drarinex.utils.ViewUtils;

public class VideoActivity extends DrarinexActivity {

    /**
     * Intent extra key for the video URL string, which onCreate parses without checking.
     */
    private static final String EXTRA_VIDEO_URL = "com.drarinex.drarinex.activities.VideoActivity.EXTRA_VIDEO_URL";
    /**
     * Position captured in onPause; the prepared listener treats 0 as a fresh start and autoplays,
     * so a pause taken exactly at 0 also restarts playing.
     */
    private int savedPosition = 0;

    @BindView(R.id.video_view)
    VideoView mVidView;
    @BindView(R.id.close)
    ImageView mCLose;
    @BindView(R.id.close_container)
    View mCLoseContainer;
    @BindView(R.id.root)
    ViewGroup mRootView;
    @BindView(R.id.progress_container)
    View mProgressContainer;

    private VideoControllerView controller;

    /**
     * Whether playback was running at the last pause; after seeking to savedPosition it decides
     * between start and pause.
     */
    private boolean wasPlaying;

    private SystemUiHider systemUiHider;

    /**
     * Navigation bar size cached in onCreate, or 0 without a navigation bar, in which case the
     * margin updates add no inset for it.
     */
    private int navBarWidth;
    private int statusBarHeight;

    /**
     * Status bar height goes on top and bottom in both orientations, and landscape also adds
     * navBarWidth as the right margin; any other orientation keeps the previous margins.
     */
    private void updateCloseButtonMargins(){
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCLose.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.setMargins(0, statusBarHeight, 0, statusBarHeight);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.setMargins(0, statusBarHeight, navBarWidth, statusBarHeight);
        }
        mCLose.setLayoutParams(lp);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void updateControllerMargins(){
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) controller.getLayoutParams();

        if(lp == null) {
            return;
        }

        if(!controller.isShowing()) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.setMargins(0, 0, 0, navBarWidth);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.setMargins(0, 0, navBarWidth, 0);
        }
        controller.setLayoutParams(lp);
    }

    /**
     * Used before KitKat: in landscape it clears the margins and pads both sides instead, so with
     * navBarWidth 48 the content is inset 48 on the left and right.
     */
    private void updateControllerPadding(){
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) controller.getLayoutParams();

        if(lp == null) {
            return;
        }

        if(!controller.isShowing()) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.setMargins(0, 0, 0, navBarWidth);
            controller.setPadding( 0, 0, 0, 0);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.setMargins(0, 0, 0, 0);
            controller.setPadding(navBarWidth, 0, navBarWidth, 0);
        }

        controller.setLayoutParams(lp);
    }

    @Override
    public void inject() {
        ((DrarinexApplication)getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait and landscape place the navigation bar inset differently, so both the
        // controller and the close button are recomputed here.
        super.onConfigurationChanged(newConfig);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            updateControllerMargins();
        } else {
            updateControllerPadding();
        }
        updateCloseButtonMargins();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        ButterKnife.bind(this);

        navBarWidth = ViewUtils.hasNavigationBar(this) ? ViewUtils.getNavigationBarSize(this) : 0;
        statusBarHeight = ViewUtils.getStatusBarHeight(this);

        // The extra must be present, because Uri.parse is given whatever getStringExtra returns.
        final Uri videoUri = Uri.parse(getIntent().getStringExtra(EXTRA_VIDEO_URL));

        controller = new VideoControllerView(this) {

            @Override
            public void show(int timeout) {
                // Any positive timeout becomes 4000, while zero or negative values pass through
                // unchanged, such as the 0 sent from onResume.
                super.show(timeout > 0 ? 4000 : timeout);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    updateControllerMargins();
                } else {
                    updateControllerPadding();
                }
                // Shows the system bars together with the controller; hide mirrors this with
                // hide2.
                systemUiHider.show2();
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back is consumed here so it leaves the activity even while the controller has
                // key focus.
                if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }

            @Override
            public void hide() {
                super.hide();
                systemUiHider.hide2();
            }
        };

        wasPlaying = false;

        // Failures while attaching the controller or setting the URI are only logged, and the
        // activity stays open.
        try{
            mVidView.setMediaController(controller);
            mVidView.setVideoURI(videoUri);
            
        } catch(Exception e){
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        mVidView.setOnPreparedListener(mp -> {
            // Buffering start shows the progress overlay, and buffering end or the first rendered
            // frame hides it; returning true marks every info event as handled.
            mp.setOnInfoListener((mediaPlayer, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mProgressContainer.setVisibility(View.VISIBLE);
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mProgressContainer.setVisibility(View.GONE);
                }
                if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mProgressContainer.setVisibility(View.GONE);
                }
                return true;
            });

            // For example, savedPosition 12000 with wasPlaying false seeks to 12000 and stays
            // paused.
            if (savedPosition == 0) {
                mVidView.start();
                wasPlaying = true;
            }else{
                mVidView.seekTo(savedPosition);
                if(wasPlaying) {
                    mVidView.start();
                } else {
                    mVidView.pause();
                }
            }
        });
        // Reaching the end closes the screen the same way the close button does.
        mVidView.setOnCompletionListener(mp -> onBackPressed());

        mRootView.setOnClickListener(v1 -> mVidView.onClick(mVidView));

        systemUiHider = SystemUiHider.create(this, mVidView, 23);
        systemUiHider.initListener();
        // Keeps the close button in step with the system bars and moves focus to it when the bars
        // appear.
        systemUiHider.setOnVisibilityChangeListener(visible -> {
            if(visible) {
                mCLoseContainer.setVisibility(View.VISIBLE);
                mCLoseContainer.requestFocus();
            } else {
                mCLoseContainer.setVisibility(View.GONE);
            }
        });
        systemUiHider.updateFlags(1792, -1);

        // Both branches let the content draw behind the system bars, which is why the margin
        // methods add the bar sizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        updateCloseButtonMargins();

        mCLose.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        // Releases the video view before the activity is torn down.
        mVidView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Position and play state are read before pausing, since pausing would make isPlaying
        // report false.
        savedPosition = mVidView.getCurrentPosition();
        wasPlaying = mVidView.isPlaying();
        mVidView.pause();
        controller.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before preparation there is nothing to control, and the prepared listener handles
        // playback instead.
        if(mVidView.isPrepared())
            controller.show(0);
    }
}
