/*
 * Connects the fragment to its inflated layout. The constructor looks up each view by id, stores
 * it in the matching fragment field, and attaches click handlers to the sound, call delay and
 * contacts rows that call the fragment's handler methods. Those three clickable views are also
 * kept here, so unbind can detach their listeners after it clears the fragment's fields. unbind
 * can run only once: it sets target to null, so a second call throws.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.intercom.android.sdk.fcm.R;

public class SelectNotificationsFragment_ViewBinding implements Unbinder {
  private SelectNotificationsFragment target;

  private View viewSoundItem;

  private View viewCallDelayItem;

  private View viewContactsItem;

  @UiThread
  public SelectNotificationsFragment_ViewBinding(final SelectNotificationsFragment target,
      View source) {
    this.target = target;

    View view;
    // The progress bar's id comes from the imported R class, while every other id is taken from
    // the app's own R class by its full name.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // Each required lookup throws, quoting the description string, if the view is missing or of
    // another type, so a layout mismatch shows up at bind time rather than as a null field later.
    target.mEmailSwitch = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.email_switch, "field 'mEmailSwitch'", SwitchCompat.class);
    target.mPushSwitch = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.push_switch, "field 'mPushSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.sound_item, "field 'mSoundItem' and method 'onSoundItemClicked'");
    target.mSoundItem = view;
    viewSoundItem = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a quick double tap opens the child screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSoundItemClicked();
      }
    });
    target.mSound = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.sound, "field 'mSound'", TextView.class);
    target.mPhoneCallItem = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.phone_call_item, "field 'mPhoneCallItem'");
    target.mCallSwitch = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.phone_call_switch, "field 'mCallSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.call_delay_item, "field 'mCallDelayItem' and method 'onPhoneCallClicked'");
    target.mCallDelayItem = view;
    viewCallDelayItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneCallClicked();
      }
    });
    target.mCallDelay = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.call_delay, "field 'mCallDelay'", TextView.class);
    view = Utils.findRequiredView(source, com.drarinex.drarinex.R.id.contacts_item, "field 'mContactsItem' and method 'onContactsClicked'");
    target.mContactsItem = view;
    viewContactsItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactsClicked();
      }
    });
    target.mContacts = Utils.findRequiredViewAsType(source, com.drarinex.drarinex.R.id.contacts, "field 'mContacts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNotificationsFragment target = this.target;
    // target is set to null on the first call, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mEmailSwitch = null;
    target.mPushSwitch = null;
    target.mSoundItem = null;
    target.mSound = null;
    target.mPhoneCallItem = null;
    target.mCallSwitch = null;
    target.mCallDelayItem = null;
    target.mCallDelay = null;
    target.mContactsItem = null;
    target.mContacts = null;

    // Each click handler holds the fragment, so removing the listeners drops the views' references
    // to it.
    viewSoundItem.setOnClickListener(null);
    viewSoundItem = null;
    viewCallDelayItem.setOnClickListener(null);
    viewCallDelayItem = null;
    viewContactsItem.setOnClickListener(null);
    viewContactsItem = null;
  }
}
