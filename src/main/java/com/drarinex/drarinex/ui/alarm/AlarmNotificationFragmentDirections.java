/*
 * Builds the three navigation actions that lead away from the alarm notification screen: to the
 * call delay screen, the notification sound screen and the contact detail screen. Each static
 * factory wraps its arguments in an action object. That object rejects a null alarmId at
 * construction, keeps its values in a map and turns them back into a Bundle through getArguments;
 * the Navigation component reads that Bundle together with the id from getActionId. Equality and
 * hashing combine the stored arguments with the action id, so actions to different screens
 * carrying the same alarmId are not equal.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

import java.util.HashMap;

public class AlarmNotificationFragmentDirections {
	/**
	 * Private constructor, so actions can only be obtained through the static factories.
	 */
	private AlarmNotificationFragmentDirections() {
	}

	@NonNull
	public static ActionAlarmNotificationFragmentToCallDelayFragment toCallDelayFragment(
	    @NonNull String alarmId) {
		return new ActionAlarmNotificationFragmentToCallDelayFragment(alarmId);
	}

	@NonNull
	public static ActionAlarmNotificationFragmentToNotificationSoundFragment toNotificationSoundFragment(
	    @NonNull String alarmId) {
		return new ActionAlarmNotificationFragmentToNotificationSoundFragment(alarmId);
	}

	@NonNull
	public static ActionAlarmNotificationFragmentToContactDetailFragment toContactDetailFragment(
	    @NonNull String alarmId, boolean needEnableCalOwner) {
		return new ActionAlarmNotificationFragmentToContactDetailFragment(alarmId, needEnableCalOwner);
	}

	/**
	 * Action to the call delay screen; it carries only alarmId.
	 */
	public static class ActionAlarmNotificationFragmentToCallDelayFragment implements NavDirections {
		@SuppressWarnings("unchecked")
		private final HashMap values = new HashMap();

		@SuppressWarnings("unchecked")
		private ActionAlarmNotificationFragmentToCallDelayFragment(@NonNull String alarmId) {
			// @NonNull is not enforced when the code runs, so the null check here is what rejects
			// a null id.
			if (alarmId == null) {
				throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
			}
			this.values.put("alarmId", alarmId);
		}

		@Override
		@SuppressWarnings("unchecked")
		@NonNull
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			// The constructor always stores alarmId, so this branch always runs; the Bundle key
			// must match the name the destination screen reads.
			if (values.containsKey("alarmId")) {
				String alarmId = (String) values.get("alarmId");
				__result.putString("alarmId", alarmId);
			}
			return __result;
		}

		@Override
		public int getActionId() {
			// Id of this action in the navigation graph; the Navigation component uses it to pick
			// the destination.
			return R.id.action_alarmNotificationFragment_to_callDelayFragment;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public String getAlarmId() {
			return (String) values.get("alarmId");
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
			ActionAlarmNotificationFragmentToCallDelayFragment that = (ActionAlarmNotificationFragmentToCallDelayFragment) object;
			if (values.containsKey("alarmId") != that.values.containsKey("alarmId")) {
				return false;
			}
			if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
				return false;
			}
			// The action id is compared as well, so this equals only another action of the same
			// type to the same destination.
			if (getActionId() != that.getActionId()) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			int result = 1;
			result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
			// For an alarmId hash h and action id a, the result is 31 * (31 + h) + a.
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ActionAlarmNotificationFragmentToCallDelayFragment(actionId=" + getActionId() + "){"
			        + "alarmId=" + getAlarmId()
			        + "}";
		}
	}

	/**
	 * Action to the notification sound screen; it has the same shape as the call delay action but
	 * a different action id.
	 */
	public static class ActionAlarmNotificationFragmentToNotificationSoundFragment implements NavDirections {
		@SuppressWarnings("unchecked")
		private final HashMap values = new HashMap();

		@SuppressWarnings("unchecked")
		private ActionAlarmNotificationFragmentToNotificationSoundFragment(@NonNull String alarmId) {
			if (alarmId == null) {
				throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
			}
			this.values.put("alarmId", alarmId);
		}

		@Override
		@SuppressWarnings("unchecked")
		@NonNull
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			if (values.containsKey("alarmId")) {
				String alarmId = (String) values.get("alarmId");
				__result.putString("alarmId", alarmId);
			}
			return __result;
		}

		@Override
		public int getActionId() {
			return R.id.action_alarmNotificationFragment_to_notificationSoundFragment;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public String getAlarmId() {
			return (String) values.get("alarmId");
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
			ActionAlarmNotificationFragmentToNotificationSoundFragment that = (ActionAlarmNotificationFragmentToNotificationSoundFragment) object;
			if (values.containsKey("alarmId") != that.values.containsKey("alarmId")) {
				return false;
			}
			if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
				return false;
			}
			if (getActionId() != that.getActionId()) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			int result = 1;
			result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ActionAlarmNotificationFragmentToNotificationSoundFragment(actionId=" + getActionId() + "){"
			        + "alarmId=" + getAlarmId()
			        + "}";
		}
	}

	/**
	 * Action to the contact detail screen; it carries alarmId and the needEnableCalOwner flag.
	 */
	public static class ActionAlarmNotificationFragmentToContactDetailFragment implements NavDirections {
		@SuppressWarnings("unchecked")
		private final HashMap values = new HashMap();

		@SuppressWarnings("unchecked")
		private ActionAlarmNotificationFragmentToContactDetailFragment(@NonNull String alarmId,
		    boolean needEnableCalOwner) {
			if (alarmId == null) {
				throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
			}
			this.values.put("alarmId", alarmId);
			// The boolean is stored boxed in the map and unboxed again by getNeedEnableCalOwner
			// and getArguments.
			this.values.put("needEnableCalOwner", needEnableCalOwner);
		}

		@Override
		@SuppressWarnings("unchecked")
		@NonNull
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			if (values.containsKey("alarmId")) {
				String alarmId = (String) values.get("alarmId");
				__result.putString("alarmId", alarmId);
			}
			if (values.containsKey("needEnableCalOwner")) {
				boolean needEnableCalOwner = (boolean) values.get("needEnableCalOwner");
				__result.putBoolean("needEnableCalOwner", needEnableCalOwner);
			}
			return __result;
		}

		@Override
		public int getActionId() {
			return R.id.action_alarmNotificationFragment_to_contactDetailFragment;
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
			ActionAlarmNotificationFragmentToContactDetailFragment that = (ActionAlarmNotificationFragmentToContactDetailFragment) object;
			if (values.containsKey("alarmId") != that.values.containsKey("alarmId")) {
				return false;
			}
			if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
				return false;
			}
			// The constructor always stores both keys, so these presence checks always agree for
			// instances built by the factory.
			if (values.containsKey("needEnableCalOwner") != that.values.containsKey("needEnableCalOwner")) {
				return false;
			}
			if (getNeedEnableCalOwner() != that.getNeedEnableCalOwner()) {
				return false;
			}
			if (getActionId() != that.getActionId()) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			int result = 1;
			result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
			result = 31 * result + (getNeedEnableCalOwner() ? 1 : 0);
			// For alarmId hash h, flag true and action id a, the result is 31 * (31 * (31 + h) +
			// 1) + a.
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ActionAlarmNotificationFragmentToContactDetailFragment(actionId=" + getActionId() + "){"
			        + "alarmId=" + getAlarmId()
			        + ", needEnableCalOwner=" + getNeedEnableCalOwner()
			        + "}";
		}
	}
}
