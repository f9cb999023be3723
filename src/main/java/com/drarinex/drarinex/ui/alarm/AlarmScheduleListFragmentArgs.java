/*
 * Reads the navigation arguments for the alarm schedule list screen out of a Bundle and keeps its
 * one required String, "alarmId", in a private map. The constructor is private, so fromBundle is
 * the only way to get an instance. fromBundle throws IllegalArgumentException when the key is
 * absent or holds null, so getAlarmId on any instance never returns null. equals, hashCode and
 * toString all depend on that single value.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmScheduleListFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AlarmScheduleListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static AlarmScheduleListFragmentArgs fromBundle(Bundle bundle) {
    AlarmScheduleListFragmentArgs __result = new AlarmScheduleListFragmentArgs();
    // The class loader is set before any value is read so the bundle can unmarshal its contents
    // with this app's classes.
    bundle.setClassLoader(AlarmScheduleListFragmentArgs.class.getClassLoader());
    // A key stored with a null value, as after putString("alarmId", null), passes this check and
    // is rejected by the null test below.
    if (bundle.containsKey("alarmId")) {
      String alarmId;
      alarmId = bundle.getString("alarmId");
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("alarmId", alarmId);
    } else {
      throw new IllegalArgumentException("Required argument \"alarmId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getAlarmId() {
    return (String) arguments.get("alarmId");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AlarmScheduleListFragmentArgs that = (AlarmScheduleListFragmentArgs) object;
    // Key presence is compared before the values, so a missing key and a key mapped to null would
    // count as different.
    if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
      return false;
    }
    if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Mirrors equals: one id gives 31 plus the string's hash, and a null id would give 31.
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AlarmScheduleListFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + "}";
  }
}
