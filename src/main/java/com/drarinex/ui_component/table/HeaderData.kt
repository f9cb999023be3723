package com.drarinex.ui_component.table

import com.drarinex.ui_component.interfaces.Icon

/**
 * Header for a simple text section, a group line item or a title with an action.
 */
sealed class HeaderData {
    data class Section(val value: String) : HeaderData()
    data class Group(val value: String) : HeaderData()
    /**
     * The protected constructor keeps callers outside the hierarchy from building an Action
     * directly.
     */
    data class Action protected constructor(
        val title: String,
        val icon: Icon,
        val clickAreaWhole: Boolean,
        val isEnabled: Boolean
    ) : HeaderData()
}
