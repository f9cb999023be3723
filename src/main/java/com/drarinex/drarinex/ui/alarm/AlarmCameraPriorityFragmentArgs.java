/*
 * Reads the navigation arguments of the camera priority screen from a Bundle into a map and
 * exposes the one required string, alarmId. fromBundle rejects a bundle that lacks the key or
 * holds null under it, and the constructor is private, so every instance carries a non-null
 * alarmId. equals, hashCode and toString all work from that value.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmCameraPriorityFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Only fromBundle writes to it.
   */
  private final HashMap arguments = new HashMap();

  private AlarmCameraPriorityFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static AlarmCameraPriorityFragmentArgs fromBundle(Bundle bundle) {
    AlarmCameraPriorityFragmentArgs __result = new AlarmCameraPriorityFragmentArgs();
    // The class loader is set before reading, so the bundle can unparcel its contents with this
    // app's classes.
    bundle.setClassLoader(AlarmCameraPriorityFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("alarmId")) {
      String alarmId;
      // getString also returns null when the key holds a value that is not a String, so the check
      // below rejects that case as well.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AlarmCameraPriorityFragmentArgs that = (AlarmCameraPriorityFragmentArgs) object;
    // Key presence is compared before the values.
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
    // With a single argument the hash is 31 + alarmId.hashCode(). For alarmId "a", whose hash is
    // 97, that gives 128.
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AlarmCameraPriorityFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + "}";
  }
}
