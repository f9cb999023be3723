/*
 * Shows the settings of one alarm as a sectioned table. The fragment gets an activity-scoped
 * AlarmSettingViewModel, hands it the alarm id from the navigation arguments, and observes its
 * snackbar, alarm and loading streams. Each alarm emission makes the inner Adapter rebuild its
 * flat list of Type rows; the adapter maps each row to a view kind and binds it from the alarm and
 * view model. Row taps and the location switch come back to fragment methods that navigate to
 * sub-screens with the alarm id, some behind a location permission request. viewModelFactory must
 * be injected before onActivityCreated, and tableView must be bound in onCreateView before the
 * adapter is attached.
 */
package com.drarinex.drarinex.ui.alarm

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.BaseFragment.PermissionRationale
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.domain.AlarmAccountList
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.GeofenceEntity
import com.drarinex.ui_component.interfaces.Color
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Disclosure
import com.drarinex.ui_component.table.HeaderData
import com.drarinex.ui_component.table.Switch
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import javax.inject.Inject

/**
 * Needs a non-null arguments bundle holding the alarm id. The options menu offers delete or leave,
 * and refresh.
 */
class AlarmSettingFragment : InjectedFragment() {

    companion object {
    }

    /**
     * Filled by drarinexComponent in onFragmentReady and read only in onActivityCreated to build
     * the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Obtained with the activity as owner, so the same instance is shared with other fragments of
     * that activity and outlives this fragment's view.
     */
    private lateinit var viewModel: AlarmSettingViewModel

    /**
     * Created in onActivityCreated before observers are registered, so alarm emissions always find
     * it initialised.
     */
    private lateinit var adapter: Adapter

    /**
     * Bound by ButterKnife in onCreateView. Every navigation method finds its NavController from
     * this view, so none may run before the view exists.
     */
    @BindView(R.id.tableView)
    lateinit var tableView: TableView


