/*
 * Carries the fragment's one navigation argument, alarmId, in a map under the key "alarmId".
 * Instances can be made only through fromBundle, because the constructor is private. fromBundle
 * throws if the key is missing or holds null, so getAlarmId on any instance it returns is
 * non-null. equals, hashCode and toString depend on alarmId alone.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmPhoneCallDelayFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private AlarmPhoneCallDelayFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static AlarmPhoneCallDelayFragmentArgs fromBundle(Bundle bundle) {
    AlarmPhoneCallDelayFragmentArgs __result = new AlarmPhoneCallDelayFragmentArgs();
    // Sets the class loader so the bundle can rebuild its contents with this app's classes.
    bundle.setClassLoader(AlarmPhoneCallDelayFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("alarmId")) {
      String alarmId;
      alarmId = bundle.getString("alarmId");
      if (alarmId == null) {
        // A key that is present but holds null is rejected, just like a missing key.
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
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || AlarmPhoneCallDelayFragmentArgs.class != object.getClass()) {
      return false;
    }
    AlarmPhoneCallDelayFragmentArgs that = (AlarmPhoneCallDelayFragmentArgs) object;
    if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
      return false;
    }
    // Compares the ids by string value; two nulls count as equal.
    if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, the result is 31 + the id's hash, or 31 when the id is null.
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AlarmPhoneCallDelayFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + "}";
  }
}
