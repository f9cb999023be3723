/*
 * Holds the navigation arguments of the perimeter-monitoring screen, which are a single required,
 * non-null alarmId string. fromBundle is the only way to build an instance, and it checks the key
 * before storing the value in the map. Equality, hashing and toString all work from that one
 * value.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmMonitorPerimeterFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AlarmMonitorPerimeterFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static AlarmMonitorPerimeterFragmentArgs fromBundle(Bundle bundle) {
    AlarmMonitorPerimeterFragmentArgs args = new AlarmMonitorPerimeterFragmentArgs();
    bundle.setClassLoader(AlarmMonitorPerimeterFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException, so getAlarmId returns a
    // non-null string for any instance built by fromBundle.
    if (bundle.containsKey("alarmId")) {
      String alarmId;
      alarmId = bundle.getString("alarmId");
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      args.arguments.put("alarmId", alarmId);
    } else {
      throw new IllegalArgumentException("Required argument \"alarmId\" is missing and does not have an android:defaultValue");
    }
    return args;
  }

  @SuppressWarnings("unchecked")
  public String getAlarmId() {
    return (String) arguments.get("alarmId");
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
    AlarmMonitorPerimeterFragmentArgs that = (AlarmMonitorPerimeterFragmentArgs) object;
    // Two instances are equal when both hold alarmId or both lack it, and their values match; two
    // null values count as equal.
    if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
      return false;
    }
    if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // The result starts at 1, so a null alarmId hashes to 31, and a value v hashes to 31 +
    // v.hashCode().
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "AlarmMonitorPerimeterFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + "}";
  }
}
