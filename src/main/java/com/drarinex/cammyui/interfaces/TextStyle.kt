/*
 * Maps each text weight to a bundled font resource and loads it as a Typeface for the given
 * Context. The result is nullable because ResourcesCompat.getFont is declared to return a nullable
 * Typeface.
 */
package com.drarinex.cammyui.interfaces

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.res.ResourcesCompat
import com.drarinex.cammyui.R

enum class TextStyle {
    NORMAL,
    SEMI_BOLD,
    BOLD;

    fun getTypeface(context: Context): Typeface? = when (this) {
        NORMAL -> ResourcesCompat.getFont(context, R.font.cerebri_sans)

        SEMI_BOLD -> ResourcesCompat.getFont(context, R.font.cerebri_sans_semibold)

        BOLD -> ResourcesCompat.getFont(context, R.font.cerebri_sans_bold)
    }
}
