/*
 * Runs the ONVIF camera-add flow: a fresh start shows the preparation step, and after that two
 * view models tied to this activity drive what comes next. When creation succeeds, the new
 * camera's id, device and credentials are copied into the post-create view model, and either the
 * alarm-assignment step or the test step is shown. A creation failure goes back to device
 * selection and shows an error. A post-create failure ends the activity with a cancelled result
 * that carries the reason. Both view models are built from the saved bundle and write their state
 * back into the outgoing one.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle

import butterknife.ButterKnife

import com.drarinex.drarinex.BundleAwareViewModelFactory
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedActivity
import com.drarinex.drarinex.ui.BaseActivityBehaviour

import javax.inject.Inject

class AddOnvifCameraActivity : InjectedActivity() {

    /**
     * Filled by inject() and read when both view models are built in onCreate.
     */
    @Inject internal lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var createCameraViewModel: CreateOnvifCameraViewModel
    private lateinit var postCreateCameraViewModel: PostCreateOnvifCameraViewModel

    override fun inject() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun createBehaviour(): BaseActivityBehaviour {
        return object: BaseActivityBehaviour() {
            override fun homeMenuShowOnRoot(): Boolean {
                return true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_onvif_camera)
        ButterKnife.bind(this)

        // Runs only on a fresh start; on recreation savedInstanceState is non-null and the
        // framework restores the fragments that were already shown instead of them being added
        // again here.
        if (savedInstanceState == null) {
            intent?.let {
                handleIntent(it)
            }
        }

        // The saved bundle goes to the factory so each view model can rebuild from what saveState
        // wrote; on a fresh start it is null.
        createCameraViewModel = ViewModelProviders.of(this,
                BundleAwareViewModelFactory(savedInstanceState, viewModelFactory))
                .get(CreateOnvifCameraViewModel::class.java)
        postCreateCameraViewModel = ViewModelProviders.of(this,
                BundleAwareViewModelFactory(savedInstanceState, viewModelFactory))
                .get(PostCreateOnvifCameraViewModel::class.java)
        // The lambda parameter shadows the property name and holds the emitted signal, not the
        // view model.
        createCameraViewModel.terminationSignal.observe(this, Observer { createCameraViewModel ->
            if (createCameraViewModel is CreateOnvifCameraViewModel.TerminationSignal.Success) {
                // Hands the created camera and its credentials to the next step.
                postCreateCameraViewModel.cameraId = createCameraViewModel.cameraId
                postCreateCameraViewModel.networkDevice = createCameraViewModel.device
                postCreateCameraViewModel.username = createCameraViewModel.username
                postCreateCameraViewModel.password = createCameraViewModel.password
                val alarmRelatedToCamera = getDbManager().getAlarmRelatedToCamera(createCameraViewModel.cameraId)
                // The camera is loaded only when no alarm is linked to it yet and the alarm
                // feature is on. Example: an alarm is already linked, so camera is null and the
                // test step is shown; no alarm, feature on and isPermissionAlarm true leads to the
                // assignment step.
                val camera = if (alarmRelatedToCamera == null && getSettings().isAlarmFeatureEnabled())
                                 getDbManager().getCamera(createCameraViewModel.cameraId)
                             else
                                 null
                showFragment(if (camera != null && camera.isPermissionAlarm)
                    AssignOnvifCameraToAlarmFragment.newInstance()
                else
                    TestOnvifCameraFragment.newInstance())
            } else if (createCameraViewModel is CreateOnvifCameraViewModel.TerminationSignal.Failed) {
                // Returns to device selection so another device can be picked, then reports the
                // reason.
                resetToFragment(SelectOnvifDeviceFragment.newInstance())
                showError(createCameraViewModel.reason)
            }
        })
        postCreateCameraViewModel.terminationSignal.observe(this, Observer { postCreateCameraViewModel ->
            if (postCreateCameraViewModel is PostCreateOnvifCameraViewModel.TerminationSignal.Failed) {
                val data = Intent()
                // The caller receives the reason under the "MESSAGE" extra together with
                // RESULT_CANCELED.
                data.putExtra("MESSAGE", postCreateCameraViewModel.reason)
                setResult(Activity.RESULT_CANCELED, data)
                finish()
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // outState is nullable in this signature; when it is null, no view model state is saved.
        outState?.let {
            createCameraViewModel.saveState(outState)
            postCreateCameraViewModel.saveState(outState)
        }
    }

    /**
     * The intent's contents are not read, so every fresh launch starts at the preparation step.
     */
    private fun handleIntent(intent: Intent) {
        showFragment(PrepareOnvifCameraFragment.newInstance())
    }

    companion object
}
