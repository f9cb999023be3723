/*
 * Binds the six row views of a camera view holder by id and clears them again on unbind;
 * construction fills every field at once, and unbind is allowed only once per binding.
 */
package com.drarinex.drarinex.ui.nvr

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import butterknife.Unbinder
import butterknife.internal.Utils

import com.drarinex.drarinex.R

class `NvrDebugFragment$CameraViewHolder_ViewBinding`(holder: NvrDebugFragment.CameraViewHolder, view: View) : Unbinder {
    private var target: NvrDebugFragment.CameraViewHolder? = holder

    init {


        // Each lookup fails through ButterKnife with the quoted field name when its id is missing
        // from view, so the row layout must contain all six ids.
        holder.nameText = Utils.findRequiredViewAsType(view, R.id.name, "field 'nameText'", TextView::class.java)
        holder.statusText = Utils.findRequiredViewAsType(view, R.id.status, "field 'statusText'", TextView::class.java)
        holder.infoButton = Utils.findRequiredViewAsType(view, R.id.info_button, "field 'infoButton'", ImageButton::class.java)
        holder.videoButton = Utils.findRequiredViewAsType(view, R.id.video_button, "field 'videoButton'", ImageButton::class.java)
        holder.recordSwitch = Utils.findRequiredViewAsType(view, R.id.record_switch, "field 'recordSwitch'", SwitchCompat::class.java)
        holder.recordProgress = Utils.findRequiredViewAsType(view, R.id.record_progress, "field 'recordProgress'", ProgressBar::class.java)
    }

    override fun unbind() {
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        val holder = target ?: throw IllegalStateException("Bindings already cleared.")
        // Cleared before the fields so this binding no longer references the holder.
        target = null

        // The bound fields are non-null in Kotlin, so they are cleared through their public JVM fields
        holder.javaClass.getField("nameText").set(holder, null)
        holder.javaClass.getField("statusText").set(holder, null)
        holder.javaClass.getField("infoButton").set(holder, null)
        holder.javaClass.getField("videoButton").set(holder, null)
        holder.javaClass.getField("recordSwitch").set(holder, null)
        holder.javaClass.getField("recordProgress").set(holder, null)
    }
}
