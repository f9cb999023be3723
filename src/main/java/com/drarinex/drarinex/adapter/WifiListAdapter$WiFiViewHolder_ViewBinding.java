package com.drarinex.drarinex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;

/**
 * Binds the icon, row and SSID of a Wi-Fi network row, with the row's click, as ButterKnife generates it.
 */
public class WifiListAdapter$WiFiViewHolder_ViewBinding implements Unbinder {
  private WifiListAdapter.WiFiViewHolder target;

  private View rootLayoutView;

  @UiThread
  public WifiListAdapter$WiFiViewHolder_ViewBinding(final WifiListAdapter.WiFiViewHolder target, View source) {
    this.target = target;

    View view;
    target.encryptedIcon = Utils.findRequiredViewAsType(source, R.id.icon_encrypted, "field 'encryptedIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout' and method 'onItemClicked'");
    target.rootLayout = Utils.castView(view, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    target.ssidText = Utils.findRequiredViewAsType(source, R.id.ssid, "field 'ssidText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiListAdapter.WiFiViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.encryptedIcon = null;
    target.rootLayout = null;
    target.ssidText = null;

    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
