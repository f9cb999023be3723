package com.drarinex.drarinex.ui.camera.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.ui.DrarinexActivity
import com.drarinex.domain.entities.CameraEntity
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Settings of one camera (ACTION_VIEW_CAMERA_SETTINGS, EXTRA_CAMERA_ID). Its subcomponent gives the
 * camera id to CameraSettingViewModel, which the activity creates and its fragments share.
 */
class CameraSettingActivity : DrarinexActivity() {

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    /** Read by CameraSettingActivityModule when the activity is injected. */
    var cameraId: String? = null

    private lateinit var viewModel: CameraSettingViewModel

    override fun inject() {
        cameraId = intent.getStringExtra(EXTRA_CAMERA_ID)
        AndroidInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_setting)

        if (intent.action != ACTION_VIEW_CAMERA_SETTINGS || cameraId == null) {
            finish()
            return
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CameraSettingViewModel::class.java)
        // A deleted camera, or one the app no longer has, closes the settings.
        viewModel.getCameraEntityLiveData().observe(this, Observer<CameraEntity?> { camera ->
            if (camera == null) finish()
        })

        if (savedInstanceState == null) {
            setRootFragment(CameraSettingsFragment.newInstance(cameraId!!))
        }
    }

    companion object {
        const val ACTION_VIEW_CAMERA_SETTINGS = "ACTION_VIEW_CAMERA_SETTINGS"
        const val EXTRA_CAMERA_ID = "EXTRA_CAMERA_ID"
    }
}
