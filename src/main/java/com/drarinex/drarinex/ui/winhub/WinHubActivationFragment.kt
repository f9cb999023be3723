/*
 * Gives the hub activation screens a close action in the options menu. Selecting it from the
 * device login destination returns straight to the central screen. From any other destination it
 * first asks for confirmation in a dialog and returns only if the user picks the positive button.
 * Subclasses inherit this menu handling.
 */
package com.drarinex.drarinex.ui.winhub

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import drarinex.drarinex.locationgr.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.InjectedFragment

abstract class WinHubActivationFragment : InjectedFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu would not run for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.close_menu, menu)
        menu.findItem(R.id.action_stop)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_stop -> {
                if (activity != null) {
                    val controller = NavHostFragment.findNavController(this)

                    // From the device login screen, the fragment navigates back at once with no
                    // confirmation dialog.
                    if(controller.currentDestination?.id == R.id.deviceLoginFragment) {
                        // Passing false keeps centralFragment on the back stack, so it becomes the
                        // visible destination.
                        controller.popBackStack(R.id.centralFragment, false)
                        return true
                    }
                    
                    // The "no" label is passed before the "yes" label, and only the positive
                    // button leads to navigation below.
                    val dialog = AlertChoiceDialogFragment.newInstance(0, getString(drarinex.drarinex.locationgr.R.string.title_close_hub_activation), getString(drarinex.drarinex.locationgr.R.string.message_keep_hub_activation_checkout), getString(drarinex.drarinex.locationgr.R.string.no), getString(drarinex.drarinex.locationgr.R.string.yes))
                    dialog.setClickListener(DialogInterface.OnClickListener { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            controller.popBackStack(R.id.centralFragment, false)
                        }
                    })
                    // The dialog is attached to the child fragment manager under the tag "close",
                    // with the fragment's state-loss flag passed through.
                    dialog.showSafely(childFragmentManager, "close", mStateWillLoss)
                    true
                } else {
                    // Returns false when the fragment has no activity, so the click is reported as
                    // unhandled.
                    false
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
