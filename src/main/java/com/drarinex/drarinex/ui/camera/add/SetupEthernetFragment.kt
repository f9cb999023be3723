/*
 * Shows the Ethernet or non-PoE setup screen for the camera type held in the activity-scoped
 * SetupCameraViewModel, then continues setup through a SetupFragment dialog. Pressing continue
 * clears the view model's Wi-Fi settings and shows the dialog with this fragment as its target.
 * The result code that reaches onActivityResult picks the next step: navigating to the searching,
 * up-to-date or reset screen, showing an alert dialog, or showing a toast. onActivityCreated needs
 * viewModelFactory, which onFragmentReady injects.
 */
package com.drarinex.drarinex.ui.camera.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.utils.LogUtils
import javax.inject.Inject

class SetupEthernetFragment : InjectedFragment() {

    /**
     * Obtained from the activity, so it is the same instance that other fragments of that activity
     * get, and the camera type set earlier in the flow is visible here.
     */
    private lateinit var viewModel: SetupCameraViewModel

    /**
     * Bound by ButterKnife in onCreateView and usable only until onDestroyView unbinds them.
     */
    @BindView(R.id.image)
    lateinit var mImage: ImageView

    @BindView(R.id.title)
    lateinit var mTitleText: TextView

    private val handler = Handler()

    private var unbinder: Unbinder? = null

    /**
     * Dagger viewModel factory for creating view model
     *
     * @see DrarinexViewModelFactory
     */
    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private fun showDisarmDialog() {
        // Wi-Fi name, password and encryption type are cleared, so values set earlier in the flow
        // are gone when the dialog runs.
        viewModel.setWifiName(null)
        viewModel.setWifiPassword(null)
        viewModel.setWifiEncryptionType(null)
        val dialog = SetupFragment.newInstance()
        // Request code 0; onActivityResult ignores the request code and branches only on
        // resultCode.
        dialog.setTargetFragment(this, 0)
        dialog.showSafely(fragmentManager!!, "disarm", mStateWillLoss)
    }

    override fun onFragmentReady() {
        val application = activity!!.application as DrarinexApplication
        // Fills viewModelFactory, which onActivityCreated needs to get the view model.
        application.drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!, viewModelFactory)
            .get(SetupCameraViewModel::class.java)
        // PENGUIN, NIGHTHAWK and ALIEN share the non-PoE title and differ only in image; the two
        // PoE types share the Ethernet title. DAHUA, HIKVISION and UNKNOWN keep whatever the
        // layout shows.
        when (viewModel.getCameraType()) {
            SetupCameraViewModel.CameraType.PENGUIN -> {
                mTitleText.setText(R.string.camera_set_up_not_poe)
                mImage.setImageResource(R.drawable.drawable_penguin)
            }
            SetupCameraViewModel.CameraType.NIGHTHAWK -> {
                mTitleText.setText(R.string.camera_set_up_not_poe)
                mImage.setImageResource(R.drawable.image_nighthawk)
            }
            SetupCameraViewModel.CameraType.ALIEN -> {
                mTitleText.setText(R.string.camera_set_up_not_poe)
                mImage.setImageResource(R.drawable.image_drarinex_alien)
            }
            SetupCameraViewModel.CameraType.NIGHTHAWK_POE -> {
                mTitleText.setText(R.string.camera_set_up_ethernet_title)
                mImage.setImageResource(R.drawable.drawable_penguin_lan)
            }
            SetupCameraViewModel.CameraType.SPIDER_POE -> {
                mTitleText.setText(R.string.camera_set_up_ethernet_title)
                mImage.setImageResource(R.drawable.drawable_penguin_plus_lan)
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        executeOnResume {
            // Codes 100 to 105 are custom results of the camera setup flow
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The searching screen is made the graph's start destination before navigating
                    // to it.
                    findNavController().graph.setStartDestination(R.id.searching_camera_fragment)
                    findNavController().navigate(R.id.action_setup_ethernet_to_searching_camera_fragment)
                }
                // A canceled result only shows a toast and stays on this screen.
                Activity.RESULT_CANCELED -> Toast.makeText(
                    activity,
                    R.string.camera_set_up_failed_to_setup_ethernet,
                    Toast.LENGTH_SHORT
                ).show()
                100 -> {
                    val dialog = AlertDialogFragment.newInstance(
                        0,
                        getString(R.string.auto_setup_dialogs_no_pending_title),
                        getString(R.string.auto_setup_dialogs_no_pending_content),
                        getString(R.string.auto_setup_dialogs_no_pending_button)
                    )
                    // Shown through childFragmentManager, while the setup dialog uses
                    // fragmentManager.
                    dialog.showSafely(childFragmentManager, "cannot find camera", mStateWillLoss)
                }
                101 -> findNavController().navigate(R.id.action_setup_ethernet_to_camera_up_to_date_fragment)
                // Codes 102 and 103 go to the same reset screen and differ only in the errorType
                // argument, 0 or 1.
                102 -> {
                    val builder = AutoSetupErrorFragmentArgs.Builder()
                    findNavController().navigate(
                        R.id.action_setup_ethernet_to_reset_camera_fragment,
                        builder.setErrorType(0).build().toBundle()
                    )
                }
                103 -> {
                    val builder = AutoSetupErrorFragmentArgs.Builder()
                    findNavController().navigate(
                        R.id.action_setup_ethernet_to_reset_camera_fragment,
                        builder.setErrorType(1).build().toBundle()
                    )
                }
                104 -> Toast.makeText(
                    context,
                    "Location permission required for ezlink setup",
                    Toast.LENGTH_SHORT
                ).show()
                // Any result code not matched here does nothing.
                105 -> Toast.makeText(
                    context,
                    "Location service need to be enabled for ezlink setup",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    @OnClick(R.id.fragment_footer_continue_button)
    internal fun onContinueClicked() {
        showDisarmDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_setup_ethernet, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        // Releases the bound views before the view hierarchy goes away; a later onCreateView binds
        // again.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(SetupEthernetFragment::class.java)
    }
}
