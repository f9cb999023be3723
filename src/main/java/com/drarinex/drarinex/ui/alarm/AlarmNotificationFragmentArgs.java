/*
 * Reads the two arguments AlarmNotificationFragment requires, alarmId and isOwner, from a
 * navigation Bundle and keeps them in a map that the typed getters read. fromBundle is the only
 * way to create an instance, and it throws IllegalArgumentException if either key is missing or
 * alarmId is null, so every instance holds both values. equals, hashCode and toString are built
 * from these two values.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmNotificationFragmentArgs implements NavArgs {
	@SuppressWarnings("unchecked")
	private final HashMap values = new HashMap();

	private AlarmNotificationFragmentArgs() {
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static AlarmNotificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
		AlarmNotificationFragmentArgs __result = new AlarmNotificationFragmentArgs();
		// The bundle's class loader is set to this class's loader before any value is read.
		bundle.setClassLoader(AlarmNotificationFragmentArgs.class.getClassLoader());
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
		if (bundle.containsKey("isOwner")) {
			boolean isOwner;
			// Bundle.getBoolean returns false when the key holds a value that is not a boolean.
			isOwner = bundle.getBoolean("isOwner");
			__result.values.put("isOwner", isOwner);
		} else {
			throw new IllegalArgumentException("Required argument \"isOwner\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public String getAlarmId() {
		return (String) values.get("alarmId");
	}

	@SuppressWarnings("unchecked")
	public boolean getIsOwner() {
		// fromBundle always stores isOwner, so the unboxing cast always has a value to read.
		return (boolean) values.get("isOwner");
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
		AlarmNotificationFragmentArgs that = (AlarmNotificationFragmentArgs) object;
		if (values.containsKey("alarmId") != that.values.containsKey("alarmId")) {
			return false;
		}
		if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
			return false;
		}
		if (values.containsKey("isOwner") != that.values.containsKey("isOwner")) {
			return false;
		}
		if (getIsOwner() != that.getIsOwner()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// For an alarmId hash h and isOwner true, the result is 31 * (31 + h) + 1; int overflow
		// simply wraps around.
		result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
		result = 31 * result + (getIsOwner() ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "AlarmNotificationFragmentArgs{"
		        + "alarmId=" + getAlarmId()
		        + ", isOwner=" + getIsOwner()
		        + "}";
	}
}
