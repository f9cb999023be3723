/*
 * Connects a RootFragment to views in an inflated layout. The constructor finds the view pager,
 * the tab strip and the account status row with its text and icon, and assigns each to the
 * fragment's fields. It also sends debounced clicks on the status row to onAccountStatusClicked
 * and reads two colours and a drawable from the source view's context. unbind undoes the view
 * part, and it may run only once per binding.
 */
package com.drarinex.drarinex.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.widgets.SlidingTabLayout;

public class RootFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private RootFragment target;

  /**
   * Kept here so unbind can still detach the click listener after the fragment's field for the
   * same view has been nulled.
   */
  private View accountStatusLayoutView;

  @UiThread
  public RootFragment_ViewBinding(final RootFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    // The view is fetched untyped first because it serves both the field and the click listener;
    // castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.account_status_layout, "field 'mAccountStatusLayout' and method 'onAccountStatusClicked'");
    target.mAccountStatusLayout = Utils.castView(view, R.id.account_status_layout, "field 'mAccountStatusLayout'", RelativeLayout.class);
    accountStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountStatusClicked();
      }
    });
    target.mAccountStatusTextView = Utils.findRequiredViewAsType(source, R.id.account_status_text, "field 'mAccountStatusTextView'", TextView.class);
    target.mAccountStatusIcon = Utils.findRequiredViewAsType(source, R.id.account_status_icon, "field 'mAccountStatusIcon'", ImageView.class);
    // Colours and the drawable are resolved once, at bind time, from the context of the layout
    // being bound.
    Context context = source.getContext();
    target.mDangerColor = ContextCompat.getColor(context, R.color.DANGER);
    target.mPrimaryColor = ContextCompat.getColor(context, R.color.PRIMARY);
    target.mIcRedInfo = ContextCompat.getDrawable(context, R.drawable.legacy_ic_info);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootFragment target = this.target;
    // A second call throws instead of passing silently, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the colour and drawable fields stay set on the
    // fragment.
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
    target.mAccountStatusLayout = null;
    target.mAccountStatusTextView = null;
    target.mAccountStatusIcon = null;

    accountStatusLayoutView.setOnClickListener(null);
    accountStatusLayoutView = null;
  }
}
