/*
 * Binds a web page fragment's WebView, ProgressBar and SwipeRefreshLayout to ids in the given root
 * view. unbind clears them once and throws if called again.
 */
package com.drarinex.drarinex.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class WebPageFragment_ViewBinding implements Unbinder {
  private WebPageFragment target;

  public WebPageFragment_ViewBinding(WebPageFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are nulled, and a null target
    // marks the bindings as already cleared, so a second call throws.
    WebPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mSwipeLayout = null;
  }
}
