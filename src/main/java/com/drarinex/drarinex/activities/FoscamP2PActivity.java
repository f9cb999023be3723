package com.drarinex.drarinex.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fragments.ManagePresetPointsFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.ui.DrarinexActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Works on a Foscam camera over its P2P connection outside the player; here it manages the
 * camera's preset locations (ACTION_MANAGING_PRESET_POINTS with the camera's id as "cameraId").
 */
public class FoscamP2PActivity extends DrarinexActivity {
    private static final String TAG = LogUtils.getClassTag(FoscamP2PActivity.class);
    public static final String ACTION_MANAGING_PRESET_POINTS = "com.drarinex.drarinex.MANAGING_PRESET_POINTS";

    DBAdapter dbAdapter;
    NotificationManager notificationManager;
    FoscamAPIManager foscamAPIManager;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void inject() {
        ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare frame for the fragment, as the base activity hosts its fragments in frame_main.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setId(R.id.frame_main);
        setContentView(frameLayout);

        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    private void handleIntent(Intent intent) {
        String cameraId = intent.getStringExtra("cameraId");
        if (!ACTION_MANAGING_PRESET_POINTS.equals(intent.getAction()) || TextUtils.isEmpty(cameraId)) {
            finish();
            return;
        }
        // The camera's preset locations are read over its connection before they can be managed.
        disposables.add(foscamAPIManager.connect(cameraId)
                .flatMap(connection -> foscamAPIManager.getPresetPoints(connection))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(presetPoints -> setRootFragment(ManagePresetPointsFragment.Companion.newInstance(cameraId, presetPoints.toArray(new String[0]), true)),
                        e -> {
                            LogUtils.logErrorWithCause(TAG, "can't read the preset points", e);
                            Toast.makeText(this, R.string.processing_error, Toast.LENGTH_SHORT).show();
                            finish();
                        },
                        this::finish));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Subscribe
    public void forceLogout(ForceLogout e) {
        handleForceLogout(e);
    }
}
