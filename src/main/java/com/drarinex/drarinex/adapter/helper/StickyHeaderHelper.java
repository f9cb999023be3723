package com.drarinex.drarinex.adapter.helper;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinex.drarinex.adapter.SectionBaseRecyclerViewAdapter;

/**
 * Pins the header row of the section at the top of the list in the adapter's sticky header
 * container, and follows the list as it scrolls. The adapter must be a SectionIndexer.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyHeaderHelper extends RecyclerView.OnScrollListener {

    private final SectionBaseRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder headerHolder;
    private int headerPosition = RecyclerView.NO_POSITION;

    public StickyHeaderHelper(SectionBaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isAttached() {
        return recyclerView != null;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            detachFromRecyclerView(this.recyclerView);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this);
            refreshHeader(true);
        }
    }

    public void detachFromRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(this);
        }
        clearHeader();
        this.recyclerView = null;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        refreshHeader(false);
    }

    /**
     * Shows the header of the section holding the first visible row; with force it is bound again
     * even when it is the same row.
     */
    public void refreshHeader(boolean force) {
        if (recyclerView == null || !(adapter instanceof SectionIndexer)) {
            return;
        }
        ViewGroup container = adapter.findStickyHeaderContainer();
        View firstChild = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : null;
        int firstPosition = firstChild == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(firstChild);
        if (container == null || firstPosition == RecyclerView.NO_POSITION) {
            clearHeader();
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        int position = indexer.getPositionForSection(indexer.getSectionForPosition(firstPosition));
        // Rows above the first section (a hint row, for example) have no header to pin.
        if (position < 0 || position >= adapter.getItemCount() || position > firstPosition) {
            clearHeader();
            return;
        }
        if (!force && headerHolder != null && position == headerPosition) {
            return;
        }
        int viewType = adapter.getItemViewType(position);
        if (headerHolder == null || headerHolder.getItemViewType() != viewType) {
            clearHeader();
            headerHolder = adapter.createViewHolder(container, viewType);
            container.addView(headerHolder.itemView);
        }
        adapter.bindViewHolder(headerHolder, position);
        headerPosition = position;
    }

    private void clearHeader() {
        if (headerHolder != null) {
            ViewParent parent = headerHolder.itemView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(headerHolder.itemView);
            }
        }
        headerHolder = null;
        headerPosition = RecyclerView.NO_POSITION;
    }
}
