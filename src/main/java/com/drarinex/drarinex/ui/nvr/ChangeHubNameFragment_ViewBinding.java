/*
 * Connects ChangeHubNameFragment to its inflated layout. The constructor looks up three views by
 * id, stores two of them in the fragment's fields and wires their editor and click events to the
 * fragment's handlers; unbind undoes all of it. The view references are kept so unbind can detach
 * the listeners.
 */
package com.drarinex.drarinex.ui.nvr;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;

public class ChangeHubNameFragment_ViewBinding implements Unbinder {
  private ChangeHubNameFragment target;

  private View nameTextView;

  private View saveButtonView;

  private View nameLayoutView;

  public ChangeHubNameFragment_ViewBinding(final ChangeHubNameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from the layout, so
    // a missing view fails when binding rather than on first use.
    view = Utils.findRequiredView(source, R.id.name, "field 'mNameText' and method 'onNameEditorAction'");
    target.mNameText = Utils.castView(view, R.id.name, "field 'mNameText'", EditText.class);
    nameTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onNameEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSaveButton' and method 'onSaveClicked'");
    target.mSaveButton = Utils.castView(view, R.id.save, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap calls onSaveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onClickNameText'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNameText(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeHubNameFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mSaveButton = null;

    ((TextView) nameTextView).setOnEditorActionListener(null);
    nameTextView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
  }
}
