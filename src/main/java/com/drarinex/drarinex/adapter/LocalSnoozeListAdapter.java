/*
 * Shows a list of local snoozes, each row giving its 1-based ordinal, start date, start-to-end
 * time range and a used or unused label. Data comes in through addSnoozes and clearSnoozes. Each
 * of these first re-reads the device's 12- or 24-hour setting, so the rows rebound after
 * notifyDataSetChanged use the current time format.
 */
package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.models.LocalSnooze;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LocalSnoozeListAdapter extends RecyclerView.Adapter<LocalSnoozeListAdapter.ViewHolder> {

    private final static String logTag = LocalSnoozeListAdapter.class.getSimpleName();

    private Context context;

    private List<LocalSnooze> snoozes;

    /**
     * The formatters use the default locale. timeFormat always points at one of the two time
     * formatters and starts as the 12-hour one.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat time12hFormat;
    private SimpleDateFormat time24hFormat;
    private SimpleDateFormat timeFormat;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.snooze_id) TextView snoozeId;
        @BindView(R.id.date_text) TextView dateText;
        @BindView(R.id.time_text) TextView timeText;
        @BindView(R.id.used_text) TextView usedText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public LocalSnoozeListAdapter(Context context) {
        this.snoozes = new ArrayList<>();
        this.dateFormat = new SimpleDateFormat("d MMM yyyy");
        this.time12hFormat = new SimpleDateFormat("h:mm a");
        this.time24hFormat = new SimpleDateFormat("HH:mm");
        this.timeFormat = time12hFormat;

        this.context = context;
    }

    public void updateTimeFormat() {
        // Without a context the 12-hour format is kept, e.g. 9:05 PM instead of 21:05.
        if(context != null && DateFormat.is24HourFormat(context))
            this.timeFormat = time24hFormat;
        else
            this.timeFormat = time12hFormat;
    }

    public void addSnoozes(List<LocalSnooze> items) {
        updateTimeFormat();
        // Items are appended, not replaced, so call clearSnoozes first to show a fresh list.
        snoozes.addAll(items);
        notifyDataSetChanged();
    }

    public void clearSnoozes() {
        updateTimeFormat();
        snoozes.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_localsnooze, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, final int position) {
        final LocalSnooze snooze = snoozes.get(position);
        // The first column is the row's position plus one, so position 0 shows 1, not anything
        // stored in the snooze.
        holder.snoozeId.setText(String.valueOf(position + 1));
        holder.dateText.setText(dateFormat.format(snooze.getStartTime()));
        // Both ends of the range use the same timeFormat, giving e.g. 9:00 AM - 10:30 AM.
        holder.timeText.setText(String.format("%s - %s",
                timeFormat.format(snooze.getStartTime()),
                timeFormat.format(snooze.getEndTime())));
        holder.usedText.setText(snooze.isUsed() ? "Used" : "Unused");
        // Used snoozes get the danger colour and unused ones the primary colour. context must be
        // non-null here, or this line throws.
        holder.usedText.setTextColor(snooze.isUsed() ?
                context.getResources().getColor(R.color.DANGER_DARKER) :
                context.getResources().getColor(R.color.PRIMARY));
    }

    @Override
    public int getItemCount() {
        return snoozes != null ? snoozes.size() : 0;
    }
}
