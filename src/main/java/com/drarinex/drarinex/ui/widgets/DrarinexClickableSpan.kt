package com.drarinex.drarinex.ui.widgets

import android.content.Context
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat

/**
 * A clickable span drawn in the given colour; subclasses say what a click does.
 */
abstract class DrarinexClickableSpan(private val context: Context?, private val colorId: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        context?.let { ds.color = ContextCompat.getColor(it, colorId) }
    }

    /**
     * Movement method that lets the spans of a TextView receive taps.
     */
    class DrarinexLinkMovementMethod : LinkMovementMethod()
}
