/*
 * Lets the user attach the camera being set up to one of their own alarms, or to a newly created
 * alarm when they own none. On activity creation it wires up the list adapter and fills it with
 * the user's alarms and with default alarm names from resources. Continue resolves an alarm id
 * from the selected row, assigns the camera to it, and then navigates to one of two next screens
 * depending on whether the camera model is ONVIF; the skip button takes the same branch without
 * assigning anything. The loading state is set while the request runs and cleared when it finishes
 * and on pause, stop and view destruction.
 */
package com.drarinex.drarinex.ui.camera.add

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.AddCameraToAlarmListAdapter
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.widgets.LoadingButton
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.service.camera.CameraUtils

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy

import java.util.LinkedHashSet

import javax.inject.Inject

class SelectAlarmFragment : InjectedFragment(), AddCameraToAlarmListAdapter.OnItemSelectedInterface {

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @Inject
    lateinit var mPreferences: DrarinexPreferences

    @Inject
    lateinit var mAlarmRepository: AlarmRepository

    private lateinit var viewModel: SetupCameraViewModel

    @BindView(android.R.id.list)
    lateinit var mRecyclerView: androidx.recyclerview.widget.RecyclerView

    private lateinit var mListAdapter: AddCameraToAlarmListAdapter
    private lateinit var mLayoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager

    @BindView(R.id.continue_button)
    lateinit var mContinueButton: LoadingButton

    private lateinit var mDefaultAlarmNames: List<String>
    private lateinit var mAlarms: List<AlarmEntity>

    /**
     * Clearing first keeps repeated calls from adding duplicate rows; the adapter's
     * selectedPosition later indexes either mAlarms or mDefaultAlarmNames.
     */
    private fun updateAlarmAdapter() {
        mListAdapter.clear()
        mListAdapter.addAlarms(mAlarms)
        mListAdapter.setAlarmNames(mDefaultAlarmNames)
    }

    /**
     * Runs synchronously on the calling thread, which here is the main thread from
     * onActivityCreated; if no alarm matches the stored email, mAlarms is empty and Continue
     * switches to creating an alarm.
     */
    private fun loadAlarms() {
        // Only the alarms owned by the current user are offered
        mAlarms = mAlarmRepository.getAlarms().filter { it.owner == mPreferences.email }

        updateAlarmAdapter()
    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication)
            .drarinexComponent
            .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The activity-scoped view model carries cameraIdentifier and the camera entity from the
        // earlier setup steps.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)
            .get(SetupCameraViewModel::class.java)
        mListAdapter = AddCameraToAlarmListAdapter()
        mListAdapter.setOnItemSelectedListener(this)
        mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mListAdapter
        mDefaultAlarmNames = resources.getStringArray(R.array.alarm_names).toList()
        loadAlarms()
    }

    @OnClick(R.id.continue_button)
    internal fun onContinueButtonClicked() {
        setButtonLoading(true)
        // Defer reads mAlarms and selectedPosition only at subscription. Example: with alarms A
        // and B and position 1, B's id is emitted; with no alarms and position 0, the first
        // default name is used to create an alarm. An out-of-range position throws inside the
        // defer and reaches onError.
        Maybe.defer<String> {
            // Without existing alarms, a new one is created from the chosen default name
            if (mAlarms.isEmpty()) {
                val name = mDefaultAlarmNames[mListAdapter.selectedPosition]
                // The new alarm gets an empty camera set, three null arguments and false, and only
                // its id moves down the chain.
                mAlarmRepository.createAlarm(name, LinkedHashSet(), null, null, null, false)
                    .map { it.id }
            } else {
                Maybe.just(mAlarms[mListAdapter.selectedPosition].id)
            }
        }
            .flatMap { alarmId ->
                mAlarmRepository.assignCameraToAlarm(viewModel.cameraIdentifier!!, alarmId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .doFinally(Action { setButtonLoading(false) })
            .subscribeBy(onError = { Log.e(TAG, "Could not add camera to alarm", it) }) { alarm ->
                if (viewModel.getCameraEntity()!!.model.equals(CameraUtils.DEVICE_TYPE.ONVIF.name, true)) {
                    // This runs on the main thread after observeOn, and doFinally clears the
                    // loading state on success, error or disposal. If the assignment Maybe
                    // completes empty, nothing navigates. The model is compared with the ONVIF
                    // type name ignoring case, so "onvif" goes to the second option and every
                    // other model goes to the first.
                    Navigation.findNavController(mRecyclerView)
                        .navigate(SelectAlarmFragmentDirections.toSecondOption())
                } else {
                    Navigation.findNavController(mRecyclerView)
                        .navigate(SelectAlarmFragmentDirections.toFirstOption())
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_select_alarm, container, false)

        ButterKnife.bind(this, view)

        return view
    }

    /**
     * The loading state is cleared whenever the view goes away, so the button cannot stay stuck if
     * the request is disposed midway.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        setButtonLoading(false)
    }

    override fun onItemSelected(position: Int) {
    }

    @OnClick(R.id.fragment_select_alarm_dont_add)
    internal fun onDontAddToAlarmClicked() {
        // Uses the same ONVIF branch as a successful assignment, but gets there without attaching
        // the camera to any alarm.
        if (viewModel.getCameraEntity()!!.model.equals(CameraUtils.DEVICE_TYPE.ONVIF.name, true)) {
            Navigation.findNavController(mRecyclerView)
                .navigate(SelectAlarmFragmentDirections.toSecondOption())
        } else {
            Navigation.findNavController(mRecyclerView)
                .navigate(SelectAlarmFragmentDirections.toFirstOption())
        }
    }

    override fun onPause() {
        super.onPause()
        setButtonLoading(false)
    }

    override fun onStop() {
        super.onStop()
        setButtonLoading(false)
    }

    /**
     * The list's enabled flag is tied to the button's loading flag, so both always change
     * together.
     */
    private fun setButtonLoading(loading: Boolean) {
        mContinueButton.setIsLoading(loading)
        mRecyclerView.isEnabled = !loading
    }

    companion object {
        private val TAG = SelectAlarmFragment::class.java.simpleName
    }
}
