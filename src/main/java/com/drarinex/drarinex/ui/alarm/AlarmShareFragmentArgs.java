package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments for the share screen: the required, non-null "alarmId".
 */
public class AlarmShareFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AlarmShareFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AlarmShareFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AlarmShareFragmentArgs __result = new AlarmShareFragmentArgs();
    bundle.setClassLoader(AlarmShareFragmentArgs.class.getClassLoader());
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

  @NonNull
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
    AlarmShareFragmentArgs that = (AlarmShareFragmentArgs) object;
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
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AlarmShareFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + "}";
  }
}
