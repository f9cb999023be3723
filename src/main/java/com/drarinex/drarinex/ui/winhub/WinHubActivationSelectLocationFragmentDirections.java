/*
 * Builds the navigation action from the location selection screen to the hub creation screen,
 * carrying orgId and locationId. actionToCreateHubFragment is the only way to get an instance; its
 * constructor rejects null for either value, and getArguments copies them into a new Bundle under
 * the keys orgId and locationId, which WinHubActivationCreateHubFragmentArgs.fromBundle reads back
 * on the other side. getActionId names the navigation action resource, and equals and hashCode
 * take it into account along with both values.
 */
package com.drarinex.drarinex.ui.winhub;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

import java.util.HashMap;

public class WinHubActivationSelectLocationFragmentDirections {
  /**
   * Holds only the static factory method, so it is never instantiated.
   */
  private WinHubActivationSelectLocationFragmentDirections() {
  }

  public static ActionWinHubActivationSelectLocationFragmentToWinHubActivationCreateHubFragment actionToCreateHubFragment(
      String orgId, String locationId) {
    return new ActionWinHubActivationSelectLocationFragmentToWinHubActivationCreateHubFragment(orgId, locationId);
  }

  public static class ActionWinHubActivationSelectLocationFragmentToWinHubActivationCreateHubFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionWinHubActivationSelectLocationFragmentToWinHubActivationCreateHubFragment(
        String orgId, String locationId) {
      // orgId is checked and stored before locationId is checked, but the exception leaves the
      // constructor, so no half-filled object is returned.
      if (orgId == null) {
        throw new IllegalArgumentException("Argument \"orgId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orgId", orgId);
      if (locationId == null) {
        throw new IllegalArgumentException("Argument \"locationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("locationId", locationId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changing it does not affect this object.
      Bundle __result = new Bundle();
      // The constructor always stores both keys, so both branches run for any instance.
      if (arguments.containsKey("orgId")) {
        String orgId = (String) arguments.get("orgId");
        __result.putString("orgId", orgId);
      }
      if (arguments.containsKey("locationId")) {
        String locationId = (String) arguments.get("locationId");
        __result.putString("locationId", locationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_winHubActivationSelectLocationFragment_to_winHubActivationCreateHubFragment;
    }

    @SuppressWarnings("unchecked")
    public String getLocationId() {
      return (String) arguments.get("locationId");
    }

    @SuppressWarnings("unchecked")
    public String getOrgId() {
      return (String) arguments.get("orgId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWinHubActivationSelectLocationFragmentToWinHubActivationCreateHubFragment that = (ActionWinHubActivationSelectLocationFragmentToWinHubActivationCreateHubFragment) object;
      if (arguments.containsKey("orgId") != that.arguments.containsKey("orgId")) {
        return false;
      }
      if (getOrgId() != null ? !getOrgId().equals(that.getOrgId()) : that.getOrgId() != null) {
        return false;
      }
      if (arguments.containsKey("locationId") != that.arguments.containsKey("locationId")) {
        return false;
      }
      if (getLocationId() != null ? !getLocationId().equals(that.getLocationId()) : that.getLocationId() != null) {
        return false;
      }
      // Two actions with the same values but different action ids are not equal.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getOrgId() != null ? getOrgId().hashCode() : 0);
      result = 31 * result + (getLocationId() != null ? getLocationId().hashCode() : 0);
      // Action id is folded in last: 31 * (31 * (31 + orgId hash) + locationId hash) + actionId,
      // with int overflow wrapping.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWinHubActivationSelectLocationFragmentToWinHubActivationCreateHubFragment(actionId=" + getActionId() + "){"
          + "orgId=" + getOrgId()
          + ", locationId=" + getLocationId()
          + "}";
    }
  }
}
