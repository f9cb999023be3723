package com.drarinex.cammyui.table

import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.drarinex.cammyui.interfaces.Color
import com.drarinex.cammyui.interfaces.Icon
import com.drarinex.cammyui.interfaces.ImageLoader
import com.drarinex.cammyui.interfaces.TextStyle

/**
 * Sealed, so every item kind is listed here and a when over TableItem can be exhaustive without an
 * else branch. Adding a subclass makes each such exhaustive when fail to compile until it handles
 * the new case. Most subclasses are data classes, so two items with equal fields are equal and
 * share a hashCode. TextInput and Switch hold var fields that feed into that equality, so changing
 * text, autoFocus or checked after an item is placed in a hashed collection changes its hashCode.
 */
sealed class TableItem : Item {

    /**
     * A plain text item with a title and an optional subtitle.
     *
     * @param id       Item id
     * @param title    Title of the item.
     * @param titleColor The color of the text shown in the main title view.
     * @param titleStyle The style of the text shown in the main title view.
     */
    data class Plain(
        override val id: Int,
        val title: String?,
        val subTitle: String? = null,
        val imageResId: Int = 0,
        val titleColor: Color = Color.BASE,
        val titleStyle: TextStyle = TextStyle.SEMI_BOLD,
        val subtitleColor: Color = Color.QUIET_SEMIDARK,
        val subtitleStyle: TextStyle = TextStyle.NORMAL,
        val isEnabled: Boolean = true
    ) : TableItem()

    /**
     * An item with a button. Title goes on the left of this item.
     *
     * @param id          Item id
     * @param title       Title of the item
     * @param icon        Icon.
     * @param subTitle    The string value of the subtitle.
     * @param imageResId  Item image
     * @param clickAreaWhole Whether the entire area of the list item is clickable or just the button
     */
    data class Action(override val id: Int,
                      val title: String?,
                      val icon: Icon?,
                      val subTitle: String?,
                      val imageResId: Int,
                      val clickAreaWhole: Boolean,
                      val isEnabled: Boolean) : TableItem()

    /**
     * An item with a double action button. Title goes on the left of this item.
     *
     * @param id          Item id
     * @param title       Title of the item
     * @param icon1       Icon 1.
     * @param icon2       Icon 2.
     * @param subTitle    The string value of the subtitle.
     * @param imageResId  Item image
     */
    data class DoubleAction(override val id: Int,
                            val title: String?,
                            val icon1: Icon,
                            val icon2: Icon,
                            val subTitle: String? = null,
                            val imageResId: Int = 0,
                            val isEnabled: Boolean = true) : TableItem() {

        /**
         * Empty companion with no members. It exists so that extension functions can be declared
         * on DoubleAction.Companion and called as DoubleAction.name(...).
         */
        companion object
    }

    /**
     * An item with a small button and a title.
     *
     * @param id          Item id
     * @param title       Title of the item
     * @param icon        Icon.
     * @param clickAreaWhole Whether the entire area of the list item is clickable or just the button
     */
    data class ActionSmall(override val id: Int,
                           val title: String?,
                           val icon: Icon?,
                           val clickAreaWhole: Boolean,
                           val isEnabled: Boolean) : TableItem()

    /**
     * An item with an icon at the end, arrows by default.
     *
     * Example:
     * -----------------------------------------
     * | My Settings                         >  |
     * -----------------------------------------
     *
     * @param id          Item id
     * @param title       Title of the item
     * @param icon        Icon.
     * @param subTitle    The string value of the subtitle.
     * @param imageResId  Item image
     */
    data class Disclosure(override val id: Int,
                          val title: String?,
                          val icon: Icon = Icon.ARROWS,
                          val subTitle: String? = null,
                          val imageResId: Int = 0,
                          val isEnabled: Boolean = true) : TableItem()

    /**
     * An item which has title and a tag.
     *
     * @param id          Item id
     * @param title       Title of the item
     * @param tag         Text of the tag
     * @param tagColor    The color of the tag displayed.
     * @param subTitle    The string value of the subtitle.
     * @param imageResId  Item image
     */
    data class Tag(override val id: Int,
                   val title: String?,
                   val tag: String?,
                   val tagColor: Color,
                   val subTitle: String? = null,
                   val imageResId: Int = 0,
                   val isEnabled: Boolean = true) : TableItem()

