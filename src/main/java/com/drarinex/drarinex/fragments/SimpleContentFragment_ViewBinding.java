/*
 * Binds the fragment's single content TextView by id on construction and clears it on unbind. The
 * lookup throws if the view is missing or is not a TextView, and a second unbind throws because
 * target is already null.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class SimpleContentFragment_ViewBinding implements Unbinder {
  private SimpleContentFragment target;

  @UiThread
  public SimpleContentFragment_ViewBinding(SimpleContentFragment target, View source) {
    this.target = target;

    target.mContenText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContenText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContenText = null;
  }
}
