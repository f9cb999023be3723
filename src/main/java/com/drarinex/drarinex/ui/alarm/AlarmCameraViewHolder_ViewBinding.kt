/*
 * Looks up the four views of an AlarmCameraViewHolder row by id when constructed and stores them
 * in the holder's fields. unbind nulls those fields and detaches the holder.
 */
package com.drarinex.drarinex.ui.alarm

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.drarinex.drarinex.R

internal class `AlarmCameraPriorityFragment$AlarmCameraViewHolder_ViewBinding`(private var target: AlarmCameraPriorityFragment.AlarmCameraViewHolder?, view: View) : Unbinder {

    override fun unbind() {
        // target is nulled before the fields are cleared, so a second unbind throws
        // IllegalStateException.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.mCameraName = null
        target.mCameraPrioritySegments = null
        target.mFastSegmentText = null
        target.mAccurateSegmentText = null
    }

    init {
        // findRequiredViewAsType throws when the id is missing from the row or has another view
        // type. Its message names the field.
        target!!.mCameraName = Utils.findRequiredViewAsType(view, R.id.camera_name, "field 'mCameraName'", TextView::class.java)
        target!!.mCameraPrioritySegments = Utils.findRequiredViewAsType(view, R.id.camera_priority_segments, "field 'mCameraPrioritySegments'", LinearLayout::class.java)
        target!!.mFastSegmentText = Utils.findRequiredViewAsType(view, R.id.fast_segment_text, "field 'mFastSegmentText'", TextView::class.java)
        target!!.mAccurateSegmentText = Utils.findRequiredViewAsType(view, R.id.accurate_segment_text, "field 'mAccurateSegmentText'", TextView::class.java)
    }
}
