/*
 * ButterKnife view binding for TestFoscamCameraFragment: the constructor looks up its views by id
 * in the given root, assigns them to the fragment's fields and routes clicks on the done button to
 * onDoneClicked. unbind reverses this by nulling the fields and removing the click listener, and
 * can run only once per binding.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class TestFoscamCameraFragment_ViewBinding implements Unbinder {
  private TestFoscamCameraFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View doneView;

  public TestFoscamCameraFragment_ViewBinding(final TestFoscamCameraFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mTextureView'", TextureView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_bottom, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.title_test_camera, "field 'mTitleTestCamera'", TextView.class);
    target.mSubTitleTestCamera = Utils.findRequiredViewAsType(source, R.id.sub_title_test_camera, "field 'mSubTitleTestCamera'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mContinueBtn' and method 'onDoneClicked'");
    target.mContinueBtn = Utils.castView(view, R.id.btn_done, "field 'mContinueBtn'", LoadingButton.class);
    doneView = view;
    // The debouncing listener ignores rapid repeat clicks before calling onDoneClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestFoscamCameraFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mProgressBar = null;
    target.mTitleTestCamera = null;
    target.mSubTitleTestCamera = null;
    target.mContinueBtn = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
