/*
 * Builds the navigation actions that leave the hub list screen. Two of them carry only an action
 * id. The rename action also carries a required hub id string, which it hands to the destination
 * as a Bundle. Each call returns a new object, ready to pass to a navigation controller. The
 * rename action's equals and hashCode compare the hub id and the action id, so two rename actions
 * with the same hub id are equal.
 */
package com.drarinex.drarinex.ui.winhub;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

import java.util.HashMap;

public class WinHubListFragmentDirections {
  private WinHubListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionWinHubListFragmentToWinHubListOptions() {
    // Returns an argument-free action whose id is
    // action_winHubListFragment_to_prepareOnvifCameraFragment.
    return new ActionOnlyNavDirections(R.id.action_winHubListFragment_to_prepareOnvifCameraFragment);
  }

  @NonNull
  public static NavDirections actionWinHubListFragmentToWinHubSelectAddFragment() {
    return new ActionOnlyNavDirections(R.id.action_winHubListFragment_to_winHubSelectAddFragment);
  }

  @NonNull
  public static ActionWinHubListFragmentToWinHubChangeNameFragment actionWinHubListFragmentToWinHubChangeNameFragment(
      @NonNull String hubId) {
    return new ActionWinHubListFragmentToWinHubChangeNameFragment(hubId);
  }

  public static class ActionWinHubListFragmentToWinHubChangeNameFragment implements NavDirections {
    /**
     * Holds the action's arguments by name. The constructor always stores hubId, so the
     * containsKey checks below are true for any instance built here.
     */
    private final HashMap arguments = new HashMap();

    private ActionWinHubListFragmentToWinHubChangeNameFragment(@NonNull String hubId) {
      // Checks for null at run time, because the @NonNull annotation alone does not stop a caller
      // from passing null.
      if (hubId == null) {
        throw new IllegalArgumentException("Argument \"hubId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hubId", hubId);
    }

    public String getHubId() {
      return (String) arguments.get("hubId");
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A new Bundle is built on each call. The key "hubId" must match the argument name the
      // destination reads.
      if (arguments.containsKey("hubId")) {
        String hubId = (String) arguments.get("hubId");
        __result.putString("hubId", hubId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_winHubListFragment_to_winHubChangeNameFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWinHubListFragmentToWinHubChangeNameFragment that = (ActionWinHubListFragmentToWinHubChangeNameFragment) object;
      if (arguments.containsKey("hubId") != that.arguments.containsKey("hubId")) {
        return false;
      }
      // Compares hub ids null-safely: two nulls count as equal, but one null against a value does
      // not.
      if (getHubId() != null ? !getHubId().equals(that.getHubId()) : that.getHubId() != null) {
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
      // Example: a null hub id gives 31 * (31 * 1 + 0) + actionId, that is 961 plus the action id.
      result = 31 * result + (getHubId() != null ? getHubId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWinHubListFragmentToWinHubChangeNameFragment(actionId=" + getActionId() + "){"
          + "hubId=" + getHubId()
          + "}";
    }
  }
}
