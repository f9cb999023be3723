package com.drarinex.drarinex.ui

import android.app.Activity
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes

/**
 * What a screen may change in the shared activity behaviour: the home (up) button on the
 * root screen, the home indicators, the fragment push/pop animations and the transitions run
 * when the activity opens and finishes. Defaults: no home button on the root, the theme's
 * indicators, no animations.
 */
open class BaseActivityBehaviour {

    /** Called from the activity's onCreate, e.g. for an enter transition. */
    open fun onCreate(activity: Activity) {}

    /** Called from the activity's finish, e.g. for an exit transition. */
    open fun onFinish(activity: Activity) {}

    open fun homeMenuShowOnRoot(): Boolean = false

    /** 0 keeps the theme's home indicator. */
    @DrawableRes
    open fun rootHomeIndicator(): Int = 0

    @DrawableRes
    open fun pushedHomeIndicator(): Int = 0

    @AnimRes
    open fun enterAnimation(): Int = 0

    @AnimRes
    open fun exitAnimation(): Int = 0

    @AnimRes
    open fun popEnterAnimation(): Int = 0

    @AnimRes
    open fun popExitAnimation(): Int = 0
}
