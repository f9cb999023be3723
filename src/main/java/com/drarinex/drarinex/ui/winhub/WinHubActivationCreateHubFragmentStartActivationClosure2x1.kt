package com.drarinex.drarinex.ui.winhub

import android.content.DialogInterface

import androidx.navigation.fragment.NavHostFragment

import com.drarinex.drarinex.R

/**
 * Dismiss listener that pops the back stack to the WinHub list once the dialog closes.
 */
internal class WinHubActivationCreateHubFragmentStartActivationClosure2x1(
    private val observer: WinHubActivationCreateHubFragmentStartActivationClosure2
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // false keeps the WinHub list itself on the stack.
        NavHostFragment.findNavController(observer.fragment)
            .popBackStack(R.id.winHubListFragment, false)
    }
}
