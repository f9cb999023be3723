/*
 * Lets the user pick which cameras an alarm covers, then puts a fine-location permission request
 * in front of the location step. Camera rows flow from the activity-scoped AlarmAddViewModel's
 * cameras LiveData into AlarmCameraAdapter. Each checkbox toggle returns through onCheckedChanged
 * to setCameraSelected, so the view model holds the selection state rather than the adapter.
 * onFragmentReady injection must supply viewModelFactory before onActivityCreated fetches the view
 * model, and observation starts only after that view model is assigned. Request code 1 links the
 * continue button's permission request to the result handler.
 */
package com.drarinex.drarinex.ui.alarm

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.ui.BaseFragment
import com.drarinex.drarinex.ui.alarm.model.AlarmCamera
import javax.inject.Inject

class AlarmAddCamerasFragment : InjectedFragment(), CompoundButton.OnCheckedChangeListener  {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var alarmAddViewModel: AlarmAddViewModel

    @BindView(R.id.camera_list_view)
    lateinit var mCameraListView: RecyclerView
    @BindView(R.id.progress_bar)
    lateinit var mProgressBar: ProgressBar
    @BindView(R.id.button_continue)
    lateinit var mContinueButton: Button

    /**
     * Injection only runs when the application is a DrarinexApplication; otherwise viewModelFactory
     * stays uninitialised.
     */
    override fun onFragmentReady() {
        val activity: Activity? = activity
        if (activity != null && activity.applicationContext is DrarinexApplication) {
            val app = activity.applicationContext as DrarinexApplication
            app.drarinexComponent.inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alarm_add_cameras, container, false)
        ButterKnife.bind(this, view)
        initListView()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping to the activity means any fragment of this activity that asks for
        // AlarmAddViewModel gets the same instance, so selections carry across the steps of the
        // flow.
        activity?.let { ViewModelProviders.of(it, viewModelFactory).get(AlarmAddViewModel::class.java)
            .also { instance -> alarmAddViewModel = instance } }
        observeCameras()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initListView() {
        mCameraListView.layoutManager  = LinearLayoutManager(context)
        // The fragment registers itself as the adapter's check listener so that row toggles reach
        // the view model.
        mCameraListView.adapter = AlarmCameraAdapter()
        (mCameraListView.adapter as AlarmCameraAdapter).setCheckChangedListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // the checkbox carries the adapter position of its camera row
        val tag: Int = buttonView.getTag(R.id.camera_position) as Int
        val alarmCameraAdapter: AlarmCameraAdapter = mCameraListView.adapter as AlarmCameraAdapter
        // The tag is read as a non-null Int, so every bound checkbox must carry one under
        // R.id.camera_position.
        val cameraSelected: AlarmCamera = alarmCameraAdapter.getCamera(tag)
        alarmAddViewModel.setCameraSelected(cameraSelected, isChecked)
    }

    private fun observeCameras() {
        // The observer is bound to the view lifecycle, so it is removed when this fragment's view
        // is destroyed.
        alarmAddViewModel.cameras.observe(viewLifecycleOwner, object : Observer<Set<AlarmCamera>> {
            override fun onChanged(t: Set<AlarmCamera>) {
                val alarmCameraAdapter: AlarmCameraAdapter = mCameraListView.adapter as AlarmCameraAdapter
                // The set is copied into a list for the adapter, so row order, and therefore the
                // positions that onCheckedChanged reads, follows the set's iteration order.
                alarmCameraAdapter.updateCameras(ArrayList(t))
            }
        })
    }

    @OnClick(R.id.button_continue)
    fun onClickContinue() {
        // With no camera selected, an alert dialog built from the alarm location alert strings is
        // shown and no permission is requested.
        if(alarmAddViewModel.getSelectedCount() == 0) {
            showPermissionAlert()
        } else {
            val permissionRationale = BaseFragment.PermissionRationale(getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID), getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID), Manifest.permission.ACCESS_FINE_LOCATION)
            // The runnable pushes the location step. Request code 1 must match the branch in
            // onRequestPermissionsResult, which pushes the same fragment after a grant.
            requestPermissionsWithRationale(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), arrayListOf(permissionRationale), 1,
                Runnable {
                    val alarmAddLocationFragment = AlarmAddLocationFragment.newInstance()
                    (activity as BaseActivity).pushFragment(alarmAddLocationFragment,
                        AlarmAddLocationFragment.TAG)
                })
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1 -> {
                val activity = activity
                // A result that arrives after the activity is gone or finishing is dropped, so no
                // fragment push or toast targets a dead activity.
                if (activity == null || activity.isFinishing)
                    return

                // Only one permission is requested, so index 0 is fine location; an empty array,
                // as when the request is interrupted, is handled as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The push is posted to the main looper, so it runs after this callback
                    // returns rather than inside it.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post({
                        val alarmAddLocationFragment = AlarmAddLocationFragment.newInstance()
                        (activity as BaseActivity).pushFragment(alarmAddLocationFragment,
                            AlarmAddLocationFragment.TAG)
                    })
                } else {
                    // The location rationale title is formatted into the forbidden message, and
                    // the view model is then told about the denial.
                    val messageString = getString(R.string.permission_forbidden_message, getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID))
                    Toast.makeText(activity, messageString, Toast.LENGTH_SHORT).show()
                    alarmAddViewModel.onLocationPermissionDenied()
                }
            }
        }
    }

    private fun showPermissionAlert() {
        val chooseCameraFragment = AlertDialogFragment.newInstance(0, getString(R.string.alarm_location_alert_title), getString(R.string.alarm_location_alert_message), getString(R.string.ok))
        chooseCameraFragment.showSafely(childFragmentManager, "alert", mStateWillLoss)
    }

    companion object {
        val TAG = AlarmAddCamerasFragment::class.java.simpleName

        fun getLogTag(): String = TAG

        fun newInstance(): AlarmAddCamerasFragment =
            AlarmAddCamerasFragment()
    }

}
