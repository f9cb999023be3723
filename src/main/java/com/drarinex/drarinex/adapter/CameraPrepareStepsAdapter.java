/*
 * Feeds a RecyclerView with a header row at position 0, followed by one row per PrepareStep. Steps
 * are appended with addSteps or addStep and removed with clearSteps, and each call refreshes the
 * whole list. getItemViewType picks the header for position 0 and the step layout for every other
 * position, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills only step
 * rows and subtracts one from the position to reach the list index, while the header is shown as
 * inflated.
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

public class CameraPrepareStepsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Adapter position p shows steps.get(p - 1), because position 0 is taken by the header.
     */
    private List<PrepareStep> steps = new ArrayList<>();

    /**
     * The context is not kept; layouts are inflated from the parent view's context instead.
     */
    public CameraPrepareStepsAdapter(Context context) {
    }

    public void addSteps(List<PrepareStep> subSteps) {
        steps.addAll(subSteps);
        // notifyDataSetChanged rebinds every visible row rather than announcing only the inserted
        // range.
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
        // Position 0 is the header even with no steps, since getItemCount never returns less than
        // 1.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 0 or 1, which getItemViewType does not
        // return.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_list_item_prepare_header, parent, false);
                viewHolder = new TitleViewHolder(headerView);
                break;
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_list_item_camera_prepare, parent, false);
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
            // Example: position 3 shows steps.get(2), the third step in the list.
            PrepareStep step = steps.get(position - 1);
            // Example: number 2 and title "Insert card" give the text "2. Insert card".
            actualHolder.titleText.setText(step.number + ". " + step.title);
            // -1 marks a step with no image. Its view is set to GONE so it takes no space, and it
            // is made VISIBLE again for other steps because recycled rows keep the state from
            // their last step.
            if (step.imageResId != -1) {
                actualHolder.imageView.setVisibility(View.VISIBLE);
                actualHolder.imageView.setImageResource(step.imageResId);
            } else {
                actualHolder.imageView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 3 steps give 4 rows, and no steps give 1, so only the
        // header shows.
        return steps != null ? 1 + steps.size() : 1;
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
