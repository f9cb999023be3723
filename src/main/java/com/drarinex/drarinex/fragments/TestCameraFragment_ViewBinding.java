/*
 * Connects a TestCameraFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up each required view by id, stores it in the fragment's field, and wires the
 * continue button to onDoneClicked. unbind() reverses this once, clearing the fields and the click
 * listener so the fragment no longer holds the view tree.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class TestCameraFragment_ViewBinding implements Unbinder {
  private TestCameraFragment target;

  /**
   * Kept so that unbind() can remove the click listener from the same view it was set on.
   */
  private View viewContinueBtn;

  @UiThread
  public TestCameraFragment_ViewBinding(final TestCameraFragment target, View source) {
    this.target = target;

    View view;
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.live_surface, "field 'mTextureView'", TextureView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.title_test_camera, "field 'mTitleTestCamera'", TextView.class);
    target.mSubTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.subtitle_test_camera, "field 'mSubTitleTestCamera'", TextView.class);
    // One view serves both the mContinueBtn field and the click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.cameras, "field 'mContinueBtn' and method 'onDoneClicked'");
    target.mContinueBtn = Utils.castView(view, R.id.cameras, "field 'mContinueBtn'", LoadingButton.class);
    viewContinueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestCameraFragment target = this.target;
    // A second unbind() throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mProgressBar = null;
    target.mTitleTestCamera = null;
    target.mSubTitleTestCamera = null;
    target.mContinueBtn = null;

    viewContinueBtn.setOnClickListener(null);
    viewContinueBtn = null;
  }
}
