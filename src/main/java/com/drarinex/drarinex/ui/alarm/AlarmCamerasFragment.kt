/*
 * Lists the cameras of the alarm being edited in a RecyclerView and forwards each switch change to
 * AlarmSettingViewModel. onCreate reads alarmId, and onCreateView installs the adapter with this
 * fragment as its check listener. onActivityCreated then gets the view model through the injected
 * factory, hands it alarmId and pushes viewModel.alarmCameras into the adapter. The model is
 * scoped to the activity, so its camera state is shared with other fragments of that activity.
 */
package com.drarinex.drarinex.ui.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment

import javax.inject.Inject

class AlarmCamerasFragment : InjectedFragment(), CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.listViewCameras) internal lateinit var mCameraListView: RecyclerView
    @BindView(R.id.btnContinue) internal lateinit var mContinueButton: Button
    @BindView(R.id.progressBar) internal lateinit var mProgressBar: ProgressBar
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private var alarmId: String? = null
    /**
     * Assigned only inside activity?.let in onActivityCreated. If activity were null there,
     * populateCameras would read it uninitialised and throw.
     */
    lateinit var viewModel: AlarmSettingViewModel

    private fun populateCameras() {
        // The continue button is hidden each time the list is populated.
        mContinueButton.visibility = View.GONE
        (mCameraListView.adapter as AlarmCameraAdapter).updateCameras(viewModel.alarmCameras)
    }

    override fun onFragmentReady() {
        // Injection is skipped when there is no activity or its application is not a
        // DrarinexApplication, leaving viewModelFactory unset.
        activity?.applicationContext?.let {
            (it as? DrarinexApplication)?.drarinexComponent?.inject(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            // viewModelFactory must already be injected here, or the lateinit access throws.
            // Scoping to the activity returns the same instance to every fragment of that
            // activity.
            viewModel = ViewModelProviders.of(it, viewModelFactory)[AlarmSettingViewModel::class.java]
            viewModel.updateAlarmName(alarmId)
        }
        populateCameras()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The adapter must set camera_position to an Int on each switch, or this cast fails.
        val cameraIndex = buttonView.getTag(R.id.camera_position) as Int
        // The switch's position tag is mapped back to a camera through the adapter. The new state
        // goes only to the view model and the list is not redrawn here.
        val camera = (mCameraListView.adapter as AlarmCameraAdapter).getCamera(cameraIndex)
        viewModel.setCameraEnabled(camera, isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // alarmId is null when the fragment has no arguments.
        alarmId = arguments?.let {
            AlarmCamerasFragmentArgs.fromBundle(it).alarmId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_alarm_cameras, container, false)
        ButterKnife.bind(this, root)

        mCameraListView.layoutManager = LinearLayoutManager(context)
        // The adapter must be installed here, because populateCameras and onCheckedChanged cast
        // mCameraListView.adapter to AlarmCameraAdapter.
        mCameraListView.adapter = AlarmCameraAdapter()
        (mCameraListView.adapter as AlarmCameraAdapter).setCheckChangedListener(this)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val TAG = AlarmCamerasFragment::class.java.simpleName
    }
}
