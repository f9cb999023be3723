package com.drarinex.drarinex.ui.nvr

import android.util.Log
import android.view.View

import io.reactivex.functions.Consumer

/**
 * The consumer to handle errors when changing a camera's recording config
 *
 * @param holder The `CameraViewHolder` for which to respond to errors
 */
internal class NvrDebugFragmentEnableCameraClosure2(private val holder: NvrDebugFragment.CameraViewHolder) : Consumer<Throwable> {
    /**
     * Puts the row back to a usable state after a failed change by hiding the spinner and showing
     * the switch again. The switch keeps whatever position the user left it in.
     */
    override fun accept(throwable: Throwable) {
        holder.recordProgress.visibility = View.INVISIBLE
        holder.recordSwitch.visibility = View.VISIBLE

        Log.e(NvrDebugFragment.TAG, "Error changing camera config", throwable)
    }
}
