/*
 * Connects the app settings layout to an AppSettingsFragment with ButterKnife. The constructor
 * looks up each required view by id and casts it into the matching fragment field. It attaches
 * debounced click listeners that call the fragment's handler methods, and it copies a string array
 * and two strings from resources into the fragment. unbind reverses this: it nulls the fragment's
 * view fields and detaches every listener, so the fragment stops referencing the views. The
 * binding keeps the fragment and each clickable view for that purpose, and it can be unbound only
 * once.
 */
package com.drarinex.drarinex.ui.debug;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public final class AppSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null here marks the binding as already
   * released.
   */
  private AppSettingsFragment target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener. Views that are bound
   * only to fields need no saved reference.
   */
  private View apiButtonView;

  private View apiVersionsView;

  private View gcmTokenView;

  private View saveApiSettingsView;

  private View clearImageCacheView;

  private View presenceSyncEventsView;

  private View checkInEventsView;

  private View allDeviceView;

  private View allPushPayloadsView;

  private View triggerDevicesCheckInView;

  private View invalidateAccesstokenView;

  private View removeLocalPasswordView;

  private View clearCameraLocalPasswordView;

  private View removeOverdueView;

  private View setOverdueView;

  private View setOverdueBlockedView;

  /**
   * Must run on the UI thread, and source must be the root of the inflated layout. A missing id,
   * or a view of the wrong type, makes the lookup throw with the field or method name in the
   * message, so the layout and the fragment have to agree.
   */
  @UiThread
  public AppSettingsFragment_ViewBinding(final AppSettingsFragment target, View source) {
    this.target = target;

    // Reused for every view that carries a click handler, whether or not it also fills a field.
    View view;
    // Found first as a plain View, so the same object can be cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.api_button, "field 'mApiButton' and method 'onApiButtonClicked$Drarinex_productionRelease'");
    target.mApiButton = Utils.castView(view, R.id.api_button, "field 'mApiButton'", Button.class);
    apiButtonView = view;
    // The debouncing listener ignores further clicks on ButterKnife-bound views until the main
    // thread has run its reset, so a quick double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApiButtonClicked$Drarinex_productionRelease();
      }
    });
    // The version text is both a field and a click target, and follows the same pattern as the API
    // button.
    view = Utils.findRequiredView(source, R.id.api_versions_text_view, "field 'mApiVersionText' and method 'onApiVersionsClicked$Drarinex_productionRelease'");
    target.mApiVersionText = Utils.castView(view, R.id.api_versions_text_view, "field 'mApiVersionText'", TextView.class);
    apiVersionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApiVersionsClicked$Drarinex_productionRelease();
      }
    });
    // Views without a click handler are found and cast in one step. They need no saved reference,
    // because unbind only nulls the fragment field.
    target.mHttpLabel = Utils.findRequiredViewAsType(source, R.id.http_label, "field 'mHttpLabel'", TextView.class);
    target.mHttpSecureSwitch = Utils.findRequiredViewAsType(source, R.id.http_secure_swith, "field 'mHttpSecureSwitch'", SwitchCompat.class);
    target.mDebugModeSwitch = Utils.findRequiredViewAsType(source, R.id.debug_mode_switch, "field 'mDebugModeSwitch'", SwitchCompat.class);
    target.mMonitorAlarmPresenceSwitch = Utils.findRequiredViewAsType(source, R.id.monitor_alarm_presence_switch, "field 'mMonitorAlarmPresenceSwitch'", SwitchCompat.class);
    target.mHubLiveSwitch = Utils.findRequiredViewAsType(source, R.id.hub_live_switch, "field 'mHubLiveSwitch'", SwitchCompat.class);
    target.mFoscamSwitch = Utils.findRequiredViewAsType(source, R.id.foscam_switch, "field 'mFoscamSwitch'", SwitchCompat.class);
    target.mWinhubSwitch = Utils.findRequiredViewAsType(source, R.id.winhub_switch, "field 'mWinhubSwitch'", SwitchCompat.class);
    target.mMultiWinhubSwitch = Utils.findRequiredViewAsType(source, R.id.multi_winhub_switch, "field 'mMultiWinhubSwitch'", SwitchCompat.class);
    target.mOnvifSwitch = Utils.findRequiredViewAsType(source, R.id.onvif_switch, "field 'mOnvifSwitch'", SwitchCompat.class);
    target.mShowMotionSwitch = Utils.findRequiredViewAsType(source, R.id.show_motion_swith, "field 'mShowMotionSwitch'", SwitchCompat.class);
    target.mOneFrameEventSwitch = Utils.findRequiredViewAsType(source, R.id.one_frame_event_switch, "field 'mOneFrameEventSwitch'", SwitchCompat.class);
    target.mHubLiveViewDelayEditText = Utils.findRequiredViewAsType(source, R.id.hub_live_view_delay_edit_text, "field 'mHubLiveViewDelayEditText'", EditText.class);
    target.mEzlinkSetupSupport = Utils.findRequiredViewAsType(source, R.id.ezlink_setup_support, "field 'mEzlinkSetupSupport'", SwitchCompat.class);
    target.mShowAlarmUpdateSwitch = Utils.findRequiredViewAsType(source, R.id.show_alarm_update_switch, "field 'mShowAlarmUpdateSwitch'", SwitchCompat.class);
    // The token text is bound to a field and also routes its clicks to the fragment.
    view = Utils.findRequiredView(source, R.id.gcm_token_text, "field 'mGcmTokenText' and method 'onClickGcmToken$Drarinex_productionRelease'");
    target.mGcmTokenText = Utils.castView(view, R.id.gcm_token_text, "field 'mGcmTokenText'", TextView.class);
    gcmTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGcmToken$Drarinex_productionRelease();
      }
    });
    // Bound only for its click. The fragment has no field for this view, so only the listener and
    // the saved reference exist.
    view = Utils.findRequiredView(source, R.id.save_api_setting_btn, "method 'saveApiSettings$Drarinex_productionRelease'");
    saveApiSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveApiSettings$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_image_cache, "method 'clearImageCache$Drarinex_productionRelease'");
    clearImageCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearImageCache$Drarinex_productionRelease();
      }
    });
    // Clicks on this view go to the presence sync events handler.
    view = Utils.findRequiredView(source, R.id.crash_report_table_view, "method 'onPresenceSyncEventsButtonClicked$Drarinex_productionRelease'");
    presenceSyncEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPresenceSyncEventsButtonClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_in_event_table_view, "method 'onCheckInEventsButtonClicked$Drarinex_productionRelease'");
    checkInEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckInEventsButtonClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_device_btn, "method 'onAllDeviceBtnClicked$Drarinex_productionRelease'");
    allDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllDeviceBtnClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_push_payloads_btn, "method 'onAllPushPayloadsBtnClicked$Drarinex_productionRelease'");
    allPushPayloadsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllPushPayloadsBtnClicked$Drarinex_productionRelease();
      }
    });
    // The bindings from here to the end of the click section all follow one pattern: save the
    // view, then route its clicks to a single fragment method.
    view = Utils.findRequiredView(source, R.id.trigger_devices_check_in, "method 'onTriggerDevicesCheckInClicked$Drarinex_productionRelease'");
    triggerDevicesCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTriggerDevicesCheckInClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.invalid_access_token_btn, "method 'onInvalidateAccesstokenClicked$Drarinex_productionRelease'");
    invalidateAccesstokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvalidateAccesstokenClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_local_password_edit_text, "method 'onRemoveLocalPasswordClicked$Drarinex_productionRelease'");
    removeLocalPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveLocalPasswordClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_camera_local_password_btn, "method 'onClearCameraLocalPasswordClicked$Drarinex_productionRelease'");
    clearCameraLocalPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCameraLocalPasswordClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_overdue_edit_text, "method 'onRemoveOverdueClicked$Drarinex_productionRelease'");
    removeOverdueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveOverdueClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_overdue_edit_text, "method 'onSetOverdueClicked$Drarinex_productionRelease'");
    setOverdueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetOverdueClicked$Drarinex_productionRelease();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_overdue_blocked_edit_text, "method 'onSetOverdueBlockedClicked$Drarinex_productionRelease'");
    setOverdueBlockedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetOverdueBlockedClicked$Drarinex_productionRelease();
      }
    });
    // Resource values are read once, at bind time, from the view's context. They reflect the
    // configuration that was in effect when the layout was bound.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mManualInputVersions = res.getStringArray(R.array.entries_custom_versions);
    target.mMobileConfigUrl = res.getString(R.string.debug_mobile_config_url);
    target.mManualInputLabel = res.getString(R.string.enter_custom_version);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingsFragment target = this.target;
    // Stops a second unbind from running. target is cleared just below, so a repeat call fails at
    // once and never touches the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so the binding already counts as released even if a
    // later step throws.
    this.target = null;

    // Only the view fields set by the constructor are nulled. The resource values copied into the
    // fragment stay in place.
    target.mApiButton = null;
    target.mApiVersionText = null;
    target.mHttpLabel = null;
    target.mHttpSecureSwitch = null;
    target.mDebugModeSwitch = null;
    target.mMonitorAlarmPresenceSwitch = null;
    target.mHubLiveSwitch = null;
    target.mFoscamSwitch = null;
    target.mWinhubSwitch = null;
    target.mMultiWinhubSwitch = null;
    target.mOnvifSwitch = null;
    target.mShowMotionSwitch = null;
    target.mOneFrameEventSwitch = null;
    target.mHubLiveViewDelayEditText = null;
    target.mEzlinkSetupSupport = null;
    target.mShowAlarmUpdateSwitch = null;
    target.mGcmTokenText = null;

    // Removing each listener drops the anonymous class that holds the fragment, and then the saved
    // view is released. These sixteen views are the ones given listeners in the constructor.
    apiButtonView.setOnClickListener(null);
    apiButtonView = null;
    apiVersionsView.setOnClickListener(null);
    apiVersionsView = null;
    gcmTokenView.setOnClickListener(null);
    gcmTokenView = null;
    saveApiSettingsView.setOnClickListener(null);
    saveApiSettingsView = null;
    clearImageCacheView.setOnClickListener(null);
    clearImageCacheView = null;
    presenceSyncEventsView.setOnClickListener(null);
    presenceSyncEventsView = null;
    checkInEventsView.setOnClickListener(null);
    checkInEventsView = null;
    allDeviceView.setOnClickListener(null);
    allDeviceView = null;
    allPushPayloadsView.setOnClickListener(null);
    allPushPayloadsView = null;
    triggerDevicesCheckInView.setOnClickListener(null);
    triggerDevicesCheckInView = null;
    invalidateAccesstokenView.setOnClickListener(null);
    invalidateAccesstokenView = null;
    removeLocalPasswordView.setOnClickListener(null);
    removeLocalPasswordView = null;
    clearCameraLocalPasswordView.setOnClickListener(null);
    clearCameraLocalPasswordView = null;
    removeOverdueView.setOnClickListener(null);
    removeOverdueView = null;
    setOverdueView.setOnClickListener(null);
    setOverdueView = null;
    setOverdueBlockedView.setOnClickListener(null);
    setOverdueBlockedView = null;
  }
}
