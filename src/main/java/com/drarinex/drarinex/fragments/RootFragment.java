/*
 * Hosts the main screen: a four-page ViewPager (cameras, timeline, alarms, more) shown through a
 * SlidingTabLayout that also has a centre live-view button, plus an account-status banner. On each
 * start it either refreshes account info from the server or repaints the banner and bar colours
 * from the stored profile. An overdue profile can launch OverdueActivity with request code 1, and
 * that activity's result can finish the host. While resumed it listens for local camera and alert
 * broadcasts and is registered on the Otto bus for GoToAlarmPageSignal. selectedPosition tracks
 * the current tab across page changes, saved state and the "selectedNavigationItem" argument.
 */
package com.drarinex.drarinex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.OverdueActivity;
import com.drarinex.drarinex.activities.PlayerActivity;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.Profile;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;
import com.drarinex.drarinex.ui.alarm.AlarmListFragment;
import com.drarinex.drarinex.ui.main.CameraListFragment;
import com.drarinex.drarinex.ui.main.MoreNavigationFragment;
import com.drarinex.drarinex.ui.main.TimelineFragment;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.drarinex.drarinex.widgets.SlidingTabLayout;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RootFragment extends InjectedFragment {

    private static final String logTag = LogUtils.makeLogTag(RootFragment.class);

    // Injected dependencies
    @Inject
    LocalBroadcastManager localBroadcastManager;
    @Inject
    DBAdapter dbAdapter;
    @Inject
    DrarinexPreferences preferences;
    @Inject
    DrarinexAPIClient apiClient;
    @Inject
    ManifestSyncClient manifestSyncClient;
    @Inject
    Bus bus;

    @BindView(R.id.account_status_icon)
    ImageView mAccountStatusIcon;
    @BindView(R.id.account_status_layout)
    RelativeLayout mAccountStatusLayout;
    @BindView(R.id.account_status_text)
    TextView mAccountStatusTextView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabLayout;

    @BindColor(R.color.PRIMARY)
    int mPrimaryColor;
    @BindColor(R.color.DANGER)
    int mDangerColor;

    @BindDrawable(R.drawable.legacy_ic_info)
    Drawable mIcRedInfo;

    /**
     * A new adapter is made in each onCreateView, so this is null before the first view exists.
     */
    TabViewPagerAdapter pagerAdapter = null;

    /**
     * Refilled in place by reloadCameras. The adapter's hasCameras reads this same list.
     */
    private List<Camera> cameras = new ArrayList<>();
    /**
     * Current page index, saved under "selectedNavigationItem" in onSaveInstanceState.
     */
    private int selectedPosition = 0;

    /**
     * Bound to the thread that builds the fragment. It is used to defer work until after the
     * current callback returns.
     */
    private Handler handler = new Handler();
    /**
     * A new receiver is made in each onResume and unregistered in onPause.
     */
    BroadcastReceiver updateReceiver;


    public static RootFragment newInstance() {
        // An empty bundle is still set, because applySelectedNavigationItem calls getArguments()
        // without a null check.
        RootFragment fragment = new RootFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public RootFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so cameras and selectedPosition
        // survive while the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_root, container, false);
        ButterKnife.bind(this, root);

        // Uses the child fragment manager so the tab pages belong to this fragment.
        // handleBackPressed pops that manager's back stack.
        pagerAdapter = new TabViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mSlidingTabLayout.setCustomTabViews(R.layout.tab_indicator,
                R.layout.tab_indicator_for_timeline, R.layout.tab_indicator_only_image, android.R.id.icon, android.R.id.title);
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        // A transparent colour hides the selected-tab indicator line.
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.transparent));
        // Only pages that implement RecyclerViewFragment react; any other page ignores the tap.
        mSlidingTabLayout.setSelectedTabClickListener(v -> {
            if (pagerAdapter.getCurrentFragment() instanceof RecyclerViewFragment) {
                ((RecyclerViewFragment) pagerAdapter.getCurrentFragment()).refresh();
            }
        });
        mSlidingTabLayout.setMiddleTabClickListener(new SlidingTabLayout.MiddleTabClickListener() {
            @Override
            public void onMiddleTabClicked(View v) {
                // Opens live view for the first camera that getAccessibleCameras returns. With no
                // cameras the centre tap does nothing.
                List<Camera> cams = dbAdapter.getAccessibleCameras();
                if (cams.size() > 0) {
                    Intent intent = new Intent(getActivity(), PlayerActivity.class);
                    intent.setAction("com.drarinex.drarinex.ACTION_VIEW_CAMERA_LIVEVIEW");
                    intent.putExtra("cameraId", cams.get(0).getId());
                    startActivity(intent);
                }
            }
        });
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
            }
        });

        // Restores the saved tab after re-creation, falling back to page 0 when the key is absent.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selectedNavigationItem", 0);
            selectTab(selectedPosition);
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the background re-evaluates the account status.
        checkAccountStatus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Puts back the primary colours that updateAccountStatusBanner may have replaced with the
        // danger colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(mPrimaryColor));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(mPrimaryColor);
        }
    }

    /**
     * Check if subscription status is overdue every 24 hrs
     */
    private void checkAccountStatus() {
        long now = System.currentTimeMillis();
        // 24*60*60*1000 is 86,400,000 ms and fits in an int before being widened. For example, a
        // last check 25 h ago gives 90,000,000 > 86,400,000, so shouldCheck is true.
        boolean shouldCheck = now - preferences.getLastAccountCheckTime() > 24 * 60 * 60 * 1000;   // start a new check if it is over 24 hrs from the last check
        Profile profile = dbAdapter.getProfileByEmail(preferences.getEmail());
        // On the first run the flag is set and the banner is drawn from local data without a
        // network call. After that, a server refresh happens only when a profile exists and either
        // 24 h have passed or the status is overdue or blocked. A null profile never triggers a
        // refresh.
        if (!preferences.isAccountStatusChecked()) {
            preferences.setAccountStatusChecked(true);
            preferences.initAccountStatusCheck();
            updateAccountStatusBanner();
        } else if (profile != null && (shouldCheck || Profile.SUBSCRIPTION_STATUS.OVERDUE.equals(profile.getSubscriptionStatus()) || Profile.SUBSCRIPTION_STATUS.OVERDUE_BLOCKED.equals(profile.getSubscriptionStatus()))) {
            refreshAccountInfo(now);
        } else {
            updateAccountStatusBanner();
        }
    }

    void reloadCameras() {
        // The list is cleared and refilled rather than replaced, so the adapter's hasCameras sees
        // the new contents. refreshTabs then redraws the tabs.
        cameras.clear();
        cameras.addAll(dbAdapter.getAccessibleCameras());
        mSlidingTabLayout.refreshTabs();
    }

    /**
     * Paints the banner, action bar and status bar from the stored profile and may open the
     * overdue screen. OVERDUE opens that screen only when more than 24 h have passed since the
     * last recorded check. OVERDUE_BLOCKED opens it every time. Any other status, or no profile,
     * hides the banner and uses primary colours. After a successful refreshAccountInfo the check
     * time is about now, so shouldCheck is false and an OVERDUE profile then shows only the
     * banner.
     */
    private void updateAccountStatusBanner() {
        long now = System.currentTimeMillis();
        boolean shouldCheck = now - preferences.getLastAccountCheckTime() > 24 * 60 * 60 * 1000;   // start a new check if it is over 24 hrs from the last check
        Profile profile = dbAdapter.getProfileByEmail(preferences.getEmail());
        if (profile != null && (Profile.SUBSCRIPTION_STATUS.OVERDUE.equals(profile.getSubscriptionStatus()) || Profile.SUBSCRIPTION_STATUS.OVERDUE_BLOCKED.equals(profile.getSubscriptionStatus()))) {
            mAccountStatusLayout.setVisibility(View.VISIBLE);
            mAccountStatusLayout.setBackgroundColor(mDangerColor);
            mAccountStatusTextView.setText(getOverdueMessage());
            mAccountStatusTextView.setTextColor(Color.parseColor("#aa1400"));
            // mutate() gives this drawable its own state, so the tint does not change other uses
            // of the same resource.
            DrawableCompat.setTint(mIcRedInfo.mutate(), Color.parseColor("#aa1400"));
            mAccountStatusIcon.setImageDrawable(mIcRedInfo);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActionBar().setBackgroundDrawable(new ColorDrawable(mDangerColor));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(mDangerColor);
            }

            // Open overdue screen
            if (Profile.SUBSCRIPTION_STATUS.OVERDUE.equals(profile.getSubscriptionStatus())) {
                if (shouldCheck)
                    openOverdueScreen();
            } else {
                openOverdueScreen();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getActionBar().setBackgroundDrawable(new ColorDrawable(mPrimaryColor));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(mPrimaryColor);
            }
            mAccountStatusLayout.setVisibility(View.GONE);
        }
    }

    void refreshAccountInfo(final long timeMillis) {
        // The response text is not read. The banner is repainted from the profile that dbAdapter
        // holds. Only a non-null success records timeMillis as the last check, so after an error
        // or an empty completion the 24 h check stays due and runs again on the next start.
        apiClient.getAccountInfo().compose(bindMaybeUntilDestroy())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String res) throws Exception {
                        if (res != null) {
                            preferences.setLastAccountCheckTime(timeMillis);
                        }
                        updateAccountStatusBanner();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The banner is repainted before the error is shown, so a failed request
                        // still leaves the UI matching the stored status.
                        updateAccountStatusBanner();
                        DrarinexError e = apiClient.parseError(throwable);
                        NetworkUtils.showError(getContext(), e);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion without a value also repaints the banner, but it does not
                        // update the last-check time.
                        updateAccountStatusBanner();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register local broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match the ones the senders broadcast. Any other action is
        // ignored.
        intentFilter.addAction("action_update_camera");
        intentFilter.addAction("action_update_alerts_num");
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    switch (action) {
                        case "action_update_camera":
                            reloadCameras();
                            break;
                        case "action_update_alerts_num":
                            mSlidingTabLayout.updateAlertsCount();
                            break;
                    }
                }
            }
        };
        localBroadcastManager.registerReceiver(updateReceiver, intentFilter);

        // An exception from registering is swallowed, so onResume still reaches
        // applySelectedNavigationItem.
        try {
            bus.register(this);
        } catch (Exception e) {
        }

        // Runs on every resume, but it only acts when the argument holds a tab index other than
        // -1.
        applySelectedNavigationItem();
    }

    @Override
    protected void inject() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void onPause() {
        // This undoes the registration made in onResume. Any exception, for example from an object
        // that was never registered, is ignored.
        try {
            bus.unregister(this);
        } catch (Exception e) {
        }
        super.onPause();

        // Unregister update broadcast receiver
        try {
            // The null check covers a pause before any onResume has created the receiver.
            if (updateReceiver != null)
                localBroadcastManager.unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView, under the same key that the arguments use in
        // applySelectedNavigationItem.
        outState.putInt("selectedNavigationItem", selectedPosition);
    }

    public void selectTab(int position) {
        selectedPosition = position;
        mViewPager.setCurrentItem(selectedPosition);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Posted so the check runs after onActivityResult returns. Only request code 1, the one
        // openOverdueScreen uses, is handled. The result code and data are ignored; the stored
        // profile alone decides whether the host activity finishes.
        handler.post(() -> {
            switch (requestCode) {
                // Returning from the overdue screen: leave if the account is still blocked
                case 1:
                    Profile profile = dbAdapter.getProfileByEmail(preferences.getEmail());
                    if (profile != null) {
                        if (Profile.SUBSCRIPTION_STATUS.OVERDUE_BLOCKED.equals(profile.getSubscriptionStatus())) {
                            getActivity().finish();
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Back presses are handled in this order: pop a child fragment first, then return to page 0
     * with animation. Returning false tells the caller this fragment did not handle the press.
     */
    public boolean handleBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        } else if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0, true);
            return true;
        }
        return false;
    }

    private void openOverdueScreen() {
        Intent intent = new Intent(getActivity(), OverdueActivity.class);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.account_status_layout)
    @SuppressWarnings("unused")
    void onAccountStatusClicked() {
        openOverdueScreen();
    }

    /**
     * Page 2 is the alarm list in getItem. The switch is posted to the handler, so it runs on the
     * handler's thread after the current message.
     */
    @Subscribe
    public void goToAlarmPage(GoToAlarmPageSignal signal) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(2);
            }
        });
    }

    private void applySelectedNavigationItem() {
        // One-shot: after jumping to the stored tab without animation, the argument is reset to
        // -1. For example, an argument of 2 opens the alarm tab once, and later resumes keep
        // whatever tab the user picked.
        if (getArguments().getInt("selectedNavigationItem", -1) != -1) {
            selectedPosition = getArguments().getInt("selectedNavigationItem", -1);
            getArguments().putInt("selectedNavigationItem", -1);
            mViewPager.setCurrentItem(selectedPosition, false);
        }
    }

    public static class GoToAlarmPageSignal {
    }

    private class TabViewPagerAdapter extends FragmentPagerAdapter implements SlidingTabLayout.IconTitlePagerAdapter {
        private Fragment currentFragment;

        private TabViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * The pager calls this repeatedly, but it only acts when the primary page changes: it
         * deselects the old page, then posts onPageSelected for the new one. The posted Runnable
         * reads currentFragment when it runs, so after a quick second change it selects the newest
         * page.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment newFragment = (Fragment) object;
            if (newFragment != currentFragment) {
                if (currentFragment instanceof ViewPagerItem) {
                    ((ViewPagerItem) currentFragment).onPageDeselected();
                }
                super.setPrimaryItem(container, position, newFragment);
                currentFragment = newFragment;
                if (currentFragment instanceof ViewPagerItem) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ViewPagerItem) currentFragment).onPageSelected();
                        }
                    });
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 are fixed. Any other index gives the More page, which with getCount
            // of 4 is position 3.
            switch (position) {
                case 0:
                    return CameraListFragment.Companion.newInstance();
                case 1:
                    return TimelineFragment.Companion.newInstance();
                case 2:
                    return AlarmListFragment.Companion.newInstance();
                default:
                    return MoreNavigationFragment.Companion.newInstance();
            }
        }

        @Override
        public boolean hasSession() {
            // Returns false while the preferences field is still null, before injection has run.
            if (preferences != null) {
                return preferences.hasSession();
            } else {
                return false;
            }
        }

        @Override
        public boolean hasCameras() {
            return cameras.size() > 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.CAMERA_LIST_TITLE);
                case 1:
                    return getString(R.string.EVENT_LIST_TITLE);
                case 2:
                    return getString(R.string.ALARM_LIST_TITLE);
                default:
                    return getString(R.string.MORE_TITLE);
            }
        }

        @Override
        public int getPageIconResId(int position) {
            switch (position) {
                case 0:
                    return R.drawable.ic_camera;
                case 1:
                    return R.drawable.ic_timeline;
                case 2:
                    return R.drawable.ic_alarm;
                default:
                    return R.drawable.ic_more_horizontal;
            }
        }

        @Override
        public int getIconSpan() {
            return 1;
        }

        @Override
        public int getTabLabelResId(int position) {
            switch (position) {
                case 0:
                    return R.string.CAMERA_LIST_TAB;
                case 1:
                    return R.string.TIMELINE_TAB;
                case 2:
                    return R.string.ALARM_LIST_TAB;
                default:
                    return R.string.MORE_TAB;
            }
        }

        @Override
        public int getCenterIconResId() {
            return R.drawable.ic_liveview;
        }

        @Override
        public int getCount() {
            // getItem, getPageTitle, getPageIconResId and getTabLabelResId all map positions 0 to
            // 3, so this count must stay in step with those switches.
            return 4;
        }
    }

    /**
     * Pages implement this to be refreshed when the current tab is tapped again.
     */
    public interface RecyclerViewFragment {
        void refresh();
    }

}
