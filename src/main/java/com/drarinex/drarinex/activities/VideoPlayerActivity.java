package com.drarinex.drarinex.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.squareup.otto.Subscribe;

import io.reactivex.schedulers.Schedulers;

/**
 * Plays a hub recording streamed as HLS: the intent's data is the playlist address, and the
 * "device_id" and "job_id" extras name the hub's streaming job, which is cancelled on leaving.
 */
public class VideoPlayerActivity extends DrarinexActivity {
    private static final String TAG = LogUtils.getClassTag(VideoPlayerActivity.class);

    HubAPIClient hubApiClient;

    private PlayerView playerView;
    private SimpleExoPlayer player;

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = new PlayerView(this);
        playerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(playerView);

        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Uri uri = getIntent().getData();
        if (uri == null || player != null) {
            return;
        }
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                LogUtils.logErrorWithCause(TAG, "can't play " + uri, error);
                Toast.makeText(VideoPlayerActivity.this, R.string.processing_error, Toast.LENGTH_SHORT).show();
            }
        });
        player.setMediaSource(new HlsMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(uri)));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            // The hub streams for this player only; nobody else needs the job any more.
            String deviceId = getIntent().getStringExtra("device_id");
            String jobId = getIntent().getStringExtra("job_id");
            if (deviceId != null && jobId != null) {
                hubApiClient.cancelJob(deviceId, jobId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                        }, e -> LogUtils.logErrorWithCause(TAG, "can't cancel the job", e));
            }
        }
    }

    @Subscribe
    public void forceLogout(ForceLogout e) {
        handleForceLogout(e);
    }
}
