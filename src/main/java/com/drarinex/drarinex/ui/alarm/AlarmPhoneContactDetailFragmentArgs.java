package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmPhoneContactDetailFragmentArgs implements NavArgs {
	@SuppressWarnings("unchecked")
	private final HashMap values = new HashMap();

	private AlarmPhoneContactDetailFragmentArgs() {
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static AlarmPhoneContactDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
		AlarmPhoneContactDetailFragmentArgs __result = new AlarmPhoneContactDetailFragmentArgs();
		bundle.setClassLoader(AlarmPhoneContactDetailFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("alarmId")) {
			String alarmId;
			alarmId = bundle.getString("alarmId");
			if (alarmId == null) {
				throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
			}
			__result.values.put("alarmId", alarmId);
		} else {
			throw new IllegalArgumentException("Required argument \"alarmId\" is missing and does not have an android:defaultValue");
		}
		if (bundle.containsKey("needEnableCalOwner")) {
			boolean needEnableCalOwner;
			needEnableCalOwner = bundle.getBoolean("needEnableCalOwner");
			__result.values.put("needEnableCalOwner", needEnableCalOwner);
		} else {
			throw new IllegalArgumentException("Required argument \"needEnableCalOwner\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public String getAlarmId() {
		return (String) values.get("alarmId");
	}

	@SuppressWarnings("unchecked")
	public boolean getNeedEnableCalOwner() {
		return (boolean) values.get("needEnableCalOwner");
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		AlarmPhoneContactDetailFragmentArgs that = (AlarmPhoneContactDetailFragmentArgs) object;
		if (values.containsKey("alarmId") != that.values.containsKey("alarmId")) {
			return false;
		}
		if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
			return false;
		}
		if (values.containsKey("needEnableCalOwner") != that.values.containsKey("needEnableCalOwner")) {
			return false;
		}
		if (getNeedEnableCalOwner() != that.getNeedEnableCalOwner()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
		result = 31 * result + (getNeedEnableCalOwner() ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "AlarmPhoneContactDetailFragmentArgs{"
		        + "alarmId=" + getAlarmId()
		        + ", needEnableCalOwner=" + getNeedEnableCalOwner()
		        + "}";
	}
}
