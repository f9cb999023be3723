/*
 * Maps a fixed palette of named colors to the library's color resources and resolves them to
 * packed color ints. A caller picks a constant, and getColor takes its resource id from getResId
 * and reads the value from the given Context's resources. No state is held between calls.
 */
package com.drarinex.ui_component.interfaces

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.drarinex.ui_component.R

/**
 * Color enum. Represents color resource Id in xml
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
    SHADOW_LIGHTEST,
    /**
     * The semicolon ends the constant list; it is required because functions follow it.
     */
    ;

    /**
     * Resolves through ResourcesCompat with a null theme, so the value is read without applying
     * any Theme. An id missing from the resources makes the lookup throw
     * Resources.NotFoundException.
     */
    fun getColor(context: Context): Int {
        return ResourcesCompat.getColor(
            context.resources,
            this.getResId(),
            null
        )
    }

    /**
     * The when has no else branch, so adding a constant without a mapping here stops compilation.
     * Each constant maps to the R.color entry spelled the same way, so renaming a resource in xml
     * breaks this line at build time rather than at runtime.
     */
    fun getResId(): Int {
        return when (this) {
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
}
