/*
 * Fills the camera list view holder's six child-view fields during construction, looking each one
 * up in the row by resource id and expected type. Each lookup goes through ButterKnife's
 * required-view helper, so a missing id fails the binding at once. Unbinding only drops the held
 * target.
 */
package com.drarinex.drarinex.ui.player

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.drarinex.drarinex.R

// ButterKnife finds this binding by the view holder's class name.
class `PlayerCameraListView$ViewHolder_ViewBinding` constructor(target: PlayerCameraListView.ViewHolder, source: View) : Unbinder {
    /**
     * Nullable so that unbind can mark the binding as cleared.
     */
    private var target: PlayerCameraListView.ViewHolder? = target

    init {
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.camera_image_container, "field 'imageContainer'", FrameLayout::class.java)
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView::class.java)
        target.cameraText = Utils.findRequiredViewAsType(source, R.id.name2, "field 'cameraText'", TextView::class.java)
        target.overLay = Utils.findRequiredViewAsType(source, R.id.overlay2, "field 'overLay'", ImageView::class.java)
        target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView::class.java)
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar::class.java)
    }

    override fun unbind() {
        // A second unbind call throws here rather than passing silently.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        // The holder's fields are lateinit and cannot be nulled; dropping the target is the unbind.
        this.target = null
    }
}
