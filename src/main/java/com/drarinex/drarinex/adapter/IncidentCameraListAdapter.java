/*
 * Lists incident cameras in a RecyclerView, keeping the rows in the base adapter's shared items
 * list and mapping between list positions and camera ids for it. createHolder inflates the rows,
 * bindHolder fills them with the camera name, an optional snapshot thumbnail and two kinds of
 * selection highlight, and clearHolder empties them when they are recycled. getItem, toCameraId
 * and positionOf hand these lookups to the base class, casting to IncidentCamera or String, so
 * items must hold only IncidentCamera objects.
 */
package com.drarinex.drarinex.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.models.IncidentCameraList;
import com.drarinex.drarinex.models.Snapshot;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.widgets.player.PlayerScrubView;
import com.squareup.picasso.Picasso;

public class IncidentCameraListAdapter extends BaseRecyclerViewAdapter {

    private static final String logTag = LogUtils.makeLogTag(IncidentCameraListAdapter.class);

    Picasso picasso;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_container)
        FrameLayout imageContainer;
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.camera_text)
        TextView cameraText;
        /**
         * bindHolder sets cameraId on every bind, so the holder always records which camera it
         * currently shows.
         */
        String cameraId;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private PlayerScrubView.ScrubSignal scrubSignal;
    private String selectedCameraId;

    protected IncidentCameraListAdapter() {
        super(null);
    }

    @Override
    public Object getItem(int position) {
        return getCamera(position);
    }

    @Override
    public Object toCameraId(Object item) {
        return getCameraId((IncidentCameraList.IncidentCamera) item);
    }

    @Override
    public int positionOf(Object cameraId) {
        return findPosition((String) cameraId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        clearHolder((ViewHolder) holder);
    }

    public IncidentCameraList.IncidentCamera getCamera(int position) {
        // Positions outside 0..size-1, such as -1, give null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return (IncidentCameraList.IncidentCamera) items.get(position);
        }
        return null;
    }

    public int findPosition(String cameraId) {
        // Linear scan comparing ids that returns the first matching index or -1. With duplicate
        // ids the earliest row wins, and a null cameraId never matches.
        final int count = getItemCount();
        for (int i = 0; i < count; i++) {
            final IncidentCameraList.IncidentCamera camera = getCamera(i);
            if (camera != null && camera.cameraId.equals(cameraId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs on recycle, so a reused row starts unselected and without the previous camera's
     * thumbnail.
     */
    public void clearHolder(ViewHolder holder) {
        holder.itemView.setSelected(false);
        holder.imageView.setImageDrawable(null);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_incidentcamera, parent, false);

        ViewHolder holder = new ViewHolder(view);
        setUpViewHolder(holder);
        return holder;
    }

    public void bindHolder(ViewHolder holder, final int position) {
        // items.get is used directly, so a position outside the list throws here, unlike
        // getCamera.
        final IncidentCameraList.IncidentCamera camera = (IncidentCameraList.IncidentCamera) items.get(position);
        // A thumbnail is loaded only when a scrub signal exists and has a snapshot for this
        // camera. Otherwise the image view keeps whatever it held, which is nothing after
        // clearHolder.
        if (scrubSignal != null) {
            Snapshot snapshot = scrubSignal.snapshotsByCamera.get(camera.cameraId);
            if (snapshot != null) {
                picasso.load(snapshot.getThumbnailUrl()).into(holder.imageView);
            }
        }
        holder.cameraId = camera.cameraId;
        // Whole-row selection follows the base class's selectedIds set.
        if (selectedIds.contains(camera.cameraId)) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.cameraText.setText(camera.cameraName);
        // A separate highlight marks the camera whose id matches selectedCameraId, and
        // TextUtils.equals treats two nulls as equal.
        boolean selected = TextUtils.equals(camera.cameraId, selectedCameraId);
        holder.imageContainer.setSelected(selected);
        holder.cameraText.setSelected(selected);
    }

    public String getCameraId(IncidentCameraList.IncidentCamera camera) {
        return camera.cameraId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }
}
