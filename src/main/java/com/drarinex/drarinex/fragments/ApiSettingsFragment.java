/*
 * Drives a developer settings screen for the backend API, the NVR hub API and debug flags.
 * onActivityCreated fills the bound views from DrarinexPreferences and splits the stored API URL
 * into a scheme switch and a host label. When no access token is stored, it also fetches a remote
 * mobile config on an IO thread to fill versionsByApi. The host and version popups read
 * versionsByApi and apiVersions, which the popup callbacks and manual-input dialogs rewrite, so
 * the version list follows the chosen host. Nothing is persisted until saveApiSettings repoints
 * every network client, writes all preferences and triggers a reload; the other click handlers run
 * one-off debug actions on the database, preferences and caches.
 */
package com.drarinex.drarinex.fragments;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexAPIService;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.MobileAppConfig;
import com.drarinex.drarinex.models.Profile;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;
import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.ui.BaseActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.drarinex.drarinex.widgets.CustomTextButton;
import com.google.gson.Gson;
import com.squareup.picasso.LruCache;

import io.reactivex.Completable;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiSettingsFragment extends InjectedFragment {
    /**
     * Used as the log tag when clearing camera passwords fails.
     */
    public static final String TAG = ApiSettingsFragment.class.getSimpleName();

    /**
     * These views are null until ButterKnife.bind runs in onCreateView, so onActivityCreated and
     * every click handler depend on the view having been created first.
     */
    @BindView(R.id.api_button)                  CustomTextButton mApiButton;
    @BindView(R.id.apiversion_textview)         TextView mApiVersionText;
    @BindView(R.id.debugmode_switch)            SwitchCompat mDebugModeSwitch;
    @BindView(R.id.monitor_alarm_presence_switch) SwitchCompat mMonitorAlarmPresenceSwitch;
    @BindView(R.id.gcmtoken_id_label)           TextView mGcmTokenText;
    @BindView(R.id.one_frame_event_switch)      SwitchCompat mOneFrameEventSwitch;
    @BindView(R.id.hub_live_view_delay_text)    EditText mHubLiveViewDelayEditText;
    @BindView(R.id.nvr_api_button)              CustomTextButton mNvrApiButton;
    @BindView(R.id.clear_cache_button)          TextView mClearCacheButton;
    @BindView(R.id.hub_live_switch)             SwitchCompat mHubLiveSwitch;
    @BindView(R.id.http_secure_switch)          SwitchCompat mHttpSecureSwitch;
    @BindView(R.id.label_http)                  TextView mHttpLabel;
    @BindView(R.id.showalarmupdate_switch)      SwitchCompat mShowAlarmUpdateSwitch;
    @BindView(R.id.ezlink_setup_support)        SwitchCompat mEzlinkSetupSupport;
    @BindView(R.id.saveapi_button)              Button mSaveButton;
    @BindView(R.id.showmotion_switch)           SwitchCompat mShowMotionSwitch;

    /**
     * Fallback version list, used before the config loads and whenever the host is typed by hand.
     */
    @BindArray(R.array.manual_input_versions)   String[] mManualInputVersions;
    @BindString(R.string.label_manual_input)    String mManualInputLabel;
    @BindString(R.string.mobile_config_url)     String mMobileConfigUrl;

    /**
     * Filled by inject() through the application's component; none of these may be used before
     * injection has run.
     */
    @Inject DrarinexPreferences preferences;
    @Inject DrarinexAPIService drarinexApiService;
    @Inject LruCache imageCache;
    @Inject DBAdapter dbAdapter;
    @Inject Executor executor;
    @Inject FoscamAPIManager foscamApiManager;
    @Inject DrarinexImageDownloader imageDownloader;
    @Inject DrarinexAPIClient drarinexApiClient;
    @Inject ManifestSyncClient manifestSyncClient;
    @Inject AlarmRepository alarmRepository;
    @Inject HubAPIClient hubApiClient;
    @Inject ClipboardManager clipboardManager;
    @Inject NotificationManager notificationManager;

    /**
     * Versions offered by the version popup: starts as the manual-input list and is replaced by a
     * config entry when the host matches one.
     */
    private List<String> apiVersions;
    /**
     * Null until loadMobileAppConfig completes its request; keyed by endpoint strings exactly as
     * the config gives them, and its keys become the host popup entries.
     */
    private Map<String, List<String>> versionsByApi;
    /**
     * True only when no access token is stored; it gates host, version and show-motion editing and
     * whether the config is fetched.
     */
    private boolean apiEditable = false;

    private Gson gson = new Gson();

    private CharSequence[] nvrServerApis;

    public ApiSettingsFragment() {
        /* Required empty public constructor */
    }

    /**
     * An empty Bundle is set so getArguments() is non-null for this fragment.
     */
    public static ApiSettingsFragment newInstance() {
        ApiSettingsFragment fragment = new ApiSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the HTTP/HTTPS label in step with user toggles; onActivityCreated detaches it while it
     * sets the switch in code and sets the label itself.
     */
    CompoundButton.OnCheckedChangeListener httpLabelListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mHttpLabel.setText(isChecked ? R.string.label_https : R.string.label_http);
        }
    };

    /**
     * The cast requires the host application to be a DrarinexApplication, otherwise it throws
     * ClassCastException.
     */
    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) { }

        // Read once per fragment creation and only used to build the NVR popup.
        nvrServerApis = getResources().getTextArray(R.array.nvr_server_apis);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_api_settings, container, false);
        ButterKnife.bind(this, view);
        // Resets the version list to the manual-input versions each time the view is created,
        // before any config result arrives.
        apiVersions = Arrays.asList(mManualInputVersions);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mApiButton.setText(preferences.getApiUrl());
        mNvrApiButton.setText(preferences.getNvrApiUrl());

        String [] parts = preferences.getApiUrl().split("://");
        mHttpSecureSwitch.setOnCheckedChangeListener(null);
        if (parts.length < 2) {
            mApiButton.setText(R.string.label_unknown);
            mHttpSecureSwitch.setChecked(false);
            mHttpLabel.setText(R.string.label_http);
        }
        else {
            mApiButton.setText(parts[1]);
            // Only the scheme is uppercased, so this prefix test matches only if the label_https
            // text is uppercase as well.
            if (parts[0].toUpperCase().startsWith(getString(R.string.label_https))) {
                mHttpSecureSwitch.setChecked(true);
                mHttpLabel.setText(R.string.label_https);
            }
            else {
                mHttpSecureSwitch.setChecked(false);
                mHttpLabel.setText(R.string.label_http);
            }
        }
        mHttpSecureSwitch.setOnCheckedChangeListener(httpLabelListener);

        mApiVersionText.setText(preferences.getApiVersion());
        mDebugModeSwitch.setChecked(preferences.isDebugMode());
        mMonitorAlarmPresenceSwitch.setChecked(preferences.isMonitorAlarmPresence());
        mHubLiveSwitch.setChecked(preferences.isHubLiveEnabled());
        mEzlinkSetupSupport.setChecked(preferences.isEzlinkSetupSupported());
        mShowMotionSwitch.setChecked(preferences.isShowMotion());
        mOneFrameEventSwitch.setChecked(preferences.isOneFrameEvent());
        // The delay is stored in milliseconds and shown in seconds; for example, 1500 becomes
        // "1.5".
        mHubLiveViewDelayEditText.setText(String.valueOf(preferences.getHubLiveViewDelay()/1000.0));
        mShowAlarmUpdateSwitch.setChecked(preferences.isShowAlarmUpdate());
        mGcmTokenText.setText(preferences.getGcmToken());

        // With an access token present, the host, version and show-motion controls are locked, the
        // config is not fetched, and versionsByApi stays null.
        apiEditable = TextUtils.isEmpty(preferences.getAccessToken());
        mApiButton.setEnabled(apiEditable);
        mApiVersionText.setEnabled(apiEditable);
        mShowMotionSwitch.setEnabled(apiEditable);

        if (apiEditable)
            loadMobileAppConfig();
    }

    /**
     * Runs a blocking GET for the config with its own OkHttp client (15 s connect, 20 s read
     * timeout) inside a Completable, so the request happens on the IO scheduler it is subscribed
     * on.
     */
    private void loadMobileAppConfig() {
        final Completable task = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                        .readTimeout(20000L, TimeUnit.MILLISECONDS)
                        .build();
                Request request = new Request.Builder().url(mMobileConfigUrl).build();
                Response response = client.newCall(request).execute();

                // The map is replaced only after execute returns; if the call throws, the error
                // path runs and the previous value (null on first load) remains.
                versionsByApi = new HashMap<>();
                MobileAppConfig config = null;
                if (response != null && response.isSuccessful()) {
                    // A non-2xx response leaves config null, so the map stays empty and the host
                    // popup offers only manual input.
                    config = gson.fromJson(response.body().string(), MobileAppConfig.class);
                }
                if (response != null) response.close();
                if (config != null) {
                    // Each environment maps its endpoint to its version list; if two environments
                    // share an endpoint, the later put wins (staging over production over alpha).
                    versionsByApi.put(config.environment.alpha.api.endpoint, config.environment.alpha.api.version);
                    versionsByApi.put(config.environment.production.api.endpoint, config.environment.production.api.version);
                    versionsByApi.put(config.environment.staging.api.endpoint, config.environment.staging.api.version);
                }
                // The lookup uses the lowercased host text, so it matches only config endpoints
                // written in lowercase; on a match, the version popup lists that environment's
                // versions.
                if (versionsByApi.containsKey(mApiButton.getText().toString().toLowerCase())) {
                    apiVersions = versionsByApi.get(mApiButton.getText().toString().toLowerCase());
                }
            }
        });

        // The progress dialog is shown before subscribing and dismissed on both success and error;
        // errors are otherwise dropped.
        final ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(0, null, getString(R.string.GENERIC_LOADING), 0, 0);
        progressDialog.show(getChildFragmentManager(), "mobile_app_config", getMStateWillLoss());

        task
                .subscribeOn(Schedulers.io())
                .compose(this.bindCompletableUntilDestroy())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        progressDialog.dismissAllowingStateLoss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        progressDialog.dismissAllowingStateLoss();
                    }
                });
    }


    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.title_api_settings);
    }

    /**
     * Choosing an entry only changes the button text; the NVR URL is applied and stored only by
     * saveApiSettings.
     */
    @OnClick(R.id.nvr_api_button)       void onNvrApiButtonClicked() {
        PopupMenu popup = new PopupMenu(getContext(), mNvrApiButton);
        if (this.nvrServerApis != null) {
            for (CharSequence nvrApi : this.nvrServerApis) {
                popup.getMenu().add(nvrApi);
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                CharSequence apiName = item.getTitle();
                mNvrApiButton.setText(apiName);

                return true;
            }
        });
        popup.show();
    }

    /**
     * Lists the config endpoints, if any were loaded, with the manual-input entry always last.
     */
    @OnClick(R.id.api_button)       void onApiButtonClicked() {
        PopupMenu popup = new PopupMenu(getContext(), mApiButton);
        if (this.versionsByApi != null) {
            for (String key : this.versionsByApi.keySet()) {
                popup.getMenu().add(key);
            }
        }
        popup.getMenu().add(mManualInputLabel);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                CharSequence apiName = item.getTitle();
                // Manual entry opens a dialog prefilled with the current host. On OK, the host is
                // replaced and the version list falls back to the manual-input versions.
                if (mManualInputLabel.equals(apiName)) {
                    final AlertEditTextDialogFragment dialog = AlertEditTextDialogFragment.newInstance(getString(R.string.label_input_api_url), mApiButton.getText(), "abc.xyz.com", getString(R.string.GENERIC_OK), getString(R.string.GENERIC_CANCEL));
                    dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mApiButton.setText(dialog.getEditText().getText());
                                apiVersions = Arrays.asList(mManualInputVersions);
                                // Keeps the current version if the new list has it, otherwise
                                // picks the first entry; for example, "1.2" against ["2.0","1.9"]
                                // becomes "2.0".
                                if (!apiVersions.contains(mApiVersionText.getText().toString()) && apiVersions.size() > 0) {
                                    mApiVersionText.setText(apiVersions.get(0));
                                }
                            }
                        }
                    });
                    dialog.show(getChildFragmentManager(), "manual_input_url", getMStateWillLoss());
                } else {
                    // A config host swaps in its own version list, then applies the same
                    // keep-or-first version rule.
                    mApiButton.setText(apiName);
                    apiVersions = versionsByApi.get(apiName);
                    if (!apiVersions.contains(mApiVersionText.getText().toString()) && apiVersions.size() > 0) {
                        mApiVersionText.setText(apiVersions.get(0));
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Offers the current apiVersions list plus a manual-input entry; a chosen or typed version is
     * only shown until saved.
     */
    @OnClick(R.id.apiversion_textview)  void onApiVersionsClicked() {
        PopupMenu popup = new PopupMenu(getContext(), mApiVersionText);
        if (this.apiVersions != null) {
            for (String version : this.apiVersions) {
                popup.getMenu().add(version);
            }
        }
        popup.getMenu().add(mManualInputLabel);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                CharSequence versionCode = item.getTitle();
                if (mManualInputLabel.equals(versionCode)) {
                    final AlertEditTextDialogFragment dialog = AlertEditTextDialogFragment.newInstance(getString(R.string.label_input_api_version_code), mApiVersionText.getText(), "x.y.z", getString(R.string.GENERIC_OK), getString(R.string.GENERIC_CANCEL));
                    dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mApiVersionText.setText(dialog.getEditText().getText());
                            }
                        }
                    });
                    dialog.show(getChildFragmentManager(), "manual_input_apiversion", getMStateWillLoss());
                } else {
                    mApiVersionText.setText(item.getTitle());
                }
                return true;
            }
        });
        popup.show();
    }

    @OnClick(R.id.saveapi_button)
    void saveApiSettings() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mApiVersionText.getWindowToken(), 0);

        // Rebuilds the full URL from the switch and host text; for example, the switch on with
        // host "api.x.com" gives the label_https text + "://api.x.com".
        String apiUrl = getString(mHttpSecureSwitch.isChecked() ? R.string.label_https : R.string.label_http) + "://" + mApiButton.getText().toString();
        long hubLiveViewDelay;
        // The delay is parsed before anything is changed, so invalid text aborts the whole save
        // with a toast and leaves the clients and preferences untouched.
        try {
            hubLiveViewDelay = (long)(Double.parseDouble(mHubLiveViewDelayEditText.getText().toString())*1000);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "Invalid live view delay", Toast.LENGTH_SHORT).show();
            return;
        }

        // All three backend clients receive the same URL and version so they point at one server.
        drarinexApiClient.setupDrarinexApi(apiUrl);
        drarinexApiClient.changeApiVersion(mApiVersionText.getText().toString());
        drarinexApiService.setupDrarinexApi(apiUrl);
        drarinexApiService.changeAPIVersion(mApiVersionText.getText().toString());
        manifestSyncClient.setupDrarinexManifestApi(apiUrl);
        manifestSyncClient.changeApiVersion(mApiVersionText.getText().toString());

        // The hub client gets the NVR URL but shares the backend API version text.
        hubApiClient.setupNvrApi(mNvrApiButton.getText().toString());
        hubApiClient.changeApiVersion(mApiVersionText.getText().toString());

        // These setters are written out only by the save() call at the end.
        preferences.setNvrApiUrl(mNvrApiButton.getText().toString());
        preferences.setApiUrl(apiUrl);
        preferences.setApiVersion(mApiVersionText.getText().toString());
        preferences.setDebugMode(mDebugModeSwitch.isChecked());
        preferences.setMonitorAlarmPresence(mMonitorAlarmPresenceSwitch.isChecked());
        // Turning debug mode off also turns off the debug-only option; turning it on leaves that
        // option as it was.
        if (!mDebugModeSwitch.isChecked()) {
            preferences.setDebugOnlyOptionEnabled(false);
        }
        preferences.setHubLiveEnabled(mHubLiveSwitch.isChecked());
        preferences.setShowMotion(mShowMotionSwitch.isChecked());
        preferences.setOneFrameEvent(mOneFrameEventSwitch.isChecked());
        // Seconds are converted to milliseconds and truncated. For example, "1.75" becomes 1750.
        // Text that does not parse as a number is rejected above, before the clients are
        // switched.
        preferences.setHubLiveViewDelay(hubLiveViewDelay);
        preferences.setShowAlarmUpdate(mShowAlarmUpdateSwitch.isChecked());
        preferences.setEzlinkSetupSupported(mEzlinkSetupSupport.isChecked());
        preferences.save();

        Toast.makeText(getActivity(), R.string.api_settings_saved, Toast.LENGTH_SHORT).show();
        // Reload data from the newly configured server.
        NetworkUtils.subscribeQuietly(alarmRepository.refreshAlarms());
        NetworkUtils.subscribeQuietly(hubApiClient.listNvrs());
        // The host is told about the change only when it is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onApiSettingsChanged();
        }
    }

    /**
     * Clears both the in-memory LRU cache and the downloader's own cache, so images are fetched
     * again.
     */
    @OnClick(R.id.clear_cache_button)   void clearImageCache() {
        this.imageCache.clear();
        this.imageDownloader.clearCache();
        Toast.makeText(getActivity(), "Cache cleared", Toast.LENGTH_LONG).show();
    }

    /**
     * Like the other navigation handlers below, this does nothing unless the host is a
     * BaseActivity.
     */
    @OnClick(R.id.presencesync_button)
    void onPresenceSyncEventsButtonClicked() {
        if (getActivity() instanceof BaseActivity) {
            PresenceSyncEventListFragment fragment = PresenceSyncEventListFragment.Companion.newInstance();
            ((BaseActivity) getActivity()).showFragment(fragment, PresenceSyncEventListFragment.Companion.getTAG());
        }
    }

    @OnClick(R.id.checkin_button)
    void onCheckInEventsButtonClicked() {
        if (getActivity() instanceof BaseActivity) {
            CheckInEventListFragment fragment = CheckInEventListFragment.Companion.newInstance();
            ((BaseActivity) getActivity()).showFragment(fragment, CheckInEventListFragment.Companion.getTAG());
        }
    }

    @OnClick(R.id.gcmtoken_id_label)
    void onClickGcmToken() {
        // Copies the displayed push token text to the clipboard as plain text.
        ClipData clip = ClipData.newPlainText("Vistacam GCM Token", mGcmTokenText.getText().toString());
        clipboardManager.setPrimaryClip(clip);
        Toast.makeText(getActivity(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.alldevice_btn)
    void onAllDeviceBtnClicked() {
        if (getActivity() instanceof BaseActivity) {
            DeviceListFragment fragment = DeviceListFragment.newInstance();
            ((BaseActivity) getActivity()).showFragment(fragment, DeviceListFragment.TAG);
        }
    }

    @OnClick(R.id.allpushpayloads_btn)
    void onAllPushPayloadsBtnClicked() {
        if (getActivity() instanceof BaseActivity) {
            PushPayloadListFragment fragment = PushPayloadListFragment.newInstance();
            ((BaseActivity) getActivity()).showFragment(fragment, PushPayloadListFragment.TAG);
        }
    }

    @OnClick(R.id.trigger_devices_checkin_clearing)
    void onTriggerDevicesCheckInClicked() {
        // getAllAlarms runs on the clicking thread while the chain is built; each alarm then gets
        // a check-in trigger, and results and errors are ignored.
        Observable.fromIterable(dbAdapter.getAllAlarms())
                .flatMapMaybe(new Function<Alarm, MaybeSource<String>>() {
                    @Override
                    public MaybeSource<String> apply(Alarm alarm) throws Exception {
                        return alarmRepository.triggerCheckIn(alarm.getId());
                    }
                })
                .compose(bindObservableUntilDestroy())
                .subscribe((result) -> {}, (error) -> {}, () -> {});
    }

    /**
     * Clearing the token makes apiEditable true the next time the settings view is set up,
     * unlocking host and version editing.
     */
    @OnClick(R.id.invalidate_accesstoken_btn)
    void onInvalidateAccesstokenClicked() {
        preferences.setAccessToken("");
        drarinexApiClient.changeAccessToken("");
        drarinexApiService.changeAccessToken("");
        preferences.save();
    }

    @OnClick(R.id.remove_local_password_btn)
    void onRemoveLocalPasswordClicked() {
        // Stores null as the local password and persists it at once.
        preferences.setLocalPassword(null);
        preferences.save();
    }

    @OnClick(R.id.clean_camera_local_password)
    void onClearCameraLocalPasswordClicked() {
        // Cameras are read on the calling thread; the per-camera work is subscribed on the
        // injected executor. For each camera, the password is cleared in the model, the
        // preferences and the database, then disconnected. The first error ends the chain and is
        // logged.
        Observable.fromIterable(dbAdapter.getAccessibleCameras())
                .flatMapCompletable(new Function<Camera, Completable>() {
                    @Override
                    public Completable apply(final Camera camera) throws Exception {
                        camera.setCameraPass(null, null);
                        preferences.clearCameraPassword(camera.getId());
                        dbAdapter.upsertCamera(camera);
                        return foscamApiManager.disconnect(camera.getId());
                    }
                })
                .subscribeOn(Schedulers.from(executor))
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                    }
                });
    }

    /**
     * This and the two handlers below look up the profile by the stored email and do nothing if
     * there is none. Resetting the warning-shown flag lets the subscription warning appear again
     * for the new status.
     */
    @OnClick(R.id.remove_overdue_btn)
    void onRemoveOverdueClicked() {
        Profile profile = dbAdapter.getProfileByEmail(preferences.getEmail());
        if (profile != null) {
            profile.setSubscriptionStatus(Profile.SUBSCRIPTION_STATUS.UNKNOWN);
            dbAdapter.upsertProfile(profile);
            preferences.setSubscriptionWarningShown(false);
        }
    }

    @OnClick(R.id.set_overdue_btn)
    void onSetOverdueClicked() {
        Profile profile = dbAdapter.getProfileByEmail(preferences.getEmail());
        if (profile != null) {
            profile.setSubscriptionStatus(Profile.SUBSCRIPTION_STATUS.OVERDUE);
            dbAdapter.upsertProfile(profile);
            preferences.setSubscriptionWarningShown(false);
        }
    }

    @OnClick(R.id.set_overdue_blocked_btn)
    void onSetOverdueBlockedClicked() {
        Profile profile = dbAdapter.getProfileByEmail(preferences.getEmail());
        if (profile != null) {
            profile.setSubscriptionStatus(Profile.SUBSCRIPTION_STATUS.OVERDUE_BLOCKED);
            dbAdapter.upsertProfile(profile);
            preferences.setSubscriptionWarningShown(false);
        }
    }
}
