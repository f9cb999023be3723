package com.drarinex.drarinex.ui.alarm;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

import java.util.HashMap;

/**
 * Typed navigation actions out of AlarmSettingFragment. Each one carries the alarm id, and the
 * notification action also carries isOwner.
 */
public class AlarmSettingFragmentDirections {
  private AlarmSettingFragmentDirections() {
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmCameraPriorityFragment toAlarmCameraPriorityFragment(@NonNull String alarmId) {
    return new ActionAlarmSettingFragmentToAlarmCameraPriorityFragment(alarmId);
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmCamerasFragment toAlarmCamerasFragment(@NonNull String alarmId) {
    return new ActionAlarmSettingFragmentToAlarmCamerasFragment(alarmId);
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmChangeNameFragment toAlarmChangeNameFragment(@NonNull String alarmId) {
    return new ActionAlarmSettingFragmentToAlarmChangeNameFragment(alarmId);
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmLocationFragment toAlarmLocationFragment(@NonNull String alarmId) {
    return new ActionAlarmSettingFragmentToAlarmLocationFragment(alarmId);
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmMonitorPerimeterFragment toAlarmMonitorPerimeterFragment(@NonNull String alarmId) {
    return new ActionAlarmSettingFragmentToAlarmMonitorPerimeterFragment(alarmId);
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmNotificationFragment toAlarmNotificationFragment(@NonNull String alarmId, boolean isOwner) {
    return new ActionAlarmSettingFragmentToAlarmNotificationFragment(alarmId, isOwner);
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmPrivacyFragment toAlarmPrivacyFragment(@NonNull String alarmId) {
    return new ActionAlarmSettingFragmentToAlarmPrivacyFragment(alarmId);
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmScheduleListFragment toAlarmScheduleListFragment(@NonNull String alarmId) {
    return new ActionAlarmSettingFragmentToAlarmScheduleListFragment(alarmId);
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmSensitivityFragment toAlarmSensitivityFragment(@NonNull String alarmId) {
    return new ActionAlarmSettingFragmentToAlarmSensitivityFragment(alarmId);
  }

  @NonNull
  public static ActionAlarmSettingFragmentToAlarmShareFragment toAlarmShareFragment(@NonNull String alarmId) {
    return new ActionAlarmSettingFragmentToAlarmShareFragment(alarmId);
  }

  public static class ActionAlarmSettingFragmentToAlarmCameraPriorityFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmCameraPriorityFragment(@NonNull String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmCameraPriorityFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionAlarmSettingFragmentToAlarmCameraPriorityFragment that = (ActionAlarmSettingFragmentToAlarmCameraPriorityFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmCameraPriorityFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + "}";
    }
  }

  public static class ActionAlarmSettingFragmentToAlarmCamerasFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmCamerasFragment(@NonNull String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmCamerasFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionAlarmSettingFragmentToAlarmCamerasFragment that = (ActionAlarmSettingFragmentToAlarmCamerasFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmCamerasFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + "}";
    }
  }

  public static class ActionAlarmSettingFragmentToAlarmChangeNameFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmChangeNameFragment(@NonNull String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmChangeNameFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionAlarmSettingFragmentToAlarmChangeNameFragment that = (ActionAlarmSettingFragmentToAlarmChangeNameFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmChangeNameFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + "}";
    }
  }

  public static class ActionAlarmSettingFragmentToAlarmLocationFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmLocationFragment(@NonNull String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmLocationFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionAlarmSettingFragmentToAlarmLocationFragment that = (ActionAlarmSettingFragmentToAlarmLocationFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmLocationFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + "}";
    }
  }

  public static class ActionAlarmSettingFragmentToAlarmMonitorPerimeterFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmMonitorPerimeterFragment(@NonNull String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmMonitorPerimeterFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionAlarmSettingFragmentToAlarmMonitorPerimeterFragment that = (ActionAlarmSettingFragmentToAlarmMonitorPerimeterFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmMonitorPerimeterFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + "}";
    }
  }

  public static class ActionAlarmSettingFragmentToAlarmNotificationFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmNotificationFragment(@NonNull String alarmId, boolean isOwner) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
      this.arguments.put("isOwner", isOwner);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      if (arguments.containsKey("isOwner")) {
        boolean isOwner = (boolean) arguments.get("isOwner");
        __result.putBoolean("isOwner", isOwner);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmNotificationFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAlarmId() {
      return (String) arguments.get("alarmId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsOwner() {
      return (boolean) arguments.get("isOwner");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAlarmSettingFragmentToAlarmNotificationFragment that = (ActionAlarmSettingFragmentToAlarmNotificationFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (arguments.containsKey("isOwner") != that.arguments.containsKey("isOwner")) {
        return false;
      }
      if (getIsOwner() != that.getIsOwner()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + (getIsOwner() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmNotificationFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + ", isOwner=" + getIsOwner()
          + "}";
    }
  }

  public static class ActionAlarmSettingFragmentToAlarmPrivacyFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmPrivacyFragment(@NonNull String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmPrivacyFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionAlarmSettingFragmentToAlarmPrivacyFragment that = (ActionAlarmSettingFragmentToAlarmPrivacyFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmPrivacyFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + "}";
    }
  }

  public static class ActionAlarmSettingFragmentToAlarmScheduleListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmScheduleListFragment(@NonNull String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmScheduleListFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionAlarmSettingFragmentToAlarmScheduleListFragment that = (ActionAlarmSettingFragmentToAlarmScheduleListFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmScheduleListFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + "}";
    }
  }

  public static class ActionAlarmSettingFragmentToAlarmSensitivityFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmSensitivityFragment(@NonNull String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmSensitivityFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionAlarmSettingFragmentToAlarmSensitivityFragment that = (ActionAlarmSettingFragmentToAlarmSensitivityFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmSensitivityFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + "}";
    }
  }

  public static class ActionAlarmSettingFragmentToAlarmShareFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAlarmSettingFragmentToAlarmShareFragment(@NonNull String alarmId) {
      if (alarmId == null) {
        throw new IllegalArgumentException("Argument \"alarmId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alarmId", alarmId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("alarmId")) {
        String alarmId = (String) arguments.get("alarmId");
        __result.putString("alarmId", alarmId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_alarmSettingFragment_to_alarmShareFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionAlarmSettingFragmentToAlarmShareFragment that = (ActionAlarmSettingFragmentToAlarmShareFragment) object;
      if (arguments.containsKey("alarmId") != that.arguments.containsKey("alarmId")) {
        return false;
      }
      if (getAlarmId() != null ? !getAlarmId().equals(that.getAlarmId()) : that.getAlarmId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAlarmId() != null ? getAlarmId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAlarmSettingFragmentToAlarmShareFragment(actionId=" + getActionId() + "){"
          + "alarmId=" + getAlarmId()
          + "}";
    }
  }
}
