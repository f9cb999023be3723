/*
 * Shows the user's alarms in a card list fed by AlarmListViewModel, whose alarm, loading, enabled
 * and snack bar LiveData are observed once the view exists. Taps on a row go through the adapter
 * listener to viewModel.applyRequest, and only a true result redraws that row. While the page is
 * visible, a broadcast receiver reloads cached alarms on each alarm-changed action. Becoming
 * visible fetches fresh alarms if the last fetch is over half an hour old, and otherwise reads the
 * cache. A banner is shown when every geofence is on but network location is off.
 */
package com.drarinex.drarinex.ui.main

import android.Manifest.permission
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.fragments.DisarmActionDialogFragment
import com.drarinex.drarinex.fragments.ViewPagerItem
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.BaseFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.alarm.AlarmAddActivity
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity
import com.drarinex.drarinex.ui.camera.FreeCameraUpgradeActivity
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.ui_component.card.list.CardListView
import com.drarinex.ui_component.card.list.SkeletonCard

import javax.inject.Inject

import timber.log.Timber

class AlarmListFragment : InjectedFragment(),
  RootFragment.RecyclerViewFragment,
  ViewPagerItem,
  SwipeRefreshLayout.OnRefreshListener {

  @Inject lateinit var viewModelFactory: DrarinexViewModelFactory
  @Inject lateinit var dbAdapter: DBAdapter
  @Inject lateinit var locationManager: LocationManager
  private lateinit var viewModel: AlarmListViewModel
  private lateinit var listAdapter: AlarmListAdapter
  @BindView(android.R.id.list) lateinit var list: CardListView
  @BindView(R.id.location_error) lateinit var locationError: View
  /**
   * Starts at 0, so the first onPageVisible sees an interval far above REFRESH_INTERVAL_MILLIS and
   * always calls refreshAlarms.
   */
  private var lastRefreshMillis = 0L
  /**
   * Latest list emitted by the view model, with null replaced by an empty list; it stays empty
   * until the first emission.
   */
  private var alarms = listOf<AlarmEntity>()

  /**
   * Handles only ACTION_ALARM_CHANGED, and answers it with a cache reload rather than
   * refreshAlarms, so lastRefreshMillis is left unchanged.
   */
  private val alarmStateReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      if (intent == null) return
      Timber.i("got alarm state change ${intent.action}")
      when (intent.action) {
        ACTION_ALARM_CHANGED -> viewModel.loadCachedAlarms()
      }
    }
  }



  /**
   * Each callback gets the adapter position, so a successful request redraws just that card
   * instead of the whole list.
   */
  private val alarmListener = object : AlarmListAdapter.Listener {

    override fun onArmClicked(position: Int, alarm: AlarmEntity) {
      // applyRequest returns whether the row needs redrawing; false leaves the list as it is.
      if (viewModel.applyRequest(alarm.id, AlarmListViewModel.AlarmRequest.Arm)) {
        listAdapter.notifyItemChanged(position)
      }
    }

    override fun onAutoClicked(position: Int, alarm: AlarmEntity) {
      if (viewModel.applyRequest(alarm.id, AlarmListViewModel.AlarmRequest.Auto)) {
        listAdapter.notifyItemChanged(position)
      }
    }

    override fun onDisarmClicked(position: Int, alarm: AlarmEntity) {
      val actionFragment = DisarmActionDialogFragment.newInstance(preferences.alarmSleepTime, alarm.name)
      actionFragment.setOnActionSelectedListener(object : DisarmActionDialogFragment.OnActionSelectedListener {
        override fun onActionSelected(hours: Int) {
          // The selected view id arrives in the hours parameter: indefinitely sends Disarm,
          // disarm_alarm sends Snooze with the dialog's current sleepTime, and any other id sends
          // nothing and redraws nothing, but still dismisses the dialog.
          val shouldRefresh = when (hours) {
            R.id.indefinitely -> {
              viewModel.applyRequest(alarm.id, AlarmListViewModel.AlarmRequest.Disarm)
            }
            R.id.disarm_alarm -> {
              val snoozeRequest = AlarmListViewModel.AlarmRequest.Snooze(
                actionFragment.sleepTime
              )
              viewModel.applyRequest(alarm.id, snoozeRequest)
            }
            else -> false
          }
          if (shouldRefresh) {
            listAdapter.notifyItemChanged(position)
          }
          // The isAdded check skips dismissal when the dialog is no longer attached, and
          // dismissAllowingStateLoss still works after the host's state has been saved.
          if (actionFragment.isAdded) {
            actionFragment.dismissAllowingStateLoss()
          }
        }
      })
      actionFragment.showSafely(childFragmentManager, "take_action", mStateWillLoss)
    }

    override fun onSettingsClicked(position: Int, alarm: AlarmEntity) {
      val intent = Intent(activity, AlarmSettingActivity::class.java)
      intent.putExtra("alarmId", alarm.id)
      startActivity(intent)
    }

    // Same screen and alarmId extra as onSettingsClicked; only this action string separates
    // schedule editing from general settings.
    override fun onEditScheduleClicked(position: Int, alarm: AlarmEntity) {
      val intent = Intent(activity, AlarmSettingActivity::class.java)
      intent.action = "com.drarinex.drarinex.ACTION.EDIT_SCHEDULE"
      intent.putExtra("alarmId", alarm.id)
      startActivity(intent)
    }

    override fun onAddAlarmRequested() {
      addAlarm()
    }
  }

  private fun observeViewModel() {
    // Observers are tied to the view's lifecycle, so they stop when the view is destroyed and are
    // added again by the next onActivityCreated.
    viewLifecycleOwner?.let { lifecycleOwner ->
      viewModel.alarms.observe(lifecycleOwner, Observer<List<AlarmEntity>> {
        // The banner is recomputed on every alarm emission, because allGeofencesEnabled is read
        // from the view model, whose alarms have just changed.
        updateLocationError()
        alarms = it ?: arrayListOf()
        listAdapter.setAlarms(alarms)
      })

      viewModel.loading.observe(lifecycleOwner, Observer<Boolean> {
        // A null loading value is treated as not refreshing.
        list.setRefreshing(it ?: false)
      })

      viewModel.enabled.observe(lifecycleOwner, Observer { enabled ->
        getListView().showSkeleton = enabled
      })

      viewModel.snackBarMessages.observe(lifecycleOwner, Observer { msg ->
        when (msg) {
          is SnackBarMessage.Error -> showError(msg.message)
          is SnackBarMessage.Warning -> showWarning(msg.message)
          is SnackBarMessage.Success -> showSuccess(msg.message)
        }
      })
    }
  }

  /**
   * The request code 1001 is matched in onRequestPermissionsResult, which shows a toast if the
   * permission is denied.
   */
  private fun requestLocationPermission() {
    val locationRationale = BaseFragment.PermissionRationale(
      getString(R.string.permission_location_title),
      getString(R.string.permission_location_description),
      permission.ACCESS_FINE_LOCATION
    )

    requestPermissionsWithRationale(
      arrayOf(permission.ACCESS_FINE_LOCATION),
      arrayListOf(
        locationRationale
      ),
      REQUEST_MISSING_PERMISSIONS,
      null
    )
  }

  private fun refreshAlarms() {
    // The timestamp is set before the fetch starts, so the half-hour window counts from the
    // request whether or not the fetch succeeds.
    lastRefreshMillis = System.currentTimeMillis()
    viewModel.fetchAlarms()
  }

  private fun isNetworkLocationEnabled(): Boolean {
    return try {
      locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } catch (e: Exception) {
      false
    }
  }

  @OnClick(R.id.location_error_link)
  internal fun onLocationErrorClicked() {
    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
  }

  /**
   * Three outcomes: the upgrade screen when preferences forbid another alarm, an error dialog when
   * every camera already belongs to an alarm, and otherwise the add-alarm screen.
   */
  private fun addAlarm() {
    if (preferences.canCreateAlarm) {
      if (dbAdapter.hasCamerasNotRelatedToAnyAlarm()) {
        startActivity(Intent(activity, AlarmAddActivity::class.java))
      } else {
        val errorFragment = AlertDialogFragment.newInstance(
          0,
          getString(R.string.common_Error),
          getString(R.string.system_MustHaveDisconnectedCamera),
          getString(R.string.common_OK)
        )
        errorFragment.showSafely(childFragmentManager, "no free cameras", mStateWillLoss)
      }
    } else {
      startActivity(Intent(activity, FreeCameraUpgradeActivity::class.java))
    }
  }

  private fun updateLocationError() {
    // The banner needs both conditions; with network location on, or any geofence off, it is
    // hidden.
    if (viewModel.allGeofencesEnabled() && !isNetworkLocationEnabled()) {
      locationError.visibility = View.VISIBLE
    } else {
      locationError.visibility = View.GONE
    }
  }

  override fun onFragmentReady() {
    // Injection runs only when the application context is DrarinexApplication; otherwise the
    // @Inject fields stay unset and the first read of one throws.
    context?.applicationContext?.let { application ->
      if (application is com.drarinex.drarinex.injection.DrarinexApplication){
        application.drarinexComponent.inject(this)
      }
    }
  }

  fun getListView(): CardListView {
    return list
  }

  override fun onPageHidden() {
    // unregisterReceiver throws if the receiver is not registered, e.g. onPageHidden called
    // before onPageVisible; that exception is swallowed here.
    try {
      activity?.unregisterReceiver(alarmStateReceiver)
    } catch (e: Exception) {

    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val title = getString(R.string.ALARM_SCHEDULE_DISABLED_LABEL)
    // The view model is created here, after onCreateView has bound list, and the adapter and
    // observers below depend on it, so it must come first.
    viewModel = ViewModelProviders.of(
      this,
      viewModelFactory
    ).get(AlarmListViewModel::class.java)
    // Throws if the fragment is not attached to a context.
    val activity = context!!
    listAdapter = AlarmListAdapter(activity, preferences, viewModel)
    listAdapter.setListener(alarmListener)
    list.cardListAdapter = listAdapter

    observeViewModel()
    requestLocationPermission()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // The adapter re-lays out its cards for the new configuration, because this fragment handles
    // the change itself.
    listAdapter.refreshLayout()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
    // fragment.
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(
    menu: Menu,
    menuInflater: MenuInflater
  ) {
    menuInflater.inflate(
      R.menu.alarm, menu
    )
    super.onCreateOptionsMenu(menu, menuInflater)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(
      R.layout.fragment_alarm_list,
      container,
      false
    )
    ButterKnife.bind(
      this,
      view
    )
    // A swipe gesture calls onRefresh, which always does a full refreshAlarms, ignoring the
    // half-hour window.
    list.setOnRefreshListener(this)
    list.setSkeletonCard(SkeletonCard.Alarm)
    // The skeleton shows until the view model's enabled value first arrives and replaces it.
    list.showSkeleton = true
    return view
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.addAlarm -> {
        addAlarm()
        true
      }
      R.id.discoverSystems -> {
        findNavController().navigate(
          RootFragmentDirections.actionToFirst()
        )
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      REQUEST_MISSING_PERMISSIONS -> {
        // Only the first result is checked, since a single permission is requested; an empty
        // array, as when the request is interrupted, counts as denied.
        val permissionGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        if (!permissionGranted) {
          activity?.let {
            val message = getString(
              R.string.permission_settings_description,
              getString(R.string.permission_location_title)
            )
            Toast.makeText(
              it,
              message,
              Toast.LENGTH_SHORT
            ).show()
          }
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Pager pages that are not visible skip registration here, while onPause always calls
    // onPageHidden, whose unregister failure is ignored.
    if (userVisibleHint) {
      onPageVisible()
    }
  }

  override fun onPause() {
    onPageHidden()
    super.onPause()
  }

  override fun onPageVisible() {
    // Registered on each onPageVisible; onPageHidden is the matching unregister, so the two
    // calls must stay paired or a second registration of the same receiver leaks.
    IntentFilter().apply {
      addAction(ACTION_ALARM_CHANGED)
    }.also {
      activity?.registerReceiver(
        alarmStateReceiver,
        it
      )
    }
    // With a 30-minute window, a last fetch 20 minutes ago gives 1,200,000 ms, which is not above
    // 1,800,000, so the cache is read; after 40 minutes, 2,400,000 ms triggers refreshAlarms.
    val refreshInterval = System.currentTimeMillis() - lastRefreshMillis
    updateLocationError()
    if (refreshInterval > REFRESH_INTERVAL_MILLIS) {
      refreshAlarms()
    } else {
      viewModel.loadCachedAlarms()
    }
  }

  override fun refreshContent() {
    // Only resets the card spacing to 0 and does not reload any data.
    list.setItemSpacing(0)
  }

  override fun onRefresh() {
    refreshAlarms()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Runs after super so that cached view references are dropped once the view is gone.
    clearViewCache()
  }

  companion object {

    private const val ACTION_ALARM_CHANGED = "com.drarinex.drarinex.AlarmListFragment.ACTION_ALARM_CHANGED"
    private const val REQUEST_MISSING_PERMISSIONS = 1001
    /**
     * Thirty minutes, equal to 1,800,000 ms.
     */
    private const val REFRESH_INTERVAL_MILLIS = DateUtils.HOUR_IN_MILLIS / 2

    fun newInstance(): AlarmListFragment {
      return AlarmListFragment().apply {
        // An empty arguments Bundle, since this fragment reads no arguments.
        arguments = Bundle()
      }
    }
  }
}
