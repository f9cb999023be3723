/*
 * Shows a message and a single continue button from a custom layout wrapped in an AlertDialog.
 * onCreate copies the message, the button text and the touch-outside flag from the arguments into
 * fields. onCreateDialog then binds the views, fills them in and applies the flag. Button clicks
 * go to the listener from setClickListener, and this class itself does not dismiss the dialog on a
 * click.
 */
package com.drarinex.drarinex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.InjectedDialogFragment;

public final class ProgressDialogWithButtonFragment extends InjectedDialogFragment {

  @BindView(R.id.message_text)
  TextView mMessageText;

  @BindView(R.id.continue_button)
  Button mContinueButton;

  private View contentView;

  /**
   * Stays null until onCreateDialog assigns it. setCancelableOnTouch uses that to choose between
   * applying the setting now and only storing it.
   */
  private Dialog dialog;

  private String message;
  private String buttonText;

  private View.OnClickListener clickListener = null;

  /**
   * onCreate sets this to false when the arguments do not contain the key.
   */
  private boolean cancelableOnTouch;

  @SuppressWarnings("WeakerAccess")
  public static ProgressDialogWithButtonFragment newInstance(CharSequence message, CharSequence buttonText) {
    ProgressDialogWithButtonFragment fragment = new ProgressDialogWithButtonFragment();

    Bundle args = new Bundle();
    args.putCharSequence("message", message);
    args.putCharSequence("button_text", buttonText);
    fragment.setArguments(args);

    return fragment;
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @SuppressWarnings("unused")
  public void setCancelableOnTouch(boolean cancelableOnTouch) {
    // Once the dialog exists, the setting is applied directly and also kept in the field and the
    // arguments. Before that, it is only written to the arguments and read back in onCreate.
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(cancelableOnTouch);
      this.cancelableOnTouch = cancelableOnTouch;
      if (getArguments() != null) {
        getArguments().putBoolean("cancelable on touch", cancelableOnTouch);
      }
    } else {
      getArguments().putBoolean("cancelable on touch", cancelableOnTouch);
    }
  }

  @Override
  protected void onActivityReady() {
  }

  @Override
  public LifecycleOwner getViewLifecycleOwner() {
    return super.getViewLifecycleOwner();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The arguments are read with getCharSequence and kept as plain strings.
    if (getArguments() != null) {
      CharSequence messageArg = this.getArguments().getCharSequence("message");
      message = messageArg != null ? messageArg.toString() : null;
      CharSequence buttonTextArg = this.getArguments().getCharSequence("button_text");
      buttonText = buttonTextArg != null ? buttonTextArg.toString() : null;
      cancelableOnTouch = this.getArguments().getBoolean("cancelable on touch", false);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    contentView = inflater.inflate(R.layout.fragment_update_email_password_dialog, null);
    // The inflated layout must contain message_text and continue_button, otherwise the
    // required-view lookup in binding fails.
    ButterKnife.bind(this, contentView);

    // The fields filled in onCreate are used here, so onCreate must have run first. A null message
    // or button text shows an empty label.
    mMessageText.setText(message);
    mContinueButton.setText(buttonText);
    mContinueButton.setOnClickListener(continueClickListener);

    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
    builder.setView(contentView);

    dialog = builder.create();

    // dialog is now non-null, so this call takes the first branch and applies the flag to the new
    // dialog.
    setCancelableOnTouch(cancelableOnTouch);

    return dialog;
  }

  /**
   * The field initializer runs when the fragment is constructed, so this listener exists before
   * onCreateDialog attaches it. clickListener is read when the click happens.
   */
  private View.OnClickListener continueClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (clickListener != null) {
        clickListener.onClick(v);
      }
    }
  };
}
