/*
 * Shows a list of camera types the user can add and sends them to the matching setup screen. The
 * list is filled in onActivityCreated from paired title and icon arrays, and only when a
 * back-facing camera exists. A tap on a row or on the footer stores a CameraType in the
 * activity-scoped SetupCameraViewModel and then asks for permissions: location for both, and
 * camera as well for rows. Once the permissions are granted, navigateByCameraType reads the type
 * back and picks a navigation action. The two request codes tell the two permission flows apart in
 * onRequestPermissionsResult.
 */
package com.drarinex.drarinex.ui.camera.add

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.CameraOptionsAdapter
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.tool.barcode.ui.camera.CameraSource
import com.drarinex.drarinex.ui.BaseFragment.PermissionRationale
import com.drarinex.drarinex.ui.camera.add.SetupCameraViewModel.CameraType
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.net.ManifestSyncClient
import javax.inject.Inject

/**
 * The fragment is both listeners for its own adapter, so row taps arrive in onTypeSelected and
 * footer taps in onFooterClicked.
 */
class ChooseCameraTypeFragment : InjectedFragment(), CameraOptionsAdapter.OnCameraTypeSelectedListener, CameraOptionsAdapter.OptionListener {
    /**
     * Set only in onActivityCreated, so a tap that arrives before then would hit an uninitialized
     * lateinit and throw.
     */
    private lateinit var viewModel: SetupCameraViewModel
    private lateinit var mListAdapter: CameraOptionsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var options: List<CameraOptionsAdapter.CameraOption>
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; it is used to run navigation after a permission callback has returned.
     */
    private val handler = Handler()

    @Inject
    lateinit var manifestSyncClient: ManifestSyncClient

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    @BindView(android.R.id.list) lateinit var mListView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is built here, before any view exists, so it outlives view recreation; it
        // starts with an empty option list and is filled later in onActivityCreated.
        mListAdapter = CameraOptionsAdapter(activity)
        mListAdapter.setTypeListener(this)
        mListAdapter.setOptionListener(this)
        options = ArrayList()
        mListAdapter.addOptions(options)

        val addCameraActivity = activity
        if (addCameraActivity is AddCameraActivity) {
            // Progress never moves backwards: the step is set to CHOOSE_CAMERA_TYPE only when none
            // is recorded or the recorded one is not past it, so coming back here from a later
            // step keeps that later step.
            val currentStep = addCameraActivity.furthestStep
            if (currentStep == null || currentStep <= AddCameraActivity.FurthestStep.CHOOSE_CAMERA_TYPE) {
                addCameraActivity.furthestStep = AddCameraActivity.FurthestStep.CHOOSE_CAMERA_TYPE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cameras, container, /* attachToRoot= */ false)
        ButterKnife.bind(this, view)
        mListView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mListView.layoutManager = layoutManager
        mListView.adapter = mListAdapter

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity rather than the fragment, so the instance outlives this fragment.
        // It needs viewModelFactory injected by onFragmentReady first, or reading the lateinit
        // throws.
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(SetupCameraViewModel::class.java)

        // Cleared first so that a repeated onActivityCreated does not append the same options
        // twice to the retained adapter.
        mListAdapter.clear()
        // Camera options are only listed when a back-facing camera is available
        val camId = CameraSource.getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
        if (camId != -1) {
            val titles = resources.getStringArray(R.array.settings_cameras_option_type)
            val backCameraTypeIcons = resources.obtainTypedArray(R.array.array_camera_option_type_icon)
            // Titles and icons are paired by index, so the two resource arrays must list their
            // entries in the same order.
            for (i in titles.indices) {
                mListAdapter.addOption(CameraOptionsAdapter.CameraOption(titles[i], backCameraTypeIcons.getResourceId(i, 0)))
            }
            // A TypedArray must be recycled once it has been read.
            backCameraTypeIcons.recycle()
        }
    }

    /**
     * Set up an injected fragment for use.
     */
    override fun onFragmentReady() {
        // The injection graph comes from the application, so the activity must have a
        // DrarinexApplication as its application.
        val drarinexAppContext: DrarinexApplication = activity!!.application as DrarinexApplication
        val cameraSetupComponent = drarinexAppContext.drarinexComponent
        cameraSetupComponent.inject(this)
    }

    /**
     * Reads the type from the view model rather than taking it as an argument, so the permission
     * callbacks can call it without carrying the choice along. PENGUIN, NIGHTHAWK and ALIEN share
     * the standalone flow, and the two PoE types share the PoE flow; any other type navigates
     * nowhere.
     */
    private fun navigateByCameraType() {
        val cameraType = viewModel.getCameraType()
        when(cameraType) {
            CameraType.PENGUIN, CameraType.NIGHTHAWK, CameraType.ALIEN -> {
                Navigation.findNavController(mListView).navigate(ChooseCameraTypeFragmentDirections.actionToStandaloneCameraSetup())
            }
            CameraType.NIGHTHAWK_POE, CameraType.SPIDER_POE -> {
                Navigation.findNavController(mListView).navigate(ChooseCameraTypeFragmentDirections.actionToPoeCameraSetup())
            }
            CameraType.UNKNOWN -> {
                Navigation.findNavController(mListView).navigate(ChooseCameraTypeFragmentDirections.actionToOtherCameraSetup())
            }
            CameraType.DAHUA -> {
                Navigation.findNavController(mListView).navigate(ChooseCameraTypeFragmentDirections.actionToDahuaSetup())
            }
            CameraType.HIKVISION -> {
                Navigation.findNavController(mListView).navigate(ChooseCameraTypeFragmentDirections.actionToHikvisionSetup())
            }
            else -> {}
        }
    }

