/*
 * Base class for the steps of the ONVIF add flow that adds a stop action to the options menu.
 * Choosing stop finishes the host activity. When the activity's back stack holds entries, a
 * confirmation dialog comes first and only its positive button finishes the activity. With an
 * empty back stack the activity finishes at once.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.InjectedFragment

abstract class AddOnvifCameraFragment : InjectedFragment() {

    /**
     * Assigned when the menu is inflated; it is lateinit, so reading it earlier throws.
     */
    private lateinit var stopMenuItem: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.fragment_stoppable, menu)
        stopMenuItem = menu!!.findItem(R.id.action_stop)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.action_stop -> {
                val activity = activity
                if (activity != null) {
                    val fragmentManager = activity.supportFragmentManager
                    // With zero back stack entries the activity finishes without asking; with one
                    // or more entries the confirmation is shown.
                    if (fragmentManager.backStackEntryCount != 0) {
                        if (shouldConfirmCancel()) {
                            // Confirm
                            val dialogFragment = AlertChoiceDialogFragment.newInstance(0,
                                    getString(R.string.CAMERA_ADD_CANCEL_TITLE),
                                    getString(R.string.CAMERA_ADD_CANCEL_DESC),
                                    getString(R.string.CAMERA_ADD_CANCEL_ACTION_POSITIVE),
                                    getString(R.string.CAMERA_ADD_CANCEL_ACTION_NEGATIVE))
                            // Only the positive button finishes the activity; any other button
                            // leaves the flow running.
                            dialogFragment.setClickListener(DialogInterface.OnClickListener { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    this@AddOnvifCameraFragment.activity!!.finish()
                                }
                            })
                            // Shown in the child fragment manager under the tag "close"; returning
                            // true marks the stop item as handled while the dialog waits for a
                            // choice.
                            dialogFragment.showSafely(childFragmentManager, "close", mStateWillLoss)
                            return true
                        }
                    }
                    activity.finish()
                    return true
                }
                // Returns false when the fragment is detached, so the stop item is not consumed.
                return false
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    // Always asks for confirmation before cancelling.
    private fun shouldConfirmCancel(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
