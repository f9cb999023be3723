/*
 * Maps three text weights to bundled font resources.
 */
package com.drarinex.ui_component.interfaces

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.drarinex.ui_component.R

enum class TextStyle {
    NORMAL,
    SEMI_BOLD,
    BOLD;

    /**
     * Each call looks the font up through ResourcesCompat.getFont and may return null, so callers
     * must handle a missing Typeface.
     */
    fun getTypeface(context: Context): Typeface? = when(this) {
        NORMAL -> ResourcesCompat.getFont(context, R.font.cerebri_sans)
        SEMI_BOLD -> ResourcesCompat.getFont(context, R.font.cerebri_sans_semibold)
        BOLD -> ResourcesCompat.getFont(context, R.font.cerebri_sans_bold_regular)
    }
}
