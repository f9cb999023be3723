package com.drarinex.cammyui.table;

/**
 * Implemented by rows of a table that must be told apart by id.
 */
public interface Item
{
    /**
     * @return unique id
     */
    int getId();
}
