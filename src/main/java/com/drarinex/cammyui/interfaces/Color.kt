/*
 * Maps each palette constant to the color resource of the same name and turns it into a packed
 * color int for a given Context. Callers use getColorRes when an API takes a resource id, and
 * getColor when they need the actual color. getColor gets its id from getColorRes and looks it up
 * through ResourcesCompat, so the lookup works the same way across platform versions.
 */
package com.drarinex.cammyui.interfaces

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.res.ResourcesCompat
import com.drarinex.cammyui.R

/**
 * If you add a constant, also add a matching branch in getColorRes. Its when has no else branch,
 * so the code won't compile until the new constant is mapped.
 */
enum class Color {
    BASE,
    WHITE,
    BLACK,
    QUIET,
    QUIET_SEMIDARK,
    QUIET_DARK,
    QUIET_DARKER,
    QUIET_DARKEST,
    QUIET_LIGHT,
    QUIET_LIGHTER,
    QUIET_LIGHTEST,
    PRIMARY,
    PRIMARY_DARK,
    PRIMARY_DARKER,
    PRIMARY_LIGHT,
    PRIMARY_LIGHTER,
    PRIMARY_LIGHTEST,
    SUCCESS,
    SUCCESS_DARK,
    SUCCESS_DARKER,
    SUCCESS_LIGHT,
    SUCCESS_LIGHTER,
    SUCCESS_LIGHTEST,
    WARNING,
    WARNING_DARKER,
    DANGER,
    DANGER_DARK,
    DANGER_DARKER,
    DANGER_LIGHT,
    DANGER_LIGHTER,
    DANGER_LIGHTEST,
    ASH,
    ASH_DARK,
    SHADOW,
    SHADOW_DARKER,
    SHADOW_DARKEST,
    SHADOW_LIGHT,
    SHADOW_LIGHTER,
    SHADOW_LIGHTEST;

    /**
     * The theme is passed as null, so the color is read straight from resources without resolving
     * any theme attributes. For example, QUIET becomes R.color.QUIET through getColorRes, and then
     * the ARGB int stored in that entry. A missing resource makes ResourcesCompat throw
     * Resources.NotFoundException.
     */
    fun getColor(context: Context) = ResourcesCompat.getColor(context.resources, getColorRes(), null)

    /**
     * Returns an R.color id, not a color value. Pass it only to APIs that expect a resource id,
     * and call getColor when a color int is needed.
     */
    @ColorRes
    fun getColorRes(): Int =
            when (this) {
                BASE -> R.color.BASE
                WHITE -> R.color.WHITE
                BLACK -> R.color.BLACK
                QUIET -> R.color.QUIET
                QUIET_SEMIDARK -> R.color.QUIET_SEMIDARK
                QUIET_DARK -> R.color.QUIET_DARK
                QUIET_DARKER -> R.color.QUIET_DARKER
                QUIET_DARKEST -> R.color.QUIET_DARKEST
                QUIET_LIGHT -> R.color.QUIET_LIGHT
                QUIET_LIGHTER -> R.color.QUIET_LIGHTER
                QUIET_LIGHTEST -> R.color.QUIET_LIGHTEST
                PRIMARY -> R.color.PRIMARY
                PRIMARY_DARK -> R.color.PRIMARY_DARK
                PRIMARY_DARKER -> R.color.PRIMARY_DARKER
                PRIMARY_LIGHT -> R.color.PRIMARY_LIGHT
                PRIMARY_LIGHTER -> R.color.PRIMARY_LIGHTER
                PRIMARY_LIGHTEST -> R.color.PRIMARY_LIGHTEST
                SUCCESS -> R.color.SUCCESS
                SUCCESS_DARK -> R.color.SUCCESS_DARK
                SUCCESS_DARKER -> R.color.SUCCESS_DARKER
                SUCCESS_LIGHT -> R.color.SUCCESS_LIGHT
                SUCCESS_LIGHTER -> R.color.SUCCESS_LIGHTER
                SUCCESS_LIGHTEST -> R.color.SUCCESS_LIGHTEST
                WARNING -> R.color.WARNING
                WARNING_DARKER -> R.color.WARNING_DARKER
                DANGER -> R.color.DANGER
                DANGER_DARK -> R.color.DANGER_DARK
                DANGER_DARKER -> R.color.DANGER_DARKER
                DANGER_LIGHT -> R.color.DANGER_LIGHT
                DANGER_LIGHTER -> R.color.DANGER_LIGHTER
                DANGER_LIGHTEST -> R.color.DANGER_LIGHTEST
                ASH -> R.color.ASH
                ASH_DARK -> R.color.ASH_DARK
                SHADOW -> R.color.SHADOW
                SHADOW_DARKER -> R.color.SHADOW_DARKER
                SHADOW_DARKEST -> R.color.SHADOW_DARKEST
                SHADOW_LIGHT -> R.color.SHADOW_LIGHT
                SHADOW_LIGHTER -> R.color.SHADOW_LIGHTER
                SHADOW_LIGHTEST -> R.color.SHADOW_LIGHTEST
            }
}
