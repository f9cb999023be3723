package com.drarinex.drarinex.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.InjectedDialogFragment;

/**
 * Dialog asking for one line of text: a title, the field (with its current text, hint and input
 * type) and two buttons; the content lives in the fragment arguments, so it is rebuilt the same
 * after recreation. Callers read the typed text from {@link #getEditText()} in the click listener.
 */
public final class AlertEditTextDialogFragment extends InjectedDialogFragment {

	TextView mTitleText;
	EditText mEditText;

	/**
	 * Both buttons go through this forwarder, so the listener can be set after the dialog is built.
	 */
	OnClickListener clickForwarder = new OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (clickListener != null) {
				clickListener.onClick(dialog, which);
			}
		}
	};
	OnClickListener clickListener;

	public static AlertEditTextDialogFragment newInstance(
			CharSequence title, CharSequence text, CharSequence hint,
			CharSequence positiveButtonLabel, CharSequence negativeButtonLabel) {
		return newInstance(title, text, hint, positiveButtonLabel, negativeButtonLabel, InputType.TYPE_CLASS_TEXT);
	}

	public static AlertEditTextDialogFragment newInstance(
			CharSequence title, CharSequence text, CharSequence hint,
			CharSequence positiveButtonLabel, CharSequence negativeButtonLabel, int inputType) {
		AlertEditTextDialogFragment dialog = new AlertEditTextDialogFragment();
		Bundle args = new Bundle();
		args.putCharSequence("title", title);
		args.putCharSequence("text", text);
		args.putCharSequence("hint", hint);
		args.putCharSequence("positiveButtonLabel", positiveButtonLabel);
		args.putCharSequence("negativeButtonLabel", negativeButtonLabel);
		args.putInt("inputType", inputType);
		dialog.setArguments(args);
		return dialog;
	}

	@NonNull @Override @SuppressLint("InflateParams")
	public AppCompatDialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_alert_edit_text, null);
		ButterKnife.bind(this, view);
		mTitleText.setText(args.getCharSequence("title"));
		mEditText.setInputType(args.getInt("inputType"));
		mEditText.setHint(args.getCharSequence("hint"));
		// The saved state of a recreated dialog restores what was typed over this.
		mEditText.setText(args.getCharSequence("text"));

		return new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(args.getCharSequence("positiveButtonLabel"), clickForwarder)
				.setNegativeButton(args.getCharSequence("negativeButtonLabel"), clickForwarder)
				.create();
	}

	public EditText getEditText() {
		return mEditText;
	}

	@MainThread
	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@MainThread
	public void setOnClickListener(OnClickListener clickListener) {
		setClickListener(clickListener);
	}
}
