/*
 * Collects the name for a new alarm, the first step of adding one. It stores the name in an
 * AlarmViewModel scoped to the activity, so later steps such as SelectAlarmCamerasFragment see the
 * same alarm. inject must have set viewModelFactory before onActivityCreated builds the view
 * model. Views are bound in onCreateView and unbound in onDestroyView. A valid name is saved, the
 * alarm is stored, and camera selection is added with the alarm's id.
 */
package com.drarinex.drarinex.ui.alarm

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.models.Alarm
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.cammyui.widgets.components.DrarinexButton

import javax.inject.Inject

class AlarmNameFragment : InjectedFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Bound by ButterKnife in onCreateView; the references are only valid until onDestroyView.
     */
    @BindView(R.id.continue_button)
    lateinit var mContinueButton: DrarinexButton
    @BindView(R.id.name_text)
    lateinit var mNameText: EditText

    lateinit var alarmViewModel: AlarmViewModel

    private var unbinder: Unbinder? = null

    override fun inject() {
        // Injection is skipped when the activity is gone or the application is not
        // DrarinexApplication, leaving viewModelFactory uninitialised.
        if (activity?.applicationContext is DrarinexApplication) {
            (activity?.applicationContext as DrarinexApplication).drarinexComponent.inject(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_name_alarm, container, false)
        unbinder = ButterKnife.bind(this, view)
        mContinueButton.setBtnTextRes(R.string.ALARM_ADD_BUTTON_LABEL)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.run {
            // Using the activity as the scope returns the same AlarmViewModel instance to every
            // fragment of that activity.
            alarmViewModel = ViewModelProviders.of(this, viewModelFactory).get(AlarmViewModel::class.java)
            //New alarm if we don't have one already set
            if (!alarmViewModel.isNewAlarm()) {
                alarmViewModel.prepareNewAlarm()
            }
            observeAlarm()
        }
    }

    private fun observeAlarm() {
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed and
        // is not duplicated when the view is recreated.
        viewLifecycleOwner?.let {
            alarmViewModel.alarmLiveData.observe(it, Observer { alarm ->
                alarm?.let { showAlarmName(it) }
            })
        }
    }

    /**
     * Runs on each alarm emission, so the field is reset to the stored name whenever the alarm
     * changes.
     */
    private fun showAlarmName(alarm: Alarm) {
        mNameText.setText(alarm.name)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the title is set again when this fragment becomes visible once
        // more.
        setActivityTitle()
    }


    private fun setActivityTitle() {
        activity?.setTitle(R.string.ALARM_ADD_TITLE)
    }

    @OnClick(R.id.continue_button)
    fun onContinueClicked() {
        // Names that are empty or only whitespace are rejected with a dialog, and the name is not
        // saved.
        val name = mNameText.text.toString()
        if (validateName(name)) {
            alarmViewModel.setAlarmName(name)
            openCameraSelection()
        }
    }

    private fun openCameraSelection() {
        //Store first
        val alarm = alarmViewModel.alarmLiveData.value
        // The alarm is stored before navigating. A null value gives a null id to the camera
        // fragment.
        alarmViewModel.storeAlarm(alarm)
        val fragment = SelectAlarmCamerasFragment.newInstance(alarm?.id)
        (activity as BaseActivity).addFragment(
            fragment, SelectAlarmCamerasFragment.TAG
        )
    }

    private fun validateName(name: String): Boolean {
        if (name.isBlank()) {
            AlertDialogFragment.newInstance(
                0, getString(R.string.ALARM_RENAME_EMPTY_TITLE_ANDROID)
                , getString(R.string.ALARM_RENAME_EMPTY_DESC_ANDROID)
                , getString(R.string.ALARM_RENAME_EMPTY_ACTION_ANDROID)
            ).showSafely(childFragmentManager, "validation", mStateWillLoss)
            return false
        } else {
            return true
        }
    }

    /**
     * Delegates to the view model, which holds the alarm being created.
     */
    fun resetAlarm() {
        alarmViewModel.deleteCurrentAlarm()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the Unbinder releases the bound views after the fragment's view is gone.
        unbinder?.unbind()
        unbinder = null
    }

    companion object {

        fun newInstance(): AlarmNameFragment = AlarmNameFragment()
    }
}
