/*
 * Attaches the views of the NVR debug screen to fields of an NvrDebugFragment, wires two click
 * handlers, and undoes both on unbind. The constructor looks up each view by id inside the
 * inflated source view and assigns it straight into the fragment's fields. The name and jobs rows
 * get debounced listeners that call onNameClick and onJobsClick. unbind may run only once;
 * afterwards the fragment's view fields are null and the two rows no longer hold listeners that
 * reference the fragment.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class NvrDebugFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private NvrDebugFragment target;

  /**
   * Name row, kept so unbind can remove the click listener installed on it.
   */
  private View nameItemView;

  /**
   * The jobs row has no matching fragment field, so this reference is the only way unbind can
   * reach it to drop its listener.
   */
  private View jobsItemView;

  @UiThread
  public NvrDebugFragment_ViewBinding(final NvrDebugFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup searches source for the id and casts to the given class; if the id is missing or
    // the view has another type, ButterKnife throws, and the quoted text names the field in that
    // error.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mIdText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'mIdText'", TextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    // The name row is both a plain View field and a click target, so it is found once and used for
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.name_item, "field 'mNameItem' and method 'onNameClick'");
    target.mNameItem = view;
    nameItemView = view;
    // The debounced listener filters rapid repeat taps before calling the fragment; the anonymous
    // class captures target, which is why unbind has to clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNameClick();
      }
    });
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStatusText'", TextView.class);
    target.mJobsText = Utils.findRequiredViewAsType(source, R.id.jobs_text, "field 'mJobsText'", TextView.class);
    target.mCamerasContainer = Utils.findRequiredViewAsType(source, R.id.cameras_container, "field 'mCamerasContainer'", LinearLayout.class);
    target.mIpText = Utils.findRequiredViewAsType(source, R.id.ip_text, "field 'mIpText'", TextView.class);
    target.mPortText = Utils.findRequiredViewAsType(source, R.id.port_text, "field 'mPortText'", TextView.class);
    target.mMacText = Utils.findRequiredViewAsType(source, R.id.mac_text, "field 'mMacText'", TextView.class);
    target.mNetworkTypeText = Utils.findRequiredViewAsType(source, R.id.network_type_text, "field 'mNetworkTypeText'", TextView.class);
    target.mManufacturerText = Utils.findRequiredViewAsType(source, R.id.manufacturer_text, "field 'mManufacturerText'", TextView.class);
    target.mModelText = Utils.findRequiredViewAsType(source, R.id.model_text, "field 'mModelText'", TextView.class);
    target.mSerialText = Utils.findRequiredViewAsType(source, R.id.serial_text, "field 'mSerialText'", TextView.class);
    target.mAppVersionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'mAppVersionText'", TextView.class);
    target.mUpdatedText = Utils.findRequiredViewAsType(source, R.id.updated_text, "field 'mUpdatedText'", TextView.class);
    target.mWebRTCText = Utils.findRequiredViewAsType(source, R.id.webrtc_text, "field 'mWebRTCText'", TextView.class);
    target.mWebRTCRetry = Utils.findRequiredViewAsType(source, R.id.webrtc_retry_button, "field 'mWebRTCRetry'", Button.class);
    target.mWebRTCCancelAll = Utils.findRequiredViewAsType(source, R.id.webrtc_cancelAll_button, "field 'mWebRTCCancelAll'", Button.class);
    // Looked up without a type cast because the field is a plain View.
    target.mWebRTCRetryItem = Utils.findRequiredView(source, R.id.webrtc_retry_item, "field 'mWebRTCRetryItem'");
    // Found only to attach the onJobsClick handler; the quoted text is used only in the error for
    // a missing view.
    view = Utils.findRequiredView(source, R.id.jobs_item, "method 'onJobsClick'");
    jobsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onJobsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NvrDebugFragment target = this.target;
    // Rejects a second unbind: target is read into a local, checked, and cleared before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mIdText = null;
    target.mNameText = null;
    target.mNameItem = null;
    target.mStatusText = null;
    target.mJobsText = null;
    target.mCamerasContainer = null;
    target.mIpText = null;
    target.mPortText = null;
    target.mMacText = null;
    target.mNetworkTypeText = null;
    target.mManufacturerText = null;
    target.mModelText = null;
    target.mSerialText = null;
    target.mAppVersionText = null;
    target.mUpdatedText = null;
    target.mWebRTCText = null;
    target.mWebRTCRetry = null;
    target.mWebRTCCancelAll = null;
    target.mWebRTCRetryItem = null;

    // Removes each row's listener, which captured target, so the rows no longer reference the
    // fragment through it.
    nameItemView.setOnClickListener(null);
    nameItemView = null;
    jobsItemView.setOnClickListener(null);
    jobsItemView = null;
  }
}
