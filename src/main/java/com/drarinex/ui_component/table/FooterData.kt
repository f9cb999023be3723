/*
 * Models footer content as either plain text or text paired with a drawable resource id.
 */
package com.drarinex.ui_component.table

import androidx.annotation.DrawableRes

sealed class FooterData {
    data class Text(val value: String) : FooterData()
    data class Logo(@DrawableRes val imageResId: Int, val value: String) : FooterData() {
        companion object
    }

}
