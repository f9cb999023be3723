/*
 * Wires an EntryBaseFragment to its inflated layout. The constructor finds four required views and
 * stores them in the fragment's fields. It sends debounced clicks on the show/hide button to
 * showHidePassword and text changes in the password field to onPasswordTextChanged. unbind clears
 * those fields and detaches both listeners through the binding's own view references, because the
 * fragment's fields are already null by then.
 */
package com.drarinex.drarinex.ui.entry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.widgets.CustomEditText;

public class EntryBaseFragment_ViewBinding implements Unbinder {
  private EntryBaseFragment target;

  private View showHideButtonView;

  private View passwordTextView;

  private TextWatcher passwordTextWatcher;

  @UiThread
  public EntryBaseFragment_ViewBinding(final EntryBaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that failure.
    target.mShowHideButton = Utils.castView(view = Utils.findRequiredView(source, R.id.show_hide_button, "field 'mShowHideButton' and method 'showHidePassword'"), R.id.show_hide_button, "field 'mShowHideButton'", ImageView.class);
    showHideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePassword();
      }
    });
    target.mPasswordText = Utils.castView(view = Utils.findRequiredView(source, R.id.password_text, "field 'mPasswordText' and method 'onPasswordTextChanged'"), R.id.password_text, "field 'mPasswordText'", CustomEditText.class);
    passwordTextView = view;
    // Only onTextChanged forwards to the fragment, passing the whole current text. The before and
    // after callbacks do nothing.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'mEmailText'", EditText.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryBaseFragment target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowHideButton = null;
    target.mPasswordText = null;
    target.mEmailText = null;
    target.mRootLayout = null;

    showHideButtonView.setOnClickListener(null);
    showHideButtonView = null;
    ((TextView) passwordTextView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordTextView = null;
  }
}
