/*
 * Callback set that TableView hands to its adapter for user interaction; every method has an empty
 * or false-returning default, so subclasses override only the events they handle. Item callbacks
 * receive the position, the view involved and the item model. Multi-part rows (Bulbs, Thumbnails,
 * DoubleAction) also pass the index of the touched part, and change callbacks pass the new checked
 * state.
 */
package com.drarinex.cammyui.table

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText

open class TableViewListener {
    open fun onTap() {
    }

    /**
     * The only footer callback here; footer Text items have no click hook in this class.
     */
    open fun onImageAndTextClicked(position: Int, itemView: View, item: FooterItem.ImageAndText) {
    }

    open fun onActionClicked(position: Int, itemView: View, resource: TableItem.Action) {
    }

    open fun onActionSmallClicked(position: Int, itemView: View, resource: TableItem.ActionSmall) {
    }

    open fun onBulbsClicked(position: Int, bulbView: View, resource: TableItem.Bulbs, index: Int) {
    }

    open fun onBulbsChanged(position: Int, bulbView: View, resource: TableItem.Bulbs, index: Int, checked: Boolean) {
    }

    open fun onButtonClicked(position: Int, buttonView: View, resource: TableItem.Button) {
    }

    open fun onDeviceClicked(position: Int, itemView: View, resource: TableItem.Device) {
    }

    open fun onDisclosureClicked(position: Int, itemView: View, resource: TableItem.Disclosure) {
    }

    open fun onDoubleActionClicked(position: Int, itemView: View, resource: TableItem.DoubleAction, index: Int) {
    }

    open fun onPlainClicked(position: Int, itemView: View, resource: TableItem.Plain) {
    }

    open fun onTagClicked(position: Int, itemView: View, resource: TableItem.Tag) {
    }

    open fun onThumbnailsClicked(position: Int, thumbnailItemView: View, resource: TableItem.Thumbnails, index: Int) {
    }

    open fun onTickClicked(position: Int, itemView: View, resource: TableItem.Tick) {
    }

    open fun onSwitchChanged(position: Int, buttonView: CompoundButton, resource: TableItem.Switch, checked: Boolean) {
    }

    open fun onTextInputChanged(position: Int, editText: EditText, resource: TableItem.TextInput) {
    }

    /**
     * The false default follows the usual editor-action convention of an action left unhandled;
     * override and return true to report it handled.
     */
    open fun onTextInputAction(position: Int, editText: EditText, resource: TableItem.TextInput, actionId: Int): Boolean = false
}
