/*
 * Wires a PlayerCanvasView to the child views of its layout. The constructor looks up twelve
 * required views by id and assigns them to the target's fields, and unbind nulls the same twelve
 * fields. The binding keeps the target until unbind so the one-time check can work. Every lookup
 * goes through Butter Knife's required-view helpers, which throw when an id is absent or has the
 * wrong type, so the layout must contain every id listed.
 */
package com.drarinex.drarinex.ui.player;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper;
import com.google.android.exoplayer2.ui.PlayerView;
import com.polites.android.GestureImageView;

public final class PlayerCanvasView_ViewBinding implements Unbinder {
  private PlayerCanvasView target;

  public PlayerCanvasView_ViewBinding(PlayerCanvasView target, View source) {
    this.target = target;

    // The quoted field description appears in the error message when a view is missing, so it
    // should keep matching the field it fills.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surfaceView'", SurfaceView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.videoDisplay, "field 'playerView'", PlayerView.class);
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image, "field 'imagePreview'", GestureImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.nvrProgressBar = Utils.findRequiredViewAsType(source, R.id.nvr_stream_progress, "field 'nvrProgressBar'", ProgressBar.class);
    target.surfaceViewRenderer = Utils.findRequiredViewAsType(source, R.id.nvr_surface_renderer, "field 'surfaceViewRenderer'", SurfaceViewRenderWrapper.class);
    target.hubConnectionStatus = Utils.findRequiredViewAsType(source, R.id.nvr_connection_status, "field 'hubConnectionStatus'", RelativeLayout.class);
    target.connectionStatus = Utils.findRequiredViewAsType(source, R.id.connection_status, "field 'connectionStatus'", TextView.class);
    target.mobileStatus = Utils.findRequiredViewAsType(source, R.id.mobile_status, "field 'mobileStatus'", TextView.class);
    target.hubStatus = Utils.findRequiredViewAsType(source, R.id.hub_status, "field 'hubStatus'", TextView.class);
    // videoSurfaceLid is fetched as a plain View with no type check, so any view type under that
    // id is accepted.
    target.videoSurfaceLid = Utils.findRequiredView(source, R.id.video_surface_lid, "field 'videoSurfaceLid'");
    target.loadingCover = Utils.findRequiredViewAsType(source, R.id.loading_cover, "field 'loadingCover'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlayerCanvasView target = this.target;
    // Clearing target before the fields makes a second call throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added above needs a matching line
    // here, or the target keeps a reference to the old view after unbinding.
    target.surfaceView = null;
    target.playerView = null;
    target.imagePreview = null;
    target.progressBar = null;
    target.nvrProgressBar = null;
    target.surfaceViewRenderer = null;
    target.hubConnectionStatus = null;
    target.connectionStatus = null;
    target.mobileStatus = null;
    target.hubStatus = null;
    target.videoSurfaceLid = null;
    target.loadingCover = null;
  }
}
