/*
 * Shows a list of snooze durations as clickable rows, labelled with the indefinite-action string
 * for -1 and a formatted duration otherwise. The RecyclerView creates a row through
 * inflateViewHolder, which also attaches the click handler, and fills it through bindItemView,
 * which reads the value from getChoice. Taps are reported to the ItemClickListener by adapter
 * position. Rows can only be bound once the three-argument constructor has set context and
 * choices.
 */
package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.utils.DateUtils;
import com.drarinex.drarinex.widgets.CustomTextView;

import java.util.List;

public class SnoozeChoiceAdapter extends RecyclerView.Adapter<SnoozeChoiceAdapter.ViewHolder> {

    private Context context;
    private List<Integer> choices;
    private ItemClickListener itemClickListener;

    public SnoozeChoiceAdapter() {
    }

    public SnoozeChoiceAdapter(Context context, List<Integer> choices, ItemClickListener itemClickListener) {
        this.context = context;
        this.choices = choices;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the position of the tapped row, read when the tap happens rather than when the row
     * was created.
     */
    public interface ItemClickListener {

        void onItemClick(final int position);
    }

    // View Holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(androidx.work.R.id.title)
        CustomTextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        bindItemView(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_snooze_choice, parent, false);

        final ViewHolder viewHolder = new ViewHolder(v);

        // The listener is attached once per holder. The position is read at click time, so it
        // stays current when the holder is recycled for another row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored when no listener was supplied.
                if (null != itemClickListener) {

                    int position = viewHolder.getPosition();
                    itemClickListener.onItemClick(position);
                }
            }
        });

        return viewHolder;
    }

    public void bindItemView(final ViewHolder holder, int position) {

        String title;

        // getChoice also returns -1 for a position outside the list. For example, position 5 in a
        // 3-item list shows the same indefinite label as a real -1 choice.
        if (getChoice(position) == -1) {

            title = context.getString(R.string.ALERT_DISARM_INDEFINITE_ACTION_ANDROID);

        } else {

            title = DateUtils.formatDuration(context, getChoice(position));
        }

        holder.mTitle.setText(title);
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the adapter shows no rows.
        return (choices == null) ? 0 : choices.size();
    }

    public Integer getChoice(int pos) {

        // Negative or too-large positions give -1 instead of throwing.
        if (0 <= pos && pos < choices.size()) {

            return choices.get(pos);
        }

        return -1;
    }

}
