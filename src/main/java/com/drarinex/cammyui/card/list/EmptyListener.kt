/*
 * Receives action-button taps. The default body does nothing, so override it to react.
 */
package com.drarinex.cammyui.card.list

open class EmptyListener {
    open fun onActionClicked(empty: Empty.SingleAction) {
    }
}
