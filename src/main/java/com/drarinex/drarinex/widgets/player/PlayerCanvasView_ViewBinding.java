/*
 * Finds eleven views of a PlayerCanvasView by id in the source view and assigns them to its
 * fields. These are two video surfaces, a gesture image preview, two progress bars, three status
 * text views, two status layouts and a lid view. unbind nulls all eleven and drops the target, so
 * a second unbind throws.
 */
package com.drarinex.drarinex.widgets.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper;
import com.polites.android.GestureImageView;

public class PlayerCanvasView_ViewBinding implements Unbinder {
    private PlayerCanvasView target;

    @UiThread
    public PlayerCanvasView_ViewBinding(PlayerCanvasView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has the wrong
        // type; lookups run in order, so the first failure stops binding.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
        target.mImagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'mImagePreview'", GestureImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, io.intercom.android.sdk.fcm.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mNvrProgressBar = Utils.findRequiredViewAsType(source, R.id.nvr_progress_bar, "field 'mNvrProgressBar'", ProgressBar.class);
        target.mSurfaceViewRenderer = Utils.findRequiredViewAsType(source, R.id.surfaceView_render, "field 'mSurfaceViewRenderer'", SurfaceViewRenderWrapper.class);
        target.mHubConnectionStatus = Utils.findRequiredViewAsType(source, R.id.hub_connection_status, "field 'mHubConnectionStatus'", RelativeLayout.class);
        target.mConnectionStatus = Utils.findRequiredViewAsType(source, R.id.connection_status, "field 'mConnectionStatus'", TextView.class);
        target.mMobileStatus = Utils.findRequiredViewAsType(source, R.id.mobile_status, "field 'mMobileStatus'", TextView.class);
        target.mHubStatus = Utils.findRequiredViewAsType(source, R.id.hub_status, "field 'mHubStatus'", TextView.class);
        // The lid is fetched as a plain View without a type check, so a view of any type with that
        // id binds.
        target.mVideoSurfaceLid = Utils.findRequiredView(source, R.id.video_surface_lid, "field 'mVideoSurfaceLid'");
        target.mLoadingCover = Utils.findRequiredViewAsType(source, R.id.loading_cover, "field 'mLoadingCover'", RelativeLayout.class);
    }

    /**
     * CallSuper asks any subclass that overrides unbind to delegate here, so these eleven fields
     * are released too.
     */
    @CallSuper
    @Override
    public void unbind() {
        PlayerCanvasView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSurfaceView = null;
        target.mImagePreview = null;
        target.mProgressBar = null;
        target.mNvrProgressBar = null;
        target.mSurfaceViewRenderer = null;
        target.mHubConnectionStatus = null;
        target.mConnectionStatus = null;
        target.mMobileStatus = null;
        target.mHubStatus = null;
        target.mVideoSurfaceLid = null;
        target.mLoadingCover = null;
    }
}
