/*
 * Builds the navigation action from the organization selection screen to the location selection
 * screen, carrying one orgId. actionToSelectLocationFragment creates the action; the constructor
 * rejects a null orgId, getArguments copies it into a new Bundle under the key orgId that
 * WinHubActivationSelectLocationFragmentArgs.fromBundle reads, and getActionId gives the
 * navigation action resource that equals and hashCode also compare.
 */
package com.drarinex.drarinex.ui.winhub;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.drarinex.drarinex.R;

import java.util.HashMap;

public class WinHubActivationSelectOrgFragmentDirections {
  /**
   * Only static members, so never instantiated.
   */
  private WinHubActivationSelectOrgFragmentDirections() {
  }

  public static ActionWinHubActivationSelectOrgFragmentToWinHubActivationSelectLocationFragment actionToSelectLocationFragment(
      String orgId) {
    return new ActionWinHubActivationSelectOrgFragmentToWinHubActivationSelectLocationFragment(orgId);
  }

  public static class ActionWinHubActivationSelectOrgFragmentToWinHubActivationSelectLocationFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionWinHubActivationSelectOrgFragmentToWinHubActivationSelectLocationFragment(
        String orgId) {
      // Fails before storing anything, so no action without an orgId is returned.
      if (orgId == null) {
        throw new IllegalArgumentException("Argument \"orgId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orgId", orgId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Each call returns a new Bundle holding the current orgId.
      Bundle __result = new Bundle();
      if (arguments.containsKey("orgId")) {
        String orgId = (String) arguments.get("orgId");
        __result.putString("orgId", orgId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_winHubActivationSelectOrgFragment_to_winHubActivationSelectLocationFragment;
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
      ActionWinHubActivationSelectOrgFragmentToWinHubActivationSelectLocationFragment that = (ActionWinHubActivationSelectOrgFragmentToWinHubActivationSelectLocationFragment) object;
      if (arguments.containsKey("orgId") != that.arguments.containsKey("orgId")) {
        return false;
      }
      if (getOrgId() != null ? !getOrgId().equals(that.getOrgId()) : that.getOrgId() != null) {
        return false;
      }
      // Equal orgIds are not enough; the action ids must also match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getOrgId() != null ? getOrgId().hashCode() : 0);
      result = 31 * result + getActionId();
      // Result is 31 * (31 + orgId hash) + actionId, wrapping on int overflow.
      return result;
    }

    @Override
    public String toString() {
      return "ActionWinHubActivationSelectOrgFragmentToWinHubActivationSelectLocationFragment(actionId=" + getActionId() + "){"
          + "orgId=" + getOrgId()
          + "}";
    }
  }
}
