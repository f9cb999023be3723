/*
 * Wraps a platform ProgressDialog in a dialog fragment and keeps every setting in the arguments
 * Bundle, so the dialog can be rebuilt from it. The newInstance overloads fill the Bundle.
 * onCreateDialog reads it back, builds the ProgressDialog and keeps a reference to it. The setters
 * update the live dialog when one exists and always write the new value into the arguments, so a
 * rebuild shows the latest state. Clicks on either button go to the listener from
 * setClickListener, and dismissing resets the stored progress to zero.
 */
package com.drarinex.drarinex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.InjectedDialogFragment;

public final class ProgressDialogFragment extends InjectedDialogFragment {

  /**
   * Creates a fragment without buttons and with the progress number shown.
   */
  public static ProgressDialogFragment newInstance(int icon, CharSequence title, CharSequence message, int max, int progress) {
    return newInstance(icon, title, message, max, progress, null, null);
  }

  /**
   * Creates a fragment without buttons and lets the caller hide or show the progress number.
   */
  public static ProgressDialogFragment newInstance(int icon, CharSequence title, CharSequence message, int max, int progress, boolean progressNumberVisible) {
    return newInstance(icon, title, message, max, progress, null, null, progressNumberVisible);
  }

  /**
   * Creates a fragment with buttons and the progress number shown.
   */
  @SuppressWarnings("WeakerAccess")
  public static ProgressDialogFragment newInstance(int icon, CharSequence title, CharSequence message, int max, int progress, CharSequence positiveText, CharSequence negativeText) {
    return newInstance(icon, title, message, max, progress, positiveText, negativeText, true);
  }

