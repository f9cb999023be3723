/*
 * Connects AlarmNotificationFragment's annotated view fields and click handlers to the views of an
 * inflated layout. The constructor finds each view by id and assigns it to the fragment; a missing
 * view or one of the wrong type throws. It also puts click listeners on the sound, call delay and
 * contacts rows that forward to the fragment's handler methods. unbind undoes all of this: it
 * nulls every field, removes the three listeners, and may run only once.
 */
package com.drarinex.drarinex.ui.alarm;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class AlarmNotificationFragment_ViewBinding implements Unbinder {
  private AlarmNotificationFragment target;

  /**
   * Kept so unbind can remove their click listeners after the fragment's fields have been nulled.
   */
  private View soundItemView;
  private View callDelayItemView;
  private View contactsItemView;

  @UiThread
  public AlarmNotificationFragment_ViewBinding(final AlarmNotificationFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the exception raised when the id is missing or the view
    // has another type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.alarm_notifications_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mEmailSwitch = Utils.findRequiredViewAsType(source, R.id.email_switch, "field 'mEmailSwitch'", SwitchCompat.class);
    target.mPushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'mPushSwitch'", SwitchCompat.class);
    // The description names both the field and the handler method, since this view serves both.
    view = Utils.findRequiredView(source, R.id.sound_item, "field 'mSoundItem' and method 'onSoundItemClicked'");
    target.mSoundItem = view;
    soundItemView = view;
    // DebouncingOnClickListener drops a second click that arrives before its posted re-enable
    // runs, so a quick double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundItemClicked();
      }
    });
    target.mSound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'mSound'", TextView.class);
    target.mPhoneCallItem = Utils.findRequiredView(source, R.id.phone_call_item, "field 'mPhoneCallItem'");
    target.mCallSwitch = Utils.findRequiredViewAsType(source, R.id.call_switch, "field 'mCallSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.call_delay_item, "field 'mCallDelayItem' and method 'onPhoneCallClicked'");
    target.mCallDelayItem = view;
    callDelayItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneCallClicked();
      }
    });
    target.mCallDelay = Utils.findRequiredViewAsType(source, R.id.call_delay, "field 'mCallDelay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contacts_item, "field 'mContactsItem' and method 'onContactsClicked'");
    target.mContactsItem = view;
    contactsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactsClicked();
      }
    });
    target.mContacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mContacts'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmNotificationFragment target = this.target;
    // A second unbind call throws, because target is cleared below.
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

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // fragment.
    soundItemView.setOnClickListener(null);
    soundItemView = null;
    callDelayItemView.setOnClickListener(null);
    callDelayItemView = null;
    contactsItemView.setOnClickListener(null);
    contactsItemView = null;
  }
}
