/*
 * Keeps the current section's header pinned in a separate container above a RecyclerView that uses
 * a LinearLayoutManager. On each scroll it takes the first visible item, asks the adapter's
 * getHeaderId for that item's header position, reuses the on-screen holder or builds and measures
 * a detached one, and moves its content view into the container. It then shifts the container
 * upward as the next section's first item reaches it. currentHeader, currentPosition and
 * currentViewType record what is pinned, and clearing the header puts the content view back into
 * its holder. attachToRecyclerView has to be called first; setup is posted so it runs after
 * layout.
 */
package com.drarinex.ui_component.adapters.sticky;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderHelper extends RecyclerView.OnScrollListener {

    private static final String TAG = StickyHeaderHelper.class.getSimpleName();

    private RecyclerView recyclerView;
    private StickyAdaptor adapter;
    private ViewGroup headerContainer;
    private StickyHeaderViewHolder currentHeader;
    /**
     * A value of -1 means no header is pinned, so the first refresh always builds one.
     */
    private int currentPosition = -1;
    private int currentViewType = -1;

    public StickyHeaderHelper(StickyAdaptor adapter) {
        this.adapter = adapter;
    }

    /**
     * Determine if the view at a given position is partly scrolled off the screen
     */
    private boolean isPositionOffScreen(int headerPosition) {
        // Only laid-out items have a holder, so a position that is not on screen reports false.
        RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(headerPosition);

        if (holder != null) {
            View rvChildView = holder.itemView;
            // For example, item 0 with a top of -12 is partly scrolled past the list's top edge,
            // so this returns true.
            return rvChildView.getX() < 0 || rvChildView.getY() < 0;
        }
        return false;
    }

    /**
     * Initialize the Header Container Layout to still display the Header even when it hits the top of the screen
     */
    private void initHeaderContainer() {
        this.headerContainer = this.adapter.getHeaderContainer();
        if (this.headerContainer != null) {
            // addHeaderToContainer writes width and height into these LayoutParams, so missing
            // params are rejected here, before that write would fail.
            if (this.headerContainer.getLayoutParams() == null) {
                throw new IllegalStateException("The ViewGroup provided, doesn't have LayoutParams correctly set, please initialize the ViewGroup accordingly");
            }
            this.headerContainer.setClipToPadding(false);
            this.clearHeader();
            this.refreshHeader(false);
        } else {
            Log.w(TAG, "WARNING! ViewGroup for Sticky Headers unspecified! You must have a sticky head viewGroup under the same parent viewGroup as the recyclerView");
        }
    }

    public void refreshHeader(boolean setToTop) {
        // With no children there is nothing to derive a header from, so any pinned header is
        // removed.
        if (headerContainer != null && recyclerView != null && recyclerView.getChildCount() != 0) {
            int headerPosition = findHeaderPosition(-1);
            // A negative position, such as the -1 returned at the very top of the list, clears the
            // header.
            if (headerPosition >= 0 && headerPosition < adapter.getItemCount()) {
                updateHeaderForPosition(headerPosition, setToTop);
            } else {
                clearHeader();
            }
        } else {
            clearHeader();
        }
    }

    private void updateHeaderForPosition(int headerPosition, boolean setToTop) {
        int viewType = this.adapter.getItemViewType(headerPosition);
        // A new holder is fetched only when the header position or view type changes, so scrolling
        // within one section keeps the same pinned header.
        if (this.currentPosition != headerPosition || this.currentViewType != viewType) {
            this.currentPosition = headerPosition;
            StickyHeaderViewHolder header = getOrCreateHeaderViewHolder(headerPosition);
            if (header == null) {
                return;
            }
            //updating the header
            this.adapter.updateHeaderViewHolder(header, this.currentPosition);
            setCurrentHeader(header);
            this.currentViewType = viewType;
        } else if (setToTop) {
            //update the header if needed
            if (this.currentHeader != null) {
                // With setToTop, the unchanged header is rebound and added to the container again.
                adapter.updateHeaderViewHolder(this.currentHeader, this.currentPosition);
                addHeaderToContainer();
            }
        }

        // Runs even when the header is unchanged, because every scroll changes how close the next
        // section is.
        updateHeaderTranslation();
    }

    private void setCurrentHeader(StickyHeaderViewHolder header) {
        if (this.currentHeader != null) {
            // The old header's view goes back to its holder before being replaced, so it does not
            // linger in the container.
            resetHeaderView(this.currentHeader);
        }
        this.currentHeader = header;
        if (this.currentHeader != null) {
            // The pinned holder is made non-recyclable so RecyclerView does not rebind it while
            // its view sits in the container.
            this.currentHeader.setIsRecyclable(false);
            addHeaderToContainer();
        }
    }

    /**
     * Update the translation depending on the position of the header and the next item
     */
    private void updateHeaderTranslation() {

        if (this.currentHeader == null) {
            return; // no header to animate/translate
        }

        int count = this.recyclerView.getChildCount();
        View child;
        int topChild = 0;
        for (int i = 0; i < count; i++) {
            child = this.recyclerView.getChildAt(i);
            if (child != null) {
                int dataPosition = this.recyclerView.getChildAdapterPosition(child);
                //finds the position of the header and updates its translation as it gets closer to the next item
                int headerID = findHeaderPosition(dataPosition);
                // Only a child whose header differs from the pinned one can push the pinned header
                // up; children with a top at or above zero are skipped.
                if (this.currentPosition != headerID) {
                    if (child.getTop() > 0) {
                        int headerHeight = headerContainer.getMeasuredHeight();
                        // For example, with a container height of 40 and a next-section child top
                        // of 25, the result is min(-15, 0) = -15, so the container moves up 15
                        // pixels; a top of 60 gives 0 and the scan goes on.
                        topChild = Math.min(child.getTop() - headerHeight, 0);
                        if (topChild < 0) {
                            break;
                        }
                    }
                }
            }
        }

        // Horizontal offset is always reset, so only the vertical push is applied.
        headerContainer.setTranslationX(0);
        headerContainer.setTranslationY(topChild);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        refreshHeader(false);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // The previous list stops sending scroll events and loses its pinned header before the new
        // list is taken.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(this);
            clearHeader();
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(this);
            // Posting delays setup until after the RecyclerView's current layout pass, when its
            // children and the container exist.
            this.recyclerView.post(this::initHeaderContainer);
        }
    }

    public void detachFromRecyclerView(RecyclerView parent) {
        // A call for any list other than the attached one is ignored.
        if (this.recyclerView == parent) {
            this.recyclerView.removeOnScrollListener(this);
            this.recyclerView = null;
            clearHeader();
        }
    }

    public boolean isAttached() {
        return this.recyclerView != null;
    }

    private void addHeaderToContainer() {
        View headerView = (this.currentHeader).getContentView();
        ((this.currentHeader).itemView.getLayoutParams()).width = headerView.getMeasuredWidth();
        ((this.currentHeader).itemView.getLayoutParams()).height = headerView.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
        // The container takes the content's layout params rather than its measured size, so a
        // MATCH_PARENT width stays MATCH_PARENT.
        layoutParams.width = headerView.getLayoutParams().width;
        layoutParams.height = headerView.getLayoutParams().height;

        // A view can have only one parent, and addView throws if it already has one, so it is
        // removed from its holder first.
        detachFromParent(headerView);

        headerContainer.setClipToPadding(false);
        headerContainer.addView(headerView);
    }

    /**
     * reset header to default rules
     */
    private void resetHeaderView(StickyHeaderViewHolder currentHeader) {
        // Reverses addHeaderToContainer by taking the view out of the container, clearing its
        // translation and putting it back into the holder's itemView when it is a child of that
        // itemView rather than the itemView itself.
        View headerView = (currentHeader).getContentView();
        detachFromParent(headerView);

        headerView.setTranslationX(0);
        headerView.setTranslationY(0);

        (this.currentHeader.itemView.getLayoutParams()).width = headerView.getMeasuredWidth();
        (this.currentHeader.itemView.getLayoutParams()).height = headerView.getMeasuredHeight();
        (this.currentHeader.itemView).setVisibility(View.VISIBLE);

        if (!(currentHeader).itemView.equals(headerView)) {
            ((ViewGroup) (currentHeader).itemView).addView(headerView);
        }

        (currentHeader).setIsRecyclable(true);
    }

    private void clearHeader() {
        if (this.currentHeader != null) {
            resetHeaderView(this.currentHeader);
            this.currentHeader = null;
            this.currentPosition = -1;
        }
    }

    private StickyHeaderViewHolder getOrCreateHeaderViewHolder(int headerPosition) {
        // The holder RecyclerView already has for this position is reused when it is laid out and
        // is a StickyHeaderViewHolder.
        RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForAdapterPosition(headerPosition);
        if (!(viewHolder instanceof StickyHeaderViewHolder)) {
            // Otherwise a fresh holder is built for the position's view type; a holder of any
            // other type yields null, and the update is abandoned.
            viewHolder = adapter.onCreateHeaderViewHolder(this.recyclerView, adapter.getItemViewType(headerPosition));
            if (!(viewHolder instanceof StickyHeaderViewHolder)) {
                return null;
            }
            StickyHeaderViewHolder header = (StickyHeaderViewHolder) viewHolder;
            adapter.onBindHeaderViewHolder(header, headerPosition);

            // Width is exact to the list and height is unspecified, so the header takes its
            // natural height. For example, a width of 1080 with padding of 16 on each side and a
            // MATCH_PARENT width gives exactly 1048.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(this.recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(this.recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);

            View view = header.getContentView();

            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    this.recyclerView.getPaddingLeft() + this.recyclerView.getPaddingRight(), view.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    this.recyclerView.getPaddingTop() + this.recyclerView.getPaddingBottom(), view.getLayoutParams().height);

            view.measure(childWidth, childHeight);

            // The view is laid out at the origin so that it has bounds before it enters the
            // container.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            return header;
        }
        return (StickyHeaderViewHolder) viewHolder;
    }

    private static void detachFromParent(View view) {
        ViewParent currentParent = view.getParent();
        if (currentParent instanceof ViewGroup) {
            ((ViewGroup) currentParent).removeView(view);
        }
    }

    /**
     * Find the header position based on the data position
     */
    private int findHeaderPosition(int dataPosition) {
        int headerPosition = dataPosition;
        if (headerPosition == RecyclerView.NO_POSITION) {
            // Requires a LinearLayoutManager, because any other manager fails this cast.
            headerPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // At the top of the list, with item 0 fully on screen, its own header is visible, so
            // no pinned header is needed.
            if (headerPosition == 0 && !isPositionOffScreen(0)) {
                return -1;
            }
        }
        // The position is clamped to the last index; with 10 items, position 12 becomes 9.
        headerPosition = Math.min(adapter.getItemCount() - 1, headerPosition);
        // The adapter's header id is used as the adapter position of the section's header.
        return adapter.getHeaderId(headerPosition);
    }
}
