/*
 * Serves as a base fragment for the screens that follow ONVIF camera creation. It wires them to an
 * activity-scoped PostCreateOnvifCameraViewModel and turns that model's snack bar messages and
 * termination signals into UI feedback and navigation. Dagger injects the factory in onAttach,
 * onActivityCreated then obtains the model and starts observing, and onSaveInstanceState hands
 * state back to the model.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.drarinex.drarinex.BundleAwareViewModelFactory
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.ui.SnackBarMessage

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

abstract class PostCreateOnvifCameraFragment : AddOnvifCameraFragment() {
    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    lateinit var postCreateCameraViewModel: PostCreateOnvifCameraViewModel


    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ends these subscriptions when the view is destroyed.
        postCreateCameraViewModel.snackBarMessages.observe(viewLifecycleOwner, Observer {
            when (it) {
                is SnackBarMessage.Error -> showError(it.message)
                is SnackBarMessage.Warning -> showWarning(it.message)
                is SnackBarMessage.Success -> showSuccess(it.message)
            }
        })

        postCreateCameraViewModel.terminationSignal.observe(viewLifecycleOwner, Observer {
            when (it) {
                is PostCreateOnvifCameraViewModel.TerminationSignal.Failed -> {
                    // Navigation is skipped while there is no view, but the error is still shown.
                    // popBackStack with false returns to the camera list without removing it.
                    if (view != null) {
                        findNavController().popBackStack(R.id.nav_camera_list, false)
                    }
                    showError(it.reason)
                }
            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoping the model to the activity shares one instance among fragments of that activity.
        // The saved instance state is passed as the factory's arguments so the model can restore
        // what onSaveInstanceState stored.
        postCreateCameraViewModel = ViewModelProviders.of(
            activity!!,
            BundleAwareViewModelFactory(
                arguments = savedInstanceState,
                provider = viewModelFactory
            )
        ).get(PostCreateOnvifCameraViewModel::class.java)

        observeViewModel()
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach makes sure viewModelFactory is set before
        // onActivityCreated uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the model's state into the bundle that onActivityCreated later passes to
        // BundleAwareViewModelFactory.
        postCreateCameraViewModel.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
