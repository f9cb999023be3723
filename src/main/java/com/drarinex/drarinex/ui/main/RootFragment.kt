/*
 * Hosts the app's four main tabs in a ViewPager driven by a SlidingTabLayout, and shows an account
 * status banner whenever the subscription is overdue. onCreateView wires the adapter and the tab
 * listeners, and a middle-tab click launches a live player for the first camera after sorting by
 * alarm order. onResume registers a local broadcast receiver and the Otto bus, and onPause removes
 * both. onStart decides whether the stored account is refreshed before updateAccountStatus
 * recolors the bars and may open OverdueActivity. The selected tab index is kept in the saved
 * state and can also be forced once through the fragment arguments.
 */
package com.drarinex.drarinex.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import butterknife.BindColor
import butterknife.BindDrawable
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.OverdueActivity
import com.drarinex.drarinex.fragments.ViewPagerItem
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.player.PlayerActivity
import com.drarinex.drarinex.ui.player.multi_live_player.MultiLiveViewPlayerActivity
import com.drarinex.drarinex.ui.widgets.SlidingTabLayout
import com.drarinex.data.repository.AccountRepository
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.data.repository.WinHubRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AccountEntity
import com.drarinex.domain.entities.AccountEntity.SubscriptionStatus
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.data.net.ManifestSyncClient
import com.squareup.otto.Bus

import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject

class RootFragment : InjectedFragment() {

    @BindView(R.id.slidingTabLayout)
    lateinit var mSlidingTabLayout: SlidingTabLayout
    @BindView(R.id.viewPager)
    lateinit var mViewPager: ViewPager
    @BindView(R.id.account_status_text)
    lateinit var mAccountStatusTextView: TextView
    @BindView(R.id.account_status_layout)
    lateinit var mAccountStatusLayout: RelativeLayout
    @BindView(R.id.account_status_icon)
    lateinit var mAccountStatusIcon: ImageView

    @BindColor(R.color.primaryColor)
    @JvmField var mPrimaryColor: Int = 0
    @BindColor(R.color.danger)
    @JvmField var mDangerColor: Int = 0

    @BindDrawable(R.drawable.ic_red_info)
    lateinit var mIcRedInfo: Drawable

    @Inject lateinit var mPreferences: DrarinexPreferences
    @Inject lateinit var mLocalBroadcastManager: LocalBroadcastManager
    @Inject lateinit var cameraRepository: CameraRepository
    @Inject lateinit var alarmRepository: AlarmRepository
    @Inject lateinit var accountRepository: AccountRepository
    @Inject lateinit var winHubRepository: WinHubRepository
    @Inject lateinit var manifestSyncClient: ManifestSyncClient
    @Inject lateinit var mBus: Bus

    /**
     * A new receiver is created on every onResume, so onPause always unregisters the instance that
     * was registered last.
     */
    private lateinit var mReceiver: BroadcastReceiver
    private lateinit var mViewPagerAdapter: TabViewPagerAdapter
    /**
     * The tab shown on screen; it is written by the page-change listener, restore paths and saved
     * state, and read for the activity title.
     */
    private var selectedIndex: Int = 0
    /**
     * The camera snapshot that reloadCameras fills and hasEligibleCameras reads to decide whether
     * the live-view tab applies.
     */
    private val cameras = ArrayList<CameraEntity>()