  /**
   * A null or empty button text means onCreateDialog does not add that button. The keys written
   * here must match the ones read in onCreateDialog.
   */
  public static ProgressDialogFragment newInstance(int icon, CharSequence title, CharSequence message, int max, int progress, CharSequence positiveText, CharSequence negativeText, boolean progressNumberVisible) {
    ProgressDialogFragment fragment = new ProgressDialogFragment();

    Bundle args = new Bundle();
    args.putInt("icon", icon);
    args.putCharSequence("title", title);
    args.putCharSequence("message", message);
    args.putInt("max", max);
    args.putInt("progress", progress);
    args.putCharSequence("positiveBtn", positiveText);
    args.putCharSequence("negativeBtn", negativeText);
    args.putBoolean(ARG_SHOW_PROGRESS_FRACTION, progressNumberVisible);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * This key is shared by newInstance and onCreateDialog. When it is missing, it reads as true.
   */
  private static final String ARG_SHOW_PROGRESS_FRACTION = "ARG_SHOW_PROGRESS_FRACTION";

  /**
   * Stays null until onCreateDialog runs. Each setter checks it to decide whether there is a live
   * dialog to update.
   */
  private ProgressDialog progressDialog;

  private DialogInterface.OnClickListener clickListener;

  public void setClickListener(DialogInterface.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @SuppressWarnings("unused")
  public void hideNegativeButton() {
    // With a live dialog, the button is only hidden. Before the dialog exists, the text is cleared
    // instead, so TextUtils.isEmpty makes onCreateDialog skip that button.
    if (progressDialog != null) {
      progressDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
    } else {
      getArguments().putCharSequence("negativeBtn", null);
    }
  }

  @SuppressWarnings("unused")
  public void setCancelableOnTouch(boolean cancelableOnTouch) {
    if (progressDialog != null) {
      progressDialog.setCanceledOnTouchOutside(cancelableOnTouch);
    }
    // Stored even when a dialog exists. onCreateDialog reads this key, default true, so a rebuilt
    // dialog keeps the setting.
    getArguments().putBoolean("cancelable on touch", cancelableOnTouch);
  }

  /**
   * Same rule as onCreateDialog: a max above 0 gives a horizontal, determinate bar, and 0 or less
   * gives an indeterminate spinner. For example, setMax(100) followed by setProgress(40) shows 40
   * of 100.
   */
  public void setMax(int max) {
    if (progressDialog != null) {
      if (max > 0) {
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      } else {
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      }
      progressDialog.setMax(max);
    }
    getArguments().putInt("max", max);
  }

  public void setProgress(int progress) {
    if (progressDialog != null) {
      progressDialog.setProgress(progress);
    }
    // Writing the value into the arguments lets a rebuilt dialog start from the last progress, not
    // from the value given to newInstance.
    getArguments().putInt("progress", progress);
  }

  public void setMessage(CharSequence message) {
    if (progressDialog != null) {
      progressDialog.setMessage(message);
    }
    getArguments().putCharSequence("message", message);
  }

  @Override
  protected void onActivityReady() {
  }

  @Override
  public LifecycleOwner getViewLifecycleOwner() {
    return super.getViewLifecycleOwner();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Missing keys read as 0 or null. "cancelable" and "cancelable on touch" default to true,
    // because only the setters write them, never newInstance.
    int icon = getArguments().getInt("icon");
    CharSequence title = getArguments().getCharSequence("title");
    CharSequence message = getArguments().getCharSequence("message");
    int max = getArguments().getInt("max");
    int progress = getArguments().getInt("progress");
    boolean cancelable = getArguments().getBoolean("cancelable", true);
    boolean cancelableOnTouch = getArguments().getBoolean("cancelable on touch", true);
    CharSequence positiveButton = getArguments().getCharSequence("positiveBtn");
    CharSequence negativeButton = getArguments().getCharSequence("negativeBtn");
    boolean showProgressFraction = getArguments().getBoolean(ARG_SHOW_PROGRESS_FRACTION, true);

    progressDialog = new ProgressDialog(getActivity());

    if (!showProgressFraction) {
      // A null number format removes the "progress/max" text under the bar.
      progressDialog.setProgressNumberFormat(null);
    }
    progressDialog.setIcon(icon);
    // The title is shown in upper case using the default locale, so "Uploading" becomes
    // "UPLOADING". A null title stays null.
    progressDialog.setTitle(title != null ? String.valueOf(title).toUpperCase() : null);
    progressDialog.setMessage(message);

    // For example, max 100 uses the custom horizontal drawable. Max 0, which is also the value
    // when the key is missing, uses the indeterminate drawable with a spinner.
    if (max > 0) {
      progressDialog.setIndeterminate(false);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_dialog));
    } else {
      progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_dialog_indeterminate));
      progressDialog.setIndeterminate(true);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
    if (!TextUtils.isEmpty(positiveButton)) {
      // The listener is read when the click happens, so setClickListener can be called after the
      // dialog is built.
      progressDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveButton, (dialog, which) -> {
        if (which == Dialog.BUTTON_POSITIVE) {
          if (clickListener != null) {
            clickListener.onClick(dialog, which);
          }
        }
      });
    }
    if (!TextUtils.isEmpty(negativeButton)) {
      progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeButton,
          (dialog, which) -> {
            if (which == Dialog.BUTTON_NEGATIVE) {
              if (clickListener != null) {
                clickListener.onClick(dialog, which);
              }
            }
          });
    }
    // Max and progress are applied after the style is chosen, so they act on the bar type picked
    // above.
    progressDialog.setMax(max);
    progressDialog.setProgress(progress);
    // These calls go through this class's own setters. progressDialog is already assigned, so they
    // apply the flags to the new dialog and write them back into the arguments.
    setCancelable(cancelable);
    setCancelableOnTouch(cancelableOnTouch);

    return progressDialog;
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);

    // Resetting the progress means the fragment starts again from 0 if it is shown again.
    getArguments().putInt("progress", 0);
  }

  @Override
  public void setCancelable(boolean cancelable) {
    super.setCancelable(cancelable);
    if (progressDialog != null) {
      progressDialog.setCancelable(cancelable);
    }
    getArguments().putBoolean("cancelable", cancelable);
  }
}
