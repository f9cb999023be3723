/*
 * Connects OverdueActivity's views and click handlers to a view tree, and later disconnects them.
 * The constructor looks up each view, stores it in the activity's fields, and installs debouncing
 * click listeners that call the handler methods. It also keeps its own reference to every clicked
 * view so that unbind can detach the listeners. unbind may run only once.
 */
package com.drarinex.drarinex.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class OverdueActivity_ViewBinding implements Unbinder {
  private OverdueActivity target;

  private View contactUsView;

  private View exitView;

  private View logoutView;

  private View updatePaymentView;

  public OverdueActivity_ViewBinding(final OverdueActivity target, View source) {
    this.target = target;

    View view;
    // Plain findViewById here, so a missing card leaves the field null. The required lookups below
    // instead fail with the quoted description.
    target.overdueCard = source.findViewById(R.id.overdue_card);
    view = Utils.findRequiredView(source, R.id.exit, "field 'mExitButton' and method 'onExit'");
    target.mExitButton = Utils.castView(view, R.id.exit, "field 'mExitButton'", ImageView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'mLogoutButton' and method 'onLogoutClicked'");
    target.mLogoutButton = Utils.castView(view, R.id.logout_btn, "field 'mLogoutButton'", ImageView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_payment_info, "field 'mUpdatePaymentButton' and method 'onUpdatePaymentInfo'");
    target.mUpdatePaymentButton = Utils.castView(view, R.id.update_payment_info, "field 'mUpdatePaymentButton'", LoadingButton.class);
    updatePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdatePaymentInfo();
      }
    });
    // contact_us has a click handler but no field, so only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.contact_us, "method 'onContactUs'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactUs();
      }
    });
  }

  @Override
  public void unbind() {
    OverdueActivity target = this.target;
    // target is cleared first, so a second unbind is detected and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overdueCard = null;
    target.mExitButton = null;
    target.mLogoutButton = null;
    target.mUpdatePaymentButton = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    exitView.setOnClickListener(null);
    exitView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    updatePaymentView.setOnClickListener(null);
    updatePaymentView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
  }
}
