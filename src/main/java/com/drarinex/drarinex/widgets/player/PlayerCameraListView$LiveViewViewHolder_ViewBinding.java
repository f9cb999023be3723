/*
 * Attaches the extra views of a live-view camera row to a LiveViewViewHolder. The constructor
 * first lets the base binding fill the shared image container, image and label fields. It then
 * looks up the status icon, progress bar and connecting overlay in the same source view. unbind
 * clears these three fields and then delegates to the base unbind.
 */
package com.drarinex.drarinex.widgets.player;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PlayerCameraListView$LiveViewViewHolder_ViewBinding
        extends PlayerCameraListView$ViewHolder_ViewBinding {
    private PlayerCameraListView.LiveViewViewHolder target;

    @UiThread
    public PlayerCameraListView$LiveViewViewHolder_ViewBinding(
            PlayerCameraListView.LiveViewViewHolder target,
            View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the row layout lacks the id or the view has
        // another type.
        target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, io.intercom.android.sdk.fcm.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.connectingOverLay = Utils.findRequiredViewAsType(source, R.id.connecting_overylay, "field 'connectingOverLay'", ImageView.class);
    }

    @Override
    public void unbind() {
        PlayerCameraListView.LiveViewViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With the target dropped first, a second unbind throws instead of clearing twice.
        this.target = null;

        target.statusIcon = null;
        target.progressBar = null;
        target.connectingOverLay = null;

        super.unbind();
    }
}
