/*
 * Lets the user choose which alarm a newly added ONVIF camera belongs to, then either attaches it
 * to an existing owned alarm or creates a new alarm with a default name, and opens the camera test
 * screen when that succeeds. The view model comes from the activity scope in onActivityCreated,
 * before onResume first calls populateTable. Ticking a row updates selectedPosition and rebuilds
 * the table. The rebuild also re-derives selectedAlarmId and selectedAlarmName, which the continue
 * button reads. Loading state and snackbar messages flow from the view model into the table
 * spinner and the fragment's message methods.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.AddCameraToAlarmListAdapter
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.models.Alarm
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.cammyui.table.Section
import com.drarinex.cammyui.table.TableItem
import com.drarinex.cammyui.table.TableView
import com.drarinex.cammyui.table.TableViewListener
import com.drarinex.cammyui.widgets.components.DrarinexButton
import javax.inject.Inject

class AssignOnvifCameraToAlarmFragment : InjectedFragment(),
    AddCameraToAlarmListAdapter.OnItemSelectedInterface {

    @Inject lateinit var viewModelFactory: DrarinexViewModelFactory
    @BindView(R.id.table) lateinit var tableView: TableView

    /**
     * Maps each alarm's id hash to the alarm, so the Int stored in a tick row can be turned back
     * into the alarm when continuing.
     */
    private val alarmsById = HashMap<Int, Alarm>()
    /**
     * Compared against index + 1 in populateTable, so the default of 1 ticks the first listed row.
     */
    private var selectedPosition: Int = 1
    /**
     * A value of 0 sends continue down the create-alarm path. Any other value is used as a key
     * into alarmsById.
     */
    private var selectedAlarmId: Int? = null
    private var selectedAlarmName: String? = null

    private lateinit var viewModel: PostCreateOnvifCameraViewModel

    @BindView(R.id.cameraButton) lateinit var button: DrarinexButton

    private val tableViewListener = object : TableViewListener {
        override fun onTickClicked(viewType: Int, itemView: View, data: TableItem.Tick) {
            // Only the position is stored here. The rebuild in populateTable updates the selected
            // id and name from it.
            selectedPosition = viewType
            populateTable()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_assign_onvif_to_alarm, container, false)
        ButterKnife.bind(this, view)

        tableView.setListener(tableViewListener)
        tableView.setRefreshable(false)

        button.setBtnText(getString(R.string.GENERIC_CONTINUE))

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Requested from the activity, not the fragment, so every fragment of that activity that
        // asks with this factory gets the same instance.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)
            .get(PostCreateOnvifCameraViewModel::class.java)

        observeViewModel()
    }

    private fun observeViewModel() {
        // Tying observers to the view lifecycle removes them when the view is destroyed. If no
        // view exists yet, nothing is observed.
        val owner = viewLifecycleOwner ?: return
        viewModel.snackBarMessages.observe(owner,
            Observer { handleSnackBarMessage(it) }
        )
        // A null loading value is treated as not refreshing.
        viewModel.loading.observe(owner,
            Observer { tableView.setRefreshing(it ?: false) }
        )
    }

    private fun handleSnackBarMessage(snackBarMessage: SnackBarMessage?) {
        when (snackBarMessage) {
            is SnackBarMessage.Error -> showError(snackBarMessage.message)
            is SnackBarMessage.Warning -> showWarning(snackBarMessage.message)
            is SnackBarMessage.Success -> showSuccess(snackBarMessage.message)
        }
    }

    /**
     * Only a true result navigates. A false or null result leaves the user on this screen.
     */
    private fun handleTestResult(result: Boolean?) {
        if (result == true) {
            (activity as BaseActivity).navigateTo(TestOnvifCameraFragment.createInstance())
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.CAMERA_SELECT_ALARM_TITLE)
    }

    override fun onResume() {
        // Rebuild the table whenever the fragment is shown
        super.onResume()
        populateTable()
    }

    private fun populateTable() {
        val alarms = viewModel.ownedAlarms
        val tableItems = ArrayList<TableItem>()

        // Add header
        tableItems.add(TableItem.Description(0, getString(R.string.CAMERA_SELECT_ALARM_DESC)))

        if (alarms.isNotEmpty()) {
            alarms.forEachIndexed { index, alarm ->
                val alarmId = alarm.id.hashCode()
                alarmsById[alarmId] = alarm
                tableItems.add(TableItem.Tick(alarmId, alarm.name, index + 1 == selectedPosition))
                if (index + 1 == selectedPosition) {
                    selectedAlarmId = alarmId
                    selectedAlarmName = alarm.name
                }
            }
        } else {
            // With no owned alarms, default names are offered instead. Every one of these rows has
            // id 0, so continue creates a new alarm named after the ticked entry. For example,
            // with three names and selectedPosition 2, the second name is ticked and stored.
            val alarmNames = resources.getStringArray(R.array.default_alarms)
            for ((index, alarmName) in alarmNames.withIndex()) {
                tableItems.add(TableItem.Tick(0, alarmName, index + 1 == selectedPosition))
                if (index + 1 == selectedPosition) {
                    selectedAlarmName = alarmName
                }
            }
            // Forces the create path regardless of which default name is ticked.
            selectedAlarmId = 0
        }
        val sections = listOf(Section(0, tableItems, null))
        tableView.setItems(sections)
    }

    override fun inject() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    @OnClick(R.id.cameraButton)
    internal fun onContinueButtonClicked() {
        val alarmId = selectedAlarmId
        // A nonzero id is taken to mean an existing alarm. It is resolved through alarmsById and
        // attached, and the result is observed with the fragment as lifecycle owner.
        if (alarmId != 0) {
            val alarm = alarmsById[alarmId]
            viewModel.attachAlarm(alarm?.id).observe(this, Observer {
                handleTestResult(it)
            })
        } else {
            viewModel.createAlarm(selectedAlarmName).observe(this, Observer {
                handleTestResult(it)
            })
        }
    }

    /**
     * Skipping bypasses alarm assignment and opens the test screen through showFragment rather
     * than navigateTo.
     */
    @OnClick(R.id.skipButton)
    internal fun skipClicked() {
        (activity as BaseActivity).showFragment(TestOnvifCameraFragment.createInstance(), TestOnvifCameraFragment.TAG)
    }

    override fun onItemSelected(id: Int) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val TAG = "AssignOnvifCameraToAlarmFragment"

        /**
         * The arguments bundle is attached but holds no values.
         */
        fun createInstance(): AssignOnvifCameraToAlarmFragment {
            val fragment =  AssignOnvifCameraToAlarmFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }
}
