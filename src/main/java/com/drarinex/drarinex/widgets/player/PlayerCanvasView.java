/*
 * Stacks a still-image preview, a lid view and two video surfaces in one RelativeLayout, and
 * switches between them as playback moves through loading, snapshot and live video. Callers push
 * state in through setStatus, setSnapshot, the lazily built RxJava consumers and the Renderable
 * callbacks. Each path ends in applyStatusView, a posted runnable or a fade animator, and all of
 * them share the imageLoaded and modelLoaded flags and the single animatorSet. Registered overlay
 * views are shown, then auto-hidden one second later through the handler. The view sizes itself to
 * the video's aspect ratio, using screen sides captured at construction.
 */
package com.drarinex.drarinex.widgets.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.fragments.LiveViewPlayerFragment;
import com.drarinex.drarinex.fragments.PlayerFragment;
import com.drarinex.drarinex.livestream.CameraSessionAdaptor;
import com.drarinex.drarinex.models.Snapshot;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.nvrwebrtc.PeerEventWrapper;
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper;
import com.drarinex.drarinex.utils.LogUtils;
import com.polites.android.GestureImageView;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * ModelType is whatever model the hosting screen emits into getModelConsumer. A
 * LiveViewPlayerFragment.LiveViewBundle model counts as an already loaded image; any other model
 * waits for a bitmap.
 */
public class PlayerCanvasView<ModelType> extends RelativeLayout implements CameraSessionAdaptor.Renderable {

