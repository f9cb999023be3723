package com.drarinex.drarinex.ui.alarm;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

public class AlarmPhoneContactDetailFragmentDirections {
	private AlarmPhoneContactDetailFragmentDirections() {
	}

	@NonNull
	public static NavDirections actionContactDetailFragmentToSelectCountryFragment() {
		return new ActionOnlyNavDirections(R.id.action_contactDetailFragment_to_selectCountryFragment);
	}
}
