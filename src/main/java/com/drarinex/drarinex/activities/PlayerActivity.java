/*
 * Full-screen player for alarm incidents, recorded events and live camera views. handleIntent
 * reads the intent action, or a VIEW deep-link path, and shows the matching player fragment: as
 * the content fragment when the frame is empty, or pushed onto the back stack otherwise. Missing
 * required extras finish the activity, and a logged-out user is sent to login. A SystemUiHider
 * hides the system bars in landscape and shows them in portrait or on pause, while the injected
 * PeerConnectionClientManager is resumed and paused with the activity.
 */
package com.drarinex.drarinex.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fcm.FcmHandlerFactory;
import com.drarinex.drarinex.fragments.EventPlayerFragment;
import com.drarinex.drarinex.fragments.IncidentPlayerFragment;
import com.drarinex.drarinex.fragments.LiveViewPlayerFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedActivity;
import com.drarinex.drarinex.models.EventSearchContext;
import com.drarinex.drarinex.nvrwebrtc.PeerConnectionClientManager;
import com.drarinex.drarinex.ui.BaseActivityBehaviour;
import com.drarinex.drarinex.utils.Utils;
import com.drarinex.drarinex.ui.widgets.util.SystemUiHider;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends InjectedActivity {
    private static final String TAG = "PlayerActivity";
    @BindView(R.id.content_frame)
    FrameLayout mContentFrame;

    /**
     * Created in onCreate; onResume, onPause and onConfigurationChanged use it without null
     * checks, so they rely on onCreate having run.
     */
    public SystemUiHider systemUiHider;
    private Handler handler = new Handler();

    /**
     * Injected by PlayerActivity_MembersInjector; resumed in onResume and paused in onPause.
     */
    PeerConnectionClientManager peerConnectionClientManager;

    /**
     * Lets a player fragment consume a back press; returning true stops the activity's default
     * back handling.
     */
    public static interface FragmentOnBackPressedInterface {
        boolean handleBackPress();
    }

    @Override
    public BaseActivityBehaviour createBehaviour() {
        // Forward navigation uses the left slide resources and popping uses the right ones.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);

        // Sets up the hider on the content frame and starts its listener before any fragment is
        // added.
        systemUiHider = SystemUiHider.create(this, mContentFrame, 15);
        systemUiHider.updateFlags(1280, -1);
        systemUiHider.initListener();

        // Intents are handled only on a fresh start; after recreation the restored fragments
        // already show the content.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Handling is posted to the main handler, so it runs after onNewIntent returns and reads
        // the intent that setIntent just stored.
        handler.post(() -> handleIntent(getIntent()));
    }

    private void handleIntent(Intent intent) {
        if (isLoggedIn()) {
            // Captured before any fragment is added; if the intent opens nothing and this count
            // was 0, the activity finishes below.
            int backstackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    // A VIEW deep link whose path matches the alarm/incident/event pattern opens
                    // that incident; for example /alarm/a1/incident/i2/event/e3 yields a1, i2 and
                    // e3. A missing or non-matching path falls through to the back-stack check.
                    case "android.intent.action.VIEW": {
                        Uri data = intent.getData();
                        if (data != null && data.getPath() != null) {
                            String path = data.getPath();
                            List<String> groups = new ArrayList<>();
                            try {
                                if (Utils.matchGroups(path, "/alarm/(.*)/incident/(.*)/event/(.*)", groups)
                                        && groups.size() >= 3) {
                                    String alarmId = groups.get(0);
                                    String incidentId = groups.get(1);
                                    String incidentEventId = groups.get(2);
                                    // Only the alarm and incident ids are required here; the event
                                    // id may be empty, and if either required id is missing the
                                    // activity closes.
                                    if (!TextUtils.isEmpty(alarmId) && !TextUtils.isEmpty(incidentId)) {
                                        // Clears stored alerts for the incident and cancels its
                                        // notification, tagged by event id, before opening the
                                        // player.
                                        dbManager.clearGcmAlertsByIncidentId(incidentId);
                                        notificationManager.cancel(incidentEventId, FcmHandlerFactory.ALARM_ALERT_NOTIFICATION_ID);
                                        IncidentPlayerFragment fragment = IncidentPlayerFragment.newInstance(
                                                alarmId, incidentId, null, null, incidentEventId, false, null);
                                        // An empty frame takes the fragment as its root; otherwise
                                        // it is pushed, so back returns to the player underneath.
                                        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
                                            setContentFragment(fragment);
                                        } else {
                                            pushFragment(fragment, IncidentPlayerFragment.LOG_TAG);
                                        }
                                    } else {
                                        finish();
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    // Both actions open the incident player from extras; launchDisarm defaults to
                    // false and is passed through with the other values.
                    case "com.drarinex.drarinex.ACTION_DISARM_ALARM":
                    case "com.drarinex.drarinex.ACTION_VIEW_CAMERA_INCIDENT": {
                        String alarmId = intent.getStringExtra("alarmId");
                        String incidentId = intent.getStringExtra("incidentId");
                        String cameraId = intent.getStringExtra("cameraId");
                        String snapshotId = intent.getStringExtra("snapshotId");
                        String incidentEventId = intent.getStringExtra("incidentEventId");
                        boolean launchDisarm = intent.getBooleanExtra("launchDisarm", false);
                        String initialUrl = intent.getStringExtra("initialImage");

                        // Alarm, incident and camera ids are all required; the notification is
                        // cancelled only when an event id was sent.
                        if (!TextUtils.isEmpty(alarmId)
                                && !TextUtils.isEmpty(incidentId)
                                && !TextUtils.isEmpty(cameraId)) {
                            dbManager.clearGcmAlertsByIncidentId(incidentId);
                            if (incidentEventId != null) {
                                notificationManager.cancel(incidentEventId, FcmHandlerFactory.ALARM_ALERT_NOTIFICATION_ID);
                            }
                            IncidentPlayerFragment fragment = IncidentPlayerFragment.newInstance(
                                    alarmId, incidentId, cameraId, snapshotId, incidentEventId, launchDisarm, initialUrl);
                            if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
                                setContentFragment(fragment);
                            } else {
                                pushFragment(fragment, IncidentPlayerFragment.LOG_TAG);
                            }
                        } else {
                            // error, finish.
                            finish();
                        }
                        return;
                    }
                    case "com.drarinex.drarinex.ACTION_VIEW_CAMERA_EVENT": {
                        EventSearchContext context = intent.getParcelableExtra("eventContext");
                        String initialUrl = intent.getStringExtra("initialImage");
                        // Defaults when the extras are absent: latest is true and the snapshot
                        // count is 0.
                        boolean latest = intent.getBooleanExtra("EXTRA_EVENT_LATEST", true);
                        int snapshotCount = intent.getIntExtra("EXTRA_EVENT_SNAPSHOT_COUNT", 0);
                        // Without a search context there is nothing to play, so the activity
                        // closes.
                        if (context == null) {
                            finish();
                            return;
                        }
                        Fragment fragment = EventPlayerFragment.newInstance(context, initialUrl, latest, snapshotCount);
                        Fragment orignal = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                        if (orignal == null) {
                            setContentFragment(fragment);
                        } else {
                            pushFragment(fragment, EventPlayerFragment.LOG_TAG);
                        }
                        return;
                    }
                    case "com.drarinex.drarinex.ACTION_VIEW_CAMERA_LIVEVIEW": {
                        String incidentEventId = intent.getStringExtra("incidentEventId");
                        if (incidentEventId != null) {
                            notificationManager.cancel(incidentEventId, FcmHandlerFactory.ALARM_ALERT_NOTIFICATION_ID);
                        }
                        String cameraId = intent.getStringExtra("cameraId");
                        if (TextUtils.isEmpty(cameraId)) {
                            finish();
                            return;
                        }
                        // An existing live view switches camera in place instead of stacking a
                        // second live player; any other fragment gets a live view pushed on top of
                        // it.
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                        if (fragment == null) {
                            setContentFragment(LiveViewPlayerFragment.newInstance(cameraId));
                        } else if (fragment instanceof LiveViewPlayerFragment) {
                            ((LiveViewPlayerFragment) fragment).switchCamera(cameraId);
                        } else {
                            pushFragment(LiveViewPlayerFragment.newInstance(cameraId), LiveViewPlayerFragment.logTag);
                        }

                        return;
                    }

                    default: {
                        // Unknown actions close the activity.
                        finish();
                    }
                }
            }
            // Reached only when no fragment was opened; with nothing on the back stack, the
            // activity closes rather than keep an empty frame.
            if (backstackEntryCount == 0) {
                finish();
            }
        } else {
            // A logged-out user sees a short toast and is sent to the login screen.
            Toast.makeText(getApplicationContext(), R.string.ACCOUNT_NOT_LOGGED_IN_ERROR_DESC_ANDROID, Toast.LENGTH_SHORT).show();
            navigateToLogin();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies bar visibility for the current orientation, since onPause always shows the
        // bars.
        updateSystemUi((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
        peerConnectionClientManager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bars are shown whenever the player is paused, and the peer connection manager is
        // paused after that.
        systemUiHider.show2();
        peerConnectionClientManager.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On an orientation change delivered here, landscape hides the bars and portrait shows
        // them.
        updateSystemUi(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void updateSystemUi(boolean landscape) {
        if (landscape) {
            systemUiHider.hide2();
        } else {
            systemUiHider.show2();
        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // With an empty back stack the root content fragment is asked; otherwise the fragment
        // currently in the frame, the last one pushed, is asked.
        if(getSupportFragmentManager().getBackStackEntryCount() <= 0){
            if (getContentFragment() instanceof FragmentOnBackPressedInterface) {
                handled = ((FragmentOnBackPressedInterface) getContentFragment()).handleBackPress();
            }
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof FragmentOnBackPressedInterface) {
                handled = ((FragmentOnBackPressedInterface)fragment).handleBackPress();
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }

    /**
     * Event-bus handler that hands a forced logout to the shared handleForceLogout.
     */
    @Subscribe
    public void forceLogout(ForceLogout e) {
        handleForceLogout(e);
    }
}