    private static final String TAG = LogUtils.makeLogTag(PlayerCanvasView.class);
    /**
     * When null, applyStatusView treats the connection status bar as disabled and hides it.
     */
    DrarinexPreferences preferences;
    Picasso picasso;
    /**
     * Checked before the downloader's own cache in loadSnapshot, keyed by the URL followed by a
     * newline.
     */
    LruCache lruCache;
    DrarinexImageDownloader imageDownloader;
    @BindView(R.id.video_surface_lid)
    View mVideoSurfaceLid;
    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.surfaceView_render)
    SurfaceViewRenderWrapper mSurfaceViewRenderer;
    @BindView(R.id.image_preview)
    GestureImageView mImagePreview;
    @BindView(io.intercom.android.sdk.fcm.R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Separate spinner driven only by setStatus, visible exactly while the status is
     * LOADING_VIDEO; init and reset hide it.
     */
    @BindView(R.id.nvr_progress_bar)
    ProgressBar mNvrProgressBar;
    @BindView(R.id.loading_cover)
    RelativeLayout mLoadingCover;
    /**
     * Holds the two candidate-pair lines and the connection text. Its visibility comes from the
     * preference in applyStatusView, or is flipped by a Toggle status from the hub connection
     * consumer.
     */
    @BindView(R.id.hub_connection_status)
    RelativeLayout mHubConnectionStatus;
    @BindView(R.id.mobile_status)
    TextView mMobileStatus;
    @BindView(R.id.hub_status)
    TextView mHubStatus;
    @BindView(R.id.connection_status)
    TextView mConnectionStatus;
    /**
     * Screen sides in pixels, captured once in init and not swapped on rotation; updateLayout
     * picks which one is the width from the current orientation.
     */
    private int shortSide = 0;
    private int longSide = 0;
    private Snapshot snapshot;
    private PlayerType playerType;
    private ModelType model;
    private PlayerFragment.STATUS status;
    /**
     * Set once a bitmap has been shown while the model was loaded, or at once for a LiveViewBundle
     * model. showOverlay does nothing until it is true, and applyStatusView uses it to choose the
     * colour look over the grey loading look.
     */
    private boolean imageLoaded = false;
    /**
     * Gates putting a bitmap into the preview: an image that finishes loading before the model
     * arrives is not shown, and imageLoaded stays false.
     */
    private boolean modelLoaded = false;
    private boolean fullScreen = false;
    /**
     * Zero in either dimension means the size is unknown, and updateLayout then falls back to a
     * ratio of 1.7777777, which is 16:9.
     */
    private int videoHeight = 0;
    private int videoWidth = 0;
    /**
     * Bound to the looper of the thread that constructs the view. Deferred UI work, the reveal
     * runnables and the auto-hide timers all run through it.
     */
    private Handler handler = new Handler();
    /**
     * Starts true, so the immediate hide that applyStatusView triggers from init actually runs the
     * setters.
     */
    private boolean overlayVisible = true;
    /**
     * True while a delayed hide is queued, so repeated updateOverlay(false, false) calls keep the
     * first timer instead of pushing the hide later.
     */
    private boolean hideScheduled = false;
    private GestureDetector gestureDetector;
    private DrawerVisibilityInterface drawerVisibilityProvider;
    /**
     * -1 means no cap. In portrait, updateLayout overwrites it from limitedHeightProvider whenever
     * one is set.
     */
    private int maxHeight = -1;
    /**
     * Views whose visibility the overlay setters drive. Each is tagged true under
     * R.id.animation_key while listed, and false once removed.
     */
    List<View> overlayViews = new ArrayList<>();

    /**
     * Immediate setter used with ButterKnife.apply. Hiding sends every view to GONE. Showing picks
     * by id: a drawer shows only while the provider says it is open, info_cover and the bars
     * always show, and any other view shows only when neither drawer is open.
     */
    final ButterKnife.Setter<View, Boolean> visibilitySetter = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(@NonNull View view, Boolean value, int index) {
            applyVisibility(view, value, index);
        }

        public void applyVisibility(@NonNull View view, Boolean value, int index) {
            view.clearAnimation();
            // The PTZ drawer counts as open when snapBackCanvas returns true, and the playback
            // drawer when showControls does; with no provider set, both count as closed.
            final boolean ptzVisible = PlayerCanvasView.this.drawerVisibilityProvider != null && PlayerCanvasView.this.drawerVisibilityProvider.snapBackCanvas();
            final boolean playbackVisible = PlayerCanvasView.this.drawerVisibilityProvider != null && PlayerCanvasView.this.drawerVisibilityProvider.showControls();
            if (value == null || !value)
                view.setVisibility(View.GONE);
            else switch (view.getId()) {
                case R.id.ptz_drawer:
                    if (ptzVisible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case R.id.playback_drawer:
                    if (playbackVisible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case R.id.info_cover:
                case R.id.action_bar_view:
                case R.id.navigation_bar:
                    view.setVisibility(View.VISIBLE);
                    break;
                default:
                    if (ptzVisible || playbackVisible) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    };
    /**
     * Same visibility rules as visibilitySetter, but every change goes through a 100 ms
     * ViewPropertyAnimator, and the animation_key tag decides the final state, so a view removed
     * mid-animation is not left hidden.
     */
    final ButterKnife.Setter<View, Boolean> animatedVisibilitySetter = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(@NonNull View view, Boolean value, int index) {
            applyVisibility(view, value, index);
        }

        public void applyVisibility(@NonNull View view, Boolean value, int index) {
            view.clearAnimation();
            final boolean ptzVisible = PlayerCanvasView.this.drawerVisibilityProvider != null && PlayerCanvasView.this.drawerVisibilityProvider.snapBackCanvas();
            final boolean playbackVisible = PlayerCanvasView.this.drawerVisibilityProvider != null && PlayerCanvasView.this.drawerVisibilityProvider.showControls();
            // Hides with a 100 ms fade to alpha 0. The end listener puts alpha back to 1, so the
            // view is at full opacity the next time it becomes visible.
            if (value == null || !value)
                view.animate().alpha(0).setDuration(100).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The tag turns false if removeOverlayView ran during the fade. Such a
                        // view gets its standalone visibility from applyDrawerVisibility instead
                        // of being left GONE.
                        final Boolean animate = (Boolean) view.getTag(R.id.animation_key);
                        view.setAlpha(1);
                        if (animate == null || !animate) {
                            applyDrawerVisibility(view);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            else switch (view.getId()) {
                case R.id.ptz_drawer:
                    if (ptzVisible) {
                        // Animates toward alpha 1 for 100 ms and makes the drawer VISIBLE when the
                        // animation starts, but only while the view is still tagged as an overlay.
                        // A view removed in the meantime keeps the visibility removeOverlayView
                        // gave it.
                        view.animate().alphaBy(0).alpha(1).setDuration(100).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                final Boolean animate = (Boolean) view.getTag(R.id.animation_key);
                                if (animate == null || !animate) {

                                } else {
                                    view.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case R.id.playback_drawer:
                    if (playbackVisible) {
                        view.animate().alphaBy(0).alpha(1).setDuration(100).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                final Boolean animate = (Boolean) view.getTag(R.id.animation_key);
                                if (animate == null || !animate) {

                                } else {
                                    view.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                // These three always come back when the overlay is shown, whatever the drawer
                // state.
                case R.id.info_cover:
                case R.id.action_bar_view:
                case R.id.navigation_bar:
                    view.animate().alphaBy(0).alpha(1).setDuration(100).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            final Boolean animate = (Boolean) view.getTag(R.id.animation_key);
                            if (animate == null || !animate) {

                            } else {
                                view.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                    break;
                default:
                    // An open drawer takes the space, so other overlay views go straight to GONE
                    // with no animation.
                    if (ptzVisible || playbackVisible) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.animate().alphaBy(0).alpha(1).setDuration(100).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                final Boolean animate = (Boolean) view.getTag(R.id.animation_key);
                                if (animate == null || !animate) {

                                } else {
                                    view.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                    }
                    break;
            }


        }
    };
    /**
     * Delayed hide posted by updateOverlay. It clears hideScheduled first so the next call can
     * schedule again; if the overlay was already hidden, that is all it does.
     */
    Runnable hideOverlayInstant = () -> {
        hideScheduled = false;
        if (overlayVisible) {
            overlayVisible = false;
            ButterKnife.apply(overlayViews, visibilitySetter, false);
        }
    };
    /**
     * Animated twin of hideOverlayInstant, chosen when updateOverlay is called with instant false.
     */
    Runnable hideOverlayAnimated = () -> {
        hideScheduled = false;
        if (overlayVisible) {
            overlayVisible = false;
            ButterKnife.apply(overlayViews, animatedVisibilitySetter, false);
        }
    };
    private GetLimitedHeightInterface limitedHeightProvider;
    private Consumer<ModelType> modelConsumer;
    private Consumer<PlayerType> playerTypeConsumer;
    private Consumer<PeerEventWrapper.CandidatePair> candidatePairConsumer;
    private Consumer<PlayerFragment.HubConnectionFragment> hubConnectionConsumer;
    private View.OnTouchListener touchListener;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target. The same instance
     * is reused, so cancelRequest(imageTarget) drops whichever load is pending.
     */
    private Target imageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The size is applied before the posted step, so updateLayout can reshape the canvas
            // to the image's aspect ratio even when the model is not loaded yet.
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                setVideoSize(width, height);
            }
            // Posted to the preview view. The bitmap is shown only once the model is loaded, and
            // the first such display sets imageLoaded and redraws the status view in colour with
            // the overlay.
            mImagePreview.post(() -> {
                if (PlayerCanvasView.this.modelLoaded) {
                    PlayerCanvasView.this.mImagePreview.setImageBitmap(bitmap);
                }
                if (!PlayerCanvasView.this.imageLoaded) {
                    PlayerCanvasView.this.imageLoaded = PlayerCanvasView.this.modelLoaded;
                    if (PlayerCanvasView.this.imageLoaded) {
                        applyStatusView(true);
                    }
                }
            });
        }

        // A failed load leaves imageLoaded and the preview as they were.
        @Override
        public void onBitmapFailed(Drawable drawable) {

        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    };
    /**
     * Run by revealRenderer 250 ms after the call. It shows the overlay, drops the spinner and
     * cover, then fades the lid and preview away, starting 200 ms later and lasting 400 ms, to
     * uncover the renderer wrapper.
     */
    Runnable revealRendererRunnable = () -> {
        showOverlay(true);
        mProgressBar.setVisibility(View.GONE);
        mLoadingCover.setVisibility(View.GONE);
        fadeToRenderer(200, 400);
    };
    /**
     * Same as revealRendererRunnable, but fadeOutLid keeps the plain SurfaceView and hides the
     * renderer wrapper.
     */
    Runnable revealSurfaceRunnable = () -> {
        showOverlay(true);
        mProgressBar.setVisibility(View.GONE);
        mLoadingCover.setVisibility(View.GONE);
        fadeOutLid(200, 400);
    };
    /**
     * Cancelling first matters. Android runs the fade's cancel and end listeners right away, which
     * set the lid and preview GONE and restore their alpha, and the lines below then override
     * that. An uncancelled fade would hide them again when it finished.
     */
    Runnable showLoadingRunnable = () -> {

        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        mImagePreview.setVisibility(View.VISIBLE);
        ColorMatrix colorMatrix = new ColorMatrix();
        mProgressBar.setVisibility(View.VISIBLE);
        mImagePreview.setAlpha(0.3f);
        // Saturation 0 turns the preview greyscale; together with alpha 0.3 this is the loading
        // look that applyStatusView also uses.
        colorMatrix.setSaturation(0);
        final ColorMatrixColorFilter matrixColorFilterSaturate = new ColorMatrixColorFilter(colorMatrix);
        mImagePreview.setColorFilter(matrixColorFilterSaturate);
        ViewCompat.postInvalidateOnAnimation(mImagePreview);
        mSurfaceView.setVisibility(View.VISIBLE);
        mSurfaceViewRenderer.setVisibility(View.VISIBLE);
        mVideoSurfaceLid.setVisibility(View.VISIBLE);
    };
    /**
     * In landscape with either drawer open, the cover and spinner are hidden so they don't sit
     * over the drawer. Otherwise both are shown, but only when the spinner isn't already visible.
     * Both surfaces are made visible either way.
     */
    Runnable updateLoadingCoverRunnable = () -> {
        final boolean ptzVisible = PlayerCanvasView.this.drawerVisibilityProvider != null && PlayerCanvasView.this.drawerVisibilityProvider.snapBackCanvas();
        final boolean playbackVisible = PlayerCanvasView.this.drawerVisibilityProvider != null && PlayerCanvasView.this.drawerVisibilityProvider.showControls();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                (ptzVisible || playbackVisible)) {
            mLoadingCover.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        } else if (mProgressBar.getVisibility() != View.VISIBLE) {
            mLoadingCover.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mSurfaceView.setVisibility(View.VISIBLE);
        mSurfaceViewRenderer.setVisibility(View.VISIBLE);
    };
    /**
     * Restores the preview to full colour and full opacity, drops the spinner and cover, and shows
     * the overlay; it changes no layer's visibility.
     */
    Runnable showPreviewColorRunnable = () -> {
        showOverlay(true);
        ColorMatrix colorMatrix = new ColorMatrix();
        mProgressBar.setVisibility(View.GONE);
        mLoadingCover.setVisibility(View.GONE);
        mImagePreview.setAlpha(1f);
        colorMatrix.setSaturation(1);
        final ColorMatrixColorFilter matrixColorFilterSaturate = new ColorMatrixColorFilter(colorMatrix);
        mImagePreview.setColorFilter(matrixColorFilterSaturate);
        ViewCompat.postInvalidateOnAnimation(mImagePreview);
        mImagePreview.invalidate();
    };
    /**
     * Grey preview like showLoadingRunnable, but without the spinner or cover and with the overlay
     * shown. It also cancels the fade first, for the same reason.
     */
    Runnable showPreviewLoadingRunnable = () -> {
        showOverlay(true);
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        mImagePreview.setVisibility(View.VISIBLE);
        ColorMatrix colorMatrix = new ColorMatrix();
        mProgressBar.setVisibility(View.GONE);
        mLoadingCover.setVisibility(View.GONE);
        mImagePreview.setAlpha(0.3f);
        colorMatrix.setSaturation(0);
        final ColorMatrixColorFilter matrixColorFilterSaturate = new ColorMatrixColorFilter(colorMatrix);
        mImagePreview.setColorFilter(matrixColorFilterSaturate);
        ViewCompat.postInvalidateOnAnimation(mImagePreview);
        mSurfaceView.setVisibility(View.VISIBLE);
        mSurfaceViewRenderer.setVisibility(View.VISIBLE);
        mVideoSurfaceLid.setVisibility(View.VISIBLE);
    };
    /**
     * Only the two reveal runnables are posted with this token, so cancelPendingUpdates drops a
     * pending reveal but not runnables queued with plain post.
     */
    private Object animationToken = new Object();
    /**
     * The single fade in flight. Every path that changes the preview's look cancels it first, so
     * its end listener cannot hide the preview afterwards.
     */
    private AnimatorSet animatorSet;
    /**
     * Delayed full-image fetch queued by loadSnapshot; loadSnapshot and reset remove it before
     * anything else.
     */
    private Runnable imageRetryRunnable;

    /**
     * All three constructors end here, so init runs once per instance.
     */
    public PlayerCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public boolean getOverlayVisible() {
        return overlayVisible;
    }

    /**
     * Read on every visibility decision rather than cached, so a change in the provider's answers
     * takes effect at the next show, hide or registration.
     */
    public void setDrawerVisibilityInterface(DrawerVisibilityInterface drawerVisibilityProvider) {
        this.drawerVisibilityProvider = drawerVisibilityProvider;
    }

    /**
     * Registers a view once; duplicates and null are ignored. The new view immediately gets the
     * visibility it would have under the current overlay and drawer state, with no animation, so
     * it matches the other overlay views at once.
     */
    public void addOverlayView(View view) {
        if (view != null && !overlayViews.contains(view)) {
            view.setTag(R.id.animation_key, true);
            overlayViews.add(view);
            view.clearAnimation();
            final boolean ptzVisible = drawerVisibilityProvider != null && drawerVisibilityProvider.snapBackCanvas();
            final boolean playbackVisible = drawerVisibilityProvider != null && drawerVisibilityProvider.showControls();
            switch (view.getId()) {
                case R.id.ptz_drawer:
                    if (ptzVisible && overlayVisible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case R.id.playback_drawer:
                    if (playbackVisible && overlayVisible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case R.id.info_cover:
                case R.id.action_bar_view:
                case R.id.navigation_bar:
                    if (overlayVisible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                default:
                    if (!ptzVisible && !playbackVisible && overlayVisible) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Unregisters the view and hands it back to its standalone visibility. The false tag tells any
     * running fade-out listener not to leave it GONE.
     */
    public void removeOverlayView(View view) {
        if (view != null) {
            view.setTag(R.id.animation_key, false);
            overlayViews.remove(view);
            view.clearAnimation();
            applyDrawerVisibility(view);
        }
    }

    public boolean isOverlayView(View view) {
        return overlayViews.contains(view);
    }

    /**
     * Visibility for a view outside overlay control: drawers follow the provider, info_cover is
     * hidden, the action and navigation bars stay visible, and other views show only when neither
     * drawer is open.
     */
    private void applyDrawerVisibility(View view) {
        final boolean ptzVisible = PlayerCanvasView.this.drawerVisibilityProvider != null && PlayerCanvasView.this.drawerVisibilityProvider.snapBackCanvas();
        final boolean playbackVisible = PlayerCanvasView.this.drawerVisibilityProvider != null && PlayerCanvasView.this.drawerVisibilityProvider.showControls();
        switch (view.getId()) {
            case R.id.ptz_drawer:
                if (ptzVisible) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
            case R.id.playback_drawer:
                if (playbackVisible) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                break;
            case R.id.info_cover:
                view.setVisibility(View.GONE);
                break;
            case R.id.action_bar_view:
            case R.id.navigation_bar:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                if (ptzVisible || playbackVisible) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Bound to single taps. A visible overlay is hidden at once with animation. A hidden one is
     * shown, unless video is still loading, and while a snapshot or video is playing it is
     * scheduled to hide again one second later. Until imageLoaded is true, showing does nothing.
     */
    public void toggleOverlay() {
        if (overlayVisible) {
            updateOverlay(false, true);
        } else if (this.status != PlayerFragment.STATUS.LOADING_VIDEO) {
            showOverlay(false);
            if (this.status == PlayerFragment.STATUS.PLAYING_SNAPSHOT || this.status == PlayerFragment.STATUS.PLAYING_VIDEO) {
                updateOverlay(false, false);
            }
        }
    }

    public PlayerCanvasView(Context context) {
        this(context, null);
    }

    public PlayerCanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the listener instead of registering it with View, so the platform never calls it.
     * onInterceptTouchEvent and onTouchEvent call it themselves, and only when the preview isn't
     * zoomed.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        touchListener = l;
    }

    /**
     * Returns the canvas to its pre-model state but keeps playerType, so applyStatusView then
     * draws the grey loading look and hides the overlay at once.
     */
    public void reset() {
        mSurfaceViewRenderer.clear();
        status = null;
        snapshot = null;
        imageLoaded = false;
        modelLoaded = false;
        model = null;
        mNvrProgressBar.setVisibility(View.GONE);
        // Dropping the pending Picasso load and retry keeps a late result from calling
        // setVideoSize or touching the preview after the reset.
        picasso.cancelRequest(imageTarget);
        handler.removeCallbacks(imageRetryRunnable);
        applyStatusView(false);
    }

    private void init(AttributeSet attrs, int defStyle) {

        LayoutInflater
                .from(getContext())
                .inflate(R.layout.player_canvas_view, this);

        // Must follow the inflate: the @BindView fields are looked up among the children it just
        // added.
        ButterKnife.bind(this, this);
        mNvrProgressBar.setVisibility(GONE);
        // Both surfaces consume every touch, so events over the video stop here.
        // onInterceptTouchEvent still sees them first, so taps and swipes over the video reach the
        // gesture detector.
        mSurfaceViewRenderer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mSurfaceView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        Display window = ((WindowManager) getContext().
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        int w;
        int h;
        // getRealSize, available from API 17, includes the system bars; older devices use getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            window.getRealSize(size);
            w = size.x;
            h = size.y;
        } else {
            window.getSize(size);
            w = size.x;
            h = size.y;
        }
        getResources().getDisplayMetrics();
        // Example: a 1080 x 1920 portrait display gives longSide 1920 and shortSide 1080, and the
        // same values are kept after rotation.
        longSide = h > w ? h : w;
        shortSide = h > w ? w : h;

        // Posted so it runs after construction; updateLayout still builds MATCH_PARENT params if
        // none are set yet.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setFullScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        });
        // Only single taps are handled; every other gesture falls through to touchListener.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                PlayerCanvasView.this.toggleOverlay();
                return true;
            }
        });
        // playerType is still null here, so this shows the spinner and grey preview and hides the
        // overlay immediately.
        applyStatusView(true);
    }

    /**
     * Shows the overlay and cancels any pending auto-hide. It does nothing until an image has
     * loaded, so controls never appear over an empty canvas.
     */
    private void showOverlay(boolean instant) {
        // Any pending auto-hide is dropped even when the overlay is already showing, so setStatus
        // can follow with updateOverlay(false, false) to start a fresh one-second timer.
        if (imageLoaded) {
            handler.removeCallbacks(hideOverlayAnimated);
            handler.removeCallbacks(hideOverlayInstant);
            hideScheduled = false;
            if (!overlayVisible) {
                overlayVisible = true;
                if (instant) {
                    ButterKnife.apply(overlayViews, visibilitySetter, true);
                } else {
                    ButterKnife.apply(overlayViews, animatedVisibilitySetter, true);
                }
            }
        }
    }

    /**
     * With now true, hides at once and drops any queued hide. With now false, queues a hide one
     * second out, but only if the overlay is visible and no hide is already queued. instant
     * chooses the plain or the animated setter.
     */
    private void updateOverlay(boolean instant, boolean now) {
        if (now) {
            hideScheduled = false;
            handler.removeCallbacks(hideOverlayAnimated);
            handler.removeCallbacks(hideOverlayInstant);
            if (overlayVisible) {
                overlayVisible = false;
                if (instant) {
                    ButterKnife.apply(overlayViews, visibilitySetter, false);
                } else {
                    ButterKnife.apply(overlayViews, animatedVisibilitySetter, false);
                }
            }
        } else if (!hideScheduled) {
            if (overlayVisible) {
                hideScheduled = true;
                handler.removeCallbacks(hideOverlayAnimated);
                handler.removeCallbacks(hideOverlayInstant);
                if (instant) {
                    handler.postDelayed(hideOverlayInstant, 1000);
                } else {
                    handler.postDelayed(hideOverlayAnimated, 1000);
                }
            }
        }
    }

    public ImageView getImagePreview() {
        return mImagePreview;
    }

    /**
     * Built once and cached, so every subscriber gets the same consumer. Each player type it
     * receives is stored and redrawn through applyStatusView(true).
     */
    public Consumer<PlayerType> getPlayerTypeConsumer() {
        if (this.playerTypeConsumer == null) {
            this.playerTypeConsumer = new Consumer<PlayerType>() {
                @Override
                public void accept(PlayerType playerType) throws Exception {
                    applyPlayerType(playerType);
                }

                public void applyPlayerType(PlayerType playerType) throws Exception {
                    PlayerCanvasView.this.playerType = playerType;
                    switch (PlayerCanvasView.this.playerType) {

                        default:
                            applyStatusView(true);
                            break;
                    }
                }
            };
        }
        return this.playerTypeConsumer;
    }

    /**
     * Nonnull: the switch on status would throw for null. The NVR spinner follows LOADING_VIDEO.
     * Playing states show the overlay and queue its auto-hide; SEEK and LOADING_VIDEO hide it at
     * once. Stop and complete states return to the preview and reload the full snapshot image.
     */
    public void setStatus(@NonNull PlayerFragment.STATUS status) {
        this.status = status;
        if (status == PlayerFragment.STATUS.LOADING_VIDEO) {
            mNvrProgressBar.setVisibility(VISIBLE);
        } else if (mNvrProgressBar.getVisibility() != GONE) {
            mNvrProgressBar.setVisibility(GONE);
        }
        switch (status) {
            case LOADING_VIDEO:
                updateOverlay(true, true);
                break;
            case PLAYING_VIDEO:
                // The status is re-checked when a frame arrives, so a late frame after a status
                // change does not fade the preview away. The fade itself is posted to the handler.
                mSurfaceViewRenderer.setFrameReceivedListener(() -> {
                    if (PlayerCanvasView.this.status == PlayerFragment.STATUS.PLAYING_VIDEO) {
                        handler.post(() -> fadeToRenderer(0, 1000));
                    }
                });
                showOverlay(true);
                updateOverlay(false, false);
                break;
            case PLAYING_SNAPSHOT:
                mSurfaceViewRenderer.clear();
                showPreview();
                showOverlay(true);
                updateOverlay(false, false);
                break;
            case SEEK:
                mSurfaceViewRenderer.clear();
                showPreview();
                updateOverlay(true, true);
                break;
            case STOP_VIDEO:
            case STOP_SNAPSHOT:
                mSurfaceViewRenderer.clear();
                showPreview();
                loadSnapshot(true);
                break;
            case COMPLETE:
                mSurfaceViewRenderer.clear();
                showPreview();
                showOverlay(true);
                loadSnapshot(true);
                break;
        }
    }

    /**
     * Cached like the other consumers. Storing a model sets modelLoaded, which lets later bitmaps
     * reach the preview. A LiveViewBundle marks the image loaded at once, so its overlay can
     * appear without a snapshot.
     */
    public Consumer<ModelType> getModelConsumer() {
        if (this.modelConsumer == null) {
            this.modelConsumer = new Consumer<ModelType>() {
                @Override
                public void accept(ModelType model) throws Exception {
                    PlayerCanvasView.this.model = model;
                    PlayerCanvasView.this.modelLoaded = true;
                    if (model instanceof LiveViewPlayerFragment.LiveViewBundle) {
                        PlayerCanvasView.this.imageLoaded = true;
                    }
                    PlayerCanvasView.this.applyStatusView(true);
                }
            };
        }
        return this.modelConsumer;
    }

    /**
     * Picks the look from playerType and imageLoaded: full colour with the overlay, or the
     * greyscale spinner look with the overlay hidden at once. A null type always gets the loading
     * look. instant controls only whether a loaded image brings the overlay back.
     */
    private void applyStatusView(boolean instant) {
        if (preferences != null && preferences.isConnectionStatusEnabled()) {
            mHubConnectionStatus.setVisibility(View.VISIBLE);
        } else {
            mHubConnectionStatus.setVisibility(View.GONE);
        }
        ColorMatrix colorMatrix = new ColorMatrix();
        // Stops a running fade so its end listener doesn't set the preview GONE after this method
        // makes it visible.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Only INCIDENT and EVENT change the canvas here; any other non-null type gets only the
        // status bar update and the cancelled fade.
        if (this.playerType != null) {
            switch (this.playerType) {
                case INCIDENT:
                case EVENT:
                    if (imageLoaded) {
                        // With instant false, a loaded image leaves the overlay as it is.
                        if (instant) {
                            showOverlay(true);
                        }
                        mProgressBar.setVisibility(View.GONE);
                        mImagePreview.setAlpha(1f);
                        colorMatrix.setSaturation(1);
                        final ColorMatrixColorFilter matrixColorFilterSaturate = new ColorMatrixColorFilter(colorMatrix);
                        mImagePreview.setColorFilter(matrixColorFilterSaturate);
                        ViewCompat.postInvalidateOnAnimation(mImagePreview);
                        mImagePreview.invalidate();
                        mImagePreview.setVisibility(VISIBLE);
                        mVideoSurfaceLid.setVisibility(VISIBLE);
                    } else {
                        updateOverlay(true, true);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mImagePreview.setAlpha(0.3f);
                        colorMatrix.setSaturation(0);
                        final ColorMatrixColorFilter matrixColorFilterSaturate = new ColorMatrixColorFilter(colorMatrix);
                        mImagePreview.setColorFilter(matrixColorFilterSaturate);
                        ViewCompat.postInvalidateOnAnimation(mImagePreview);
                        mImagePreview.setVisibility(View.VISIBLE);
                        mSurfaceViewRenderer.setVisibility(View.VISIBLE);
                        mSurfaceView.setVisibility(View.VISIBLE);
                        mVideoSurfaceLid.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            updateOverlay(true, true);
            mProgressBar.setVisibility(View.VISIBLE);
            mImagePreview.setAlpha(0.3f);
            colorMatrix.setSaturation(0);
            final ColorMatrixColorFilter matrixColorFilterSaturate = new ColorMatrixColorFilter(colorMatrix);
            mImagePreview.setColorFilter(matrixColorFilterSaturate);
            ViewCompat.postInvalidateOnAnimation(mImagePreview);
            mImagePreview.setVisibility(View.VISIBLE);
            mSurfaceViewRenderer.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mVideoSurfaceLid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotation switches updateLayout between the portrait and landscape branches.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        updateLayout();
    }

    /**
     * Cached consumer that writes connection details into the status bar. The text update is
     * posted to the handler, and a null pair is ignored.
     */
    public Consumer<PeerEventWrapper.CandidatePair> getCandidatePairConsumer() {
        if (this.candidatePairConsumer == null) {
            this.candidatePairConsumer = new Consumer<PeerEventWrapper.CandidatePair>() {
                @Override
                public void accept(PeerEventWrapper.CandidatePair candidatePair) throws Exception {
                    applyCandidatePair(candidatePair);
                }

                public void applyCandidatePair(PeerEventWrapper.CandidatePair candidatePair) throws Exception {
                    if (candidatePair != null) {
                        handler.post(() -> {
                            // Bytes are shown in kB with three decimals: 1536 bytes sent gives
                            // 1536 / 1024 = 1.5, shown as "1.500". String.format uses the default
                            // locale, so the decimal separator may be a comma.
                            final String uploadRate = String.format("%.3f", candidatePair.bytesSent / 1024f);
                            final String downloadRate = String.format("%.3f", candidatePair.bytesReceived / 1024f);
                            mMobileStatus.setText(candidatePair.mobileType + " " + candidatePair.mobileAddress + " " + "\u2191" + ": " + uploadRate + "kB");
                            mHubStatus.setText(candidatePair.hubType + " " + candidatePair.hubAddress + " " + "\u2193\ufe0f" + ": " + downloadRate + "kB");
                        });
                    }
                }
            };
        }
        return this.candidatePairConsumer;
    }

    /**
     * A null snapshot is stored, but loadSnapshot then returns at once, so the preview keeps
     * whatever it last showed.
     */
    public void setSnapshot(@Nullable Snapshot snapshot, boolean preview) {
        this.snapshot = snapshot;
        loadSnapshot(preview);
    }

    /**
     * preview false prefers the thumbnail URL. preview true, or a missing thumbnail URL, prefers
     * the full image URL. Each URL is tried in the LruCache, then the downloader cache, and only a
     * double miss goes to Picasso through imageTarget. Cached hits follow the same model gate as
     * imageTarget.
     */
    private void loadSnapshot(boolean preview) {
        if (this.snapshot == null) {
            return;
        }
        // Any in-flight load and queued retry are dropped first, so an older request cannot
        // overwrite the one started here.
        picasso.cancelRequest(imageTarget);
        handler.removeCallbacks(imageRetryRunnable);
        // Thumbnail path: a cache hit is applied directly, and a miss is fetched through Picasso
        // right away.
        if (!preview && this.snapshot.getThumbnailUrl() != null) {
            final String thumbnailUrl = snapshot.getThumbnailUrl();
            Bitmap thumbnail = lruCache.get(thumbnailUrl + "\n");
            if (thumbnail == null) {
                thumbnail = imageDownloader.getCachedBitmap(thumbnailUrl);

            }
            if (thumbnail != null) {
                setVideoSize(thumbnail.getWidth(), thumbnail.getHeight());
                final Bitmap bitmap = thumbnail;
                mImagePreview.post(() -> {
                    if (this.modelLoaded) {
                        mImagePreview.setImageBitmap(bitmap);
                    }
                    if (!imageLoaded) {
                        imageLoaded = this.modelLoaded;
                        if (this.imageLoaded) {
                            applyStatusView(true);
                        }
                    }
                });
            } else {
                loadThumbnail(thumbnailUrl, mImagePreview);
            }
        } else if (this.snapshot.getImageUrl() != null) {
            handler.removeCallbacks(imageRetryRunnable);
            final String url = snapshot.getImageUrl();
            Bitmap image = lruCache.get(url + "\n");
            if (image == null) {
                image = imageDownloader.getCachedBitmap(url);
            }
            if (image != null) {
                setVideoSize(image.getWidth(), image.getHeight());
                final Bitmap bitmap = image;
                mImagePreview.post(() -> {
                    if (this.modelLoaded) {
                        mImagePreview.setImageBitmap(bitmap);
                    }
                    if (!imageLoaded) {
                        imageLoaded = this.modelLoaded;
                        if (this.imageLoaded) {
                            applyStatusView(true);
                        }
                    }
                });
            } else {
                // A cached thumbnail, if any, stands in while the full image loads; with no cached
                // thumbnail the preview keeps its current bitmap.
                if (this.snapshot.getThumbnailUrl() != null) {
                    final String thumbnailUrl = snapshot.getThumbnailUrl();
                    Bitmap thumbnail = lruCache.get(thumbnailUrl + "\n");
                    if (thumbnail == null) {
                        thumbnail = imageDownloader.getCachedBitmap(thumbnailUrl);

                    }
                    if (thumbnail != null) {
                        setVideoSize(thumbnail.getWidth(), thumbnail.getHeight());
                        final Bitmap bitmap = thumbnail;
                        mImagePreview.post(() -> {
                            if (this.modelLoaded) {
                                mImagePreview.setImageBitmap(bitmap);
                            }
                            if (!imageLoaded) {
                                imageLoaded = this.modelLoaded;
                                if (this.imageLoaded) {
                                    applyStatusView(true);
                                }
                            }
                        });
                    }
                }
                // Fetches the full image URL through Picasso 500 ms later; keeping the runnable in
                // a field lets the next loadSnapshot or reset cancel it.
                imageRetryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        loadThumbnail(url, mImagePreview);
                    }
                };
                handler.postDelayed(imageRetryRunnable, 500);
            }
        } else {
            picasso.cancelRequest(imageTarget);
            mImagePreview.setImageDrawable(null);
        }
    }

    /**
     * Clears the renderer and drops any queued auto-hide; the overlay stays in whatever state it
     * was in.
     */
    public void pause() {
        mSurfaceViewRenderer.clear();
        handler.removeCallbacks(hideOverlayAnimated);
        handler.removeCallbacks(hideOverlayInstant);
    }

    /**
     * Every Picasso load goes into the shared imageTarget, so only the latest request's bitmap
     * reaches onBitmapLoaded. A null view skips the load.
     */
    private void loadThumbnail(String url, ImageView imagePreviewView) {
        if (imagePreviewView != null) {
            picasso.cancelRequest(imageTarget);
            picasso.load(url).noFade().into(imageTarget);
        }
    }

    /**
     * Cached consumer for hub connection updates, posted to the handler. Toggle flips the status
     * bar between VISIBLE and GONE; any other status is written as text using its String.valueOf
     * form.
     */
    public Consumer<PlayerFragment.HubConnectionFragment> getHubConnectionConsumer() {
        if (this.hubConnectionConsumer == null) {
            this.hubConnectionConsumer = new Consumer<PlayerFragment.HubConnectionFragment>() {
                @Override
                public void accept(PlayerFragment.HubConnectionFragment connectionFragment) throws Exception {
                    applyHubConnection(connectionFragment);
                }

                public void applyHubConnection(PlayerFragment.HubConnectionFragment connectionFragment) throws Exception {
                    if (connectionFragment != null) {
                        handler.post(() -> {
                            switch (connectionFragment.status) {
                                case Toggle:
                                    if (mHubConnectionStatus.getVisibility() == View.VISIBLE) {
                                        mHubConnectionStatus.setVisibility(View.GONE);
                                    } else {
                                        mHubConnectionStatus.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                default:
                                    mConnectionStatus.setText(String.valueOf(connectionFragment.status));
                                    break;
                            }
                        });
                    }
                }
            };
        }
        return this.hubConnectionConsumer;
    }

    /**
     * Queried on every portrait updateLayout; a positive answer caps the canvas height and
     * replaces any value from setMaxHeight.
     */
    public void setGetLimitedHeightInterface(GetLimitedHeightInterface limitedHeightProvider) {
        this.limitedHeightProvider = limitedHeightProvider;
    }

    /**
     * Shows a bitmap directly, without touching imageLoaded or the video size, so the layout keeps
     * its current ratio.
     */
    public void setInitialImage(Bitmap image) {
        mImagePreview.setImageBitmap(image);
        ViewCompat.postInvalidateOnAnimation(mImagePreview);
    }

    /**
     * Only queues a relayout when the size is unknown or differs from the stored one. The check
     * reads the fields before the posted write lands, so two quick calls with the same new size
     * both queue an update.
     */
    public void setVideoSize(int width, int height) {
        if (this.videoWidth == 0 || this.videoHeight == 0 || this.videoWidth != width || this.videoHeight != height) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PlayerCanvasView.this.videoHeight = height;
                    PlayerCanvasView.this.videoWidth = width;
                    updateLayout();
                }
            });
        }
    }

    /**
     * Ignored in landscape, where updateLayout uses the full screen, and when unchanged. A
     * limitedHeightProvider, if set, still overrides this value on the next portrait layout.
     */
    public void setMaxHeight(int maxHeight) {
        if (maxHeight != this.maxHeight && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            this.maxHeight = maxHeight;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateLayout();
                }
            });
        }
    }

    /**
     * Derives padding and height from the video ratio and the stored screen sides. Width is always
     * MATCH_PARENT, and symmetric padding letterboxes the content. Example, portrait with
     * shortSide 1080 and no size: ratio 1.7777777, height (int)(1080 / 1.7777777) = 607, paddingX
     * 0.
     */
    private void updateLayout() {
        float ratio = (((videoHeight != 0) && (videoWidth != 0)) ? videoWidth / (float) videoHeight : 1.7777777f);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        }
        int paddingX = 0;
        int paddingY = 0;
        int width;
        int height;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Screen wider than the video, so the video fills the height. Example: 1920 x 1080
            // screen, 640 x 480 video, ratio 1.3333: height 1080, width 1440, paddingX (1920 -
            // 1440) / 2 = 240.
            if (longSide / (float) shortSide > ratio) {
                height = shortSide;
                width = (int) (height * ratio);
                paddingX = (longSide - width) / 2;
            } else {
                // Video wider than the screen, so it fills the width. Example: ratio 2.35 gives
                // height (int)(1920 / 2.35) = 817 and paddingY (1080 - 817) / 2 = 131.
                width = longSide;
                height = (int) (width / ratio);
                paddingY = (shortSide - height) / 2;
            }
            // Landscape drops the portrait rule that placed the canvas below the navigation bar
            // and centres it vertically instead.
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The computed height only fed the padding; the view itself fills its parent.
            height = LayoutParams.MATCH_PARENT;
        } else {
            width = shortSide;
            height = (int) (width / ratio);
            if (limitedHeightProvider != null) {
                maxHeight = limitedHeightProvider.getLimitedHeight();
                if (maxHeight > 0) {
                    height = Math.min(height, maxHeight);
                }
            }
            // Horizontal padding shrinks the content width to match a capped height. Example:
            // height capped from 607 to 500 gives (int)((1080 - 500 x 1.7777777) / 2) = 95.
            paddingX = (int) ((shortSide - height * ratio) / 2);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.navigation_bar);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        layoutParams.height = height;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        setPadding(paddingX, paddingY, paddingX, paddingY);
        setLayoutParams(layoutParams);
    }

    @Override
    public SurfaceViewRenderWrapper getSurfaceViewRenderer() {
        return mSurfaceViewRenderer;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * Removes only the callbacks posted with animationToken, that is, a pending reveal.
     */
    private void cancelPendingUpdates() {
        handler.removeCallbacksAndMessages(animationToken);
    }

    /**
     * A new reveal replaces any pending one. It runs 250 ms later and then fades the preview out
     * to uncover the renderer wrapper.
     */
    @Override
    public void revealRenderer() {
        cancelPendingUpdates();
        handler.postAtTime(revealRendererRunnable, animationToken, SystemClock.uptimeMillis() + 250);
    }

    /**
     * Same as revealRenderer, but reveals the plain SurfaceView.
     */
    @Override
    public void revealSurface() {
        cancelPendingUpdates();
        handler.postAtTime(revealSurfaceRunnable, animationToken, SystemClock.uptimeMillis() + 250);
    }

    /**
     * Drops a pending reveal so it cannot fade the preview away after the loading look is shown.
     */
    @Override
    public void showLoading() {
        cancelPendingUpdates();
        handler.post(showLoadingRunnable);
    }

    /**
     * Drops a pending reveal, then posts the cover and spinner update.
     */
    @Override
    public void updateLoadingCover() {
        cancelPendingUpdates();
        handler.post(updateLoadingCoverRunnable);
    }

    /**
     * Drops a pending reveal, then posts the grey preview without the spinner.
     */
    @Override
    public void showPreviewLoading() {
        cancelPendingUpdates();
        handler.post(showPreviewLoadingRunnable);
    }

    /**
     * Shows the plain SurfaceView, hides the renderer wrapper, then fades the lid and preview to
     * alpha 0 together. At the end both go GONE and get their old alpha back, so a later
     * showPreview shows them as they were. A cancel restores alpha and leaves visibility to the
     * caller.
     */
    private void fadeOutLid(long startDelay, long duration) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        mSurfaceViewRenderer.setVisibility(GONE);
        mSurfaceView.setVisibility(View.VISIBLE);
        final ObjectAnimator fadeLidAnimator = ObjectAnimator.ofFloat(mVideoSurfaceLid, "alpha", 0f);
        final ObjectAnimator fadeSnapshotAnimator = ObjectAnimator.ofFloat(mImagePreview, "alpha", 0f);
        // Captured before the animation starts, so a preview already dimmed to 0.3 returns to 0.3,
        // not to 1.
        final float viewAlpha = mVideoSurfaceLid.getAlpha();
        final float imageAlpha = mImagePreview.getAlpha();
        // With both layers already hidden there is nothing to fade, and animatorSet keeps the
        // cancelled previous set.
        if (mImagePreview.getVisibility() == VISIBLE
                || mVideoSurfaceLid.getVisibility() == VISIBLE) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(fadeLidAnimator, fadeSnapshotAnimator);
            animatorSet.setStartDelay(startDelay);
            animatorSet.setDuration(duration);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mVideoSurfaceLid.setVisibility(View.GONE);
                    mImagePreview.setVisibility(GONE);
                    mVideoSurfaceLid.setAlpha(viewAlpha);
                    mImagePreview.setAlpha(imageAlpha);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    mVideoSurfaceLid.setAlpha(viewAlpha);
                    mImagePreview.setAlpha(imageAlpha);
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Mirror of fadeOutLid that reveals the renderer wrapper and hides the plain SurfaceView. The
     * alpha capture and restore work the same way.
     */
    private void fadeToRenderer(long startDelay, long duration) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        mSurfaceView.setVisibility(GONE);
        mSurfaceViewRenderer.setVisibility(View.VISIBLE);
        final ObjectAnimator fadeLidAnimator = ObjectAnimator.ofFloat(mVideoSurfaceLid, "alpha", 0f);
        final ObjectAnimator fadeSnapshotAnimator = ObjectAnimator.ofFloat(mImagePreview, "alpha", 0f);
        final float viewAlpha = mVideoSurfaceLid.getAlpha();
        final float imageAlpha = mImagePreview.getAlpha();
        if (mImagePreview.getVisibility() == VISIBLE
                || mVideoSurfaceLid.getVisibility() == VISIBLE) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(fadeLidAnimator, fadeSnapshotAnimator);
            animatorSet.setStartDelay(startDelay);
            animatorSet.setDuration(duration);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mVideoSurfaceLid.setVisibility(View.GONE);
                    mImagePreview.setVisibility(GONE);
                    mVideoSurfaceLid.setAlpha(viewAlpha);
                    mImagePreview.setAlpha(imageAlpha);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    mVideoSurfaceLid.setAlpha(viewAlpha);
                    mImagePreview.setAlpha(imageAlpha);
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Puts the preview and lid back over the surfaces. The cancel comes first, because the fade's
     * listeners would otherwise hide them.
     */
    private void showPreview() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        mImagePreview.setVisibility(View.VISIBLE);
        mVideoSurfaceLid.setVisibility(VISIBLE);
    }

    /**
     * Sees every touch before the children, including those the surfaces consume. Each event goes
     * to the gesture detector. Single-pointer events go to touchListener only when the preview is
     * at its starting scale, or reports -1, so panning a zoomed image isn't taken as a swipe.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float scale = mImagePreview.getScale();
        final float startingScale = mImagePreview.getStartingScale();
        gestureDetector.onTouchEvent(ev);
        if (ev.getPointerCount() <= 1 && touchListener != null) {
            if (scale == startingScale || startingScale == -1) {
                touchListener.onTouch(this, ev);
            }
        }
        // Returning the default leaves events with the children, so the zoomable preview still
        // gets them.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Reached when no child takes the gesture. Android passes the ACTION_DOWN through
     * onInterceptTouchEvent before this method, so it is skipped here to avoid giving it to the
     * detector and listener twice.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float scale = mImagePreview.getScale();
        final float startingScale = mImagePreview.getStartingScale();
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(ev);
        }
        if (ev.getPointerCount() <= 1 && touchListener != null) {
            if (scale == startingScale || startingScale == -1) {
                if (ev.getAction() != MotionEvent.ACTION_DOWN) {
                    touchListener.onTouch(this, ev);
                }
            }
        }
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Reloads with the full image URL preferred.
     */
    public void refreshSnapshot() {
        loadSnapshot(true);
    }

    public void setZoomEnabled(boolean enable) {
        mImagePreview.setEnableZoom(enable);
    }

    /**
     * Answers whether each drawer is open: snapBackCanvas for the PTZ drawer, showControls for the
     * playback drawer. An open drawer hides the generic overlay views, and in landscape the
     * loading cover and spinner too.
     */
    public interface DrawerVisibilityInterface {
        boolean showControls();

        boolean snapBackCanvas();
    }

    /**
     * A positive height caps the canvas in portrait; zero or a negative value leaves it uncapped.
     */
    public interface GetLimitedHeightInterface {
        int getLimitedHeight();
    }


}
