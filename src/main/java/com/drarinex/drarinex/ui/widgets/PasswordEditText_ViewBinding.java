package com.drarinex.drarinex.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.drarinex.drarinex.R;

/**
 * Binds the password field and the show/hide toggle of a PasswordEditText, with its editor-action,
 * text-change and click listeners, as ButterKnife generates it.
 */
public class PasswordEditText_ViewBinding implements Unbinder {
  private PasswordEditText target;

  private View passwordView;

  private TextWatcher passwordTextWatcher;

  private View showHidePasswordButtonView;

  @UiThread
  public PasswordEditText_ViewBinding(PasswordEditText target) {
    this(target, target);
  }

  @UiThread
  public PasswordEditText_ViewBinding(final PasswordEditText target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordText', method 'onPasswordEditorAction$Drarinex_productionRelease', and method 'onPasswordTextChanged'");
    target.passwordText = Utils.castView(view, R.id.password, "field 'passwordText'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onPasswordEditorAction$Drarinex_productionRelease(p1);
      }
    });
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.show_hide_password_button, "field 'showHideButton' and method 'showHidePassword'");
    target.showHideButton = Utils.castView(view, R.id.show_hide_password_button, "field 'showHideButton'", ImageView.class);
    showHidePasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordEditText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordText = null;
    target.showHideButton = null;

    ((TextView) passwordView).setOnEditorActionListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    showHidePasswordButtonView.setOnClickListener(null);
    showHidePasswordButtonView = null;
  }
}
