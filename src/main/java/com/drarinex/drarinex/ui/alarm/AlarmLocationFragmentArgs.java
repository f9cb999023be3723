/*
 * Reads and holds the navigation argument for the alarm location screen. fromBundle copies the
 * required non-null alarmId string from a Bundle into a private map, and getAlarmId returns it.
 * Value equality, hashing and toString rest on that entry.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmLocationFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AlarmLocationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static AlarmLocationFragmentArgs fromBundle(Bundle bundle) {
    AlarmLocationFragmentArgs __result = new AlarmLocationFragmentArgs();
    // The class loader must be set before values are read, so that custom types in the Bundle can
    // be unparcelled.
    bundle.setClassLoader(AlarmLocationFragmentArgs.class.getClassLoader());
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
    if (object != null && getClass() == object.getClass()) {
      AlarmLocationFragmentArgs that = (AlarmLocationFragmentArgs) object;
      // Instances differ if only one holds the key; otherwise the ids are compared, with null
      // equal only to null.
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      return  true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For alarmId "a", whose hash is 97, this yields 31 + 97 = 128; a null id yields 31.
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AlarmLocationFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + "}";
  }
}
