package com.drarinex.drarinex.ui.player;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.dto.EventSearchContext;
import com.drarinex.drarinex.fcm.FcmHandlerFactory;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.ui.BaseActivityBehaviour;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.ui.entry.SplashActivity;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shows the live view, event or incident player chosen by the intent action, and closes the hub
 * connection the players opened when it finishes.
 */
public class PlayerActivity extends DrarinexActivity {
    public static final String ACTION_VIEW_CAMERA_LIVEVIEW = "com.drarinex.drarinex.ACTION_VIEW_CAMERA_LIVEVIEW";
    public static final String ACTION_VIEW_CAMERA_EVENT = "com.drarinex.drarinex.ACTION_VIEW_CAMERA_EVENT";
    public static final String ACTION_VIEW_CAMERA_INCIDENT = "com.drarinex.drarinex.ACTION_VIEW_CAMERA_INCIDENT";
    public static final String ACTION_DISARM_ALARM = "com.drarinex.drarinex.ACTION_DISARM_ALARM";

    @Inject
    PeerConnectionClientManager peerConnectionClientManager;

    /**
     * Landscape playback hides the system bars; portrait shows them again.
     */
    public final LandscapeHelper landscapeHelper = new LandscapeHelper();

    private final Handler handler = new Handler();

    /**
     * Implemented by player fragments that want to consume back presses before the activity does.
     */
    public interface FragmentOnBackPressedInterface {
        boolean handleBackPress();
    }

    public class LandscapeHelper {
        public void apply() {
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            View decorView = getWindow().getDecorView();
            if (landscape) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                reset();
            }
        }

        public void reset() {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public BaseActivityBehaviour createBehaviour() {
        return new BaseActivityBehaviour() {
            @Override
            public int enterAnimation() {
                return R.anim.slide_left_in;
            }

            @Override
            public int exitAnimation() {
                return R.anim.slide_left_out;
            }

            @Override
            public int popEnterAnimation() {
                return R.anim.slide_right_in;
            }

            @Override
            public int popExitAnimation() {
                return R.anim.slide_right_out;
            }
        };
    }

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Only on a fresh create; a recreated activity keeps its restored fragments.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Posted so the fragment transaction runs once the activity has resumed.
        handler.post(() -> handleIntent(getIntent()));
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(mPreferences.getAccessToken());
    }

    private void showPlayer(Fragment fragment, String tag) {
        // The first player becomes the root; later ones are pushed so back returns to the earlier
        // player.
        if (getRootFragmentValue() == null) {
            setRootFragment(fragment);
        } else {
            BaseActivityBehaviour behaviour = createBehaviour();
            pushFragment(fragment, tag, false, behaviour.enterAnimation(), behaviour.exitAnimation(), behaviour.popEnterAnimation(), behaviour.popExitAnimation(), null, null);
        }
    }

    private void handleIntent(Intent intent) {
        if (!isLoggedIn()) {
            Toast.makeText(getApplicationContext(), R.string.ACCOUNT_NOT_LOGGED_IN_ERROR_DESC_ANDROID, Toast.LENGTH_SHORT).show();
            Intent login = new Intent(this, SplashActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(login);
            finish();
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            finish();
            return;
        }
        switch (action) {
            case ACTION_DISARM_ALARM:
            case ACTION_VIEW_CAMERA_INCIDENT: {
                String alarmId = intent.getStringExtra("alarmId");
                String incidentId = intent.getStringExtra("incidentId");
                String cameraId = intent.getStringExtra("cameraId");
                String snapshotId = intent.getStringExtra("snapshotId");
                String incidentEventId = intent.getStringExtra("incidentEventId");
                boolean launchDisarm = intent.getBooleanExtra("launchDisarm", false) || ACTION_DISARM_ALARM.equals(action);
                String initialUrl = intent.getStringExtra("initialImage");

                if (TextUtils.isEmpty(alarmId) || TextUtils.isEmpty(incidentId) || TextUtils.isEmpty(cameraId)) {
                    finish();
                    return;
                }
                // The alert's notification is done with once its incident is opened.
                if (incidentEventId != null) {
                    mNotificationManager.cancel(incidentEventId, FcmHandlerFactory.ALARM_ALERT_NOTIFICATION_ID);
                }
                showPlayer(PlayerFragmentIncident.newInstance(alarmId, incidentId, cameraId, snapshotId, incidentEventId, launchDisarm, initialUrl), PlayerFragmentIncident.TAG);
                return;
            }
            case ACTION_VIEW_CAMERA_EVENT: {
                EventSearchContext context = intent.getParcelableExtra("eventContext");
                String initialUrl = intent.getStringExtra("initialImage");
                // With no extra, latest defaults to true and the snapshot count to 0.
                boolean latest = intent.getBooleanExtra("EXTRA_EVENT_LATEST", true);
                int snapshotCount = intent.getIntExtra("EXTRA_EVENT_SNAPSHOT_COUNT", 0);
                if (context == null) {
                    finish();
                    return;
                }
                showPlayer(PlayerFragmentEvent.newInstance(context, initialUrl, latest, snapshotCount), PlayerFragmentEvent.TAG);
                return;
            }
            case ACTION_VIEW_CAMERA_LIVEVIEW: {
                String incidentEventId = intent.getStringExtra("incidentEventId");
                if (incidentEventId != null) {
                    mNotificationManager.cancel(incidentEventId, FcmHandlerFactory.ALARM_ALERT_NOTIFICATION_ID);
                }
                String cameraId = intent.getStringExtra("cameraId");
                if (TextUtils.isEmpty(cameraId)) {
                    finish();
                    return;
                }
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_main);
                // An open live view switches camera in place instead of stacking another player.
                if (fragment instanceof PlayerFragmentLiveView) {
                    ((PlayerFragmentLiveView) fragment).switchCamera(cameraId);
                } else {
                    showPlayer(PlayerFragmentLiveView.newLiveInstance(cameraId), PlayerFragmentLiveView.TAG);
                }
                return;
            }
            default:
                // Nothing to show for an unknown action.
                if (getRootFragmentValue() == null) {
                    finish();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        landscapeHelper.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The system bars are shown again so they are not left hidden for the next screen.
        landscapeHelper.reset();
    }

    @Override
    protected void onStop() {
        super.onStop();
        peerConnectionClientManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hub connection the players opened is closed with the last player.
        if (isFinishing()) {
            peerConnectionClientManager.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landscapeHelper.apply();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_main);
        boolean handled = fragment instanceof FragmentOnBackPressedInterface
                && ((FragmentOnBackPressedInterface) fragment).handleBackPress();
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void forceLogout(ForceLogout e) {
        handleForceLogout(e);
    }
}
