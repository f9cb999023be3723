/*
 * Collects callbacks for every row type of the table, each with an empty default body so a
 * subclass overrides only the events it handles. Each row callback passes the row position and the
 * row view first, then the control touched and, for thumbnails and bulbs, the index of the item
 * inside the row.
 */
package com.drarinex.ui_component.table

import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatEditText

open class TableViewListener {
    open fun onHeaderActionClick(position: Int, itemView: HeaderAction, button: View){}
    open fun onButtonClick(position: Int, itemView: Button, button: View){}
    open fun onDisclosureClick(position: Int, itemView: Disclosure){}
    open fun onPlainClick(position: Int, itemView: Plain){}
    open fun onSwitchChanged(position: Int, itemView: Switch, switch: CompoundButton, checked: Boolean){}
    open fun onDeviceClick(position: Int, itemView: Device){}
    open fun onTimeClick(position: Int, itemView: Time, button: View){}
    open fun onActionClick(position: Int, itemView: Action, button: View){}
    open fun onThumbnailClick(position: Int, itemView: Thumbnails, view: View, thumbPosition: Int){}
    /**
     * Returns false by default, which under Android's key-listener convention leaves the key event
     * unconsumed.
     */
    open fun onTextInputKey(position: Int, itemView: TextInput, view: AppCompatEditText, keyCode: Int, keyEvent: KeyEvent?): Boolean = false
    open fun onTextChanged(position: Int, itemView: TextInput, view: AppCompatEditText, newText: String){}
    open fun onDoubleActionClick(position: Int, itemView: DoubleAction, button: View){}
    open fun onDoubleActionLongClick(position: Int, itemView: DoubleAction, button: View){}
    open fun onTagClick(position: Int, itemView: Tag){}
    open fun onFooterLogoClick(position: Int, itemView: FooterLogo){}
    open fun onBulbsClick(position: Int, itemView: Bulbs, view: View, bulbPosition: Int){}
    open fun onBulbsToggle(position: Int, itemView: Bulbs, view: View, bulbPosition: Int, isOn: Boolean){}
    /**
     * The only callback without a row position, covering a change to the table as a whole.
     */
    open fun onTableChanged() {}
    open fun onTickClick(position: Int, itemView: Tick) {}
}
