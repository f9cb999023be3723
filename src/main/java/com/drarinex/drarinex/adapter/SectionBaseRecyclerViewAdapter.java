/*
 * Base adapter for section lists that can show sticky headers through a StickyHeaderHelper. It
 * keeps the RecyclerView it is attached to, and enableStickyHeader creates or drops the helper in
 * a task posted to that view. A data observer registered at construction asks the helper to
 * refresh its header after any change. Subclasses supply the header map and per-section counts,
 * and SectionViewHolder wraps header views in a FrameLayout sized by the list's layout manager.
 */
package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinex.drarinex.adapter.helper.StickyHeaderHelper;
import com.drarinex.drarinex.utils.LogUtils;

import java.util.Map;

/**
 * Adds sticky section header support to a RecyclerView adapter.
 */
public abstract class SectionBaseRecyclerViewAdapter<IT, T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<IT, T, VH> {


    private static final String TAG = LogUtils.getClassTag(SectionBaseRecyclerViewAdapter.class);
    private StickyHeaderHelper stickyHeaderHelper;
    private RecyclerView recyclerView;
    private int stickyHeaderId = 0;

    public SectionBaseRecyclerViewAdapter(Context context) {
        super(context);
        stickyHeaderId = 0;
        // Registering here means every notify call made by the adapter, even before sticky headers
        // are enabled, reaches refreshStickyHeader.
        registerAdapterDataObserver(new AdapterDataObserver());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (stickyHeaderHelper != null) {
            // Detaches using the stored view, then drops the helper, so sticky headers must be
            // enabled again after re-attaching.
            stickyHeaderHelper.detachFromRecyclerView(this.recyclerView);
            stickyHeaderHelper = null;
        }

        // Cleared so a later enableStickyHeader or findStickyHeaderContainer call cannot reach a
        // view the adapter has left.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Only an existing helper is reattached; a new helper is created only through
        // enableStickyHeader.
        if (stickyHeaderHelper != null) {
            stickyHeaderHelper.attachToRecyclerView(this.recyclerView);
        }
    }

    /**
     * Enables or disables sticky section headers for the attached recyclerview.
     *
     * @param enable            To enable sticky-headers view
     * @param sectionHeaderViewLaidId The viewGroup on the activity layout where the sticky headers view should laid above the recyclerview.
     *                          Note: This view has to reside on the same parent ViewGroup as the recyclerView
     */
    public void enableStickyHeader(final boolean enable, final int sectionHeaderViewLaidId) {
        // Stored before posting so findStickyHeaderContainer, run inside the task, searches for
        // this id.
        this.stickyHeaderId = sectionHeaderViewLaidId;
        // Requires the adapter to be attached, since it posts through the stored RecyclerView; the
        // body runs later on that view's thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (enable) {
                    if (stickyHeaderHelper == null) {
                        // Searches only the RecyclerView's direct parent, so the container must be
                        // a sibling, or within a sibling, of the list.
                        ViewGroup nestViewGroup = findStickyHeaderContainer();
                        if (nestViewGroup == null) {
                            // Thrown inside the posted task, so it surfaces on the UI thread
                            // rather than to the caller of enableStickyHeader.
                            throw new IllegalArgumentException("the method parameter stickySectionHeadersId provide is invalid, no viewGroup of id stickySectionHeadersId exist in the same parent viewGroup as recyclerView");
                        }

                        stickyHeaderHelper = new StickyHeaderHelper(SectionBaseRecyclerViewAdapter.this);
                    }

                    // Repeated enable calls reuse the same helper and attach it only once.
                    if (!stickyHeaderHelper.isAttached()) {
                        stickyHeaderHelper.attachToRecyclerView(recyclerView);
                    }
                } else if (stickyHeaderHelper != null){
                    stickyHeaderHelper.detachFromRecyclerView(recyclerView);
                    stickyHeaderHelper = null;
                }
            }
        });
    }

    /**
     * get sticky Header Map
     */
    public abstract Map<? extends Object, ? extends Object> getStickyHeaderMap();

    /**
     * get count of items in section for the provided section index
     */
    public abstract int getItemCountInSection(int section);

    /**
     * Find Sticky Section Header ViewGroup container
     */
    public ViewGroup findStickyHeaderContainer() {
        // Casts the parent to ViewGroup, so the RecyclerView must sit inside a ViewGroup; it
        // returns null when no view has stickyHeaderId.
        return (ViewGroup) ((ViewGroup)getRecyclerView().getParent()).findViewById(stickyHeaderId);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        private View wrappedView;

        @SuppressWarnings("unchecked")
        public SectionViewHolder(View sectionHeaderView, SectionBaseRecyclerViewAdapter recyclerViewAdapter) {
            // The header is placed inside a new FrameLayout, which becomes the holder's itemView.
            super(new FrameLayout(sectionHeaderView.getContext()));
            // Needs the adapter attached to a RecyclerView with a layout manager, and the header
            // view must already carry layout params to convert.
            itemView.setLayoutParams(recyclerViewAdapter.getRecyclerView().getLayoutManager()
                    .generateLayoutParams(sectionHeaderView.getLayoutParams()));
            ((FrameLayout)itemView).addView(sectionHeaderView);
            wrappedView = sectionHeaderView;
        }

        /**
         * Returns the inner header view, not the FrameLayout held in itemView.
         */
        public View getWrappedView() {
            return wrappedView;
        }
    }


    private class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

        private void refreshStickyHeader() {
            if (stickyHeaderHelper != null) {
                // Every kind of change, whether a full change, range change, insert, move or
                // remove, triggers the same full refresh.
                stickyHeaderHelper.refreshHeader(true);
            }
        }

        @Override
        public void onChanged() {
            refreshStickyHeader();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refreshStickyHeader();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshStickyHeader();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refreshStickyHeader();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshStickyHeader();
        }
    }
}
