/*
 * Shows camera names in a RecyclerView and publishes the Camera of a tapped row on
 * cameraClickSubject. Each row's click listener is attached once, when the holder is built, and
 * bindHolder only sets the name text.
 */
package com.drarinex.drarinex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.models.Camera;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class NvrCameraListAdapter extends RecyclerView.Adapter<NvrCameraListAdapter.ViewHolder> {

    private final static String logTag = "NvrCameraListAdapter";

    private List<Camera> cameras;

    /**
     * Subscribers of this subject receive each tapped Camera, so it must be set before any row is
     * clicked.
     */
    private PublishSubject<Camera> cameraClickSubject;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The position is read at click time rather than captured at bind time, so a reused
            // holder reports the camera it currently shows. NO_POSITION, such as for a row that is
            // being removed, is ignored.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    cameraClickSubject.onNext(getCamera(position));
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Camera getCamera(int position) {
        // There is no bounds check, so an index outside cameras throws.
        return cameras.get(position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_camera_name, parent, false);

        return new ViewHolder(view);
    }

    public void bindHolder(final ViewHolder holder, int position) {
        Camera camera = getCamera(position);
        holder.nameText.setText(camera.getName());
    }

    @Override
    public int getItemCount() {
        // A null camera list counts as empty.
        return cameras != null ? cameras.size() : 0;
    }

}
