/*
 * Maps icon constants to drawable resources and puts them on an ImageView. setIcon asks
 * getDrawableRes for an id. For a null icon it gets -1 back, which it handles by clearing the
 * view's image instead of setting a resource. Several constants map to drawables whose names
 * differ from the constant, for example ARROWS to ic_arrow_right and SNOOZE_OFF to ic_snooze.
 */
package com.drarinex.cammyui.interfaces

import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.drarinex.cammyui.R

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
         * Takes a nullable Icon so callers can pass a missing icon directly. Every constant and
         * null has its own branch, so no else is needed, and a new constant won't compile until it
         * is mapped here.
         */
        @DrawableRes
        fun getDrawableRes(icon: Icon?): Int =
                when (icon) {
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
                    // setIcon checks for this -1 value. Any other caller that uses the returned id
                    // must test for -1 before giving it to a resource API.
                    null -> -1
                }

        /**
         * For example, setIcon(view, null) leaves the view with no drawable, while setIcon(view,
         * HOME) shows ic_home.
         */
        fun setIcon(imageView: ImageView, icon: Icon?) {
            val resId = getDrawableRes(icon)
            if (resId != -1)
                imageView.setImageResource(resId)
            else
                imageView.setImageDrawable(null)
        }

    }

}
