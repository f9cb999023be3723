/*
 * Binds a LiveViewPlayerFragment to its inflated view tree, on top of the parent player bindings.
 * Both zoom controls send their touch events to the fragment's onZoomTouched, and one color and
 * five strings are copied from resources into fragment fields. The constructor calls super first
 * so the parent bindings exist before these. Unbind works in the reverse order, detaching its own
 * listeners before delegating to super.unbind.
 */
package com.drarinex.drarinex.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class LiveViewPlayerFragment_ViewBinding extends PlayerFragment_ViewBinding {
  private LiveViewPlayerFragment target;

  private View viewZoomOut;

  private View viewZoomIn;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public LiveViewPlayerFragment_ViewBinding(final LiveViewPlayerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.zoom_out, "method 'onZoomTouched'");
    viewZoomOut = view;
    // The listener returns whatever onZoomTouched returns, so that method decides whether each
    // touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onZoomTouched(touchedView, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.zoom_in, "method 'onZoomTouched'");
    viewZoomIn = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onZoomTouched(touchedView, event);
      }
    });
    // Resources are resolved through the source view's context, so the values match that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mColorWhite = ContextCompat.getColor(context, R.color.WHITE);
    target.mTitleManageLocations = res.getString(R.string.title_manage_locations);
    target.mLiveViewLocationsTitle = res.getString(R.string.LIVE_VIEW_LOCATIONS_TITLE);
    target.mLableAlertDialogCancel = res.getString(R.string.alert_dialog_cancel);
    target.mLabelLiveCredentialsDone = res.getString(R.string.label_live_credential_done);
    target.mLabelLiveCredentialsCancel = res.getString(R.string.label_live_credential_cancel);
  }

  @Override
  public void unbind() {
    LiveViewPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target on the first call makes a second unbind hit the check above.
    this.target = null;

    viewZoomOut.setOnTouchListener(null);
    viewZoomOut = null;
    viewZoomIn.setOnTouchListener(null);
    viewZoomIn = null;

    super.unbind();
  }
}
