package com.drarinex.drarinex.ui.camera.add;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;

/**
 * Binds the views of the camera setup dialog, its dismiss button's click and the EZLink timeout, as
 * ButterKnife generates it.
 */
public class SetupFragment_ViewBinding implements Unbinder {
  private SetupFragment target;

  private View dismissBtnView;

  @UiThread
  public SetupFragment_ViewBinding(final SetupFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dismissBtn, "field 'dismissBtn' and method 'onDismissBtnClicked$Drarinex_productionRelease'");
    target.dismissBtn = Utils.castView(view, R.id.dismissBtn, "field 'dismissBtn'", ImageView.class);
    dismissBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissBtnClicked$Drarinex_productionRelease();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SeekBar.class);
    target.wifiInfoLayout = Utils.findRequiredViewAsType(source, R.id.wifiInfoLayout, "field 'wifiInfoLayout'", LinearLayout.class);
    target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifiName, "field 'wifiName'", TextView.class);
    target.wifiPassword = Utils.findRequiredViewAsType(source, R.id.wifiPassword, "field 'wifiPassword'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.ezlinkTimeOut = res.getInteger(R.integer.ezlink_timeout);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissBtn = null;
    target.titleText = null;
    target.subtitleText = null;
    target.progressBar = null;
    target.wifiInfoLayout = null;
    target.wifiName = null;
    target.wifiPassword = null;

    dismissBtnView.setOnClickListener(null);
    dismissBtnView = null;
  }
}
