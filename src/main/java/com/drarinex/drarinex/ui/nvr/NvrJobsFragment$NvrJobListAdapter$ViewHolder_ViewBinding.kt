/*
 * Binds the name and type text views of a job row by id, and on a single allowed unbind sets both
 * fields back to null.
 */
package com.drarinex.drarinex.ui.nvr

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.drarinex.drarinex.R

class `NvrJobsFragment$NvrJobListAdapter$ViewHolder_ViewBinding`(holder: NvrJobsFragment.NvrJobListAdapter.ViewHolder, view: View) : Unbinder {
    private var target: NvrJobsFragment.NvrJobListAdapter.ViewHolder? = holder

    init {
        holder.nameText = Utils.findRequiredViewAsType(view, R.id.name, "field 'nameText'", TextView::class.java)
        holder.typeText = Utils.findRequiredViewAsType(view, R.id.type, "field 'typeText'", TextView::class.java)
    }

    override fun unbind() {
        // Calling unbind twice throws, because the first call has already set target to null.
        val holder = target ?: throw IllegalStateException("Bindings already cleared.")
        target = null

        // The bound fields are lateinit, so they are cleared through their public JVM fields
        holder.javaClass.getField("nameText").set(holder, null)
        holder.javaClass.getField("typeText").set(holder, null)
    }
}
