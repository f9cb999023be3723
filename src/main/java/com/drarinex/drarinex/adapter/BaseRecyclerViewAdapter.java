package com.drarinex.drarinex.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter over items of type T, each known by a key of type IT. Rows report clicks to the
 * item listener once {@link #attachListeners} has been called for their holder.
 */
public abstract class BaseRecyclerViewAdapter<IT, T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected final List<T> items = new ArrayList<>();
    /**
     * Keys of the selected items.
     */
    protected final Set<IT> selectedKeys = new HashSet<>();
    private RecyclerViewItemListener<VH> itemListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The key the item is found by, e.g. its id.
     */
    public abstract IT getItemKey(T item);

    /**
     * Position of the item with the key, or RecyclerView.NO_POSITION.
     */
    public int getPositionForId(IT id) {
        for (int i = 0; i < items.size(); i++) {
            if (id != null && id.equals(getItemKey(items.get(i)))) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Position of the item with the key, as getPositionForId.
     */
    public int indexOfKey(IT key) {
        return getPositionForId(key);
    }

    /**
     * Called when a row's holder is recycled; does nothing unless overridden.
     */
    public void recycleHolder(VH holder) {
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        recycleHolder(holder);
    }

    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Fills the row; adapters that override onBindViewHolder need not implement it.
     */
    protected void bindItem(VH holder, int position) {
    }

    public void setItemListener(RecyclerViewItemListener<VH> itemListener) {
        this.itemListener = itemListener;
    }

    public RecyclerViewItemListener<VH> getItemListener() {
        return itemListener;
    }

    /**
     * Makes the row report clicks and long clicks, at its current position, to the item listener.
     */
    protected void attachListeners(final VH holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemListener != null && position != RecyclerView.NO_POSITION) {
                itemListener.onItemClick(position, holder);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemListener != null && position != RecyclerView.NO_POSITION) {
                itemListener.onItemLongClick(position);
                return true;
            }
            return false;
        });
    }
}
