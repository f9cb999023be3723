/*
 * Contract an adapter fulfils for StickyHeaderHelper: it maps positions to header positions,
 * creates, binds and updates header holders, and supplies the header container and its
 * RecyclerView.
 */
package com.drarinex.ui_component.adapters.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyAdaptor {

    int getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    void updateHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    int getItemViewType(int position);

    int getItemCount();

    ViewGroup getHeaderContainer();

    RecyclerView getRecyclerView();
}
