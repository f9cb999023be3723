package com.drarinex.drarinex.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.SlidingTabLayout;

/**
 * Binds the tabs, the pager and the account status bar of a RootFragment, with its colours and
 * drawable, as ButterKnife generates it.
 */
public class RootFragment_ViewBinding implements Unbinder {
  private RootFragment target;

  private View accountStatusLayoutView;

  @UiThread
  public RootFragment_ViewBinding(final RootFragment target, View source) {
    this.target = target;

    View view;
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mAccountStatusTextView = Utils.findRequiredViewAsType(source, R.id.account_status_text, "field 'mAccountStatusTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_status_layout, "field 'mAccountStatusLayout' and method 'onAccountStatusClicked$Drarinex_productionRelease'");
    target.mAccountStatusLayout = Utils.castView(view, R.id.account_status_layout, "field 'mAccountStatusLayout'", RelativeLayout.class);
    accountStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountStatusClicked$Drarinex_productionRelease();
      }
    });
    target.mAccountStatusIcon = Utils.findRequiredViewAsType(source, R.id.account_status_icon, "field 'mAccountStatusIcon'", ImageView.class);

    Context context = source.getContext();
    target.mPrimaryColor = ContextCompat.getColor(context, R.color.primaryColor);
    target.mDangerColor = ContextCompat.getColor(context, R.color.danger);
    target.mIcRedInfo = ContextCompat.getDrawable(context, R.drawable.ic_red_info);
  }

  @Override
  @CallSuper
  public void unbind() {
    RootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mAccountStatusTextView = null;
    target.mAccountStatusLayout = null;
    target.mAccountStatusIcon = null;

    accountStatusLayoutView.setOnClickListener(null);
    accountStatusLayoutView = null;
  }
}