    /**
     * Called when a camera type option is selected.
     * @param position - camera type position
     */
    override fun onTypeSelected(position: Int) {
        val type: CameraType
        // Position 0 and anything above 8 fall to the empty branch. Positions 1 to 6 map one to
        // one, for example 3 gives NIGHTHAWK_POE, while 7 and 8 both reach the inner else and give
        // HIKVISION.
        when (position) {
            1, 2, 3, 4, 5, 6, 7, 8 ->  {
                type = when (position) {
                    1 -> CameraType.PENGUIN
                    2 -> CameraType.NIGHTHAWK
                    3 -> CameraType.NIGHTHAWK_POE
                    4 -> CameraType.ALIEN
                    5 -> CameraType.SPIDER_POE
                    6 -> CameraType.DAHUA
                    else -> CameraType.HIKVISION
                }

                // The type is stored before permissions are asked for, because
                // navigateByCameraType reads it from the view model whether it runs from the
                // Runnable or from onRequestPermissionsResult.
                viewModel.setCameraType(type)
                val permissionsNeeded: Array<String> = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
                val permissionRationales: ArrayList<PermissionRationale> = ArrayList()
                permissionRationales.add(PermissionRationale(getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID),
                        getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID), Manifest.permission.ACCESS_FINE_LOCATION))
                permissionRationales.add(PermissionRationale(getString(R.string.PERMISSION_RATIONALE_CAMERA_ANDROID),
                        getString(R.string.PERMISSION_RATIONALE_CAMERA_DESC_ANDROID), Manifest.permission.CAMERA))
                // Request code 1 routes the result to the camera branch of
                // onRequestPermissionsResult, which also navigates when everything is granted.
                requestPermissionsWithRationale(permissionsNeeded, permissionRationales, PERMISSIONS_REQUEST_CODE_CAMERA, Runnable {
                    navigateByCameraType()
                })
            }

            else -> {} // do nothing on unknown option presses
        }
    }

    override fun onFooterClicked() {
        // The footer stands for a camera that is not in the list: UNKNOWN leads to the
        // other-camera setup, and only location is requested, under request code 2.
        viewModel.setCameraType(CameraType.UNKNOWN)
        val rationale = PermissionRationale(getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID),
                getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID), Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionRationales: ArrayList<PermissionRationale> = ArrayList(listOf(rationale))
        requestPermissionsWithRationale(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRationales, PERMISSIONS_REQUEST_CODE_LOCATION, Runnable {
            navigateByCameraType()
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each branch counts the request as granted only if every entry in grantResults is
        // PERMISSION_GRANTED; the fold starts at true, so [GRANTED, DENIED] gives false.
        when(requestCode) {
            PERMISSIONS_REQUEST_CODE_CAMERA -> {
                // An empty grantResults, as from a cancelled request, counts as denied, unlike the
                // location branch, which ignores it.
                val granted = grantResults.isNotEmpty() && grantResults.fold(true) { acc, code -> acc && (code == PERMISSION_GRANTED) }
                if(granted) {
                    // Navigation is posted to the handler so that it runs in a later message,
                    // after this callback has returned, rather than inside it.
                    handler.post {
                        navigateByCameraType()
                    }
                } else {
                    val activity: Activity? = activity
                    // No toast is shown once the activity is gone or finishing.
                    if (activity == null || activity.isFinishing) {
                        return
                    }

                    // The message names both location and camera, because this request asked for
                    // both.
                    Toast.makeText(
                            activity,
                            getString(R.string.permission_denied, getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID)
                                    + " and " + getString(R.string.PERMISSION_RATIONALE_CAMERA_ANDROID)),
                            Toast.LENGTH_SHORT).show()
                }
            }
            PERMISSIONS_REQUEST_CODE_LOCATION -> {
                if (grantResults.isNotEmpty()) {
                    val granted = grantResults.fold(true) { acc, code -> acc && (code == PERMISSION_GRANTED) }
                    if(granted) {
                        handler.post {
                            navigateByCameraType()
                        }
                    } else {
                        val activity: Activity? = activity
                        if (activity == null || activity.isFinishing) {
                            return
                        }

                        // Names only location, the one permission this request asked for.
                        Toast.makeText(
                                activity,
                                getString(R.string.permission_denied, getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID)),
                                Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    companion object {
        private val logTag: String = LogUtils.makeLogTag(ChooseCameraTypeFragment::class.java)

        /**
         * The two codes must stay different, because each one selects its own branch in
         * onRequestPermissionsResult.
         */
        private const val PERMISSIONS_REQUEST_CODE_CAMERA = 1
        private const val PERMISSIONS_REQUEST_CODE_LOCATION = 2
    }
}
