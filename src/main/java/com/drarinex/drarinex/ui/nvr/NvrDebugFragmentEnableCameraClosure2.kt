package com.drarinex.drarinex.ui.nvr

import android.util.Log
import android.view.View

import io.reactivex.functions.Consumer

/**
 * The consumer to handle errors when changing a camera's recording config
 *
 * @param holder The `CameraViewHolder` for which to respond to errors
 * @param fragment The fragment whose rows are bound again
 */
internal class NvrDebugFragmentEnableCameraClosure2(private val holder: NvrDebugFragment.CameraViewHolder, private val fragment: NvrDebugFragment) : Consumer<Throwable> {
    /**
     * Puts the row back to a usable state after a failed change by hiding the spinner and showing
     * the switch again. The rows are then bound again from the stored hub, which returns the switch
     * to the position it had before the user toggled it without firing its listener.
     */
    override fun accept(throwable: Throwable) {
        holder.recordProgress.visibility = View.INVISIBLE
        holder.recordSwitch.visibility = View.VISIBLE
        fragment.bindNvrDetails()

        Log.e(NvrDebugFragment.TAG, "Error changing camera config", throwable)
    }
}
