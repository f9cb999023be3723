package com.drarinex.drarinex.adapter.helper;

/**
 * An adapter whose rows can be dragged to another place or swiped away.
 */
public interface ItemTouchHelperAdapter {

    /**
     * A dragged row passed its neighbour; true when the adapter moved it.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    /**
     * Whether the row at position1 may take the place of the one at position2.
     */
    default boolean isMoveAllowed(int position1, int position2) {
        return true;
    }

    /**
     * Whether two positions lie in the same section; rows only move inside their section.
     */
    default boolean isSameSection(int sectionIndex1, int sectionIndex2) {
        return true;
    }
}
