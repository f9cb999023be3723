/*
 * Shows a titled list of choices with a negative button, built from the arguments set by
 * newInstance. A tap on a row goes through choiceListener to clickListener, with the row's index
 * as which. getDialog returns the AlertDialog kept from onCreateDialog rather than the fragment's
 * own lookup, so callers get the concrete type.
 */
package com.drarinex.drarinex.fragments;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;

import com.drarinex.drarinex.injection.InjectedDialogFragment;

public final class AlertListChoiceDialogFragment extends InjectedDialogFragment {
	/**
	 * Null until onCreateDialog runs, so getDialog returns null before then.
	 */
	AlertDialog dialog;

	OnClickListener choiceListener = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (clickListener != null) {
				clickListener.onClick(dialog, which);
			}
		}
	};
	OnClickListener clickListener;

	public static AlertListChoiceDialogFragment newInstance(
			@DrawableRes int icon,
			CharSequence title, CharSequence[] choices,
			CharSequence negativeButtonLabel) {
		AlertListChoiceDialogFragment dialog =
				new AlertListChoiceDialogFragment();
		Bundle args = new Bundle();
		args.putInt("icon", icon);
		args.putCharSequence("title", title);
		args.putCharSequenceArray("choices", choices);
		args.putCharSequence("negativeButtonLabel", negativeButtonLabel);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
	}

    @Override
    protected void onActivityReady() {
    }

    @Override
	public AlertDialog getDialog() {
		return dialog;
	}

	@NonNull @Override
	public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
		int icon = getArguments().getInt("icon");
		CharSequence title = getArguments().getCharSequence("title");
		// Only a non-null title is upper-cased, so a missing title stays absent rather than
		// becoming text.
		if (title != null) {
			title = String.valueOf(title).toUpperCase();
		}
		CharSequence[] choices = getArguments().getCharSequenceArray("choices");
		CharSequence negativeButtonLabel =
				getArguments().getCharSequence("negativeButtonLabel");

		final Builder builder = new Builder(getActivity());
		builder.setIcon(icon);
		builder.setTitle(title);
		// which is the zero-based index into choices; for example, 1 means the second row.
		builder.setItems(choices, choiceListener);
		// A null listener means the button only dismisses the dialog, as AlertDialog buttons do
		// after any click.
		builder.setNegativeButton(negativeButtonLabel, null);

		dialog = builder.create();
		return dialog;
	}

	@MainThread
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
