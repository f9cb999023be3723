/*
 * Binds the debug fragment's layout to its fields and click handlers. The constructor looks up
 * each required view in the given root and stores it on the fragment. It also attaches debounced
 * click listeners to the name and jobs rows. Both of those rows are also kept in private fields so
 * that unbind can detach their listeners. The constructor must run on an inflated layout that
 * contains every id, and unbind may be called only once per binding.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class NvrDebugFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private NvrDebugFragment target;

  /**
   * Kept so unbind can remove the listener even though it clears the fragment's own nameItem field
   * first.
   */
  private View nameItemView;

  /**
   * The jobs row has no field on the fragment, so this is its only reference here, used only to
   * detach its listener.
   */
  private View jobsItemView;

  public NvrDebugFragment_ViewBinding(final NvrDebugFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has the wrong type. The quoted text names the field in that message.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'idText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_item, "field 'nameItem' and method 'onNameClick$Drarinex_productionRelease'");
    target.nameItem = view;
    nameItemView = view;
    // DebouncingOnClickListener drops further debounced clicks until the main thread runs its next
    // posted task, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClick$Drarinex_productionRelease();
      }
    });
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.jobsText = Utils.findRequiredViewAsType(source, R.id.jobs_text, "field 'jobsText'", TextView.class);
    target.camerasContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'camerasContainer'", LinearLayout.class);
    target.ipText = Utils.findRequiredViewAsType(source, R.id.ip_text, "field 'ipText'", TextView.class);
    target.portText = Utils.findRequiredViewAsType(source, R.id.port_text, "field 'portText'", TextView.class);
    target.macText = Utils.findRequiredViewAsType(source, R.id.mac_text, "field 'macText'", TextView.class);
    target.networkTypeText = Utils.findRequiredViewAsType(source, R.id.network_type_text, "field 'networkTypeText'", TextView.class);
    target.manufacturerText = Utils.findRequiredViewAsType(source, R.id.manufacturer_text, "field 'manufacturerText'", TextView.class);
    target.modelText = Utils.findRequiredViewAsType(source, R.id.model_text, "field 'modelText'", TextView.class);
    target.serialText = Utils.findRequiredViewAsType(source, R.id.serial_text, "field 'serialText'", TextView.class);
    target.appVersionText = Utils.findRequiredViewAsType(source, R.id.app_version_text, "field 'appVersionText'", TextView.class);
    target.updatedText = Utils.findRequiredViewAsType(source, R.id.updated_text, "field 'updatedText'", TextView.class);
    target.webRTCText = Utils.findRequiredViewAsType(source, R.id.rtc_text, "field 'webRTCText'", TextView.class);
    // The retry and cancel-all buttons are only stored here and get no listener in this binding,
    // so any click handling for them has to be set by the fragment.
    target.webRTCRetry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'webRTCRetry'", Button.class);
    target.webRTCCancelAll = Utils.findRequiredViewAsType(source, R.id.cancel_all, "field 'webRTCCancelAll'", Button.class);
    target.webRTCRetryItem = Utils.findRequiredView(source, R.id.retry_item, "field 'webRTCRetryItem'");
    // This view is required only for its click method, so the description names no field.
    view = Utils.findRequiredView(source, R.id.jobs_item, "method 'onJobsClick$Drarinex_productionRelease'");
    jobsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJobsClick$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    NvrDebugFragment target = this.target;
    // A second unbind fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.idText = null;
    target.nameText = null;
    target.nameItem = null;
    target.statusText = null;
    target.jobsText = null;
    target.camerasContainer = null;
    target.ipText = null;
    target.portText = null;
    target.macText = null;
    target.networkTypeText = null;
    target.manufacturerText = null;
    target.modelText = null;
    target.serialText = null;
    target.appVersionText = null;
    target.updatedText = null;
    target.webRTCText = null;
    target.webRTCRetry = null;
    target.webRTCCancelAll = null;
    target.webRTCRetryItem = null;

    // Listeners are detached so views that outlive the binding can no longer call into the
    // fragment.
    nameItemView.setOnClickListener(null);
    nameItemView = null;
    jobsItemView.setOnClickListener(null);
    jobsItemView = null;
  }
}
