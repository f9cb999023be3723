/*
 * Carries the navigation arguments for AlarmScheduleAddFragment in a HashMap keyed by argument
 * name: a required non-null alarmId and optional weekDay, startTime and endTime. Instances come
 * from fromBundle when reading a Bundle or from Builder in code, and toBundle writes back only the
 * keys present. equals, hashCode and toString check presence before reading an optional value,
 * because its getter unboxes the stored object and fails when the key is absent.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AlarmScheduleAddFragmentArgs implements NavArgs {
  /**
   * Maps argument name to boxed value; an optional argument that was not supplied has no key at
   * all rather than a null entry.
   */
  private final HashMap arguments = new HashMap();

  private AlarmScheduleAddFragmentArgs() {
  }

  private AlarmScheduleAddFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  public static AlarmScheduleAddFragmentArgs fromBundle(Bundle bundle) {
    AlarmScheduleAddFragmentArgs __result = new AlarmScheduleAddFragmentArgs();
    bundle.setClassLoader(AlarmScheduleAddFragmentArgs.class.getClassLoader());
    // alarmId must be present and non-null; either failure throws IllegalArgumentException, so no
    // instance is returned without it.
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
    // Optional values are stored only when their key exists; a missing one stays absent instead of
    // defaulting to 0.
    if (bundle.containsKey("weekDay")) {
      int weekDay;
      weekDay = bundle.getInt("weekDay");
      __result.arguments.put("weekDay", weekDay);
    }
    if (bundle.containsKey("startTime")) {
      long startTime;
      startTime = bundle.getLong("startTime");
      __result.arguments.put("startTime", startTime);
    }
    if (bundle.containsKey("endTime")) {
      long endTime;
      endTime = bundle.getLong("endTime");
      __result.arguments.put("endTime", endTime);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getAlarmId() {
    return (String) arguments.get("alarmId");
  }

  @SuppressWarnings("unchecked")
  public int getWeekDay() {
    // Unboxes the stored Integer, so with no weekDay key the cast meets null and throws
    // NullPointerException; check presence first.
    return (int) arguments.get("weekDay");
  }

  @SuppressWarnings("unchecked")
  public long getStartTime() {
    return (long) arguments.get("startTime");
  }

  @SuppressWarnings("unchecked")
  public long getEndTime() {
    return (long) arguments.get("endTime");
  }

  /**
   * The names AlarmScheduleAddFragment reads the slot it was opened on by.
   */
  public int getInitialDay() {
    return getWeekDay();
  }

  /**
   * Same value as getStartTime, so startTime must be present here too.
   */
  public long getInitialStartTime() {
    return getStartTime();
  }

  public long getInitialEndTime() {
    return getEndTime();
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is copied only if present, so fromBundle of the result rebuilds the same map.
    if (arguments.containsKey("alarmId")) {
      String alarmId = (String) arguments.get("alarmId");
      __result.putString("alarmId", alarmId);
    }
    if (arguments.containsKey("weekDay")) {
      int weekDay = (int) arguments.get("weekDay");
      __result.putInt("weekDay", weekDay);
    }
    if (arguments.containsKey("startTime")) {
      long startTime = (long) arguments.get("startTime");
      __result.putLong("startTime", startTime);
    }
    if (arguments.containsKey("endTime")) {
      long endTime = (long) arguments.get("endTime");
      __result.putLong("endTime", endTime);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AlarmScheduleAddFragmentArgs that = (AlarmScheduleAddFragmentArgs) object;
    // For each argument, a mismatch in presence decides inequality before values are compared, so
    // optional values are read only when both sides have them.
    if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
      return false;
    }
    if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
      return false;
    }
    if (arguments.containsKey("weekDay") != that.arguments.containsKey("weekDay")) {
      return false;
    }
    if (arguments.containsKey("weekDay") && getWeekDay() != that.getWeekDay()) {
      return false;
    }
    if (arguments.containsKey("startTime") != that.arguments.containsKey("startTime")) {
      return false;
    }
    if (arguments.containsKey("startTime") && getStartTime() != that.getStartTime()) {
      return false;
    }
    if (arguments.containsKey("endTime") != that.arguments.containsKey("endTime")) {
      return false;
    }
    if (arguments.containsKey("endTime") && getEndTime() != that.getEndTime()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Calls each optional getter only when its argument is present.
    int result = 1;
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    result = 31 * result + (arguments.containsKey("weekDay") ? getWeekDay() : 0);
    // A long folds into an int as its high 32 bits XOR its low 32 bits; startTime 4294967298 (2^32
    // + 2) gives 1 ^ 2 = 3.
    result = 31 * result + (arguments.containsKey("startTime") ? (int) (getStartTime() ^ (getStartTime() >>> 32)) : 0);
    result = 31 * result + (arguments.containsKey("endTime") ? (int) (getEndTime() ^ (getEndTime() >>> 32)) : 0);
    return result;
  }

  @Override
  public String toString() {
    // Optional values are printed from the map directly, so an absent one shows as null instead of
    // throwing as its getter would.
    return "AlarmScheduleAddFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + ", weekDay=" + arguments.get("weekDay")
        + ", startTime=" + arguments.get("startTime")
        + ", endTime=" + arguments.get("endTime")
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * alarmId is the only required argument, so the Builder demands it up front and rejects null.
     */
    public Builder(String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    public AlarmScheduleAddFragmentArgs build() {
      // The new instance copies the entries with putAll, so later setter calls on this Builder do
      // not change args already built.
      AlarmScheduleAddFragmentArgs result = new AlarmScheduleAddFragmentArgs(arguments);
      return result;
    }

    public Builder setWeekDay(int weekDay) {
      this.arguments.put("weekDay", weekDay);
      return this;
    }

    /**
     * Writes the same weekDay key as setWeekDay; whichever of the two is called last wins.
     */
    public Builder setDayIndex(int dayIndex) {
      this.arguments.put("weekDay", dayIndex);
      return this;
    }

    public Builder setStartTime(long startTime) {
      this.arguments.put("startTime", startTime);
      return this;
    }

    public Builder setEndTime(long endTime) {
      this.arguments.put("endTime", endTime);
      return this;
    }
  }
}
