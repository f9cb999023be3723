/*
 * Maps icon constants to drawable resources and applies them to an ImageView, treating a null icon
 * as no icon. setIcon asks getIconRes for an id, and getIconRes returns the NO_ICON sentinel only
 * for null. setIcon then either sets that drawable or clears the view.
 */
package com.drarinex.ui_component.interfaces

import android.widget.ImageView
import com.drarinex.ui_component.R

enum class Icon {
    ADD,
    ALARM,
    ARROWS,
    AWAY,
    DOTS,
    BIN,
    HOME,
    LIVEVIEW,
    MORE_VERTICAL,
    PERSON,
    PERSON_RED,
    PRIVACY_ON,
    PRIVACY_OFF,
    PRIVACY_TOGGLE,
    RECORD,
    SELECTION,
    SETTING,
    SHARE,
    SNOOZE_ON,
    SNOOZE_OFF,
    SNOOZE_TOGGLE,
    INTRUDER,
    DURATION,
    FRAME;

    companion object {
        /**
         * Null is checked first because the when below covers only the constants. The mapping is
         * written by hand, not derived from names: for example, ARROWS uses ic_arrow_right and
         * RECORD uses ic_camera.
         */
        fun getIconRes(icon: Icon?): Int {
            if (icon === null) {
                return NO_ICON
            }
            return when(icon) {
                ADD -> R.drawable.ic_add
                ALARM -> R.drawable.ic_alarm
                ARROWS -> R.drawable.ic_arrow_right
                AWAY -> R.drawable.ic_sign_out
                BIN -> R.drawable.ic_bin
                DOTS -> R.drawable.ic_more_horizontal
                HOME -> R.drawable.ic_home
                LIVEVIEW -> R.drawable.ic_liveview
                MORE_VERTICAL -> R.drawable.ic_more_vertical
                PERSON -> R.drawable.legacy_ic_person
                PERSON_RED -> R.drawable.legacy_ic_person_red
                PRIVACY_ON -> R.drawable.ic_privacy_on
                PRIVACY_OFF -> R.drawable.ic_privacy_off
                PRIVACY_TOGGLE -> R.drawable.ds_privacy_toggle
                RECORD -> R.drawable.ic_camera
                SELECTION -> R.drawable.ic_select
                SETTING -> R.drawable.ic_settings
                SHARE -> R.drawable.ic_share
                SNOOZE_ON -> R.drawable.ic_snooze_on
                SNOOZE_OFF -> R.drawable.ic_snooze
                SNOOZE_TOGGLE -> R.drawable.ds_snooze_toggle
                INTRUDER -> R.drawable.ic_intruder
                DURATION -> R.drawable.ic_duration
                FRAME -> R.drawable.ic_frames
            }
        }

        fun setIcon(imageView: ImageView, icon: Icon?) {
            val iconResId = getIconRes(icon)
            // The else branch clears the view with a null drawable, so an icon set earlier does
            // not stay visible when the icon becomes null.
            if (iconResId != NO_ICON) {
                imageView.setImageResource(iconResId)
            } else {
                imageView.setImageDrawable(null)
            }
        }

        /**
         * Sentinel returned by getIconRes for a null icon, and the value setIcon compares against.
         */
        const val NO_ICON = -1
    }
}
