/*
 * Shows a horizontal strip of camera rows under a player, one row per camera, for either a live
 * view or an incident playback. Callers feed it through two RxJava consumers, one for the player
 * type and one for the model bundle. Each consumer stores its value and calls updateCameraList,
 * which builds rows once both values are present and then refreshes every row. Rows stay in
 * viewHolders keyed by camera id for refreshCamera and getViewHolder, and a row click reports its
 * id to the CameraClickListener. Portrait and landscape switch between a bottom-anchored layout
 * and one above the scrub view.
 */
package com.drarinex.drarinex.widgets.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.fragments.IncidentPlayerFragment.IncidentBundle;
import com.drarinex.drarinex.fragments.LiveViewPlayerFragment;
import com.drarinex.drarinex.fragments.LiveViewPlayerFragment.LiveViewBundle;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.livestream.CameraSessionAdaptor;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.livestream.LocalLiveViewManager;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.IncidentCameraList;
import com.drarinex.drarinex.models.Snapshot;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.utils.LogUtils;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PlayerCameraListView<ModelType> extends FrameLayout {


    private static final String logTag = LogUtils.makeLogTag(PlayerCameraListView.class);
    @BindView(android.R.id.list) LinearLayout mCameraListView;
    @BindView(R.id.scroll_view) HorizontalScrollView mScrollView;

    /**
     * These collaborators stay null until the members injector has run on this instance; thumbnail
     * and snapshot loading in the rows read them.
     */
    DrarinexPreferences     preferences;
    DBAdapter            dbAdapter;
    FoscamAPIManager     foscamApiManager;
    Picasso              picasso;
    LruCache             lruCache;
    DrarinexImageDownloader imageDownloader;
    LocalLiveViewManager    liveViewManager;
    FileAccessManager fileAccessManager;

    /**
     * Latest bundle from the model consumer; it must match playerType, because updateCameraList
     * casts it by type.
     */
    private ModelType model;
    /**
     * Null until the first type arrives; while null, no rows are built and getViewHolder returns
     * null.
     */
    private PlayerType  playerType;
    private boolean fullScreen;

    private CameraClickListener cameraClickListener;
    private Consumer<ModelType> modelConsumer;
    private Consumer<PlayerType> playerTypeConsumer;

    private Context                                     context;
    /**
     * Row holders keyed by camera id, filled when the list is first populated; HashMap gives no
     * fixed order for the refresh loops.
     */
    private Map<String, PlayerCameraListView<ModelType>.ViewHolder> viewHolders      = new HashMap<>();
    private InjectedFragment                            hostFragment;


    public PlayerCameraListView(@NonNull final Context context,
                                @Nullable final AttributeSet attrs,
                                @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors both pass through the three-argument one, so
        // inflation and binding happen once per instance.
        init();
    }

    public PlayerCameraListView(@NonNull final Context context) {
        this(context, null);
    }

    public PlayerCameraListView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {

        context = getContext();
        // Inflating with this view as root adds the layout's children here, so ButterKnife.bind
        // can then find the scroll view and list by id.
        LayoutInflater.from(context).inflate(R.layout.player_camera_list, this);
        ButterKnife.bind(this);

        // Posted so the first layout choice runs once the view is attached, after its parent can
        // have supplied layout params; landscape selects full screen.
        this.post(() -> {
            Configuration config = getResources().getConfiguration();
            setFullScreen(config.orientation == Configuration.ORIENTATION_LANDSCAPE);
        });
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating while the view is alive re-runs the layout choice, e.g. a landscape
        // configuration calls setFullScreen(true).
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Creates the consumer lazily and returns the same instance on later calls; each emitted type
     * replaces playerType and rebuilds or refreshes the rows.
     */
    public Consumer<PlayerType> getPlayerTypeConsumer() {
        if (playerTypeConsumer == null) {
            playerTypeConsumer = new Consumer<PlayerType>() {
                @Override
                public void accept(final PlayerType playerType) throws Exception {
                    onPlayerTypeChanged(playerType);
                }

                public void onPlayerTypeChanged(@Nullable final PlayerType playerType) throws Exception {
                    PlayerCameraListView.this.playerType = playerType;
                    updateCameraList();
                }
            };
        }
        return playerTypeConsumer;
    }


    public void setCameraClickListener(final CameraClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }



    /**
     * Unknown ids, and any id before rows exist, are ignored.
     */
    public void refreshCamera(final String cameraId) {

        final ViewHolder viewHolder = viewHolders.get(cameraId);
        if (viewHolder != null) {
            viewHolder.refresh();
        }

    }

    /**
     * Full screen anchors the strip above the scrub view and pushes the thumbnails to the end
     * edge; otherwise the strip sits at the parent's bottom with the thumbnails centred.
     */
    public void setFullScreen(final boolean fullScreen) {
        this.fullScreen = fullScreen;

        // This cast assumes the parent is a RelativeLayout. The params, freshly created ones too,
        // are set back once their rules are in place.
        RelativeLayout.LayoutParams rLP = (RelativeLayout.LayoutParams) getLayoutParams();
        if (rLP == null) {
            rLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (fullScreen) {
            // A subject of 0 clears that rule, so each branch removes the other branch's anchor
            // and toggling never leaves both rules set.
            rLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            rLP.addRule(RelativeLayout.ABOVE, R.id.scrub_view);
        } else {
            rLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rLP.addRule(RelativeLayout.ABOVE, 0);
        }
        setLayoutParams(rLP);
        // Unqualified LayoutParams resolves to FrameLayout.LayoutParams, inherited from the
        // superclass, so the scroll view's parent must use that type.
        LayoutParams fLP = (LayoutParams) mScrollView.getLayoutParams();
        if (fLP == null) {
            fLP = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (fullScreen) {
            fLP.gravity = Gravity.END;
        } else {
            fLP.gravity = Gravity.CENTER_HORIZONTAL;
        }
        mScrollView.setLayoutParams(fLP);
    }

    /**
     * Ties snapshot loading to this fragment's lifecycle; while it is null or not added, live rows
     * skip loading snapshots.
     */
    public void setHostFragment(final InjectedFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    /**
     * Called after every type or model update, and does nothing until a type has arrived.
     */
    private void updateCameraList() {
        if (playerType == null) {
            return;
        }

        switch (playerType) {
            case LIVEVIEW:
                // Casting a null model succeeds, and the null check after it then skips
                // population.
                LiveViewBundle liveViewBundle = (LiveViewBundle) model;
                if (this.model != null) {
                    populateLiveViewCameras(mCameraListView, liveViewBundle.adaptors);
                }
                break;
            case INCIDENT:
                IncidentBundle incidentBundle = (IncidentBundle) model;
                if (this.model != null) {
                    populateIncidentCameras(mCameraListView, incidentBundle.cameraList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the consumer lazily; after storing the model and updating the rows, a live-view
     * model also scrolls the strip so that the selected camera's row is visible.
     */
    public Consumer<ModelType> getModelConsumer() {
        if (modelConsumer == null) {
            modelConsumer = new Consumer<ModelType>() {

                // State of this single consumer instance: the first live-view update that finds a
                // holder focuses its row, and later updates compute a manual scroll.
                private boolean firstLoad = true;

                @Override
                public void accept(@NonNull final ModelType model) throws Exception {
                    PlayerCameraListView.this.model = model;
                    updateCameraList();

                    if (PlayerCameraListView.this.model instanceof LiveViewBundle) {
                        final LiveViewBundle liveViewBundle = (LiveViewBundle) PlayerCameraListView.this.model;
                        final String cameraId = liveViewBundle.cameraId;
                        // Nothing to scroll to while the selected camera has no holder yet, for
                        // example before the player type has been received.
                        final ViewHolder selectedHolder = viewHolders.get(cameraId);
                        if (selectedHolder == null) {
                            return;
                        }
                        final View containerView = selectedHolder.getView();
                        if (firstLoad) {
                            firstLoad = false;
                            // The focus request travels up to the HorizontalScrollView, which
                            // scrolls the row into view.
                            mCameraListView.requestChildFocus(containerView, containerView);
                        } else {
                            // Screen x positions are compared with the display width. With a
                            // 1080-pixel display, a row at x = -120 scrolls left by 120, and a row
                            // spanning 1000 to 1200 scrolls right by 1200 - 1080 = 120. A row
                            // fully on screen causes no scroll.
                            int[] locations = new int[2];
                            containerView.getLocationOnScreen(locations);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            wm.getDefaultDisplay().getMetrics(displayMetrics);

                            int fromLeft = locations[0];
                            int fromRight = locations[0] + containerView.getWidth();
                            if (fromLeft < 0) {
                                mScrollView.smoothScrollBy(fromLeft, 0);
                            } else if (fromRight > displayMetrics.widthPixels) {
                                mScrollView.smoothScrollBy(fromRight - displayMetrics.widthPixels, 0);
                            }
                        }
                    }
                }
            };
        }
        return modelConsumer;
    }

    /**
     * Returns null for a null id, before any player type has arrived, or for an id without a row.
     */
    @Nullable
    public ViewHolder getViewHolder(@Nullable final String cameraId) {
        return cameraId == null || playerType == null
               ? null
               : viewHolders.get(cameraId);

    }




    /**
     * Rows are built only while the list has no children, so later adaptor maps just refresh the
     * existing holders. On-screen order follows the map's iteration order.
     */
    private void populateLiveViewCameras(
            final ViewGroup cameraListView, Map<String, CameraSessionAdaptor> adaptors) {

        // create views if needed
        if (cameraListView.getChildCount() == 0) {
            ViewHolder holder;
            for (Map.Entry<String, CameraSessionAdaptor> entry : adaptors.entrySet()) {
                // Inflated with attachToRoot false so that the list's layout params are applied,
                // while addView does the attaching.
                View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_livecamera, mCameraListView, false);
                holder = new LiveViewViewHolder(itemView, entry.getKey(), entry.getValue());
                cameraListView.addView(holder.getView());
                viewHolders.put(entry.getKey(), holder);
            }
        }

        // refresh all views
        for (final String cameraId : viewHolders.keySet()) {
            // The cast relies on every stored holder having been built by this method as a
            // live-view row.
            final LiveViewViewHolder holder = (LiveViewViewHolder) viewHolders.get(cameraId);
            if (holder != null) {
                holder.refresh();
            }
        }

    }


    /**
     * Builds one row per incident camera, labelled with its name, only while the list is empty,
     * then refreshes every stored holder.
     */
    private void populateIncidentCameras(final ViewGroup cameraListView,
                                           final IncidentCameraList incidentCameras) {

        // create views if needed
        if (cameraListView.getChildCount() == 0) {
            ViewHolder holder;
            for (final IncidentCameraList.IncidentCamera camera : incidentCameras) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_incidentcamera, mCameraListView, false);
                holder = new IncidentViewHolder(itemView, camera.cameraId, camera.cameraName);
                cameraListView.addView(holder.getView());
                viewHolders.put(camera.cameraId, holder);
            }
        }

        // refresh all views
        for (final String cameraId : viewHolders.keySet()) {

            // The cast relies on every stored holder having been built above as an incident row.
            final IncidentViewHolder holder = (IncidentViewHolder) viewHolders.get(cameraId);
            if (holder != null) {
                holder.refresh();
            }

        }
    }

    /**
     * Incident row: refresh only sets the camera name, while thumbnails and selection come from
     * outside through loadThumbnail and setSelectedState.
     */
    public class IncidentViewHolder extends ViewHolder implements View.OnClickListener {


        private final String cameraName;

        public IncidentViewHolder(View itemView, String cameraId, String cameraName) {
            super(itemView, cameraId);
            ButterKnife.bind(this, itemView);
            this.cameraName = cameraName;
            // The label is set at construction, so an incident row shows its name even before
            // populate's refresh pass.
            refresh();
        }

        @Override
        public void refresh() {
            cameraText.setText(cameraName);
        }

        /**
         * Looks in the in-memory LruCache, then in the image downloader's cache, and otherwise
         * starts a Picasso request. A null snapshot leaves the image unchanged.
         */
        public void loadThumbnail(@Nullable final Snapshot snapshot) {
            if (snapshot != null) {
                String key = snapshot.getThumbnailUrl();
                // The trailing newline matches Picasso's memory-cache key for a plain URL request,
                // so bitmaps Picasso already cached are found.
                String cacheKey = key + "\n";
                Bitmap bitmap = lruCache.get(cacheKey);
                if (bitmap == null) { //Not in memory
                    bitmap = imageDownloader.getCachedBitmap(key);
                }
                if (bitmap != null) {
                    // Cancelling first stops an in-flight Picasso load from later overwriting the
                    // bitmap set here.
                    picasso.cancelRequest(imageView);
                    imageView.setImageBitmap(bitmap);
                }
                else {
                    // The current drawable serves as placeholder, so the old thumbnail stays until
                    // the new one arrives.
                    picasso.load(snapshot.getThumbnailUrl())
                            .placeholder(imageView.getDrawable())
                            .into(imageView);
                }
            }

        }

        public void setSelectedState(final boolean selected) {
            imageContainer.setSelected(selected);
            cameraText.setSelected(selected);
        }
    }

    /**
     * Live-view row bound to one camera session. refresh pulls the name, selection, status icon,
     * loading state and connecting state from that session and from the current model.
     */
    public class LiveViewViewHolder extends ViewHolder implements View.OnClickListener {

  
        @BindView(R.id.status_icon) ImageView statusIcon;
        @BindView(io.intercom.android.sdk.fcm.R.id.progress_bar)
        ProgressBar         progressBar;
        @BindView(R.id.connecting_overylay) ImageView  connectingOverLay;

        private final CameraSessionAdaptor cameraSession;
        private final Camera               camera;

        public LiveViewViewHolder(View itemView, String cameraId, CameraSessionAdaptor cameraSession) {
            super(itemView, cameraId);
            ButterKnife.bind(this, itemView);
            this.cameraSession = cameraSession;
            camera = cameraSession.getCamera();
        }

        @Override
        public void refresh() {

            // Rows are refreshed only under a live-view model; any other model leaves the row as
            // it is.
            if (!(model instanceof LiveViewBundle)) {
                return;
            }

            // set image from last snapshot

            loadPlaceholder();


            // set the text
            cameraText.setText(camera.getName());

            // set selected if it's the selected camera
            LiveViewPlayerFragment.LiveViewBundle bundle = (LiveViewBundle) model;
            // Only the row whose id equals the bundle's cameraId is marked selected; all other
            // rows are cleared.
            if (bundle.cameraId.equals(cameraId)) {
                imageContainer.setSelected(true);
                cameraText.setSelected(true);
            } else {
                imageContainer.setSelected(false);
                cameraText.setSelected(false);
            }

            statusIcon.setImageDrawable(cameraSession.getStatusIcon());

            setLoading(cameraSession.isLoading());

            connectingOverLay.setVisibility(cameraSession.isConnecting()
                                            ? View.VISIBLE
                                            : View.GONE);

        }

        /**
         * Visibility changes only when the state differs, so repeated refreshes skip redundant
         * updates.
         */
        private void setLoading(boolean isLoading) {
            if (isLoading) {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Loads the camera's saved snapshot as the row image. The Maybe is bound to the host
         * fragment so the subscription ends when the fragment is destroyed. Without an added host
         * fragment nothing subscribes and the image is left as is.
         */
        private void loadPlaceholder() {
            Maybe<Bitmap> bitmapSingle = fileAccessManager.loadSnapshot(cameraId);

            if (hostFragment != null && hostFragment.isAdded()) {
                bitmapSingle.compose(hostFragment.bindMaybeUntilDestroy())
                            .subscribe(new Consumer<Bitmap>() {
                                @Override
                                public void accept(final Bitmap bitmap) throws Exception {
                                    showBitmap(bitmap);
                                }

                                public void showBitmap(final Bitmap bitmap) {
                                    imageView.setImageResource(R.color.live_view_item_placeholder_color);

                                    if (bitmap == null) {
                                        imageView.setImageResource(R.color.live_view_item_placeholder_color);
                                    } else {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(final Throwable throwable) throws Exception {
                                    showError(throwable);
                                }

                                // Any load error falls back to the placeholder colour.
                                public void showError(final Throwable t) {
                                    imageView.setImageResource(R.color.live_view_item_placeholder_color);
                                }
                            });
            }
        }


    }


    /**
     * Base row that keeps the camera id and row view, binds the shared views, and turns a click
     * anywhere on the row into a listener call.
     */
    public abstract class ViewHolder implements View.OnClickListener {

        protected final String cameraId;
        protected final View   itemView;
        @BindView(R.id.image_container) FrameLayout imageContainer;
        @BindView(R.id.image_view) ImageView  imageView;
        @BindView(R.id.camera_text) TextView   cameraText;

        public ViewHolder(final View itemView, final String cameraId) {
            this.cameraId = cameraId;
            this.itemView = itemView;
            this.itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }


        public View getView() {
            return itemView;
        }

        @Override
        public void onClick(final View v) {
            // The listener is read at click time, so one set after the rows exist still takes
            // effect; without one, clicks are ignored.
            if (cameraClickListener != null)
                cameraClickListener.onCameraClick(cameraId);
        }


        public abstract void refresh();
    }

    /**
     * Receives the camera id of the clicked row.
     */
    public interface CameraClickListener {

        void onCameraClick(String cameraId);
    }




}
