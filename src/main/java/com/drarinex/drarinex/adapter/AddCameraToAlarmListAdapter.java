package com.drarinex.drarinex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinex.domain.entities.AlarmEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of the alarms a new camera can join. Without alarms it lists the default
 * alarm names instead, one of which becomes a new alarm. The first row starts selected.
 */
public class AddCameraToAlarmListAdapter extends RecyclerView.Adapter<AddCameraToAlarmListAdapter.ViewHolder> {

    private final List<AlarmEntity> alarms = new ArrayList<>();

    private final List<String> alarmNames = new ArrayList<>();

    private int selectedPosition = 0;

    private OnItemSelectedInterface onItemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedInterface listener) {
        this.onItemSelectedListener = listener;
    }

    public void clear() {
        alarms.clear();
        alarmNames.clear();
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void addAlarms(List<AlarmEntity> newAlarms) {
        alarms.addAll(newAlarms);
        notifyDataSetChanged();
    }

    public void setAlarmNames(List<String> names) {
        alarmNames.clear();
        alarmNames.addAll(names);
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameText.setText(alarms.isEmpty() ? alarmNames.get(position) : alarms.get(position).getName());
        holder.nameText.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = position;
                notifyDataSetChanged();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return alarms.isEmpty() ? alarmNames.size() : alarms.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(android.R.id.text1);
        }
    }

    public interface OnItemSelectedInterface {
        void onItemSelected(int position);
    }
}
