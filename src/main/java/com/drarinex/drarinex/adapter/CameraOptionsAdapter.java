package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarinex.drarinex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera types to choose from: a header row at position 0, one row per option from position 1
 * in the order added, and a footer row for a camera that is not listed.
 */
public class CameraOptionsAdapter extends RecyclerView.Adapter<CameraOptionsAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_OPTION = 1;
    private static final int TYPE_FOOTER = 2;

    private final List<CameraOption> options = new ArrayList<>();

    private OnCameraTypeSelectedListener typeListener;

    private OptionListener optionListener;

    public CameraOptionsAdapter(Context context) {
    }

    public void setTypeListener(OnCameraTypeSelectedListener typeListener) {
        this.typeListener = typeListener;
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public void addOptions(List<CameraOption> newOptions) {
        options.addAll(newOptions);
        notifyDataSetChanged();
    }

    public void addOption(CameraOption option) {
        options.add(option);
        notifyDataSetChanged();
    }

    public void clear() {
        options.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return position <= options.size() ? TYPE_OPTION : TYPE_FOOTER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                holder.titleText.setText(R.string.camera_option_header);
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.itemView.setOnClickListener(null);
                break;
            case TYPE_OPTION:
                CameraOption option = options.get(position - 1);
                holder.titleText.setText(option.title);
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(option.iconResId, 0, 0, 0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (typeListener != null) {
                            typeListener.onTypeSelected(holder.getAdapterPosition());
                        }
                    }
                });
                break;
            default:
                holder.titleText.setText(R.string.camera_option_footer);
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (optionListener != null) {
                            optionListener.onFooterClicked();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return options.size() + 2;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(android.R.id.text1);
        }
    }

    public static class CameraOption {
        public final String title;
        public final int iconResId;

        public CameraOption(String title, int iconResId) {
            this.title = title;
            this.iconResId = iconResId;
        }
    }

    public interface OnCameraTypeSelectedListener {
        /**
         * @param position the row of the chosen option, 1 for the first one
         */
        void onTypeSelected(int position);
    }

    public interface OptionListener {
        void onFooterClicked();
    }
}
