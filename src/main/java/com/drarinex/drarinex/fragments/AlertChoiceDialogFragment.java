/*
 * Shows a two-button alert with an icon, an upper-cased title and a message, all taken from the
 * arguments bundle set by newInstance. Both buttons report to one listener through clickForwarder,
 * which passes on the button code so the listener can tell them apart. setCancelable and
 * setCancelableOnTouch change a live dialog and also write into the arguments. That way
 * onCreateDialog restores the same behaviour when the fragment and its dialog are rebuilt.
 */
package com.drarinex.drarinex.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;

import com.drarinex.drarinex.injection.InjectedDialogFragment;

public final class AlertChoiceDialogFragment extends InjectedDialogFragment {
	/**
	 * Given to the builder instead of clickListener itself, so the listener can be set or swapped
	 * after the dialog exists. Clicks that arrive before any listener is set are dropped.
	 */
	OnClickListener clickForwarder = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (clickListener != null) {
				clickListener.onClick(dialog, which);
			}
		}
	};
	/**
	 * Held only in this field and not in the arguments, so a rebuilt fragment has no listener
	 * until setClickListener is called again.
	 */
	OnClickListener clickListener;

	/**
	 * The arguments must be set here, because setCancelable, setCancelableOnTouch and
	 * onCreateDialog all call getArguments() without a null check.
	 */
	public static AlertChoiceDialogFragment newInstance(
			@DrawableRes int icon,
			CharSequence title, CharSequence message,
			CharSequence positiveButtonLabel, CharSequence negativeButtonLabel) {
		AlertChoiceDialogFragment dialog = new AlertChoiceDialogFragment();
		Bundle args = new Bundle();
		args.putInt("icon", icon);
		args.putCharSequence("title", title);
		args.putCharSequence("message", message);
		args.putCharSequence("positiveButtonLabel", positiveButtonLabel);
		args.putCharSequence("negativeButtonLabel", negativeButtonLabel);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public LifecycleOwner getViewLifecycleOwner() {
		return super.getViewLifecycleOwner();
	}

	/**
	 * Updates the dialog if it already exists, and records the flag under "cancelable" so a later
	 * onCreateDialog reads the same value.
	 */
	@Override @CallSuper
	public void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
		getArguments().putBoolean("cancelable", cancelable);
	}

	@Override
	protected void onActivityReady() {
	}

	@NonNull @Override @SuppressLint("RestrictedApi")
	public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
		int icon = getArguments().getInt("icon");
		CharSequence title = getArguments().getCharSequence("title");
		CharSequence message = getArguments().getCharSequence("message");
		CharSequence positiveButtonLabel =
				getArguments().getCharSequence("positiveButtonLabel");
		CharSequence negativeButtonLabel =
				getArguments().getCharSequence("negativeButtonLabel");
		// Both flags default to true when never set, so the dialog can be cancelled with back and
		// by touching outside unless told otherwise.
		boolean cancelable = getArguments().getBoolean("cancelable", true);
		boolean cancelableOnTouch =
				getArguments().getBoolean("cancelable on touch", true);

		Builder builder = new Builder(getActivity());
		builder.setIcon(icon);
		builder.setTitle(String.valueOf(title).toUpperCase());
		builder.setMessage(message);
		// The same forwarder serves both buttons; which arrives as BUTTON_POSITIVE or
		// BUTTON_NEGATIVE.
		builder.setPositiveButton(positiveButtonLabel, clickForwarder);
		builder.setNegativeButton(negativeButtonLabel, clickForwarder);
		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(cancelable);
		alertDialog.setCanceledOnTouchOutside(cancelableOnTouch);
		return alertDialog;
	}

	@MainThread
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Stored under the key "cancelable on touch", spaces included, which must match the key read
	 * in onCreateDialog.
	 */
	@MainThread
	public void setCancelableOnTouch(boolean cancelableOnTouch) {
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(cancelableOnTouch);
		}
		getArguments().putBoolean("cancelable on touch", cancelableOnTouch);
	}
}
