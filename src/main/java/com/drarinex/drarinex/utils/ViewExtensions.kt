/*
 * Sets the enabled state on a view and recursively on every descendant of a view group.
 */
package com.drarinex.drarinex.utils

import android.view.View
import android.view.ViewGroup

fun View.enable(enabled: Boolean) {
    isEnabled = enabled

    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).enable(enabled)
        }
    }
}
