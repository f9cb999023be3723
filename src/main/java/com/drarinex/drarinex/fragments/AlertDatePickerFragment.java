/*
 * Wraps the platform date picker in a dialog fragment that starts from a stored time and reports
 * the picked day as a long. newInstance stores the time under "time". onCreateDialog adds
 * DateUtils.getTimeOffset to it to find the start date. onDateSet turns the chosen year, month and
 * day into a value through DateUtils.toOffsetTime before passing it to the listener.
 */
package com.drarinex.drarinex.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.LifecycleOwner;

import com.drarinex.drarinex.injection.InjectedDialogFragment;
import com.drarinex.drarinex.utils.DateUtils;
import com.drarinex.drarinex.utils.Utils;

import java.util.Calendar;

public final class AlertDatePickerFragment extends InjectedDialogFragment implements DatePickerDialog.OnDateSetListener {
	OnDateSetChoosed dateSetListener;
	public static AlertDatePickerFragment newInstance(Long dateInMillis) {

		AlertDatePickerFragment dialog = new AlertDatePickerFragment();
		Bundle args = new Bundle();
		args.putLong("time", dateInMillis);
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
	@NonNull @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Start the picker at the stored time
		final Calendar calendar = Calendar.getInstance();
		Long date = getArguments().getLong("time", -1);
		// The calendar passed in still holds the current time in the default zone; its fields are
		// read only after setTimeInMillis.
		calendar.setTimeInMillis(DateUtils.getTimeOffset(calendar) + date);
		int year = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, the same convention DatePickerDialog expects, so no
		// conversion is needed.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and return it
		android.app.DatePickerDialog picker;
		// When Utils.isSamsungLollipop() is true, the picker takes the Holo light dialog style
		// through a theme wrapper instead of the activity's theme.
		if (Utils.isSamsungLollipop()) {
			Context context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
			picker = new android.app.DatePickerDialog(context, this, year, month, day);
		} else {
			picker = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
		}
		return picker;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (dateSetListener != null) {
			// Starts from the current moment, so only the year, month and day come from the
			// picker; hour, minute and second stay at the time of the click.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, day);
			dateSetListener.onDateChosen(DateUtils.toOffsetTime(cal));
		}
	}

	/**
	 * Picks are dropped while no listener is set.
	 */
	public void setDateSetListener(OnDateSetChoosed dateSetListener) {
		this.dateSetListener = dateSetListener;
	}
	public interface OnDateSetChoosed {
		void onDateChosen(long date);
	}
}