    /**
     * Created during field initialisation with no explicit Looper, so it posts to the looper of
     * the thread that builds the fragment.
     */
    private val handler = Handler()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The pager only receives its adapter in onCreateView, so linking the tabs here comes
        // after the pager can supply pages and titles.
        mSlidingTabLayout.setViewPager(mViewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is kept across configuration changes, so fields such as selectedIndex and
        // cameras survive while the view is rebuilt in onCreateView.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.view_pager_layout, container, false)
        ButterKnife.bind(this, view)

        mViewPagerAdapter = TabViewPagerAdapter(childFragmentManager)

        if (savedInstanceState != null) {
            // When nothing was saved, the restored index defaults to 0, the cameras tab, and the
            // same index picks the activity title below.
            selectedIndex = savedInstanceState.getInt(SAVE_STATE_SELECTED_NAVIGATION_ITEM, 0)
            mViewPager.setCurrentItem(selectedIndex)
        }
        activity?.title = mViewPagerAdapter.getPageTitle(selectedIndex)

        mViewPager.adapter = mViewPagerAdapter
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, R.layout.tab_indicator_image, R.layout.tab_indicator_video, android.R.id.icon, android.R.id.title)
        mSlidingTabLayout.setDistributeEvenly(true)
        mSlidingTabLayout.setSelectedIndicatorColors(resources.getColor(R.color.white))
        mSlidingTabLayout.setSelectedTabClickListener(object : SlidingTabLayout.SelectedTabClickListener {
            override fun onSelectedTabClick(position: Int) {
                // Tapping the tab that is already selected makes the visible page reload, if that
                // page implements RecyclerViewFragment.
                val f = mViewPagerAdapter.currentFragment
                if (f is RecyclerViewFragment) {
                    f.refreshContent()
                }
            }

        })
        mSlidingTabLayout.setMiddleTabClickListener(object : SlidingTabLayout.MiddleTabClickListener {
            override fun onMiddleTabClick(view: View) {
                var camList = cameraRepository.getCameras2().toMutableList()
                // Cameras with an alarm come first, ordered by ascending sequenceNo and then by
                // name, and cameras without an alarm go last. For example, A (sequence 2), B
                // (sequence 1) and C (no alarm) sort as B, A, C, so B is launched. The alarm
                // lookup runs again on every comparison.
                camList.sortWith(Comparator { camera1, camera2 ->
                    val alarmByCamera1 = alarmRepository.getAlarmByCamera(camera1.id)
                    val alarmByCamera2 = alarmRepository.getAlarmByCamera(camera2.id)

                    if (alarmByCamera1 == null && alarmByCamera2 == null) {
                        return@Comparator 0
                    }

                    if (alarmByCamera1 != null && alarmByCamera2 != null) {
                        if (alarmByCamera1.sequenceNo < alarmByCamera2.sequenceNo) {
                            return@Comparator -1
                        }

                        if (alarmByCamera1.sequenceNo > alarmByCamera2.sequenceNo) {
                            return@Comparator 1
                        }

                        // If both names are null the pair compares as equal.
                        if (alarmByCamera1.name == null) {
                            return@Comparator if (alarmByCamera2.name == null) 0 else 1
                        }

                        if (alarmByCamera2.name == null) {
                            return@Comparator -1
                        }

//                        Ensure that only name is null camera gets to the bottom of list
                        return@Comparator alarmByCamera1.name!!.compareTo(alarmByCamera2.name!!)
                    }

                    if (alarmByCamera1 != null) {
                        return@Comparator -1
                    } else {
                        return@Comparator 1
                    }
                })

                // With at least one WinHub and the multi-live flag on, the first sorted camera
                // opens in the multi-view player; otherwise it opens in PlayerActivity. An empty
                // camera list launches nothing.
                if(!winHubRepository.getWinHubs().isEmpty() && preferences.isMultiLiveView) {
                    if(camList.size > 0) {
                        val intent = Intent(activity, MultiLiveViewPlayerActivity::class.java)
                        intent.putExtra("cameraId", camList[0].id)
                        startActivity(intent)
                    }
                } else {
                    if (camList.size > 0) {
                        val intent = Intent(activity, PlayerActivity::class.java)
                        intent.action = "com.drarinex.drarinex.ACTION_VIEW_CAMERA_LIVEVIEW"
                        intent.putExtra("cameraId", camList[0].id)
                        startActivity(intent)
                    }
                }
            }
        })
        // Set change page listener
        mSlidingTabLayout.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Keeps selectedIndex current, so onSaveInstanceState stores the tab the user last
            // chose.
            override fun onPageSelected(position: Int) {
                selectedIndex = position
                activity?.title = mViewPagerAdapter.getPageTitle(position)
            }
        })

        return view
    }

    override fun onPause() {
        // Exceptions from the bus and from unregistering the receiver are swallowed; this also
        // covers a receiver field that onResume has not yet set.
        try {
            mBus.unregister(this)
        } catch (ignored: Exception) {
        }
        super.onPause()
        try {
            mLocalBroadcastManager.unregisterReceiver(mReceiver)
        } catch (ignored: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()

        val intentFilter = IntentFilter()
        // These action strings must match what the senders broadcast: a camera update reloads the
        // camera list, and an alert update refreshes the tab's alert count.
        intentFilter.addAction("action_update_camera")
        intentFilter.addAction("action_update_alerts_num")
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "action_update_camera" -> reloadCameras()
                    "action_update_alerts_num" -> mSlidingTabLayout.updateAlertsCount()
                }
            }
        }
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter)
        try {
            mBus.register(this)
        } catch (ignored: Exception) {
        }
        // Runs on every resume, so an index placed in the arguments takes effect even when the
        // view was not recreated.
        restoreSelectedIndex()
    }

    private fun restoreSelectedIndex() {
        arguments?.let {
            // The arguments act as a one-shot request, with -1 meaning none. For example, a stored
            // 2 shows the alerts tab and is then overwritten with -1, so later resumes leave the
            // user's chosen tab alone.
            if (it.getInt(SAVE_STATE_SELECTED_NAVIGATION_ITEM, -1) != -1) {
                selectedIndex = it.getInt(SAVE_STATE_SELECTED_NAVIGATION_ITEM, -1)
                it.putInt(SAVE_STATE_SELECTED_NAVIGATION_ITEM, -1)
                mViewPager.setCurrentItem(selectedIndex, false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVE_STATE_SELECTED_NAVIGATION_ITEM, selectedIndex)
    }

    override fun onStart() {
        super.onStart()
        val currentLocalTime = System.currentTimeMillis()
        // Milliseconds since the last successful account refresh; a gap above
        // DateUtils.DAY_IN_MILLIS (86,400,000) makes the refresh due.
        val localTimeDifference = currentLocalTime - mPreferences.pastDueCheckTime
        val account = accountRepository.getAccount()

        // When the flag is off, this start skips the refresh once and turns the flag back on, so
        // the next start runs the check. When the flag is on, the refresh happens only for an
        // existing account whose last check is over a day old or whose status is OVERDUE or
        // OVERDUE_BLOCKED.
        if (mPreferences.isNeedToCheckOverdue) {
            if (account != null && (localTimeDifference > DateUtils.DAY_IN_MILLIS || SubscriptionStatus.OVERDUE == account.subscriptionStatus || SubscriptionStatus.OVERDUE_BLOCKED == account.subscriptionStatus)) {
                checkAccountState(currentLocalTime)
            } else {
                updateAccountStatus()
            }
        } else {
            mPreferences.isNeedToCheckOverdue = true
            updateAccountStatus()
        }
    }

    private fun checkAccountState(currentLocalTime: Long) {
        // Only the first emission of the account stream is taken. Success, empty completion and
        // error all end in updateAccountStatus, so the banner is redrawn even when the refresh
        // fails.
        accountRepository.observeAccount(true).firstElement()
            .compose<AccountEntity>(this.bindMaybeUntilDestroy())
            .subscribeBy(
                onError = { updateAccountStatus() },
                onComplete = { updateAccountStatus() },
                onSuccess = { account ->
                    if (account != null) {
                        // The timestamp is written only for a delivered non-null account, and
                        // before updateAccountStatus reads it. After a successful refresh, an
                        // OVERDUE account therefore shows the banner but does not auto-open
                        // OverdueActivity, because the measured gap is near zero.
                        mPreferences.pastDueCheckTime = currentLocalTime
                    }
                    updateAccountStatus()
                }
            )
    }

    override fun onStop() {
        super.onStop()
        // Resets the bar colors that updateAccountStatus may have switched to the danger color, so
        // the activity is not left tinted after this fragment stops.
        actionBar?.setBackgroundDrawable(ColorDrawable(mPrimaryColor))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = mPrimaryColor
        }
    }

    private fun updateAccountStatus() {
        val currentLocalTime = System.currentTimeMillis()
        val localTimeDifference = currentLocalTime - mPreferences.pastDueCheckTime

        val account1 = accountRepository.getAccount()

        // Both overdue states show the red banner, danger-colored bars and a tinted icon; any
        // other status, or no account, hides the banner and restores the primary colors.
        if (account1 != null && (SubscriptionStatus.OVERDUE == account1.subscriptionStatus || SubscriptionStatus.OVERDUE_BLOCKED == account1.subscriptionStatus)) {
            mAccountStatusLayout.visibility = View.VISIBLE
            mAccountStatusLayout.setBackgroundColor(mDangerColor)

            mAccountStatusTextView.text = accountStatusText
            mAccountStatusTextView.setTextColor(Color.parseColor("#aa1400"))
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            DrawableCompat.setTint(mIcRedInfo.mutate(), Color.parseColor("#aa1400"))

            mAccountStatusIcon.setImageDrawable(mIcRedInfo)

            actionBar?.setBackgroundDrawable(ColorDrawable(mDangerColor))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity?.window?.statusBarColor = mDangerColor
            }
            // OVERDUE opens OverdueActivity only when the last check is more than a day old, while
            // OVERDUE_BLOCKED opens it every time the status is shown.
            if (SubscriptionStatus.OVERDUE == account1.subscriptionStatus) {
                if (localTimeDifference > DateUtils.DAY_IN_MILLIS) {
                    startOverdueActivity()
                }
            } else {
                startOverdueActivity()
            }
        } else {
            actionBar?.setBackgroundDrawable(ColorDrawable(mPrimaryColor))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity?.window?.statusBarColor = mPrimaryColor
            }
            mAccountStatusLayout.visibility = View.GONE
        }
    }

    @OnClick(R.id.account_status_layout)
    internal fun onAccountStatusClicked() {
        startOverdueActivity()
    }

    private fun startOverdueActivity() {
        val intent = Intent(activity, OverdueActivity::class.java)
        // Started for a result, so that onActivityResult can check the account again once the user
        // returns.
        startActivityForResult(intent, OVERDUE_ACTIVITY_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The check is posted and runs on a later pass of the message loop, after this callback
        // returns. If the account is still OVERDUE_BLOCKED at that point, the whole host activity
        // is finished.
        handler.post {
            if (requestCode == OVERDUE_ACTIVITY_REQUEST_CODE) {
                val account = accountRepository.getAccount()
                if (account != null && SubscriptionStatus.OVERDUE_BLOCKED == account.subscriptionStatus) {
                    activity!!.finish()
                }
            }
        }
    }

    /**
     * The banner shown while the subscription is overdue.
     */
    private val accountStatusText: String
        get() = getString(R.string.OVERDUE_BANNER)

    /**
     * Replaces the cached camera snapshot rather than appending to it, then asks the tab layout to
     * redraw, so eligibility is re-evaluated.
     */
    fun reloadCameras() {
        cameras.clear()
        val cameraEntityEntityList = cameraRepository.getCameras2()
        cameras.addAll(cameraEntityEntityList)
        mSlidingTabLayout.refreshTabs()
    }



    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pages implement this interface to reload their content when their already-selected tab is
     * tapped again.
     */
    interface RecyclerViewFragment {

        fun refreshContent()
    }

    inner class TabViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm), SlidingTabLayout.IconTitlePagerAdapter {

        /**
         * Tracks the page last made primary, so that visibility callbacks fire only on real page
         * changes.
         */
        var currentFragment: Fragment? = null
            private set

        /**
         * ViewPager calls this repeatedly for the same page, and the identity check ignores
         * repeats. On a change, the old page is hidden first and the new page's onPageVisible is
         * posted, so it runs after the pager finishes the switch.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, fragment: Any) {
            if (fragment !== currentFragment) {
                val currentFragment = this.currentFragment
                if (currentFragment is ViewPagerItem) {
                    (currentFragment as ViewPagerItem).onPageHidden()
                }
                super.setPrimaryItem(container, position, fragment)
                this.currentFragment = fragment as Fragment
                if (this.currentFragment is ViewPagerItem) {
                    handler.post { (this.currentFragment as ViewPagerItem).onPageVisible() }
                }
            }
        }

        /**
         * When WinHubs exist and the multi-live flag is on, any non-empty camera list qualifies.
         * Otherwise only 1 to 20 cameras do; for example, 25 cameras give false without hubs and
         * true with them.
         */
        override fun hasEligibleCameras(): Boolean {
            if(!winHubRepository.getWinHubs().isEmpty() && preferences.isMultiLiveView)
                if(cameras.size > 0)
                    return true
            return cameras.size in 1..20
        }

        /**
         * getCount returns 4, so the pager only asks for positions 0 to 3; the else branch maps
         * anything else to the More page.
         */
        override fun getItem(position: Int): Fragment {
            when (position) {
                TAB_CAMERAS -> return CameraListFragment.newInstance()
                TAB_TIMELINE -> return TimelineFragment.newInstance()
                TAB_ALERTS -> return AlarmListFragment.newInstance()
                TAB_MORE -> return MoreNavigationFragment.newInstance()
                else -> return MoreNavigationFragment.newInstance()
            }
        }

        override fun getCount(): Int {
            return 4
        }

        /**
         * Supplies the string used for the activity title; this set of strings differs from the
         * tab labels in getPageTitleResId.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                TAB_CAMERAS -> return this@RootFragment.getString(R.string.tab_cameras)
                TAB_TIMELINE -> return this@RootFragment.getString(R.string.timeline_title)
                TAB_ALERTS -> return this@RootFragment.getString(R.string.alerts_title)
                TAB_MORE -> return this@RootFragment.getString(R.string.more_title)
                else -> return this@RootFragment.getString(R.string.more_title)
            }
        }

        override fun isPreferenceEnabled(): Boolean {
            // Guarded with isInitialized, because the tab layout may query the adapter before
            // injection has filled mPreferences.
            return if (this@RootFragment::mPreferences.isInitialized) mPreferences.isMultiLiveView else false
        }

        override fun getIconCount(): Int {
            return 1
        }

        override fun getIconResId(): Int {
            return R.drawable.ic_camera_live
        }

        override fun getPageIconResId(position: Int): Int {
            when (position) {
                TAB_CAMERAS -> return R.drawable.tab_icon_cameras_state
                TAB_TIMELINE -> return R.drawable.tab_icon_timeline_state
                TAB_ALERTS -> return R.drawable.tab_icon_alert_state
                TAB_MORE -> return R.drawable.tab_icon_more_state
                else -> return R.drawable.tab_icon_more_state
            }
        }

        override fun getPageTitleResId(position: Int): Int {
            when (position) {
                TAB_CAMERAS -> return R.string.cameras
                TAB_TIMELINE -> return R.string.timeline
                TAB_ALERTS -> return R.string.alerts
                TAB_MORE -> return R.string.more
                else -> return R.string.more
            }
        }
    }

    companion object {

        /**
         * This one key serves both the saved instance state and the one-shot tab request in the
         * arguments.
         */
        const val SAVE_STATE_SELECTED_NAVIGATION_ITEM = "selectedNavigationItem"
        /**
         * These tab indices must stay in step with the when branches of the adapter and with
         * getCount.
         */
        const val TAB_CAMERAS = 0
        const val TAB_TIMELINE = 1
        const val TAB_ALERTS = 2
        const val TAB_MORE = 3
        /**
         * Matched in onActivityResult to recognise the return from OverdueActivity.
         */
        const val OVERDUE_ACTIVITY_REQUEST_CODE = 1
    }
}
