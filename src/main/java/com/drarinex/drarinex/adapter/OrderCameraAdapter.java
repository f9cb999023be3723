/*
 * Drives a reorderable list of cameras in which each row shows the camera name and an image in a
 * ViewSwitcher: either a stored snapshot or a slideshow of stand images. A touch on a row's handle
 * starts a drag through dragListener, and moveItem swaps entries in the base class's items list.
 * onItemClear then saves the resulting order through dbAdapter. The injected fields
 * fileAccessManager, picasso and dbAdapter must be set before rows are bound, recycled or
 * released. The shared handler receives snapshot results and is also passed to SlideshowUtils.
 */
package com.drarinex.drarinex.adapter;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.adapter.helper.ItemTouchHelperAdapter;
import com.drarinex.drarinex.adapter.helper.ItemTouchHelperViewHolder;
import com.drarinex.drarinex.adapter.helper.OnStartDragListener;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.utils.SlideshowUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.MaybeTransformer;

import java.util.Collections;

public class OrderCameraAdapter extends BaseRecyclerViewAdapter implements ItemTouchHelperAdapter {

    private final static String logTag = OrderCameraAdapter.class.getSimpleName();

    DrarinexAPIClient apiClient;
    DrarinexPreferences preferences;
    Picasso picasso;
    FileAccessManager fileAccessManager;
    DBAdapter dbAdapter;

    public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        @BindView(R.id.view_switcher) ViewSwitcher viewSwitcher;
        @BindView(R.id.title_text) TextView titleText;
        @BindView(R.id.handle) View handleView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemSelected() {
            itemView.setSelected(true);
        }

        @Override
        public void onItemClear() {
            itemView.setSelected(false);
            dbAdapter.reSortCameras(OrderCameraAdapter.this.items);
        }

        @Override
        public void onDragFinished() {

        }
    }

    private final OnStartDragListener dragListener;

    /**
     * bindHolder composes transformer into each snapshot load. Because it is a raw type, it is
     * applied unchecked.
     */
    private MaybeTransformer transformer;
    private boolean slideshowEnabled;
    /**
     * The handler is created with the adapter, so it posts to the looper of the thread that builds
     * the adapter. Snapshot results are posted here, and the same handler is passed to
     * SlideshowUtils.
     */
    Handler handler = new Handler();

    @Override
    public Object getItem(int position) {
        return getCamera(position);
    }

    @Override
    public Object toCameraId(Object item) {
        // The cast means item must be a Camera, and positionOf likewise requires a String id.
        return getCameraId((Camera) item);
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

    public OrderCameraAdapter(Context context, MaybeTransformer transformer, OnStartDragListener dragListener) {
        super(context);
        this.transformer = transformer;
        this.dragListener = dragListener;
    }

    public Camera getCamera(int position) {
        if (position >= 0 && position < items.size()) {
            return (Camera) items.get(position);
        }
        return null;
    }

    /**
     * Linear scan returning the first row whose id equals cameraId, or -1 when none matches, e.g.
     * for a null cameraId.
     */
    public int findPosition(String cameraId) {
        final int count = getItemCount();
        for (int i = 0; i < count; i++) {
            final Camera camera = getCamera(i);
            if (camera != null && camera.getId().equals(cameraId)) {
                return i;
            }
        }
        return -1;
    }

    public void setSlideshowEnabled(boolean enabled) {
        // Disabling stops every running slideshow at once. Enabling affects rows only as they are
        // bound again.
        slideshowEnabled = enabled;
        if (!slideshowEnabled)
            SlideshowUtils.stopAllSlideshows(picasso, handler, logTag);
    }

    public void clearHolder(ViewHolder holder) {
        // On recycle the row's slideshow stops, its selection is cleared and the visible image is
        // emptied, so a reused row shows nothing from its previous camera.
        SlideshowUtils.stopSlideshow(picasso, holder.viewSwitcher, handler);
        holder.itemView.setSelected(false);
        ((ImageView) holder.viewSwitcher.getCurrentView()).setImageDrawable(null);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_order_camera, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // State list animators exist only from API 21, so older devices get no elevation
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.itemView.setStateListAnimator(
                    AnimatorInflater.loadStateListAnimator(getContext(), R.animator.list_item_elevation));
        }
        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A touch down on the handle starts the drag at once, and returning false leaves
                // the event unconsumed.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void removeItem(int position) {
        // Only the in-memory list changes here; nothing is written to the database.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // Exchanges the two entries and always reports success, e.g. moveItem(2, 3) swaps rows 2
        // and 3.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void bindHolder(ViewHolder holder, final int position) {
        final Camera camera = (Camera) items.get(position);
        holder.titleText.setText(camera.getName());

        // The camera id is stored on the switcher before loading, and the current image is emptied
        // so the old camera's picture is not shown in the meantime.
        holder.viewSwitcher.setTag(R.id.image_key, camera.getId());
        ((ImageView) holder.viewSwitcher.getCurrentView()).setImageDrawable(null);

        // The snapshot arrives asynchronously. Its result is posted to handler and shown only if
        // it is a Bitmap and the switcher's tag still names this camera. E.g. if the holder is
        // rebound from camera A to camera B before A's snapshot arrives, the tag reads B and A's
        // image is dropped. Errors and completion are ignored.
        fileAccessManager.loadSnapshot(camera.getId())
                .compose(transformer)
                .subscribe(
                        result -> handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result != null && result instanceof Bitmap) {
                                    final String cameraId = (String) holder.viewSwitcher.getTag(R.id.image_key);
                                    if (camera.getId().equals(cameraId)) {
                                        ((ImageView) holder.viewSwitcher.getNextView()).setImageBitmap((Bitmap) result);
                                        holder.viewSwitcher.showNext();
                                    }
                                }
                            }
                        }),
                        error -> {
                            // errors are ignored
                        },
                        () -> {
                            // nothing to do on completion
                        });

        if (slideshowEnabled && !TextUtils.isEmpty(camera.getStandImgKey())) {
            // Stand image keys are separated by single spaces, e.g. "k1 k2" gives two keys.
            final String[] stands = camera.getStandImgKey().split(" ");
            // A key made only of spaces is not empty for TextUtils, yet split returns a
            // zero-length array for it, which is the case this check handles.
            if (stands.length <= 0) {
                SlideshowUtils.stopSlideshow(picasso, holder.viewSwitcher, handler);
                ((ImageView) holder.viewSwitcher.getCurrentView()).setImageDrawable(null);
            } else {
                SlideshowUtils.startSlideshow(picasso, holder, holder.viewSwitcher,
                        handler, stands, logTag);
            }
        } else {
            // With the slideshow off or no stand keys, any slideshow is stopped and the image
            // cleared, so the row shows only a snapshot if one loads.
            SlideshowUtils.stopSlideshow(picasso, holder.viewSwitcher, handler);
            ((ImageView) holder.viewSwitcher.getCurrentView()).setImageDrawable(null);
        }
    }

    public String getCameraId(Camera camera) {
        return camera.getId();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

}
