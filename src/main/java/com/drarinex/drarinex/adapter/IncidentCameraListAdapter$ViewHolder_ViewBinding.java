/*
 * Connects the three views of an incident camera row to the fields of
 * IncidentCameraListAdapter.ViewHolder and later drops them. The constructor looks up each view by
 * id in the row and casts it to its type, and unbind may then run at most once.
 */
package com.drarinex.drarinex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class IncidentCameraListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IncidentCameraListAdapter.ViewHolder target;

  @UiThread
  public IncidentCameraListAdapter$ViewHolder_ViewBinding(IncidentCameraListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.cameraText = Utils.findRequiredViewAsType(source, R.id.camera_text, "field 'cameraText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind throw at once, and nulling the fields stops the
    // holder from referencing the row's views.
    IncidentCameraListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageContainer = null;
    target.imageView = null;
    target.cameraText = null;
  }
}
