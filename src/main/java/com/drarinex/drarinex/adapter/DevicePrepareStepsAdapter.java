/*
 * Feeds a RecyclerView with prepare steps under an optional title row. Only when titleLayoutId is
 * non-zero does position 0 become a title row, inflated from that layout. The same offset of one
 * or zero is used by getItemCount and onBindViewHolder, so positions and list indexes stay
 * aligned. Steps are appended or cleared through the add and clear methods, and each of them, like
 * setTitleLayoutId, refreshes the whole list.
 */
package com.drarinex.drarinex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;

import java.util.ArrayList;
import java.util.List;

public class DevicePrepareStepsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<PrepareStep> steps = new ArrayList<>();
    /**
     * 0 means no title row; any other value is a layout resource inflated for position 0.
     */
    private int titleLayoutId;

    public DevicePrepareStepsAdapter(Context context) {
    }

    public void addSteps(List<PrepareStep> subSteps) {
        steps.addAll(subSteps);
        notifyDataSetChanged();
    }

    public void clearSteps() {
        steps.clear();
        notifyDataSetChanged();
    }

    public void addStep(PrepareStep step) {
        steps.add(step);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With no title layout, every position, including 0, is a step row.
        if (titleLayoutId != 0 && position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setTitleLayoutId(int resId) {
        titleLayoutId = resId;
        // Setting or removing the title shifts every step row by one position, so the whole list
        // is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 0:
                // Reached only when titleLayoutId is non-zero, since getItemViewType returns 0
                // just then.
                view = LayoutInflater.from(parent.getContext()).inflate(titleLayoutId, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_list_item_camera_prepare, parent, false);
                viewHolder = new CameraPrepareStepViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof CameraPrepareStepViewHolder) {
            CameraPrepareStepViewHolder actualHolder = (CameraPrepareStepViewHolder)holder;
            // Steps start after the title row only when a title layout is set
            int titleCount = titleLayoutId != 0 ? 1 : 0;
            // Example: with a title, position 1 shows steps.get(0); without a title, position 0
            // shows it.
            PrepareStep step = steps.get(position - titleCount);
            actualHolder.titleText.setText(step.number + ". " + step.title);
            // The image is cleared when imageResId is -1, so a recycled row does not keep the image
            // from an earlier step.
            if (step.imageResId != -1) {
                actualHolder.imageView.setImageResource(step.imageResId);
            } else {
                actualHolder.imageView.setImageDrawable(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Example: a title and 3 steps give 4 rows; no title and no steps give 0, so the list is
        // empty.
        int titleCount = titleLayoutId != 0 ? 1 : 0;
        return steps != null ? titleCount + steps.size() : titleCount;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class CameraPrepareStepViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        ViewGroup rootView;
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.text_title)
        TextView titleText;

        public CameraPrepareStepViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Data for one step row; imageResId is an image resource id, or -1 for no image.
     */
    public static class PrepareStep {
        public int number;
        public String title;
        public int imageResId;

        public PrepareStep(int number, String title, int imageResId) {
            this.number = number;
            this.title = title;
            this.imageResId = imageResId;
        }
    }

}
