/*
 * Reads the navigation arguments for the alarm sensitivity screen from a Bundle and holds one
 * required String, "alarmId", in a private map. Because the constructor is private, fromBundle is
 * the only source of instances. It throws IllegalArgumentException when the key is missing or its
 * value is null. As a result, getAlarmId never returns null on an instance it built, and equals,
 * hashCode and toString rest on that one value.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmSensitivityFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AlarmSensitivityFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static AlarmSensitivityFragmentArgs fromBundle(Bundle bundle) {
    AlarmSensitivityFragmentArgs __result = new AlarmSensitivityFragmentArgs();
    // Set before reading so values in the bundle unmarshal with this app's class loader.
    bundle.setClassLoader(AlarmSensitivityFragmentArgs.class.getClassLoader());
    // A missing key and a key holding null are two separate failures, each with its own message.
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
    AlarmSensitivityFragmentArgs that = (AlarmSensitivityFragmentArgs) object;
    // Key presence is checked first, so a key mapped to null would not equal an absent key.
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
    // Hash matches equals: null id gives 31; otherwise 31 plus the string's own hash.
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AlarmSensitivityFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + "}";
  }
}
