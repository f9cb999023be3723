/*
 * Carries the navigation arguments for AlarmScheduleEditFragment in a HashMap keyed by argument
 * name: required non-null alarmId and state, plus optional weekDay, startTime and endTime.
 * fromBundle reads them from a Bundle, Builder assembles them in code, and toBundle writes back
 * only the keys present. getDay turns the stored week-day index into a day name through
 * ScheduleEntity.Day. Like the other optional getters, it needs weekDay to be present.
 */
package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.drarinex.domain.entities.ScheduleEntity;

import java.util.HashMap;
import java.util.Locale;

public class AlarmScheduleEditFragmentArgs implements NavArgs {
  /**
   * An optional argument that was not supplied has no key at all; its getter unboxes the stored
   * value and throws NullPointerException if called without it.
   */
  private final HashMap arguments = new HashMap();

  private AlarmScheduleEditFragmentArgs() {
  }

  private AlarmScheduleEditFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  public static AlarmScheduleEditFragmentArgs fromBundle(Bundle bundle) {
    AlarmScheduleEditFragmentArgs __result = new AlarmScheduleEditFragmentArgs();
    bundle.setClassLoader(AlarmScheduleEditFragmentArgs.class.getClassLoader());
    // alarmId is checked first, so a Bundle lacking both required keys reports alarmId as missing.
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
    // state is validated only after the optional values are read; a missing or null state still
    // throws, and the partly filled result is discarded.
    if (bundle.containsKey("state")) {
      String state;
      state = bundle.getString("state");
      if (state == null) {
        throw new IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("state", state);
    } else {
      throw new IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getAlarmId() {
    return (String) arguments.get("alarmId");
  }

  @SuppressWarnings("unchecked")
  public int getWeekDay() {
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
   * Not null on an instance from fromBundle or Builder, since both reject a null state.
   */
  @SuppressWarnings("unchecked")
  public String getState() {
    return (String) arguments.get("state");
  }

  /**
   * The week day as the lowercase name ScheduleEntity.Day.parse reads ("sunday" for 0).
   */
  public String getDay() {
    return ScheduleEntity.Day.Companion.fromIndex(getWeekDay()).name().toLowerCase(Locale.ROOT);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AlarmScheduleEditFragmentArgs that = (AlarmScheduleEditFragmentArgs) object;
    // Presence of each argument is compared before its value, so one side lacking an optional
    // argument makes the two unequal whatever the other fields hold.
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
    if (arguments.containsKey("state") != that.arguments.containsKey("state")) {
      return false;
    }
    // state is compared with a null-safe equals, as alarmId is, since both are Strings.
    if (getState() != null ? !getState().equals(that.getState()) : that.getState() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present are written, so fromBundle of the result rebuilds the same map and passes
    // the required-key checks.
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
    if (arguments.containsKey("state")) {
      String state = (String) arguments.get("state");
      __result.putString("state", state);
    }
    return __result;
  }

  @Override
  public int hashCode() {
    // Optional values are read only when present; an absent one contributes 0.
    int result = 1;
    result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
    result = 31 * result + (arguments.containsKey("weekDay") ? getWeekDay() : 0);
    result = 31 * result + (arguments.containsKey("startTime") ? (int) (getStartTime() ^ (getStartTime() >>> 32)) : 0);
    // A long folds into an int as its high 32 bits XOR its low 32 bits; endTime 4294967298 (2^32 +
    // 2) contributes 1 ^ 2 = 3.
    result = 31 * result + (arguments.containsKey("endTime") ? (int) (getEndTime() ^ (getEndTime() >>> 32)) : 0);
    // Multiplying by 31 before each addition weights each argument by a different power of 31, so
    // swapped values usually give different hashes.
    result = 31 * result + (getState() != null ? getState().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Optional values come straight from the map, so absent ones print as null rather than
    // throwing as their getters would.
    return "AlarmScheduleEditFragmentArgs{"
        + "alarmId=" + getAlarmId()
        + ", weekDay=" + arguments.get("weekDay")
        + ", startTime=" + arguments.get("startTime")
        + ", endTime=" + arguments.get("endTime")
        + ", state=" + getState()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Both required arguments must be given here; alarmId is stored before state is checked, but a
     * null state throws, so no Builder is returned.
     */
    public Builder(String alarmId, String state) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
      if (state == null) {
        throw new IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("state", state);
    }

    public AlarmScheduleEditFragmentArgs build() {
      // putAll copies the current entries, so the built args do not change with later Builder
      // calls.
      AlarmScheduleEditFragmentArgs result = new AlarmScheduleEditFragmentArgs(arguments);
      return result;
    }

    public Builder setWeekDay(int weekDay) {
      this.arguments.put("weekDay", weekDay);
      return this;
    }

    /**
     * Writes the same key as setWeekDay; the later of the two calls decides the stored day.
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
