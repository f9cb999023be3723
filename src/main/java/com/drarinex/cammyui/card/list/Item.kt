package com.drarinex.cammyui.card.list

/**
 * Implemented by entries of a card list; the list reads the id to tell entries apart.
 */
interface Item {
    val id: Int
}
