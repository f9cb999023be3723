/*
 * Binds TransferCameraFragment's fields to the views in its layout and routes view events to its
 * handlers. Editor actions on the email field go to onEmailTextAction. Clicks on the transfer
 * button, the note's exit view and the email row go to onClickTransfer, onExitNote and
 * onClickEmailText. The view behind each listener is kept so that unbind() can detach exactly
 * those listeners and drop the references.
 */
package com.drarinex.drarinex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widget.CustomNoteBox;
import com.drarinex.drarinex.widgets.CustomEditText;
import com.drarinex.drarinex.ui.widgets.LoadingButton;

public class TransferCameraFragment_ViewBinding implements Unbinder {
  private TransferCameraFragment target;

  /**
   * Four views carry listeners, and each is stored here because the exit and email_text_item views
   * have no fragment field through which to reach them later.
   */
  private View viewEmailEditText;

  private View viewLoadingButton;

  private View viewExit;

  private View viewEmailTextItem;

  @UiThread
  public TransferCameraFragment_ViewBinding(final TransferCameraFragment target, View source) {
    this.target = target;

    View view;
    target.mNoteBox = Utils.findRequiredViewAsType(source, R.id.note_box, "field 'mNoteBox'", CustomNoteBox.class);
    // If any required id is missing from the layout, findRequiredView throws, so the layout must
    // contain every id bound here.
    view = Utils.findRequiredView(source, R.id.email_text, "field 'mEmailEditText' and method 'onEmailTextAction'");
    target.mEmailEditText = Utils.castView(view, R.id.email_text, "field 'mEmailEditText'", CustomEditText.class);
    viewEmailEditText = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the action id is forwarded and the key event is dropped. The handler's boolean
        // tells the field whether the action was consumed.
        return target.onEmailTextAction(actionId
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_button, "field 'mLoadingButton' and method 'onClickTransfer'");
    target.mLoadingButton = Utils.castView(view, R.id.transfer_button, "field 'mLoadingButton'", LoadingButton.class);
    viewLoadingButton = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap calls onClickTransfer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTransfer();
      }
    });
    target.mRoot = Utils.findRequiredView(source, R.id.root_layout, "field 'mRoot'");
    target.mFocusThief = Utils.findRequiredView(source, R.id.focus_thief, "field 'mFocusThief'");
    view = Utils.findRequiredView(source, R.id.exit, "method 'onExitNote'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_text_item, "method 'onClickEmailText'");
    viewEmailTextItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmailText();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferCameraFragment target = this.target;
    // The target is cleared first, so unbind() works only once and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteBox = null;
    target.mEmailEditText = null;
    target.mLoadingButton = null;
    target.mRoot = null;
    target.mFocusThief = null;

    ((TextView) viewEmailEditText).setOnEditorActionListener(null);
    viewEmailEditText = null;
    viewLoadingButton.setOnClickListener(null);
    viewLoadingButton = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewEmailTextItem.setOnClickListener(null);
    viewEmailTextItem = null;
  }
}