    /**
     * Text input edit field.
     *
     * @param id Item id
     * @param title Title of the item
     * @param text Current text.
     * @param hint Hint text.
     * @param inputType Type of input like text, number (See [InputType])
     * @param imeAction One of the IME actions specified in [EditorInfo]
     * @param autoFocus Whether to automatically focus into the field
     */
    data class TextInput(
        override val id: Int,
        val title: String?,
        var text: String? = null,
        val hint: String? = null,
        val inputType: Int = InputType.TYPE_CLASS_TEXT,
        val imeAction: Int = EditorInfo.IME_NULL,
        var autoFocus: Boolean = false
    ) : TableItem()

    //region Custom

    /**
     * "Bulbs" item
     *
     * @param id        Item id
     */
    data class Bulbs(
        override val id: Int,
        val items: List<Item>?
    ) : TableItem() {

        /**
         * Nested name shadows the outer Item interface inside Bulbs, so the items list holds
         * Bulbs.Item values and not table items. Being a data class, equality covers every field,
         * including the imageLoader reference, so two entries that differ only in loader instance
         * are not equal.
         */
        data class Item(val id: Int,
                        val label: String?,
                        val showOverlay: Boolean,
                        val overlayText: String?,
                        val toggleable: Boolean,
                        val toggleState: Boolean,
                        val imageLoader: ImageLoader?,
                        val url: String?)
    }

    //endregion

    /**
     * A view showing an image specified by the passed resource id.
     *
     * @param id          Item id
     * @param imageResId  Resource id of the image/Drawable to show
     */
    data class Image(override val id: Int,
                     val imageResId: Int,
                     val description: String?) : TableItem()

    /**
     * An toggle button with title.
     * It has a Title and a checked / unchecked state
     *
     * @param id          Item id
     * @param title       Title of the item.
     * @param checked     The initial checked state of the toggle button
     * @param subTitle    The string value of the subtitle.
     * @param imageResId  Item image
     */
    data class Switch(override val id: Int,
                      val title: String?,
                      var checked: Boolean = false,
                      val subTitle: String? = null,
                      val imageResId: Int = 0,
                      val isEnabled: Boolean = true) : TableItem()

    /**
     * An item with a title and a ticked state.
     *
     * @param id Item id
     * @param title Title of the item.
     * @param ticked Whether ticked or not
     * @param subTitle The string value of the sub-title.
     * @param imageResId Item image
     */
    data class Tick(
        override val id: Int,
        val title: String?,
        val ticked: Boolean = false,
        val subTitle: String? = null,
        val imageResId: Int = 0,
        val isEnabled: Boolean = true
    ) : TableItem()

    /**
     * A row of thumbnails.
     *
     * @param id    Item id
     * @param loader Image loader
     * @param items  Parameters for constructing a list of thumbnails
     */
    data class Thumbnails(override val id: Int,
                          val loader: ImageLoader?,
                          val items: List<Item>?) : TableItem() {

        /**
         * Plain class, not data: it gets no value-based equals or hashCode, so two thumbnails with
         * the same id and url compare unequal, and any equality check on the enclosing Thumbnails
         * list compares these by identity.
         */
        class Item(val id: Int, val url: String)
    }

    /**
     * Time widget which displays a time difference between two given timestamps.
     *
     * @param id Item id
     */
    data class Time(
        override val id: Int,
        val startTime: Long,
        val endTime: Long,
        val icon: Icon?
    ) : TableItem()

    /**
     * Button
     *
     * @param id Item id
     */
    data class Button(override val id: Int, val label: String?) : TableItem()

    /**
     * Simple text description
     *
     * @param id Item id
     */
    data class Description(override val id: Int, val description: String?) : TableItem()

    /**
     * Device info cell
     *
     * @param id Item id
     */
    data class Device(override val id: Int,
                      val ip: String,
                      val mac: String?,
                      val model: String?,
                      val name: String?) : TableItem()
}
