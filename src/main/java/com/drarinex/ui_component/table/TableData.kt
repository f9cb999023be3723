/*
 * Describes the content of each kind of table row as a sealed hierarchy of value classes, so code
 * that consumes a row can branch on it with an exhaustive when. Many variants share an optional
 * title, an optional subtitle, an image resource id defaulting to 0 and an isEnabled flag. As data
 * classes they get equals, hashCode and copy over their constructor fields.
 */
package com.drarinex.ui_component.table

import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.drarinex.ui_component.interfaces.Color
import com.drarinex.ui_component.interfaces.Icon
import com.drarinex.ui_component.interfaces.TextStyle

sealed class TableData {
    data class Plain(
        val title: String?,
        val subTitle: String? = null,
        val imageResId: Int = 0,
        val titleColor: Color = Color.BASE,
        val titleStyle: TextStyle = TextStyle.SEMI_BOLD,
        val subtitleColor: Color = Color.QUIET_SEMIDARK,
        val subtitleStyle: TextStyle = TextStyle.NORMAL,
        val isEnabled: Boolean = true
    ) : TableData()

    /**
     * Every field here is a var and isEnabled defaults to false, unlike the other titled rows, so
     * an Action built with defaults starts disabled. Editing a field in place changes its
     * hashCode.
     */
    data class Action(
        var title: String? = null,
        var icon: Icon? = null,
        var subTitle: String? = null,
        var imageResId: Int = 0,
        var clickAreaWhole: Boolean = false,
        var isEnabled: Boolean = false
    ) : TableData()

    data class DoubleAction(
        val title: String?,
        val icon1: Icon,
        val icon2: Icon,
        val subTitle: String? = null,
        val imageResId: Int = 0,
        val isEnabled: Boolean = true
    ) : TableData()

    /**
     * icon defaults to Icon.ARROWS, but null may still be passed explicitly.
     */
    data class Disclosure(
        val title: String?,
        val subTitle: String? = null,
        val imageResId: Int = 0,
        val icon: Icon? = Icon.ARROWS,
        val isEnabled: Boolean = true
    ) : TableData()

    data class Tag(
        val title: String?,
        val tag: String?,
        val tagColor: Color,
        val subTitle: String? = null,
        val imageResId: Int = 0,
        val isEnabled: Boolean = true
    ) : TableData()

    /**
     * autoFocus is the only var here, so it can be changed on an existing row.
     */
    data class TextInput(
        val title: String?,
        val text: String? = null,
        val hint: String? = null,
        val inputType: Int = InputType.TYPE_CLASS_TEXT,
        val imeAction: Int = EditorInfo.IME_ACTION_UNSPECIFIED,
        var autoFocus: Boolean = false
    ) : TableData()

    /**
     * The mutable items list takes part in equals, so adding or removing items changes the
     * equality and hashCode of the enclosing Bulbs.
     */
    data class Bulbs(
        val items: MutableList<Item> = mutableListOf()
    ) : TableData() {
        data class Item(
            var id: Int = 0,
            var label: String? = null,
            var showOverlay: Boolean = false,
            var overlayText: String? = null,
            var toggleable: Boolean = false,
            var toggleState: Boolean = false,
            var url: String? = null
        )
    }

    data class Switch(
        val title: String?,
        val checked: Boolean = false,
        val subTitle: String? = null,
        val imageResId: Int = 0,
        val isEnabled: Boolean = true
    ) : TableData()

    data class Tick(
        val title: String?,
        val ticked: Boolean = false,
        val subTitle: String? = null,
        val imageResId: Int = 0,
        val isEnabled: Boolean = true
    ) : TableData()

    data class Thumbnails(
        val items: MutableList<Item> = mutableListOf()
    ) : TableData() {
        /**
         * Not a data class, so Item compares by identity, and two Thumbnails are equal only when
         * their lists hold the same Item instances in the same order.
         */
        class Item(
            var id: Int = 0,
            var url: String? = null
        )
    }

    data class Time(
        var startTime: Long = 0,
        var endTime: Long = 0,
        var icon: Icon? = null
    ) : TableData()

    data class Button(
        var label: String? = null
    ) : TableData()

    data class Description(
        val description: String?
    ) : TableData()

    /**
     * ip is the only non-null field here.
     */
    data class Device(
        val ip: String,
        val mac: String?,
        val model: String?,
        val name: String?
    ) : TableData()
}
