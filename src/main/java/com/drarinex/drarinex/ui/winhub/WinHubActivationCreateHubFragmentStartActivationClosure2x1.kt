package com.drarinex.drarinex.ui.winhub

import android.content.DialogInterface

import androidx.navigation.fragment.NavHostFragment

import com.drarinex.drarinex.R

/**
 * Dismiss listener that pops the back stack to the personnel destination once the dialog closes.
 */
internal class WinHubActivationCreateHubFragmentStartActivationClosure2x1(
    private val observer: WinHubActivationCreateHubFragmentStartActivationClosure2
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // false keeps the personnel destination itself on the stack.
        NavHostFragment.findNavController(observer.fragment)
            .popBackStack(R.id.action_winhubActivationCreateFragment_to_personnelFragment, false)
    }
}
