package com.drarinex.drarinex.adapter.helper;

/**
 * A row told about its own drag: picked up, moved, swiped away and let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();

    default void onItemMoved() {
    }

    default void onItemDismissed() {
    }
}
