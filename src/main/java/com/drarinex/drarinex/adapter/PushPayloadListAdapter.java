package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarinex.drarinex.R;
import com.drarinex.data.db.model.PushPayload;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The stored push payloads, newest as the database lists them: the time received over the payload
 * text. Rows can be selected by payload id for removal.
 */
public class PushPayloadListAdapter extends BaseRecyclerViewAdapter<Long, PushPayload, PushPayloadListAdapter.PushPayloadViewHolder> {

    private final Set<Long> selectedIds = new HashSet<>();

    public PushPayloadListAdapter(Context context) {
        super(context);
    }

    public void setPayloads(List<PushPayload> payloads) {
        setItems(payloads);
    }

    @Override
    public Long getItemKey(PushPayload item) {
        return item.getId();
    }

    public void selectItem(long id) {
        selectedIds.add(id);
        notifyDataSetChanged();
    }

    public void toggleItemSelection(long id) {
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        notifyDataSetChanged();
    }

    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    public Set<PushPayload> getSelectedItems() {
        Set<PushPayload> selected = new LinkedHashSet<>();
        for (PushPayload payload : items) {
            if (selectedIds.contains(payload.getId())) {
                selected.add(payload);
            }
        }
        return selected;
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PushPayloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        PushPayloadViewHolder holder = new PushPayloadViewHolder(view);
        attachListeners(holder);
        return holder;
    }

    @Override
    protected void bindItem(PushPayloadViewHolder holder, int position) {
        PushPayload payload = getItem(position);
        holder.timeText.setText(payload.getTime() != null ? DateFormat.format("yyyy-MM-dd HH:mm:ss", payload.getTime()) : null);
        holder.payloadText.setText(payload.getPayload());
        holder.itemView.setBackgroundColor(selectedIds.contains(payload.getId())
                ? ContextCompat.getColor(context, R.color.PRIMARY_LIGHTEST) : 0);
    }

    public static class PushPayloadViewHolder extends RecyclerView.ViewHolder {
        final TextView timeText;
        final TextView payloadText;

        PushPayloadViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(android.R.id.text1);
            payloadText = itemView.findViewById(android.R.id.text2);
        }
    }
}
