/*
 * Base for the screens that add an ONVIF camera, giving them a help/close menu. On the
 * addOnvifCameraFragment destination, the close action returns straight to
 * winHubChooseStatusFragment. On any later destination it first asks for confirmation in a choice
 * dialog and goes back only if the user confirms.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.navigation.fragment.NavHostFragment

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.injection.InjectedFragment

abstract class AddOnvifCameraFragment : InjectedFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.help_close_menu, menu)
    menu.findItem(R.id.action_stop)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_stop) {
      if(null!=activity){
        val arr = NavHostFragment.findNavController(this)
        val currentDestination = arr.currentDestination

        // No confirmation is asked here. Passing false keeps winHubChooseStatusFragment on the
        // stack as the new top.
        if (null != currentDestination && currentDestination.id==R.id.addOnvifCameraFragment) {
          arr.popBackStack(R.id.winHubChooseStatusFragment, false)
          return true
        }

        val fragment = AlertChoiceDialogFragment.newInstance(0, getString(R.string.ad_onvif_close_title),
          getString(R.string.ad_onvif_close_message),
          getString(R.string.ad_onvif_close_yes),
          getString(R.string.ad_onvif_close_no))

        // Only the positive button navigates. The negative button just closes the dialog.
        fragment.setClickListener(DialogInterface.OnClickListener { dialog, which ->
          if(which==DialogInterface.BUTTON_POSITIVE){
            arr.popBackStack(R.id.winHubChooseStatusFragment, false)
          }
        })

        fragment.showSafely(childFragmentManager, "close", mStateWillLoss)

        return true
      }
      // Without an activity, the close item is reported as unhandled.
      return false
    }
    return super.onOptionsItemSelected(item)
  }
}
