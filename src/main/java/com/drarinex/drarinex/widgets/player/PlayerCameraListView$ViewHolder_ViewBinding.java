/*
 * Finds the views that every camera row shares by id in the row view: the image container, the
 * thumbnail image and the camera label. It stores them in a ViewHolder's fields and releases them
 * again in unbind. The live-view subclass binding calls this constructor first and this unbind
 * last.
 */
package com.drarinex.drarinex.widgets.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class PlayerCameraListView$ViewHolder_ViewBinding
        implements Unbinder {
    private PlayerCameraListView.ViewHolder target;

    @UiThread
    public PlayerCameraListView$ViewHolder_ViewBinding(PlayerCameraListView.ViewHolder target,
                                                       View source) {
        this.target = target;

        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", FrameLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.cameraText = Utils.findRequiredViewAsType(source, R.id.camera_text, "field 'cameraText'", TextView.class);
    }

    /**
     * CallSuper asks any subclass that overrides unbind to delegate here, so the shared fields are
     * cleared too.
     */
    @CallSuper
    @Override
    public void unbind() {
        PlayerCameraListView.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before the fields are nulled makes a second unbind throw rather than
        // pass silently.
        this.target = null;

        target.imageContainer = null;
        target.imageView = null;
        target.cameraText = null;
    }
}