    override fun onFragmentReady() {
        // Injection only happens when the application is a DrarinexApplication; otherwise
        // viewModelFactory stays uninitialised and the later ViewModelProviders call will throw.
        if (context?.applicationContext is DrarinexApplication) {
            (context?.applicationContext as DrarinexApplication).drarinexComponent.inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu would not be called and the delete and refresh actions
        // would not appear.
        setHasOptionsMenu(true)

        // Fails as soon as the fragment is created, instead of later in onActivityCreated where
        // the alarm id is read from the same bundle.
        if (arguments == null) {
            throw IllegalArgumentException("Alarm id can not be null")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_alarm_setting, container, false)
        ButterKnife.bind(this, view)

        // Pull-to-refresh only asks the view model to fetch again. The spinner is turned off by
        // the loading observer, not here.
        tableView.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                viewModel.fetchAlarm()
            }
        })

        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // activity!! throws if the fragment is not attached. The factory must already be injected,
        // or the lateinit access throws.
        viewModel =
                ViewModelProviders.of(activity!!, viewModelFactory)[AlarmSettingViewModel::class.java]

        arguments?.also {
            val args = AlarmSettingFragmentArgs.fromBundle(it)

            // The id from the navigation arguments reaches the view model through updateAlarmName
            // before any fetch or navigation uses viewModel.alarmId.
            viewModel.updateAlarmName(args.alarmId)
        }

        // context!! throws when detached. The adapter only receives rows once bindAlarm runs from
        // the alarm observer.
        adapter = Adapter(context!!)
        tableView.setAdapter(adapter)

        // Registered last so that a value the view model already holds is delivered to an adapter
        // that exists.
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers are tied to the view's lifecycle, so they are removed in onDestroyView and a
        // recreated view does not get duplicate observers.
        viewLifecycleOwner?.also {
            viewModel.snackBar.observe(it, Observer { message ->
                when (message) {
                    is SnackBarMessage.Error -> {
                        showError(message.message)
                    }
                    is SnackBarMessage.Warning -> {
                        showWarning(message.message)
                    }
                    is SnackBarMessage.Success -> {
                        showSuccess(message.message)
                    }
                }
            })
            viewModel.alarm.observe(it, Observer { alarm ->

                alarm?.let { entity ->
                    adapter.bindAlarm(entity)

                    activity?.title = entity.name
                }
            })
            // A null loading value counts as false and hides the refresh spinner.
            viewModel.loading.observe(it, Observer { loading ->
                tableView.setRefreshing(loading ?: false)
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_alarm_setting, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Delete and refresh are consumed by returning true. Other items, such as home or up, go to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_delete_alarm -> {
                showDeleteDialog()
                true
            }
            R.id.menu_refresh -> {
                refresh()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Owners see a delete title and other members see a leave title. Both paths confirm through
     * the same viewModel.removeAlarm call.
     */
    private fun showDeleteDialog() {
        val alertChoiceDialogFragment = AlertChoiceDialogFragment.newInstance(
            0,
            getString(
                when {
                    viewModel.isOwnAlarm -> {
                        R.string.alarm_setting_remove_dialog_title_delete
                    }
                    else -> {
                        R.string.alarm_setting_remove_dialog_title_leave
                    }
                }

            ),
            getString(R.string.alarm_setting_remove_dialog_message),
            getString(R.string.ab_ok),
            getString(R.string.ab_cancel)
        )

        // Only the positive button removes the alarm. Cancel and dismiss do nothing.
        alertChoiceDialogFragment.setClickListener(DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                viewModel.removeAlarm()
            }
        })
        // Shown with a fixed tag through showSafely, passing the base class's mStateWillLoss flag.
        alertChoiceDialogFragment.showSafely(
            childFragmentManager,
            "delete home alarm",
            mStateWillLoss
        )
    }

    private fun refresh() {
        viewModel.fetchAlarm()
    }




    /**
     * Keeps the rows as a flat list, items. For a position, getItemType picks the view kind, the
     * base adapter calls the matching bind method, and each bind method switches on
     * items[position] again to fill that row.
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        /**
         * Set at the start of bindAlarm. Rows only exist after bindAlarm has run, so the bind
         * methods that read it always find it set.
         */
        private lateinit var alarm: AlarmEntity

        /**
         * Rebuilds every row from scratch. Example: current user is owner, one other member, own
         * alarm with 2 active cameras, enabled geofence. The rows are SectionUser, 2 User rows,
         * Share, SectionSettings, Name, Cameras, Notification, Privacy, Schedules, Priority,
         * SectionLocation, LocationToggle, LocationSensitivity, MonitorLocation, LocationEdit,
         * which is 16 rows.
         */
        fun bindAlarm(alarm: AlarmEntity) {
            this.alarm = alarm
            items.clear()
            items.add(Type.SectionUser)
            // The current user's account is listed first
            val sortedAccount =
                alarm.accountList.sortedWith(kotlin.Comparator { a, b ->
                    when {
                        // Other accounts compare equal. Because sortedWith is stable, they keep
                        // their order from accountList.
                        viewModel.isCurrentUserEmail(a.email) -> -1
                        viewModel.isCurrentUserEmail(b.email) -> 1
                        else -> 0
                    }
                })
            items.addAll(
                sortedAccount.map {
                    Type.User(it)
                }
            )
            // Sharing depends on the current user's email matching alarm.owner, which is a
            // different check from viewModel.isOwnAlarm used for Priority below.
            if (viewModel.isCurrentUserEmail(alarm.owner)) {
                items.add(Type.Share)
            }
            items.add(Type.SectionSettings)
            items.add(Type.Name)
            items.add(Type.Cameras)
            items.add(Type.Notification)
            items.add(Type.Privacy)
            items.add(Type.Schedules)
            // Priority is appended after Schedules, and only for an own alarm with at least one
            // active camera. With zero cameras the row is left out.
            if (viewModel.isOwnAlarm) {
                if (viewModel.countActiveCameras() > 0)
                    items.add(Type.Priority)
            }

            items.add(Type.SectionLocation)
            // The geofence is read once per rebuild. The toggle row is always added, even when
            // geofence is null, and is then drawn unchecked.
            val geofence = viewModel.geofence
            items.add(Type.LocationToggle(geofence))
            if (geofence != null) {
                // Sensitivity, monitor and edit rows appear only for an existing, enabled
                // geofence. The edit row is further limited to the owner's email.
                if (geofence.enabled == true) {
                    items.add(Type.LocationSensitivity)
                    items.add(Type.MonitorLocation)
                    if (viewModel.isCurrentUserEmail(alarm.owner)) {
                        items.add(Type.LocationEdit)
                    }
                }
            }

            // The whole list was replaced, so every row is redrawn rather than animating
            // individual changes.
            notifyDataSetChanged()
        }

        override fun getDataCount(): Int = items.size

        override fun getListener(): TableViewListener = listener

        /**
         * Disclosure taps are routed by the row's type. Headers, user rows and the switch fall
         * into the empty else branch.
         */
        private val listener: TableViewListener = object :
                TableViewListener() {
                override fun onDisclosureClick(position: Int, itemView: Disclosure) {
                    when (items[position]) {
                        Type.Share -> {
                            onShareClicked()
                        }
                        Type.Name -> {
                            openName()
                        }
                        Type.Cameras -> {
                            openCameras()
                        }
                        Type.Notification -> {
                            openNotification()
                        }
                        Type.Privacy -> {
                            openPrivacy()
                        }
                        Type.Priority -> {
                            openPriority()
                        }
                        Type.Schedules -> {
                            openSchedules()
                        }
                        Type.LocationSensitivity -> {
                            openLocationSensitivity()
                        }
                        Type.MonitorLocation -> {
                            openMonitorLocation()
                        }
                        Type.LocationEdit -> {
                            requestLocationPermission()
                        }
                        else -> {
                        }
                    }
                }

                override fun onSwitchChanged(
                    position: Int,
                    itemView: Switch,
                    buttonView: CompoundButton,
                    isChecked: Boolean
                ) {
                    // The position is not checked because LocationToggle is the only row type that
                    // getItemType maps to SWITCH.
                    onLocationToggled(buttonView, isChecked)
                }

            }

        /**
         * User rows become tags showing in, out or unknown status only when a geofence exists, and
         * plain rows otherwise. Every type not listed, which is only LocationToggle, is a switch.
         */
        override fun getItemType(position: Int): BaseTableViewAdapter.ItemType {
            return when (items[position]) {
                Type.SectionUser,
                Type.SectionSettings,
                Type.SectionLocation -> {
                    BaseTableViewAdapter.ItemType.HEADER_SECTION
                }
                is Type.User -> {
                    if (viewModel.geofence != null) {
                        BaseTableViewAdapter.ItemType.TAG
                    } else {
                        BaseTableViewAdapter.ItemType.PLAIN
                    }
                }
                Type.Name,
                Type.Cameras,
                Type.Privacy,
                Type.LocationSensitivity,
                Type.Share,
                Type.Notification,
                Type.Priority,
                Type.Schedules,
                Type.MonitorLocation,
                Type.LocationEdit -> {
                    BaseTableViewAdapter.ItemType.DISCLOSURE
                }
                else -> {
                    BaseTableViewAdapter.ItemType.SWITCH
                }
            }
        }

        /**
         * Each section header gets its title from string resources. Non-header rows never reach
         * this method because of getItemType.
         */
        override fun bindHeaderSection(
            holder: BaseTableViewAdapter.HeaderSectionViewHolder,
            position: Int
        ) {
            when (items[position]) {
                Type.SectionUser -> {
                    holder.bind(
                        HeaderData.Section(
                            getString(R.string.ALARM_SETTINGS_SECTION_USERS)
                        )
                    )
                }
                Type.SectionSettings -> {
                    holder.bind(
                        HeaderData.Section(
                            getString(R.string.ALARM_SETTINGS_SECTION_SETTINGS)
                        )
                    )
                }
                Type.SectionLocation -> {
                    holder.bind(
                        HeaderData.Section(
                            getString(R.string.ALARM_SETTINGS_SECTION_LOCATION)
                        )
                    )
                }
                else -> {

                }
            }
        }

        /**
         * The current user's row shows the "you" string instead of an email. User rows are always
         * disabled, so they cannot be tapped.
         */
        override fun bindPlainItem(holder: BaseTableViewAdapter.PlainViewHolder, position: Int) {
            when (val item = items[position]) {
                is Type.User -> {
                    holder.bind(
                        TableData.Plain(
                            title = if (viewModel.isCurrentUserEmail(item.account.email)) {
                                getString(R.string.you)
                            } else {
                                item.account.email
                            },
                            isEnabled = false
                        )
                    )
                }
                else -> {
                }
            }
        }

        override fun bindDisclosureItem(
            holder: BaseTableViewAdapter.DisclosureTableItemViewHolder,
            position: Int
        ) {
            super.bindDisclosureItem(holder, position)
            when (items[position]) {
                Type.Name -> {
                    holder.bind(
                        TableData.Disclosure(
                            title = getString(R.string.advanced_settings_camera_name),
                            subTitle = if (alarm.name.isNullOrBlank()) {
                                getString(R.string.label_unknown)
                            } else {
                                alarm.name
                            },
                            isEnabled = viewModel.isOwnAlarm
                        )
                    )
                }
                Type.Cameras -> {
                    holder.bind(
                        TableData.Disclosure(
                            title = getString(R.string.alarm_setting_select_camera),
                            subTitle = getString(
                                R.string.alarm_setting_selected_cameras_count,
                                viewModel.cameraCount.toString()
                            ),
                            isEnabled = viewModel.isOwnAlarm
                        )
                    )
                }
                Type.Privacy -> {
                    val title = getString(R.string.advanced_settings_privacy)
                    // Each listed privacy type picks its own label. Any other value falls back to
                    // the same label as ALL_ON.
                    val subTitle = when (alarm.privacy) {
                        AlarmEntity.PrivacyType.ALL_ON -> {
                            getString(R.string.privacy_off)
                        }
                        AlarmEntity.PrivacyType.ALL_OFF -> {
                            getString(R.string.privacy_full)
                        }
                        AlarmEntity.PrivacyType.ALARM_OFF -> {
                            getString(R.string.privacy_on_with_alarm)
                        }
                        else -> getString(R.string.privacy_off)
                    }
                    holder.bind(
                        TableData.Disclosure(
                            title = title,
                            subTitle = subTitle,
                            isEnabled = viewModel.isCurrentUserEmail(
                                alarm.owner
                            )
                        )
                    )
                }
                Type.LocationSensitivity -> {
                    // Values other than HIGH, MEDIUM and LOW show the unknown label.
                    val subtitle = when (alarm.sensitivity) {
                        AlarmEntity.Sensitivity.HIGH -> {
                            getString(R.string.sensitivity_high)
                        }
                        AlarmEntity.Sensitivity.MEDIUM -> {
                            getString(R.string.sensitivity_medium)
                        }
                        AlarmEntity.Sensitivity.LOW -> {
                            getString(R.string.sensitivity_low)
                        }
                        else -> getString(R.string.label_unknown)
                    }
                    holder.bind(
                        TableData.Disclosure(
                            title = getString(R.string.sensitivity),
                            subTitle = subtitle,
                            isEnabled = viewModel.isOwnAlarm
                        )
                    )
                }
                // The subtitle counts every account on the alarm, including the current user.
                Type.Share -> {
                    holder.bind(
                        TableData.Disclosure(
                            title = getString(R.string.alarm_share_title),
                            subTitle = getString(
                                R.string.alarm_permissions_subtitle,
                                alarm.accountList.size.toString()
                            )
                        )
                    )
                }
                Type.Notification -> {
                    // Despite the name owner, this is the current user's account entry. If the
                    // current user is not listed, the subtitle is the unknown label.
                    val owner = alarm.accountList.firstOrNull {
                        viewModel.isCurrentUserEmail(it.email)
                    }
                    val subtitle: String
                    if (owner != null) {

                        // Joins the active channels with ", ". Example: callOwnerEnabled true,
                        // enabled true, notified false gives the call_owner and sms_notifications
                        // strings separated by a comma and a space. With none active, the none
                        // string is used.
                        val statusBuilder = StringBuilder()
                        if (alarm.callOwnerEnabled) {
                            statusBuilder.append(getString(R.string.call_owner))
                        }
                        if (owner.enabled == true) {
                            if (statusBuilder.isNotEmpty()) {
                                statusBuilder.append(",")
                                statusBuilder.append(" ")
                            }
                            statusBuilder.append(getString(R.string.sms_notifications))
                        }
                        if (owner.notified == true) {
                            if (statusBuilder.isNotEmpty()) {
                                statusBuilder.append(",")
                                statusBuilder.append(" ")
                            }
                            statusBuilder.append(getString(R.string.emails))
                        }

                        if (statusBuilder.isEmpty()) {
                            statusBuilder.append(getString(R.string.none))
                        }
                        subtitle = statusBuilder.toString()
                    } else {
                        subtitle = getString(R.string.label_unknown)
                    }
                    holder.bind(
                        TableData.Disclosure(
                            title = getString(R.string.alarm_setting_notify),
                            subTitle = subtitle
                        )
                    )
                }
                // Priority, Schedules, MonitorLocation and LocationEdit rows show a title only,
                // with no subtitle.
                Type.Priority -> {
                    holder.bind(
                        TableData.Disclosure(
                            title = getString(R.string.alarm_receive_methods_title)
                        )
                    )
                }
                Type.Schedules -> {
                    holder.bind(
                        TableData.Disclosure(
                            title = getString(R.string.alarm_settings_title)
                        )
                    )
                }
                Type.MonitorLocation -> {
                    holder.bind(
                        TableData.Disclosure(
                            title = getString(R.string.location_alarm_monitor_title)
                        )
                    )
                }
                Type.LocationEdit -> {
                    holder.bind(
                        TableData.Disclosure(
                            title = getString(R.string.location_edit)
                        )
                    )
                }
                else -> {

                }
            }
        }

        /**
         * Checked only when the geofence exists and is enabled. Only the owner's email may flip
         * it, and a flip goes to onLocationToggled.
         */
        override fun bindSwitchItem(
            holder: BaseTableViewAdapter.SwitchTableItemViewHolder,
            position: Int
        ) {
            when (val item = items[position]) {
                is Type.LocationToggle -> {
                    holder.bind(
                        TableData.Switch(
                            title = getString(R.string.location_sense_toggle_label),
                            checked = item.geofence?.enabled == true,
                            isEnabled = viewModel.isCurrentUserEmail(alarm.owner)
                        )
                    )
                }
                else -> {

                }
            }
        }

        /**
         * verified false shows OUT in DANGER, true shows IN in PRIMARY, and null shows UNKNOWN in
         * QUIET. The title follows the same "you" rule as plain rows.
         */
        override fun bindTagItem(
            holder: BaseTableViewAdapter.TagTableItemViewHolder,
            position: Int
        ) {
            when (val item = items[position]) {
                is Type.User -> {
                    val (tag, color) = when {
                        item.account.verified == false -> {
                            Pair(getString(R.string.ALARM_SETTINGS_USERS_STATUS_OUT), Color.DANGER)
                        }
                        item.account.verified == true -> {
                            Pair(getString(R.string.ALARM_SETTINGS_USERS_STATUS_IN), Color.PRIMARY)
                        }
                        else -> {
                            Pair(getString(R.string.ALARM_SETTINGS_USERS_STATUS_UNKNOWN), Color.QUIET)
                        }
                    }
                    holder.bind(
                        TableData.Tag(
                            title = if (viewModel.isCurrentUserEmail(item.account.email)) {
                                getString(R.string.you)
                            } else {
                                item.account.email
                            },
                            tag = tag,
                            tagColor = color,
                            isEnabled = false
                        )
                    )
                }
                else -> {
                }
            }
        }

        /**
         * Filled only by bindAlarm. Every position passed to the listener and the bind methods
         * indexes into this list.
         */
        val items = ArrayList<Type>()
    }

    /**
     * Objects stand for rows that need no data and are matched by equality. The data classes carry
     * per-row data and are matched with is.
     */
    sealed class Type {
        object SectionUser : Type()
        object SectionSettings : Type()
        object SectionLocation : Type()

        data class User(val account: AlarmAccountList.AlarmAccount) : Type()
        object Share : Type()
        object Name : Type()
        object Cameras : Type()
        object Notification : Type()
        object Privacy : Type()
        object Priority : Type()
        object Schedules : Type()

        /**
         * Holds the geofence as it was at the last rebuild. The switch's checked state is taken
         * from this copy.
         */
        data class LocationToggle(val geofence: GeofenceEntity?) : Type()
        object LocationSensitivity : Type()
        object MonitorLocation : Type()
        object LocationEdit : Type()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Like most openers below, it does nothing unless the alarm is the user's own, and it does
     * nothing when alarmId is null.
     */
    fun openName() {
        if (viewModel.isOwnAlarm) {
            viewModel.alarmId?.let {
                Navigation.findNavController(tableView).navigate(
                    AlarmSettingFragmentDirections.toAlarmChangeNameFragment(
                        it
                    )
                )
            }
        }
    }

    fun openCameras() {
        if (viewModel.isOwnAlarm) {
            viewModel.alarmId?.let {
                Navigation.findNavController(tableView).navigate(
                    AlarmSettingFragmentDirections.toAlarmCamerasFragment(
                        it
                    )
                )
            }
        }
    }

    /**
     * Request code 1. Navigation to the location editor happens only inside the Runnable handed to
     * requestPermissionsWithRationale, not directly here.
     */
    fun requestLocationPermission() {
        if (viewModel.isOwnAlarm) {
            requestPermissionsWithRationale(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                arrayListOf(PermissionRationale(
                    getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID),
                    getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )), 1,
                object : Runnable {
                    override fun run() {
                        viewModel.alarmId?.let {
                            Navigation.findNavController(tableView).navigate(
                                AlarmSettingFragmentDirections.toAlarmLocationFragment(
                                    it
                                )
                            )
                        }
                    }
                })
        }
    }

    /**
     * Unlike most openers, it has no ownership check, so members who are not owners can open it
     * too.
     */
    fun openMonitorLocation() {
        viewModel.alarmId?.let {
            Navigation.findNavController(tableView).navigate(
                AlarmSettingFragmentDirections.toAlarmMonitorPerimeterFragment(
                    it
                )
            )
        }
    }

    /**
     * No ownership check. The isOwnAlarm flag is passed along so the target screen can tell owners
     * from other members.
     */
    fun openNotification() {
        viewModel.alarmId?.let {
            Navigation.findNavController(tableView).apply {
                navigate(
                    AlarmSettingFragmentDirections.toAlarmNotificationFragment(
                        it,
                        viewModel.isOwnAlarm
                    )
                )
            }
        }
    }

    fun openPriority() {
        if (viewModel.isOwnAlarm) {
            viewModel.alarmId?.let {
                Navigation.findNavController(tableView).navigate(
                    AlarmSettingFragmentDirections.toAlarmCameraPriorityFragment(
                        it
                    )
                )
            }
        }
    }

    fun openPrivacy() {
        if (viewModel.isOwnAlarm) {
            viewModel.alarmId?.let {
                Navigation.findNavController(tableView).navigate(
                    AlarmSettingFragmentDirections.toAlarmPrivacyFragment(
                        it
                    )
                )
            }
        }
    }

    /**
     * Open to all members, with no ownership check.
     */
    fun openSchedules() {
        viewModel.alarmId?.let {
            Navigation.findNavController(tableView).navigate(
                AlarmSettingFragmentDirections.toAlarmScheduleListFragment(
                    it
                )
            )
        }
    }

    fun openLocationSensitivity() {
        if (viewModel.isOwnAlarm) {
            viewModel.alarmId?.let {
                Navigation.findNavController(tableView).navigate(
                    AlarmSettingFragmentDirections.toAlarmSensitivityFragment(
                        it
                    )
                )
            }
        }
    }

    /**
     * Reached only from the Share row, which bindAlarm adds only when the current user's email is
     * the owner's. It also requires isOwnAlarm.
     */
    fun onShareClicked() {
        if (viewModel.isOwnAlarm) {
            viewModel.alarmId?.let {
                Navigation.findNavController(tableView).navigate(
                    AlarmSettingFragmentDirections.toAlarmShareFragment(
                        it
                    )
                )
            }
        }
    }

    /**
     * Switching on asks for location permission with request code 2. If a geofence already exists,
     * the Runnable then goes through requestLocationPermission, which asks again with code 1 and
     * opens the location editor for an own alarm.
     */
    fun onLocationToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView != null) {
            if (isChecked) {
                requestPermissionsWithRationale(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    arrayListOf(
                        PermissionRationale(
                            getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID),
                            getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ), 2,
                    object : Runnable {
                        override fun run() {
                            if (viewModel.geofence != null) {
                                this@AlarmSettingFragment.requestLocationPermission()
                            }
                        }
                    }
                )
            } else {
                // Switching off re-uploads the stored latitude, longitude and radius with false as
                // the last argument. Without a geofence, nothing is sent.
                viewModel.geofence?.let {
                    viewModel.uploadLocationToServer(
                        it.latitude,
                        it.longitude,
                        it.radius,
                        false
                    )
                }
            }
        }
    }

}
