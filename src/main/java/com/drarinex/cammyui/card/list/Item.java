package com.drarinex.cammyui.card.list;

/**
 * Implemented by entries of a card list; the list reads the type to tell entries apart.
 */
public interface Item
{
    int getItemType();
}
