/*
 * Lets the user choose which cameras an alarm covers, using an AlarmViewModel scoped to the
 * hosting activity. The alarm id arrives through the fragment arguments; onActivityCreated obtains
 * the view model, then refreshUi loads that alarm unless it is already current and passes its
 * cameras to an AlarmCameraAdapter. Each checkbox toggle comes back through onCheckedChanged and
 * is written to the view model by updateCameraAlarm. For a new alarm, the continue button needs a
 * nonzero camera count and fine-location permission before it opens AlarmLocationFragment. If
 * permission is denied, the alarm is saved from this screen instead.
 */
package com.drarinex.drarinex.ui.alarm

import android.Manifest
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.fragments.SetAlarmLocationFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.ui.BaseFragment

import javax.inject.Inject

class SelectAlarmCamerasFragment : InjectedFragment(), CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // View Models
    lateinit var alarmViewModel: AlarmViewModel

    @BindView(R.id.camera_list)
    lateinit var mCameraListView: RecyclerView

    /**
     * Bound to the same view id that onClickContinue listens on, so this button is the continue
     * control.
     */
    @BindView(R.id.alarm_location_text)
    lateinit var mContinueButton: Button

    @BindView(R.id.progress_bar)
    lateinit var mProgressBar: ProgressBar

    companion object {
        private const val TAG = "SelectAlarmCamerasFragment"
        fun getTag(): String = TAG

        /**
         * A null alarmId is stored as a null argument, which refreshUi later turns into an empty
         * string.
         */
        fun newInstance(alarmId: String?): SelectAlarmCamerasFragment {
            val fragment = SelectAlarmCamerasFragment()
            val args = Bundle()
            args.putString("alarm_id", alarmId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Injection happens only when the application context is DrarinexApplication; otherwise
     * viewModelFactory stays uninitialised and onActivityCreated would fail on first use.
     */
    override fun inject() {
        activity?.let {
            if (it.applicationContext is DrarinexApplication) {
                val application = it.applicationContext as DrarinexApplication
                application.drarinexComponent.inject(this)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_select_cameras, container, false)
        ButterKnife.bind(this, rootView)

        mCameraListView.layoutManager = LinearLayoutManager(context)
        // refreshUi and onCheckedChanged cast the adapter back to AlarmCameraAdapter, so a
        // different adapter type here would make those casts throw ClassCastException.
        mCameraListView.adapter = AlarmCameraAdapter()
        (mCameraListView.adapter as AlarmCameraAdapter).setCheckedChangeListener(this)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        this.activity?.let {
            // Scoped to the activity, so every call with the same activity and class returns the
            // same AlarmViewModel instance, including after this fragment is recreated.
            this.alarmViewModel = ViewModelProviders.of(it, this.viewModelFactory).get(AlarmViewModel::class.java)
        }
        refreshUi()
    }

    private fun refreshUi() {
        // A missing argument becomes "", and that empty id is passed on to isCurrentAlarm and
        // loadAlarm.
        val alarmId = this.arguments?.getString("alarm_id") ?: ""
        // A matching id skips loadAlarm, so the alarm already held by the view model and its
        // camera selections are kept.
        if (!this.alarmViewModel.isCurrentAlarm(alarmId)) {
            this.alarmViewModel.loadAlarm(alarmId)
        }

        if (this.alarmViewModel.isNewAlarm()) {
            mContinueButton.visibility = View.VISIBLE
            mContinueButton.text = getString(R.string.ALARM_ADD_BUTTON_LABEL)
        } else {
            mContinueButton.visibility = View.GONE
        }

        (mCameraListView.adapter as AlarmCameraAdapter).setAlarmCameras(this.alarmViewModel.getAlarmCameras())
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The adapter must tag each checkbox with its Int position under position_key; a missing
        // tag fails this cast.
        val position = buttonView.getTag(R.id.position_key) as Int
        val alarmCamera = (mCameraListView.adapter as AlarmCameraAdapter).getAlarmCamera(position)
        this.alarmViewModel.updateCameraAlarm(alarmCamera, isChecked)
    }

    @OnClick(R.id.alarm_location_text)
    fun onClickContinue() {
        if (alarmViewModel.isNewAlarm()) {
            // With zero cameras, the user only sees the alert and stays on this screen.
            if (this.alarmViewModel.getCameraCountForAlarm() == 0) {
                showAlertDialog()
            } else {

                val rationale = BaseFragment.PermissionRationale(getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID), getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID), Manifest.permission.ACCESS_FINE_LOCATION)

                // Request code 1 must match the branch in onRequestPermissionsResult, which opens
                // the same AlarmLocationFragment after a granted result.
                this.checkPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), ArrayList(listOf(rationale)), 1, Runnable {
                    val fragment = AlarmLocationFragment.newInstance(this.alarmViewModel.getAlarmLiveData().value?.id)


                    (this.activity as BaseActivity).showFragment(fragment, AlarmLocationFragment.getTag())
                })
            }
        }
    }

    private fun showAlertDialog() {
        val alertFragment = AlertDialogFragment.newInstance(0, getString(R.string.ALARM_CAMERAS_ALERT_TITLE), getString(R.string.ALARM_CAMERAS_ALERT_BODY), getString(R.string.alert_dialog_ok))
        alertFragment.showSafely(childFragmentManager, "alert", mStateWillLoss)


    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                val baseActivity = this.activity
                // A result that arrives while the fragment is detached or the activity is
                // finishing is ignored.
                if (baseActivity != null && !baseActivity.isFinishing) {
                    // An empty grantResults array is treated as a denial.
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Posting to the main looper delays the fragment transaction until after
                        // this permission callback has returned.
                        Handler(Looper.getMainLooper()).post {
                            val fragment = AlarmLocationFragment.newInstance(this.alarmViewModel.getAlarmLiveData().value?.id)

                            (baseActivity as BaseActivity).showFragment(fragment, AlarmLocationFragment.getTag())
                        }
                    } else {
                        Toast.makeText(
                                baseActivity,
                                getString(
                                        R.string.PERMISSION_DENIED_TOAST_ANDROID,
                                        getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID)
                                ),
                                Toast.LENGTH_SHORT
                        ).show()

                        // On denial, the alarm is saved with its chosen cameras and
                        // AlarmLocationFragment is never shown.
                        this.alarmViewModel.saveAlarm()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
