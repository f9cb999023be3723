/*
 * Carries the navigation arguments for the alarm setting screen, a single required String
 * "alarmId", in either direction. fromBundle parses a Bundle and throws IllegalArgumentException
 * when the key is missing or null. Builder builds an instance from a non-null id, and toBundle
 * writes the id back under the same key. An instance from either path therefore always has a
 * non-null id. equals, hashCode and toString depend only on that id.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmSettingFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AlarmSettingFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AlarmSettingFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AlarmSettingFragmentArgs fromBundle(Bundle bundle) {
    AlarmSettingFragmentArgs __result = new AlarmSettingFragmentArgs();
    // Set so the bundle unmarshals its values with this app's class loader before they are read.
    bundle.setClassLoader(AlarmSettingFragmentArgs.class.getClassLoader());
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

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both construction paths always store the key, so this check always passes; it is skipped
    // only for an empty map.
    if (arguments.containsKey("alarmId")) {
      String alarmId = (String) arguments.get("alarmId");
      __result.putString("alarmId", alarmId);
    }
    return __result;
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
    AlarmSettingFragmentArgs that = (AlarmSettingFragmentArgs) object;
    // Key presence is compared before values, so an absent key differs from a key mapped to null.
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
    // Consistent with equals: a null id would give 31; otherwise 31 plus the string's hash.
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AlarmSettingFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    public AlarmSettingFragmentArgs build() {
      // Each build call creates a separate instance from a copy of the same map.
      AlarmSettingFragmentArgs result = new AlarmSettingFragmentArgs(arguments);
      return result;
    }
  }
}
