package com.drarinex.cammyui.table

/**
 * Implemented by rows of a table that must be told apart by id.
 */
interface Item {
    /**
     * @return unique id
     */
    val id: Int
}
